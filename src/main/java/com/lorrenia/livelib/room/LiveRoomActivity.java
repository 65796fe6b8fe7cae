package com.lorrenia.livelib.room;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.delegate.AccompanimentPresenter;
import com.lorrenia.livelib.room.delegate.BaseLiveDelegate;
import com.lorrenia.livelib.room.delegate.ChatDelegate;
import com.lorrenia.livelib.room.delegate.DanmuPresenter;
import com.lorrenia.livelib.room.delegate.GiftDelegate;
import com.lorrenia.livelib.room.delegate.GuardianPresenter;
import com.lorrenia.livelib.room.delegate.HostInfoPresenter;
import com.lorrenia.livelib.room.delegate.LiveFinishPresenter;
import com.lorrenia.livelib.room.delegate.LiveGatewayController;
import com.lorrenia.livelib.room.delegate.LiveRecommendPresenter;
import com.lorrenia.livelib.room.delegate.LiveRoomInputDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomPrepareDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.delegate.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.delegate.LoadingDelegate;
import com.lorrenia.livelib.room.delegate.VideoCallController;
import com.lorrenia.livelib.room.dialog.UserInfoDialog;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.livelib.room.view.LiveRoomContentView;
import com.lorrenia.livelib.room.view.RoomRecommendView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room. With "type" 1 the signed-in user hosts it: the prepare screen comes first, and
 * the live starts from there. With "type" 2 (the default) the user watches the live given in
 * "data", or the live of the host whose id a link gives in "uid". The room's parts are delegates
 * that share this activity and talk through its messages; the activity builds them, hands them
 * their views, and answers the messages that concern the whole screen (a user's card, a link, the
 * share sheet, the end page, leaving).
 */
public class LiveRoomActivity extends BaseLiveRoomActivity implements LiveRoomPrepareDelegate.PrepareCallback {

    static final int MSG_QUIT = 1;
    /** The host bar's viewer count (HostInfoPresenter's tv_online_users): the live's viewers. */
    static final int MSG_SHOW_ONLINE_USERS = 3;
    static final int MSG_SHOW_USER = 4;
    static final int MSG_LIVE_ENDED = 305;
    static final int MSG_LIVE_FAILED = 401;
    /** The host bar's starlight (HostInfoPresenter's room_ticket_cantainer): the host's contribution rank. */
    static final int MSG_SHOW_RANK = 5;
    static final int MSG_SHOW_GIFTS = 201;
    /** LiveContributeRankActivity answers 10001 (send to the top fans: the gift panel) or 10002 (a user's profile). */
    static final int REQUEST_RANK = 10000;
    static final int MSG_OPEN_URL = 82;
    static final int MSG_FINISH = 405;
    static final int MSG_SHARE = 502;

    public LiveRoomVideoDelegate streamController;
    public GuardianPresenter giftController;
    public VideoCallController videoCallController;

