/*
 * Keeps a list of recommended live rooms fresh and lets the viewer jump between them. setView
 * first shows the rooms cached in LiveCache and then queues a fetch after 4000 ms. After valid
 * data the next fetch comes 15000 ms later, and after a failure 45000 ms later. Results fill the
 * room view, refresh the cache and, at most once per presenter, open a popup that dismisses itself
 * after 2000 ms. Entering a room updates the shared live model and sends messages to other
 * delegates. All timing runs through one Handler created in the constructor on that thread's
 * looper.
 */
package com.lorrenia.livelib.room.delegate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveSmallRecommendAdapter;
import com.lorrenia.livelib.bean.LiveListResponse2;
import com.lorrenia.livelib.guardian.LiveCache;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.dialog.LiveRecommendPopWindow;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.view.RoomRecommendView;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

public class LiveRecommendPresenter extends BaseLiveDelegate implements LiveSmallRecommendAdapter.SmallRecommendClickListener, RoomRecommendView.OnItemClickListener {

    private static final String TAG = LiveRecommendPresenter.class.getSimpleName();
    /**
     * what-values for the private handler; these are separate from the delegate message codes in
     * handleMessage.
     */
    private final int msgSwitch = 1;
    private final int msgData = 2;
    private final int msgDismiss = 3;

    private LiveRecommendPopWindow recommendDialog;
    private LiveListResponse2 liveData;

    private Handler handler = null;
    private RoomRecommendView roomView;

    /**
     * Cleared the first time the popup opens and never set again, so the popup appears at most
     * once.
     */
    private boolean canShowRecommend = true;
    private boolean showRecommend = true;       //是否需要显示推荐
    /**
     * Set by message 305 or 401 and never cleared here; it stops the popup for good.
     */
    private boolean blocked = false;
    private View rootView;

    public LiveRecommendPresenter(BaseLiveRoomActivity activity) {
        super(activity);
        // rootView is cast to DrawerLayout in onItemClick.
        rootView = activity.findViewById(R.id.fram_room_root);
        recommendDialog = new LiveRecommendPopWindow(activity, this);
        createHandler();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // Assumes the delegate view is a RoomRecommendView. The cache is shown first, and the
        // network fetch follows after 4000 ms.
        this.roomView = (RoomRecommendView)this.view;
        roomView.setListener(this);
        roomView.showLoading();
        restoreCachedLives();
        scheduleSwitch(4000);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != recommendDialog)
            recommendDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onItemClick(LiveModel model) {
        ((DrawerLayout) rootView).closeDrawers();
        enterLive(model);
    }

    public void setShowRecommend(boolean isShowRecommend) {
        showRecommend = isShowRecommend;
    }

