/*
 * Drives the host info panel of a live room: avatar, nickname, live id, starlight total, follow
 * button, online count, anchor level badge and progress, rank position and PK rating. setView
 * finds the views, checks the follow state, fills the panel from the live model's creator and
 * binds clicks, and refreshHostInfo then starts a self-rescheduling poll on the shared handler.
 * Room messages arriving through handleMessage keep the local starlight total, online count and
 * creator level data current, and several handlers write back into getLiveModel().creator, so
 * later reads see server or message values. onDestroy clears the handler so no poll outlives the
 * presenter.
 */
package com.lorrenia.livelib.room.delegate;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.graphics.Palette;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LiveAnchorRankPos;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LivePkRating;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.bean.LiveAnchorInfoRefreshBean;
import com.lorrenia.livelib.bean.LiveRoomIncrExpBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.OnlineUsersDialog;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.view.LiveHostLevelProgressView;
import com.lorrenia.livelib.room.view.LivePkRatingView;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.event.UserEvent;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.AnchorLevelModel;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HostInfoPresenter extends BaseLiveDelegate implements View.OnClickListener {

    private static final String TAG = HostInfoPresenter.class.getSimpleName();

    private BadgeAvatarView hostAvatarView;
    private View followView;
    private TextView onlineUsersText;
    private View ticketContainer;
    private View onlineUsersLayout;
    private TextView starlightText;
    private TextView hostNameText;
    private TextView liveIdText;
    private View hostContainer;
    private LiveHostLevelProgressView levelProgressView;
    private View levelAboutView;
    private View levelContainer;
    private TextView levelText;
    private ImageView levelImage;

    /**
     * Running starlight total: seeded from creator.starlight in refreshHostInfo, then adjusted by
     * messages 13, 15, 20 and 21 without re-reading the live model.
     */
    private long starlight;
    /**
     * Last count received through message 10; reused when the online-users views are clicked
     * (message 3) and when pushing state into LiveSession on start.
     */
    private int onlineCount = 0;
    private TextView rankPosText;
    private TextView rankPosTipText;
    private View rankPosLayout;
    private LivePkRatingView pkRatingView;
    private View hostLayout;

    public HostInfoPresenter(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public void setView(View view) {
        // The super call must come first because findViews reads views through findView, and every
        // later step here uses those fields.
        super.setView(view);
        findViews();
        checkFollowStatus();
        refreshHostInfo();
        bindClickListeners();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter. The
     * refresh poll posts to it, so removeCallbacksAndMessages(null) cancels every pending poll at
     * once.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Drops any queued refreshRoomStatus posts so the poll cannot fire after destroy; the
        // progress view is stopped after the base class teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        levelProgressView.stop();
    }

    private void findViews() {
        hostAvatarView = (BadgeAvatarView) findView(R.id.iv_host_avatar);

        followView = findView(R.id.tv_follow);
        starlightText = (TextView) findView(R.id.txt_starlight_count);
        hostNameText = (TextView) findView(R.id.tv_host_name);
        onlineUsersText = (TextView) findView(R.id.tv_online_users);
        ticketContainer = findView(R.id.room_ticket_cantainer);
        hostContainer = findView(R.id.host_container);
        onlineUsersLayout = findView(R.id.lyt_room_online_users);
        liveIdText = (TextView) findView(R.id.tv_host_live_id);
        levelImage = (ImageView) findView(R.id.host_level_img);
        levelText = (TextView) findView(R.id.host_level_txv);
        levelContainer = findView(R.id.host_level_container);
        levelAboutView = findView(R.id.tv_host_level_about);
        levelProgressView = (LiveHostLevelProgressView) findView(R.id.prg_host_level_exp);
        rankPosText = (TextView) findView(R.id.live_anchor_rank_pos_txv);
        rankPosTipText = (TextView) findView(R.id.live_anchor_rank_pos_tip);
        rankPosLayout = findView(R.id.live_anchor_rank_pos_lay);
        pkRatingView = (LivePkRatingView) findView(R.id.live_pk_rating_view);
        hostLayout = findView(R.id.host_layout);
        // The host layout is sized to half the screen width at run time, e.g. a 1080 px wide
        // screen gives 540 px, truncated to int.
        ViewGroup.LayoutParams layParams = hostLayout.getLayoutParams();
        layParams.width = (int) (ScreenUtils.getScreenWidth() * 0.5);
        hostLayout.setLayoutParams(layParams);
    }

    /**
     * Public so message handlers can rerun it. On the broadcaster's own room the follow button is
     * simply hidden; otherwise the creator's profile is fetched and isFollowed decides the button
     * state. Failures and network errors are ignored, leaving the button as it was.
     */
    public void checkFollowStatus() {
        if (isLiveRunning()) {
            if (UserManager.INSTANCE.isCurrentUser(getLiveModel().creator.getUid())) {
                hideFollowButton();
                return;
            }

            ApiObserver<UserProfileBean> callback = new ApiObserver<UserProfileBean>() {

                @Override
                public void onSuccess(UserProfileBean bean) {
                    if (getLiveModel() != null && bean != null && bean.getUser() != null) {
                        if (bean.getUser().isFollowed) {
                            hideFollowButton();
                            // Once the viewer is known to follow the host, the shared static flag
                            // in ChatDelegate is turned off, the same step the follow click takes.
                            ChatDelegate.followGuideEnabled = false;
                            setFollowState(true);
                        } else {
                            showFollowButton();
                            setFollowState(false);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onNetworkError() {

                }
            };
            LiveRepository.INSTANCE.getUserProfile(
                    String.valueOf(getLiveModel().creator.getUid()))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(callback);
        }
    }

    private void refreshHostInfo() {
        if (isLiveRunning()) {
            // Cancels any refresh loop that is already scheduled before refreshRoomStatus starts a
            // new one. This method runs from setView and from messages 7 and 311, and without
            // this line each call would add another polling loop.
            handler.removeCallbacksAndMessages(null);
            loadAvatar();
            // Both the label and the running starlight field are reset to the model value here,
            // discarding increments added by earlier messages.
            starlightText.setText(String.valueOf(getLiveModel().creator.starlight));
            starlight = getLiveModel().creator.starlight;
            hostNameText.setText(getLiveModel().creator.getNickName());
            String liveIDString = ResourceUtils.getString2(R.string.live_room_host_live_id) + getLiveModel().index;
            liveIdText.setText(liveIDString);
            updateHostName();
            // The cached level data is shown first so the panel is filled at once;
            // fetchAnchorLevel then overwrites it with the server copy when that arrives.
            updateLevelProgress(getLiveModel().creator.anchorLevelModel);
            updateLevelView(getLiveModel().creator.anchorLevelModel);
            // 获取直播等级
            fetchAnchorLevel();
            refreshRoomStatus();
        }
    }

    /**
     * Default poll period in milliseconds (60 000 = one minute). A positive nextRefreshTime from
     * the server replaces it for all later polls, including the retries after failures.
     */
    private long refreshInterval = 60 * 1000;

    /**
     * Each response, success or failure, posts exactly one new call to itself, so there is one
     * loop per start. Example: server returns nextRefreshTime 30000, so the next poll runs in 30 s
     * and later fallbacks also use 30 s; a value of 0 keeps the last interval.
     */
    private void refreshRoomStatus() {
        ApiObserver<LiveAnchorInfoRefreshBean> callback = new ApiObserver<LiveAnchorInfoRefreshBean>() {

            @Override
            public void onSuccess(LiveAnchorInfoRefreshBean model) {
                LiveAnchorInfoRefreshBean.RefreshData refreshInfo = model.data;
                if (refreshInfo != null) {
                    updateRankPos(refreshInfo.rankRos);
                    updatePkRating(refreshInfo.pkRating);
                    long delayed = refreshInfo.nextRefreshTime;
                    if (delayed > 0) {
                        refreshInterval = delayed;
                    } else {
                        delayed = refreshInterval;
                    }
                    handler.postDelayed(() -> refreshRoomStatus(), delayed);
                } else {
                    handler.postDelayed(() -> refreshRoomStatus(), refreshInterval);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                handler.postDelayed(() -> refreshRoomStatus(), refreshInterval);
            }

            @Override
            public void onNetworkError() {
                handler.postDelayed(() -> refreshRoomStatus(), refreshInterval);
            }
        };
        LiveRepository.INSTANCE.loadAnchorRefreshInfo(
                String.valueOf(getBroadcasterId()), callback);
        // Registering the disposable lets the base delegate dispose the in-flight request with its
        // other subscriptions.
        addDisposable(callback.getDisposable());
    }

    private void loadAvatar() {
        // With pendant info present the avatar is drawn with its pendant URL and type; otherwise
        // only avatar and verified type are passed.
        if (getLiveModel().creator.portraitPendantInfo != null) {
            hostAvatarView.setAvatar(getLiveModel().creator.avatar, getLiveModel().creator.getVerifiedType(),
                    getLiveModel().creator.portraitPendantInfo.url, getLiveModel().creator.portraitPendantInfo.type);
        } else {
            hostAvatarView.setAvatar(getLiveModel().creator.avatar, getLiveModel().creator.getVerifiedType());
        }
    }

    private void fetchAnchorLevel() {
        ApiObserver<LiveAnchorInfoBean> callback = new ApiObserver<LiveAnchorInfoBean>() {

            @Override
            public void onSuccess(LiveAnchorInfoBean model) {
                if (model != null && model.data != null) {
                    AnchorLevelModel anchorLevelModel = model.data.anchorInfo.anchorLevelModel;
                    // 直播等级
                    if (anchorLevelModel != null) {
                        // Writing the fetched level into the shared creator model lets
                        // getCurrentAnchorLevel and messages 69 and 70 work on the server values.
                        getLiveModel().creator.anchorLevelModel = anchorLevelModel;
                        updateLevelProgress(anchorLevelModel);
                        updateLevelView(anchorLevelModel);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        LiveRepository.INSTANCE.loadBroadcasterInfo(
                String.valueOf(getBroadcasterId()), callback);
        addDisposable(callback.getDisposable());
    }


    private void updatePkRating(LivePkRating pkRating) {
        if (pkRating == null) {
            pkRatingView.setVisibility(View.GONE);
        } else {
            // The rating is bound even while a PK is active, but kept hidden then; messages 76 and
            // 77 toggle the same view directly.
            int visibility = LivePKRoleManager.Companion.getInstance().isPkActive() ? View.GONE : View.VISIBLE;
            pkRatingView.bindRating(pkRating);
            pkRatingView.setVisibility(visibility);
            String url = buildJumpUrl(pkRating.getJumpTarget());
            if (url != null) {
                // Clicking forwards the resolved URL as the object of message 82.
                pkRatingView.setOnClickListener(v -> sendMessageWithObj(82, url));
            }
        }
    }

    private void updateRankPos(LiveAnchorRankPos rankPos) {
        if (rankPos == null) {
            rankPosLayout.setVisibility(View.GONE);
            rankPosLayout.setOnClickListener(null);
        } else {
            // Same PK-active visibility rule as the PK rating view.
            int visibility = LivePKRoleManager.Companion.getInstance().isPkActive() ? View.GONE : View.VISIBLE;
            String url = buildJumpUrl(rankPos.getJumpTarget());
            if (url != null) {
                rankPosLayout.setOnClickListener(v -> sendMessageWithObj(82, url));
            }
            // The detail tip is shown only when the server flags isShowDetailPos.
            rankPosTipText.setVisibility(rankPos.isShowDetailPos() ? View.VISIBLE : View.GONE);
            rankPosLayout.setVisibility(visibility);
            // The position is formatted with a trailing space, e.g. rank 5 becomes "5 ".
            rankPosText.setText(String.format("%s ", rankPos.getRankPos()));
        }
    }

    /**
     * Substitutes the live start time for the literal "XXXXXX" placeholder in the target. A null
     * or empty target yields null.
     */
    private String buildJumpUrl(String url) {
        // Every literal "XXXXXX" in the target is replaced by the broadcaster id, e.g. a target
        // with "id=XXXXXX" and broadcaster 42 yields "id=42".
        return TextUtils.isEmpty(url) ? null : url.replace("XXXXXX", String.valueOf(getBroadcasterId()));
    }

    private void updateLevelProgress(AnchorLevelModel anchorLevelModel) {
        if (anchorLevelModel != null) {
            // Both values are narrowed from their model types to int before being handed to the
            // progress view.
            levelProgressView.setMaxExp((int) anchorLevelModel.limitExp);
            levelProgressView.setCrtExp((int) anchorLevelModel.todayExp);
        }
    }

    /**
     * 更新等级显示
     */
    private void updateLevelView(AnchorLevelModel anchorLevelModel) {
        if (anchorLevelModel != null) {
            levelContainer.setVisibility(View.VISIBLE);
            if (anchorLevelModel.isOpenAnchorLevel) {
                // With the level system open the about entry is hidden and its click cleared, so
                // only the progress bar opens the level dialog.
                levelAboutView.setOnClickListener(null);
                levelAboutView.setVisibility(View.GONE);
                if (!anchorLevelModel.isAnchorMaxLevel) {
                    levelProgressView.setVisibility(View.VISIBLE);
                    levelProgressView.setOnClickListener(v -> showAnchorLevelDialog());
                } else {
                    levelProgressView.setVisibility(View.GONE);
                }
                loadLevelIcon(anchorLevelModel.privilegeIconUrl, anchorLevelModel.level);
            } else {
                if (isSingleType()) {
                    levelProgressView.setVisibility(View.GONE);
                    levelAboutView.setVisibility(View.VISIBLE);
                    levelAboutView.setOnClickListener(v -> showAnchorLevelDialog());
                    loadLevelIcon(anchorLevelModel.privilegeIconUrl, anchorLevelModel.level);
                } else {
                    levelContainer.setVisibility(View.GONE);
                    levelProgressView.setVisibility(View.GONE);
                    levelAboutView.setVisibility(View.GONE);
                }
            }
        } else {
            levelContainer.setVisibility(View.GONE);
            levelProgressView.setVisibility(View.GONE);
            levelAboutView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void showAnchorLevelDialog() {
        // The level or task page opens only after the login check emits true; the user id passed
        // is the current viewer's, not the host's.
        new LoginChecker(getActivity())
                .checkLogin(true, null)
                .subscribe(it -> {
                            if(it) {
                                AnchorLevelModel anchorLevelInfo = getCurrentAnchorLevel();
                                // An open level system goes to the level page; a null or unopened
                                // one goes to the task page.
                                if (anchorLevelInfo != null &&  anchorLevelInfo.isOpenAnchorLevel) {
                                    ActivityJumpUtil.openBroadcasterLevel(host, StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId()));
                                } else {
                                    ActivityJumpUtil.openBroadcasterTask(host, StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId()));
                                }
                            }
                        }
                );

    }

    private AnchorLevelModel getCurrentAnchorLevel() {
        // Precedence reads as: in a running single-type room use the creator's level model;
        // otherwise the logged-in user's model, or null when nobody is logged in.
        return isSingleType() && isLiveRunning() ? getLiveModel().creator.anchorLevelModel :
                UserManager.INSTANCE.getCurrentUser() != null ?
                        UserManager.INSTANCE.getCurrentUser().anchorLevelModel : null;
    }

    private void loadLevelIcon(String iconUrl, int level) {
        // Text is set before the icon loads so the label shows even if loading fails, e.g. level
        // 12 gives "LV.12".
        levelText.setText(String.format(Locale.CHINA,"LV.%d", level));
        GlideImageLoader.with(getHostContext())
                .asBitmap().load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        levelImage.setVisibility(View.VISIBLE);
                        levelImage.setImageDrawable(new BitmapDrawable(resource));
                        // The palette is generated asynchronously and its callback styles the
                        // label; -1 is the int value of opaque white and is the fallback when no
                        // palette or dominant swatch exists.
                        Palette.from(resource)
                                .generate(palette -> {
                                    int color = -1;
                                    if (palette != null) {
                                        color = palette.getDominantColor(-1);
                                    }
                                    // A pill background: 40% black fill, rounded corners, and a 1
                                    // px stroke in the same colour as the text.
                                    GradientDrawable drawable = new GradientDrawable();
                                    drawable.setColor(ResourceUtils.getColor2(R.color.c_black_40));
                                    drawable.setCornerRadius(ResourceUtils.getDimension2(R.dimen.margin_normal_12));
                                    drawable.setStroke(1, color);
                                    levelText.setTextColor(color);
                                    levelText.setBackground(drawable);
                                });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the label gets the same pill with a white stroke and text,
                        // and the icon is hidden instead of shown stale.
                        int color = -1;
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(ResourceUtils.getColor2(R.color.c_black_40));
                        drawable.setCornerRadius(ResourceUtils.getDimension2(R.dimen.margin_normal_12));
                        drawable.setStroke(1, color);
                        levelText.setTextColor(color);
                        levelText.setBackground(drawable);
                        levelImage.setVisibility(View.GONE);
                    }
                });
    }

    private void updateHostName() {
        // Any missing view or model makes this a no-op, since it may run from show or hide before
        // findViews or while the model is absent.
        if (followView == null) {
            return;
        }

        if (hostNameText == null) {
            return;
        }

        if (getLiveModel() == null) {
            return;
        }

        if (getLiveModel() != null && getLiveModel().creator == null) {
            return;
        }

        //计算一个合适的宽度
        float avail = DensityUtils.dp2px(getHostContext(), 155);
        if (followView.getVisibility() == View.VISIBLE) {
            avail = DensityUtils.dp2px(getHostContext(), 56);
        }

        CharSequence name = "";

        if (!TextUtils.isEmpty(getLiveModel().creator.getNickName())) {
            // The nickname is cut at the end with an ellipsis to fit the budget measured with the
            // text view's own paint; an empty nickname leaves an empty label.
            name = TextUtils.ellipsize(getLiveModel().creator.getNickName(), hostNameText.getPaint(), avail, TextUtils.TruncateAt.END);
        }
        hostNameText.setText(name);
    }

    private void updateOnlineCount(int count) {
        if (getLiveModel() == null) {
            return;
        }
        onlineCount = count;
        // RoomUiUtils decides the display format of the count.
        onlineUsersText.setText(RoomUiUtils.formatOnlineCount(count));
    }

    private void bindClickListeners() {
        hostAvatarView.setOnClickListener(this);
        followView.setOnClickListener(this);
        onlineUsersText.setOnClickListener(this);
        ticketContainer.setOnClickListener(this);
        onlineUsersLayout.setOnClickListener(this);
        // All these views share this class's onClick, which dispatches on view id.
        levelContainer.setOnClickListener(this);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_host_avatar) {
            if (isLiveRunning()) {
                // The creator is converted to a UserInfo and sent as message 4, the same message
                // the online-users dialog sends for a tapped user.
                UserInfo userInfo = UserInfo.parseFromUserModel(getLiveModel().creator);
                sendMessageWithObj(4, userInfo);
            }
        } else if (id == R.id.host_level_container) {
            showAnchorLevelDialog();
        } else if (id == R.id.tv_follow) {
            if (isLiveRunning()){
                // The follow request is optimistic: after subscribing, the button is hidden and
                // the state set to followed at once, and onFailure or onNetworkError revert both
                // and show a toast.
                Observable<FollowResponse> observable;
                observable = UserManager.INSTANCE.fetchFollowStatus(TAG, String.valueOf(getLiveModel().creator.getUid()));
                ApiObserver<FollowResponse> subscriber = new ApiObserver<FollowResponse>() {
                    @Override
                    public void onSuccess(FollowResponse model) {
                        // On success only message 6 with arg1 0 is sent; the UI was already
                        // switched before the response.
                        sendMessageWithArg1(6, 0);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        showFollowButton();
                        setFollowState(false);
                        // The server message is shown when present, otherwise the generic
                        // follow-failed string.
                        ToastUtilsKt.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.follow_fail) : message);
                    }

                    @Override
                    public void onNetworkError() {
                        showFollowButton();
                        setFollowState(false);
                        ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.network_error));
                    }
                };
                observable.subscribe(subscriber);
                ChatDelegate.followGuideEnabled = false;

                hideFollowButton();
                setFollowState(true);
            }
        } else if (id == R.id.room_ticket_cantainer) {
            sendEmptyMessage(5);
        } else if (id == R.id.lyt_room_online_users || id == R.id.tv_online_users) {
            // The last known online count is passed as arg1 of message 3.
            sendMessageWithArg1(3, onlineCount);
        }
    }

    public void showOnlineUsers(final List<UserInfo> users, int total) {
        // A null list does nothing; an empty one still opens the dialog. The host is cast to
        // LiveRoomActivity, so this needs that activity type.
        if (users == null) {
            return;
        }
        OnlineUsersDialog dialogOnLineList = new OnlineUsersDialog((LiveRoomActivity) host);
        dialogOnLineList.setOnlineUserListener(v -> sendMessageWithObj(4, v));
        dialogOnLineList.setUsers(users, total);
        dialogOnLineList.show();
    }

    public void hideFollowButton() {
        // The background is swapped only on an actual visibility change, but the name is always
        // re-measured because its width budget depends on this button.
        if (followView.getVisibility() == View.VISIBLE) {
            followView.setVisibility(View.GONE);
            hostContainer.setBackgroundResource(R.drawable.live_bg_host_container_without_follow);
        }
        updateHostName();
    }

    public void showFollowButton() {
        if (followView.getVisibility() != View.VISIBLE) {
            followView.setVisibility(View.VISIBLE);
            hostContainer.setBackgroundResource(R.drawable.live_bg_host_container_with_follow);
        }
        updateHostName();
    }

    @Override
    public void handleMessage(BaseDelegate sender, Message msg) {
        switch (msg.what) {
            // Clears queued level-experience animations before reloading follow state and host
            // info, so old increments do not play over the new data.
            case 7:
                levelProgressView.clearQueue();
                checkFollowStatus();
                refreshHostInfo();
                break;
            case 13: {
                if (msg.obj != null && msg.obj instanceof GiftPlayModel) {
                    GiftPlayModel playGiftModel = (GiftPlayModel) msg.obj;
                    if (playGiftModel != null && playGiftModel.gift != null) {
                        // The gift's starlight is multiplied by the count and cast to long, e.g.
                        // 10 per gift times 3 adds 30.
                        starlight += (long) (playGiftModel.gift.starlight * playGiftModel.count);
                        starlightText.setText(String.valueOf(starlight));
                    }
                }
                break;
            }
            case 20: {
                // arg1 is a signed delta; 0 means no change.
                int starLight = msg.arg1;
                if (starLight != 0) {
                    starlight = starlight + starLight;
                    starlightText.setText(String.valueOf(starlight));
                }
                break;
            }
            case 15: {
                if (msg.obj != null) {
                    // Replaces the total rather than adding; the object is cast to long, which
                    // unboxes it and needs a Long.
                    starlight = (long) msg.obj;
                    starlightText.setText(String.valueOf(starlight));
                }
                break;
            }
            case 21:
            {
                GuardianBean guardianBean = (GuardianBean) msg.obj;
                // Only the first angel is checked, and the guardian starlight is added only when
                // that angel is not the current user.
                if (guardianBean != null && guardianBean.angels != null && guardianBean.angels.length > 0) {
                    String myUid = UserManager.INSTANCE.getCurrentUserId();
                    GuardianBean.UserBean angel = guardianBean.angels[0];
                    if (!TextUtils.equals(myUid, angel.userID)) {
                        starlight += guardianBean.getStarLight();
                        starlightText.setText(String.valueOf(starlight));
                    }
                }
                // this message may also carry a starlight increment in arg1
                int starLight = msg.arg1;
                if (starLight != 0) {
                    starlight = starlight + starLight;
                    starlightText.setText(String.valueOf(starlight));
                }
            }
            break;
            case 311:
                refreshHostInfo();
                checkFollowStatus();
                break;
            case 86:
                if (msg.obj != null && msg.obj instanceof List) {
                    addDisposable(Flowable.just(msg.obj)
                            .flatMap((io.reactivex.functions.Function<Object, Flowable<UserInfo>>) list -> {
                                // The list is cloned so the io-thread iteration does not walk the
                                // same list instance the sender still holds.
                                ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) ((ArrayList<UserInfo>) list).clone();
                                return Flowable.fromIterable(userInfos);
                            })
                            .filter((Predicate<UserInfo>) userInfo -> userInfo.uid == getBroadcasterId())
                            .doOnNext(userInfo -> {
                                UserInfoExtraBean extraBean = userInfo.extraBean;
                                // This runs on the io thread and writes the pendant into the
                                // shared creator model before loadAvatar reads it on the main
                                // thread.
                                if (getLiveModel().creator != null
                                        && extraBean != null && extraBean.portraitPendantInfo != null) {
                                    getLiveModel().creator.portraitPendantInfo = extraBean.portraitPendantInfo;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(userInfo -> loadAvatar(), error -> LogUtils2.e(TAG, "data error:" + error.getMessage())));
                }
                break;
            case 10:
                if (msg.obj != null) {
                    // The count comes from arg1; msg.obj only gates whether the update runs.
                    updateOnlineCount(msg.arg1);
                }
                break;

            case 69: {
                LiveRoomIncrExpBean bean = (LiveRoomIncrExpBean) msg.obj;
                if (bean != null) {
                    if (isLiveRunning() && getLiveModel().creator.anchorLevelModel != null) {
                        // The increment is also added to the model's rewardExp, so a later redraw
                        // from the model includes it; the bean is queued for the progress view
                        // even when the model is absent.
                        getLiveModel().creator.anchorLevelModel.rewardExp += bean.incrExp;
                    }
                    levelProgressView.enqueueExp(bean);
                }
            }
                break;
            case 70:
                AnchorLevelModel upgData = (AnchorLevelModel) msg.obj;
                LiveModel liveModel = getLiveModel();
                if (isLiveRunning() && liveModel.creator.anchorLevelModel != null) {
                    // Upgrade data is copied field by field into the creator's level model, and
                    // isOpenAnchorLevel is forced true, since an upgrade implies the level system
                    // is on.
                    liveModel.creator.anchorLevelModel.levelIconUrl = upgData.levelIconUrl;
                    liveModel.creator.anchorLevelModel.level = upgData.crtLevel;
                    liveModel.creator.anchorLevelModel.avatarPendantUrl = upgData.avatarPendantUrl;
                    liveModel.creator.anchorLevelModel.privilegeIconUrl = upgData.privilegeIconUrl;
                    liveModel.creator.anchorLevelModel.isOpenAnchorLevel = true;
                    liveModel.creator.anchorLevelModel.isMaxLevel = upgData.isMaxLevel;
                    // 更新头像挂件
                    if (upgData.portraitPendantInfo != null) {
                        liveModel.creator.portraitPendantInfo = upgData.portraitPendantInfo;
                        // The cached UserInfo for the creator gets the new pendant too, so views
                        // reading UserInfoCache match the refreshed avatar.
                        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(liveModel.creator.userID),
                                liveModel.creator.getNickName());
                        if (userInfo != null) {
                            userInfo.extraBean.portraitPendantInfo = upgData.portraitPendantInfo;
                            UserInfoCache.getInstance().cacheUser(Long.valueOf(userInfo.uid), userInfo);
                        }
                        loadAvatar();
                    }
                    // When the host is the logged-in user, a UserEvent is posted so other screens
                    // can reload the current user.
                    if (liveModel.creator.getUid().equals(UserManager.INSTANCE.getCurrentUserId())) {
                        EventBus.getInstance().post(new UserEvent(UserManager.INSTANCE.getCurrentUser()));
                    }
                    if (liveModel.pkLimit != upgData.pkLimit) {
                        liveModel.pkLimit = upgData.pkLimit;
                    }
                }
                // Runs whether or not the copy above happened, redrawing from whatever level model
                // the creator now holds, null included.
                updateLevelView(liveModel.creator.anchorLevelModel);
                break;
            case 76:
                // Messages 76 and 77 hide or show both PK rating and rank position together,
                // overriding the visibility the refresh poll set.
                pkRatingView.setVisibility(View.GONE);
                rankPosLayout.setVisibility(View.GONE);
                break;
            case 77:
                pkRatingView.setVisibility(View.VISIBLE);
                rankPosLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start republishes host name, photo and online count to LiveSession.
        updateLiveStatus();
    }

    private void updateLiveStatus() {
        if (isLiveRunning()) {
            LiveModel model = getLiveModel();
            LiveSession.getInstance().setCreatorName(model.creator.getNickName());
            // The live photo is preferred; the creator's profile image is used when it is empty.
            if (!TextUtils.isEmpty(getLiveModel().live_photo)) {
                LiveSession.getInstance().setLivePhoto(model.live_photo);
            } else {
                LiveSession.getInstance().setLivePhoto(model.creator.getProfileImage());
            }
            LiveSession.getInstance().setOnlineUsers(onlineCount);
        }
    }
}