    private LiveStreamController2 liveSdk;
    private LiveRoomContentView contentView;
    private LiveRoomPrepareDelegate prepareDelegate;
    private LiveGatewayController gatewayController;
    private ChatDelegate chatDelegate;
    private DanmuPresenter danmuPresenter;
    private LiveFinishPresenter finishPresenter;
    private BaseLiveDelegate[] roomDelegates;
    private UserInfoDialog userDialog;
    private RoomMessageDelegate roomMessages;
    private LiveRoomPkDelegate pkDelegate;
    private HostInfoPresenter hostInfoPresenter;
    private LiveVideoPermissionDelegate permissionDelegate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent().getParcelableExtra("data") == null && getIntent().getStringExtra("uid") != null) {
            // a link to a host's room (sm://playlive?uid=): the room opens on the host's live once it is found
            new LiveRoomLoader().loadLive(getIntent().getStringExtra("uid"), live -> {
                if (live != null) {
                    ActivityJumpUtil.openLiveRoom(this, live);
                }
                finish();
            });
            return;
        }
        setContentView(R.layout.live_room_activity);
        liveType = getIntent().getIntExtra("type", 2);
        LiveModel model = getIntent().getParcelableExtra("data");
        if (model != null) {
            LiveRoomLoader.parseLiveModel(model);
            setLiveModel(model);
        }
        liveSdk = new LiveStreamController2(null);
        contentView = new LiveRoomContentView(this);
        addSwitchViews(contentView);
        ((ViewGroup) findViewById(R.id.fram_room_root)).addView(contentView);
        createDelegates();
        if (isHost()) {
            // the bar's Headphones (shown while a headset is plugged) opens the ear monitor's popup
            contentView.setListener(() -> prepareDelegate.showHeadphonePopup(contentView.getImgHeadphone()));
            prepareDelegate.showPreview();
        } else {
            loadCreatorProfile();
            streamController.startLive();
            // the viewer's chat list takes the room's lines from here on
            chatDelegate.scheduleInitialGuide();
        }
    }

    /** The views a swipe brings in from above and below (the layout needs them before its first layout). */
    private void addSwitchViews(RoomSwitchLayout layout) {
        ImageView prev = new ImageView(this);
        ImageView next = new ImageView(this);
        for (ImageView view : new ImageView[]{prev, next}) {
            view.setVisibility(View.INVISIBLE);
            view.setTag("SwitchCover");
            layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.setPrevView(prev);
        layout.setNextView(next);
    }

    private boolean isHost() {
        return liveType == 1;
    }

    private void createDelegates() {
        View root = findViewById(android.R.id.content);
        roomMessages = new RoomMessageDelegate(this);
        LoadingDelegate loadingDelegate = new LoadingDelegate(this);
        streamController = new LiveRoomVideoDelegate(this, null);
        // the stream's state, its stream info and its end reach the room through the video delegate
        liveSdk.setStreamListener(streamController);
        streamController.setVideoStatusView(contentView.videoStatusView);
        if (isHost()) {
            prepareDelegate = new LiveRoomPrepareDelegate(this, this);
        }
        gatewayController = new LiveGatewayController(this);
        gatewayController.setGatewayStatusView(contentView.gatewayStatusView);
        chatDelegate = new ChatDelegate(this);
        gatewayController.setMessageListener(chatDelegate.getChatBuffer());
        danmuPresenter = new DanmuPresenter(this);
        GiftDelegate giftDelegate = new GiftDelegate(this);
        giftController = new GuardianPresenter(this);
        giftController.setUserHorseView(contentView.userHorseView);
        hostInfoPresenter = new HostInfoPresenter(this);
        LiveRoomInputDelegate inputDelegate = new LiveRoomInputDelegate(this, danmuPresenter);
        // the host's video calls watch their callers from his live, so they are made once it is prepared (onLiveStarted)
        if (!isHost()) {
            startVideoCalls();
        }
        // a viewer's connect choice (video or voice) asks for the camera and microphone before joining
        permissionDelegate = new LiveVideoPermissionDelegate(this);
        AccompanimentPresenter accompanimentPresenter = new AccompanimentPresenter(this, streamController);
        pkDelegate = new LiveRoomPkDelegate(this, contentView.pkRootView);
        LiveRecommendPresenter recommendPresenter = new LiveRecommendPresenter(this);
        recommendPresenter.setShowRecommend(getIntent().getBooleanExtra("showRecommend", false));
        finishPresenter = new LiveFinishPresenter(this);

        BaseLiveDelegate[] viewDelegates = {streamController, gatewayController, chatDelegate,
                danmuPresenter, giftDelegate, giftController, hostInfoPresenter, inputDelegate, videoCallController,
                accompanimentPresenter, pkDelegate};
        // the host's guardian and input bar need the live, set up once it is prepared (onLiveStarted)
        roomDelegates = isHost() ? new BaseLiveDelegate[]{giftController, inputDelegate} : new BaseLiveDelegate[0];
        for (BaseLiveDelegate delegate : viewDelegates) {
            if (delegate != null && !java.util.Arrays.asList(roomDelegates).contains(delegate)) {
                delegate.setView(root);
            }
        }
        // the loading cover and the next-room list are delegates' own views; the list waits beside the
        // room until a swipe from the room's edge brings it in over the room
        loadingDelegate.setView(contentView.loadingView);
        RoomRecommendView recommendView = new RoomRecommendView(this);
        addSwitchViews(recommendView);
        ((ViewGroup) findViewById(R.id.fram_room_root)).addView(recommendView,
                new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        recommendPresenter.setView(recommendView);
        if (prepareDelegate != null) {
            prepareDelegate.setView(root);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionDelegate != null) {
            permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The stream of this room, shared by the delegates. */
    public LiveStreamController2 getLiveSdk() {
        return liveSdk;
    }

    public boolean hasParticipant() {
        return streamController != null && streamController.hasParticipants();
    }

    /** Shows a user's card over the room. */
    public void showUserActions(UserInfo userInfo, int fromSource) {
        if (userInfo == null || ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        if (userDialog != null) {
            userDialog.dismiss();
        }
        userDialog = new UserInfoDialog(this, userInfo, getLiveModel(), fromSource);
        userDialog.setListener(new UserInfoDialog.DialogClickListener() {
            @Override
            public void onKickUser(UserInfo user) {
                userDialog.dismiss();
            }

            @Override
            public void onAvatarClick(String userId) {
                userDialog.dismiss();
                ActivityJumpUtil.openProfile(LiveRoomActivity.this, userId, null);
            }

            @Override
            public void onFollowersClick(String userId) {
                userDialog.dismiss();
                ActivityJumpUtil.shareUserLink(LiveRoomActivity.this, userId);
            }

            @Override
            public void onFollowingClick(String userId) {
                userDialog.dismiss();
                ActivityJumpUtil.shareUserId(LiveRoomActivity.this, userId);
            }

            @Override
            public void onTopFanClick(String userId) {
                userDialog.dismiss();
                ActivityJumpUtil.openContributeRank(LiveRoomActivity.this, userId, liveType, REQUEST_RANK);
            }

            @Override
            public void onAdminChanged(String userId) {
            }
        });
        userDialog.show();
    }

    private void startVideoCalls() {
        videoCallController = new VideoCallController(this);
        videoCallController.setVideoCallLayout((FrameLayout) findViewById(R.id.live_videocall_layout));
    }

    @Override
    public void onLiveStarted(LiveModel model, String shareValue) {
        setLiveModel(model);
        startVideoCalls();
        videoCallController.setView(findViewById(android.R.id.content));
        // the PK manager and the room's head take the host's live, which had no id when the room was made (the room's live changed: 7)
        pkDelegate.handleMessage(null, Message.obtain(null, 7, model));
        hostInfoPresenter.handleMessage(null, Message.obtain(null, 7, model));
        for (BaseLiveDelegate delegate : roomDelegates) {
            delegate.setView(findViewById(android.R.id.content));
        }
        // the host pushes the camera preview of the prepare page
        liveSdk.setPreviewScheduler(prepareDelegate.getPreviewScheduler());
        streamController.startLive();
        if (prepareDelegate != null) {
            prepareDelegate.startLiveStream();
        }
        // the host's chat list takes the room's lines from here on
        chatDelegate.scheduleGuides();
    }

    @Override
    public void onHeadsetStateChanged(boolean isHeadsetAttached) {
        contentView.setImgHeadphoneVisibility(isHeadsetAttached);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (prepareDelegate != null) {
            prepareDelegate.onActivityResultHandle(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_RANK && resultCode == 10001) {
            roomMessages.sendEmptyMessage(MSG_SHOW_GIFTS);
        } else if (requestCode == REQUEST_RANK && resultCode == 10002 && data != null) {
            ActivityJumpUtil.openProfile(this, data.getStringExtra("JUMP_PROFILE_UID"), null);
        }
    }

    @Override
    public void onBackPressed() {
        if (prepareDelegate != null && prepareDelegate.isPrepareVisible()) {
            return;
        }
        if (streamController != null) {
            streamController.markExiting();
        }
        // the host on air ends the live: the stream stops and the server hears it (304), the end page shows
        if (prepareDelegate != null && prepareDelegate.isAnchorLiveStarted() && !finishPresenter.isFinishShown()) {
            sendMessage(Message.obtain(null, 304));
            finishPresenter.showFinish(null, 0, 0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        super.onDestroy();
        if (liveSdk != null) {
            liveSdk.release();
        }
    }

    private void shareLive() {
        LiveModel model = getLiveModel();
        if (model == null || model.creator == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, model.name != null ? model.name : "");
        startActivity(Intent.createChooser(send, getString(R.string.live_share_room)));
    }

    /**
     * Answers the room messages that concern the whole screen.
     */
    private final class RoomMessageDelegate extends BaseLiveDelegate {

        RoomMessageDelegate(LiveRoomActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(BaseDelegate delegate, Message msg) {
            switch (msg.what) {
                case MSG_SHOW_USER:
                    if (msg.obj instanceof UserInfo) {
                        showUserActions((UserInfo) msg.obj, msg.arg1);
                    }
                    break;
                case MSG_SHOW_ONLINE_USERS:
                    // the viewers the room's member list keeps for the live (a copy: the dialog takes the host out of it)
                    List<UserInfo> viewers = LiveSession.getInstance().getUserInfoList();
                    hostInfoPresenter.showOnlineUsers(viewers == null ? null : new ArrayList<>(viewers), msg.arg1);
                    break;
                case MSG_SHOW_RANK:
                    if (getLiveModel() != null && getLiveModel().creator != null) {
                        ActivityJumpUtil.openContributeRank(LiveRoomActivity.this, getLiveModel().creator.getUid(), liveType, REQUEST_RANK);
                    }
                    break;
                case MSG_OPEN_URL:
                    if (msg.obj instanceof String) {
                        DeepLinkHandler.INSTANCE.openUrl(LiveRoomActivity.this, (String) msg.obj);
                    }
                    break;
                case MSG_SHARE:
                    shareLive();
                    break;
                case MSG_FINISH:
                case MSG_QUIT:
                    finish();
                    break;
                case MSG_LIVE_ENDED:
                case MSG_LIVE_FAILED:
                    if (!finishPresenter.isFinishShown()) {
                        finishPresenter.showFinish(null, msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