    private void createHandler() {
        // Handles the fetch cycle. msgData checks that host, data and a zero dm_error are all
        // present. An empty room list shows the error state; a non-empty list fills the adapter
        // and replaces the cache. The next fetch is queued 15000 ms later even when the data was
        // invalid.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgSwitch:
                        requestLives(false);
                        break;
                    case msgData:

                        if (null != host
                                && null != liveData
                                && liveData.dm_error == 0
                                && null != liveData.data) {
                            if (liveData.data.lives.size() == 0) {//没有推荐房间
                                if (null != roomView)
                                    roomView.showError();
                            } else {
                                if (null != roomView) {
                                    roomView.recommendAdapter.setModels(liveData.data.lives);
                                    roomView.showContent();
                                }
                                LiveCache.liveModels = liveData.data.lives;
                            }

                            showRecommend(liveData.data.lives);
                        }

                        scheduleSwitch(15000);
                        break;
                    case msgDismiss:
                        if (null != recommendDialog && recommendDialog.isShowing()) {
                            recommendDialog.dismiss();
                        }
                        break;
                }
            }
        };
    }

    private void showRecommend(List<LiveModel> datas) {
        // Every guard must pass: popups wanted, not blocked, activity alive, not already shown,
        // non-empty list and handler present.
        if (showRecommend
                && !blocked
                && !ActivityUtils.isFinishing(LiveRecommendPresenter.this.host)
                && canShowRecommend
                && null != datas
                && !datas.isEmpty()
                && null != handler) {
            canShowRecommend = false;
            recommendDialog.setLiveList(datas);
            recommendDialog.togglePopup(rootView);

            handler.sendEmptyMessageDelayed(msgDismiss, 2000);
        }
    }

    /**
     * Turns off future popups. The pending delayed dismiss is removed and replaced with an
     * immediate one, so the popup closes now and only one dismiss is queued.
     */
    public void hideRecommend() {
        showRecommend = false;
        if (null != recommendDialog && recommendDialog.isShowing()) {
            if (null != handler) {
                handler.removeMessages(msgDismiss);
                handler.sendEmptyMessage(msgDismiss);
            }
        }
    }

    private void restoreCachedLives() {
        if (null != roomView) {
            if (null != LiveCache.liveModels && !LiveCache.liveModels.isEmpty()) {
                roomView.recommendAdapter.setModels(LiveCache.liveModels);
                roomView.showContent();
            }
        }
    }

    /**
     * Removing the pending fetch first keeps at most one fetch queued. For example, a failure's
     * 45000 ms retry replaces any earlier schedule.
     */
    private void scheduleSwitch(long delayed) {
        if (!ActivityUtils.isFinishing(host) && null != handler) {
            handler.removeMessages(msgSwitch);
            handler.sendEmptyMessageDelayed(msgSwitch, delayed);
        }
    }

    public void requestLives(boolean isShowLoading) {
        // The response is stored in liveData and handled through msgData, so the view updates in
        // the handler's handleMessage.
        ApiObserver<LiveListResponse2> callback = new ApiObserver<LiveListResponse2>() {

            @Override
            public void onSuccess(LiveListResponse2 bean) {
                LogUtils2.log(TAG, "LiveDataBean=" + JsonUtils.toJson(bean));
                if (!ActivityUtils.isFinishing(LiveRecommendPresenter.this.host)
                        && null != handler) {
                    liveData = bean;
                    handler.sendEmptyMessage(msgData);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.log(TAG, "code=" + code + "; message=" + message);
                scheduleSwitch(45000);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.log(TAG, "onNetError");
                scheduleSwitch(45000);
            }
        };
        LiveRepository.instance.getLiveData().subscribe(callback);

        // The loading state is shown only on request; the timed fetches call this with false.
        if (isShowLoading && null != roomView)
            roomView.showLoading();
    }

    public void onRecommendItemClick(LiveModel model) {
        enterLive(model);
    }


    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        switch (msg.what) {
            case 18:
                switchToNext();
                break;
            case 305:
            case 401:
                blocked = true;
                break;
            case 402:
                hideRecommend();
                break;
        }
    }

    private void switchToNext() {
        // Finds the current room by live_id and moves to the next one, wrapping around. With 3
        // rooms and the current room at index 2, the index becomes 3, which equals the size, so it
        // wraps to 0. If the current room is not in the list, the index stays 0 and becomes 1.
        // When there is no data, or any exception occurs, message 8 is sent instead. After
        // entering a room, a fresh fetch is queued in 500 ms.
        try {
            getLiveId();
            if (null != liveData && liveData.isNoNullDatas()) {
                int nextIndex = 0;
                int size = liveData.data.lives.size();
                for (int i = 0; i < size; i++) {
                    LiveModel tmpModel = liveData.data.lives.get(i);
                    if (tmpModel.live_id == getLiveId()) {
                        nextIndex = i;
                        break;
                    }
                }

                if (++nextIndex == size) {
                    nextIndex = 0;
                }
                LiveModel model = liveData.data.lives.get(nextIndex);
                if (null != model) {
                    enterLive(model);
                    scheduleSwitch(500);
                }else {
                    sendEmptyMessage(8);
                }
            } else {
                sendEmptyMessage(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendEmptyMessage(8);
        }
    }

    /**
     * 跳转到直播间
     */
    public void enterLive(LiveModel model) {
        // Needs a model with a creator. The call model is built with the broadcaster id from
        // before the switch. For a different room it reports watch stats, replaces the live model,
        // resets its stats if live is running, blurs the background from live_photo (falling back
        // to the creator's profile image) and sends message 7. The same room, or no current model,
        // sends 17 instead. The popup is dismissed either way.
        if (null != model && null != model.creator) {
            PILiveCallModel callModel = new PILiveCallModel.Builder()
                    .setSubtype(16)
                    .setToUid(String.valueOf(getBroadcasterId()))
                    .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                    .build();
            startCall(callModel);

            if (null != getLiveModel() && getLiveModel().room_id != model.room_id) {

                if (null != host)
                    host.reportWatchStats();
                setLiveModel(model);
                if (isLiveRunning()) {
                    getLiveModel().resetLiveStaticData();
                }
                if (null != model && null != model.creator) {
                    String url = getLiveModel().live_photo;
                    if (TextUtils.isEmpty(url)) {
                        url = getLiveModel().creator.getProfileImage();
                    }
                    roomView.setBlurBackground(url);
                }
                sendMessageWithObj(7, model);
            } else {
                sendEmptyMessage(17);
            }
            handler.sendEmptyMessage(msgDismiss);
        }
    }

    /**
     * 直接跳转到直播间
     */
    public void forceEnterLive(LiveModel model) {
        // Same switch as enterLive but with no room comparison, no call model, no background
        // change and no popup dismiss.
        if (null != host)
            host.reportWatchStats();
        setLiveModel(model);
        if (isLiveRunning()) {
            getLiveModel().resetLiveStaticData();
        }
        sendMessageWithObj(7, model);
    }
}
