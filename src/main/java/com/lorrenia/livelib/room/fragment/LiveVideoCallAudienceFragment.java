/*
 * Lists the audience of a live session for video calls, loading pages through a
 * LiveVideoCallPresenter built for "audiencelist" with the live id. The live id and mode come from
 * the arguments on first creation and from saved state afterwards. Each view callback from the
 * presenter only posts a numbered message to a MessageHandler created in onViewCreated; the
 * handler then changes the loading view, error layout and list, and callbacks made before that are
 * dropped. showItems stores the list in a field that the handler reads when its message runs.
 * Call-button taps from the adapter go to the listener set with setListener.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.contract.SearchContract;
import com.lorrenia.livelib.presenter.LiveVideoCallPresenter;
import com.lorrenia.livelib.room.adapter.LiveVideoCallUserAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoCallAudienceFragment extends BaseFragment3 implements SearchContract.SearchListView<LiveConnectUserModel>, LiveVideoCallUserAdapter.CallUserActionListener {

    @BindView(R2.id.recycler_view) XRecyclerView mRecyclerView;
    @BindView(R2.id.lyt_error) View lytError;
    @BindView(R2.id.tv_message_2) TextView tvMessage2;
    @BindView(R2.id.ll_nodata_refresh) View mRefreshView;
    @BindView(R2.id.iv_star) ImageView ivStar;
    @BindView(R2.id.lyt_loading) STLoadingView mLoadingView;

    private LiveVideoCallPresenter mPresenter;
    private LiveVideoCallUserAdapter mAdapter;

    private Handler mHandler;
    private LiveVideoCallWaitListener mListener;
    /**
     * Holds the latest list from showItems, read later by message 6. If two lists arrive before
     * that message is handled, the newer one is shown both times.
     */
    private List<LiveConnectUserModel> mUserList;

    private int mPage = 0;
    private long mLiveId = 0;
    private int mLiveMode = 0;

    /**
     * Only liveId and the mode are put into the arguments, and onCreate reads them back under the
     * same keys.
     */
    public static LiveVideoCallAudienceFragment newInstance(String type, long liveId, int mLiveMode) {
        LiveVideoCallAudienceFragment audienceFragment = new LiveVideoCallAudienceFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("LIVE_ID", liveId);
        bundle.putInt("LIVE_MODE", mLiveMode);
        audienceFragment.setArguments(bundle);
        return audienceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so the values written in
        // onSaveInstanceState survive re-creation.
        if (savedInstanceState != null) {
            mLiveId = savedInstanceState.getLong("LIVE_ID");
            mLiveMode = savedInstanceState.getInt("LIVE_MODE");
        } else {
            // Without saved state, the arguments from newInstance must be present here.
            mLiveId = getArguments().getLong("LIVE_ID");
            mLiveMode = getArguments().getInt("LIVE_MODE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("LIVE_ID", mLiveId);
        outState.putInt("LIVE_MODE", mLiveMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_room_rank_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
    }

    public void refreshData() {
        // Makes the same call as pull-to-refresh and builds the presenter first if needed.
        getPresenter().start();
    }

    private void setupViews() {
        lytError.setBackgroundResource(R.color.st_light_white);
        setupRecyclerView();
        setupHandler();
    }

    private void setupRecyclerView() {
        ivStar.setVisibility(View.GONE);
        // The adapter receives the mode read in onCreate, so it has to be built after onCreate.
        mAdapter = new LiveVideoCallUserAdapter(getContext(), 2, mLiveMode, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().start();
            }

            @Override
            public void onLoadMore() {
                // Load-more is skipped until the presenter exists; refresh or refreshData creates
                // it.
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setListener(LiveVideoCallWaitListener listener) {
        mListener = listener;
    }

    private void setupHandler() {

        // Created on the thread that runs onViewCreated, so every message below is handled there.
        // Until this runs, mHandler is null and the view callbacks do nothing.
        mHandler = new LiveVideoCallAudienceFragment.MessageHandler(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            // Built once with the live id that onCreate read.
            mPresenter = new LiveVideoCallPresenter(this, "audiencelist", mLiveId);
        }
        return mPresenter;
    }

    @Override
    public void showEmpty() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void hideLoading() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mHandler != null) {
            // The flag travels as a Boolean in msg.obj, and message 3 reads it to turn load-more
            // on or off.
            Message msg = mHandler.obtainMessage(3, Boolean.valueOf(refreshing));
            msg.sendToTarget();
        }
    }

    @Override
    public void showErrorCode(int errorCode, String message) {
        if (mHandler != null) {
            // The code and message are dropped; only message 4 is sent.
            mHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void hideEmpty() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void showItems(List<LiveConnectUserModel> users) {
        LogUtils2.i(TAG, "" + JsonUtils.toJson(users));
        // The list is stored only when the adapter exists; otherwise it is discarded.
        if (mAdapter != null) {
            mUserList = users;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * Selection and long clicks are ignored in this list.
     */
    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onVideoCallClick(LiveConnectUserModel userInfo, int itemType) {
        LogUtils2.d(TAG, "userInfo =" + JsonUtils.toJson(userInfo));
        LogUtils2.d(TAG, "mListener =" + mListener);
        // Taps are lost until setListener has been called.
        if (mListener != null) {
            mListener.onUserClick(userInfo, itemType);
        }
    }

    // Applies view updates on the main thread; holds the fragment weakly to avoid leaking it.
    private static class MessageHandler extends Handler {
        WeakReference<LiveVideoCallAudienceFragment> mFragmentRef;
        MessageHandler(LiveVideoCallAudienceFragment fragment) {
            mFragmentRef = new WeakReference<LiveVideoCallAudienceFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns null once the fragment has been collected, and the message is then ignored.
            LiveVideoCallAudienceFragment weakFragment = this.mFragmentRef.get();
            if (weakFragment != null) {
                // Codes: 1 shows loading, 2 ends the indicators, 3 sets load-more, 4 shows the
                // error, 5 shows the empty message and 6 shows the stored list. Any other code
                // does nothing.
                switch (msg.what) {
                    case 1: {
                        weakFragment.lytError.setVisibility(View.GONE);
                        weakFragment.mLoadingView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        weakFragment.mLoadingView.setVisibility(View.GONE);
                        weakFragment.mRecyclerView.refreshComplete();
                        weakFragment.mRecyclerView.loadMoreComplete();
                        break;
                    }
                    case 3: {
                        weakFragment.mRecyclerView.loadMoreComplete();
                        // A missing or non-Boolean obj ends the load but keeps the current
                        // load-more setting.
                        if ((msg.obj == null) || (!(msg.obj instanceof Boolean))) break;

                        boolean dataSize = ((Boolean) msg.obj).booleanValue();
                        // For example, setRefreshing(false) sends obj FALSE and turns load-more
                        // off, while TRUE turns it back on.
                        if (!dataSize) {
                            weakFragment.mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            weakFragment.mRecyclerView.setLoadingMoreEnabled(true);
                        }
                        break;
                    }
                    case 4: {
                        weakFragment.mLoadingView.setVisibility(View.GONE);
                        weakFragment.mRecyclerView.setVisibility(View.GONE);
                        weakFragment.lytError.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 5: {
                        weakFragment.mLoadingView.setVisibility(View.GONE);
                        weakFragment.mRecyclerView.setVisibility(View.GONE);
                        weakFragment.mRefreshView.setVisibility(View.GONE);
                        // The empty state hides the refresh area too, leaving only the message
                        // text.
                        weakFragment.tvMessage2.setText(R.string.live_videocall_audience_empty);
                        weakFragment.lytError.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6: {
                        // Reads mUserList when the message is handled, not when it was sent.
                        weakFragment.mAdapter.setUsers(weakFragment.mUserList);
                        weakFragment.mRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }
}
