/*
 * Shows a pull-to-refresh list of hot live rooms that keeps itself up to date, and opens a room on
 * tap or from the start button. onCreate binds the views, builds the refresh Handler and the list,
 * then shows the loading state and fires the first request. Each response reaches a static
 * callback that holds the activity weakly, updates the list and one of three display states, and
 * schedules the next request as Handler message 1. onDestroy clears and nulls the Handler, which
 * stops both further scheduling and the callback's posted UI updates.
 */
package com.lorrenia.livelib.hall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.LiveListResponse;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveHallAdapter;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.session.LiveSdkInitializer;

import java.lang.ref.WeakReference;

public class LiveHallTestActivity extends BaseActivity2 implements LiveHallAdapter.HallItemClickListener {

    private static final String TAG = LiveHallTestActivity.class.getSimpleName();

    private final int hallType = 1;
    /**
     * Created in initHandler and nulled in onDestroy. Every scheduling path checks it for null, so
     * a destroyed activity stops polling.
     */
    private Handler handler = null;
    /**
     * The default polling period is 45 * 1000 = 45000 ms, and scheduleRefresh falls back to it for
     * non-positive delays.
     */
    private long refreshIntervalMs = 45 * 1000;

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView titleTv;

    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.lyt_loading)
    STLoadingView lytLoading;

    @BindView(R.id.txt_speed_test)
    TextView mSpeedTv;

    @BindView(R.id.btn_start_live)
    ImageView ivStartLive;

    /**
     * Created in initViews; the success callback checks it for null before using it.
     */
    private LiveHallAdapter adapter;

    // Load native libraries; a missing one is tolerated
    static {
        try {
            AudioEngineHelper.loadNativeLibraries();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_hall_test_activity);
        // The fields must be bound before initViews and the show methods touch them.
        ButterKnife.bind(this);

        subscribeEvents();

        // The Handler must exist before the first response arrives, so that the response can
        // schedule the next request.
        initHandler();
        initViews();

        showLoading();
        requestLives();
    }

    private void subscribeEvents() {
        // Both callbacks are empty, so token emissions and errors are received but ignored.
        LiveSdkInitializer.instance.getTokenObservable().subscribe(networkRTTResponse -> {
        }, throwable -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All pending messages are dropped before the reference is nulled, so no queued refresh
        // fires after destruction.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @OnClick(R.id.btn_start_live)
    public void startLiveBtn() {
        startLive();
    }

    private void startLive() {
        Log.d(TAG, "startLive");

        Intent intent = new Intent(LiveHallTestActivity.this, LiveRoomActivity.class);
        // Sends type 1 and no room data, unlike onItemClick, which sends type 2 plus the tapped
        // item.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void initViews() {
        titleTv.setText(ResourceUtils.getString2(R.string.live_livemusic));
        findViewById(R.id.imb_backward).setOnClickListener(view -> finish());
        mSpeedTv.setVisibility(View.GONE);

        TextView emptyHint = (TextView) findViewById(R.id.tv_message_2);
        emptyHint.setText(ResourceUtils.getString2(R.string.live_nolive));
        View btnEmptyRefresh = findViewById(R.id.ll_nodata_refresh);
        // With the empty-state refresh button hidden, pulling the list is the only manual retry.
        btnEmptyRefresh.setVisibility(View.GONE);

        adapter = new LiveHallAdapter(LiveHallTestActivity.this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // Only pull-to-refresh is enabled. The list loads as a single page, so onLoadMore does
        // nothing.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Hiding the error layer first lets the list show through while the new request
                // runs.
                if (lytError.getVisibility() == View.VISIBLE) lytError.setVisibility(View.GONE);
                requestLives();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initHandler() {
        if (handler == null) {
            // Handler() binds to the Looper of the creating thread, here the main thread from
            // onCreate, so message 1 runs requestLives there.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            requestLives();
                            break;
                    }
                }
            };
        }
    }

    /**
     * Together with showError and showLoading, this keeps exactly one of content, error or loading
     * in front. showError leaves the list visible behind the error layer, while showLoading hides
     * it.
     */
    public void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
    }

    public void showError() {
        mRecyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    private void scheduleRefresh(long delayed) {
        if (handler != null) {
            // A positive delay is used as given, for example 30000 ms after a failure. Zero or a
            // negative value falls back to refreshIntervalMs, which is 45000 ms.
            long next = delayed > 0 ? delayed : refreshIntervalMs;
            handler.sendEmptyMessageDelayed(1, next);
        }
    }

    private void requestLives() {
        // Removing any pending message 1 keeps at most one refresh queued, so a manual pull does
        // not add a second timer on top of the periodic one.
        if (handler != null) handler.removeMessages(1);

        // The callback is a static class holding a weak reference, so an in-flight request does
        // not keep a finished activity reachable.
        ApiObserver<LiveListResponse> callback = new BaseResponseCallback<>(new LiveHallCallback(this));
        LiveApiClient.INSTANCE.getLiveApi()
                .getAllLive("hot")
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callback);
    }

    @Override
    public void onItemClick(LiveModel item, int position) {
        LogUtils2.i(TAG, "position=" + position + "; LiveModel=" + JsonUtils.toJson(item));

        Intent intent = new Intent(LiveHallTestActivity.this, LiveRoomActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("type", 2);
        intent.putExtra("showRecommend", false);
        startActivity(intent);
    }

    private static class LiveHallCallback extends ProtocolCallback<LiveListResponse> {
        /**
         * Each callback re-reads this reference and does nothing once it has been cleared.
         */
        private WeakReference<LiveHallTestActivity> activityRef;

        LiveHallCallback(LiveHallTestActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(int code, String msg) {
            LogUtils2.d(TAG, "code=" + code + "; msg=" + msg);
            LiveHallTestActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.handler != null) {
                    // The UI reset is posted through the Handler, so it is skipped entirely once
                    // onDestroy has nulled it. The list is cleared so stale rooms do not remain
                    // under the error layer.
                    activity.handler.post(() -> {
                        activity.mRecyclerView.refreshComplete();
                        activity.showError();
                        activity.adapter.clear();
                    });
                }
                // Failures retry after 30 * 1000 = 30000 ms, sooner than the normal 45000 ms
                // period. The call does nothing without a Handler.
                activity.scheduleRefresh(30 * 1000);
            }
        }

        @Override
        public void onSuccess(LiveListResponse object) {
            LiveHallTestActivity activity = activityRef.get();
            if (activity != null) {
                LogUtils2.d(TAG, "object=" + object);

                // A null response, data or list shows the error state and schedules a retry, as a
                // failure does.
                if (object != null
                        && object.getData() != null
                        && object.getData().getLives() != null
                        && activity.adapter != null) {

                    // An empty list shows the error state and clears the adapter but schedules no
                    // further request, so polling stops until the user pulls to refresh.
                    if (object.getData().getLives().size() == 0) {
                        activity.mRecyclerView.refreshComplete();
                        activity.showError();
                        activity.adapter.clear();
                    } else {
                        // Models are set before refreshComplete and showContent, so the list is
                        // already filled when it becomes visible. A successful load then polls
                        // again after refreshIntervalMs.
                        activity.adapter.setModels(object.getData().getLives());
                        activity.mRecyclerView.refreshComplete();
                        activity.showContent();
                        activity.scheduleRefresh(activity.refreshIntervalMs);
                    }
                } else {
                    activity.mRecyclerView.refreshComplete();
                    activity.showError();
                    activity.scheduleRefresh(30 * 1000);
                }
            }
        }
    }
}
