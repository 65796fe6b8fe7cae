/*
 * Shows a profile card for one user in a live room, letting the viewer follow or unfollow, open
 * related screens, report, or, as host or admin, change admin status or remove the user.
 * setupWindow binds the views and draws what the passed UserInfo already holds. onShown then
 * starts the profile and contribution-rank requests, whose results redraw the same views. Follow
 * state lives in isFollowed: toggleFollow flips it ahead of each request, and the callbacks flip
 * it back on failure. Profile, rank and admin requests register in one CompositeDisposable that
 * onDismiss disposes, and admin checks read the shared LiveSession user list.
 */
package com.lorrenia.livelib.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.RankContributionResponse;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.model.FollowInfo;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.LiveAdminListActivity;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.livelib.view.HostLevelFlagImageView;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.payload.SubtypeObject;
import com.lorrenia.quasato.online.smgateway.bean.payload.UidNickName;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料dialog
 */
public class UserInfoDialog extends BaseSizedDialog implements View.OnClickListener {

    /**
     * Used as the log tag and as the first argument passed to UserManager.followUser.
     */
    private static final String TAG = UserInfoDialog.class.getSimpleName();

    /**
     * Receives navigation and moderation events. onDismiss sets it to null, so callbacks that run
     * afterwards skip it.
     */
    private DialogClickListener listener;
    /**
     * Room being watched. Its creator uid decides who counts as host, and follow actions write
     * back into its isFollow.
     */
    private LiveModel liveModel;
    /**
     * The caller's object, held by reference. applySelfProfile and the profile response write
     * fields such as avatar, level and isVip into it, so the caller sees those changes too.
     */
    private UserInfo userInfo;

    private TextView certifiedView;
    private TextView followButton;
    private BadgeAvatarView avatarView;
    private LinearGradientTextView usernameView;
    private TextView followersNumView;
    private TextView followingNumView;
    private TextView signatureView;
    private ImageView backButton;
    private TextView manageButton;
    private HostLevelFlagImageView hostLevelImage;
    private GradeLabelView gradeLabelView;
    /**
     * Row of top contributors; a failed rank request hides it.
     */
    private View fanInfoView;
    /**
     * Card background. It is made visible once the background is settled, whether the image
     * loaded, the load failed or the default drawable was used.
     */
    private View identityBgView;
    private View contentView;
    /**
     * Each child is an avatar slot that showTopFans fills by index; setupWindow gives every child
     * the shared click handler.
     */
    private ViewGroup topFansList;

    /**
     * Created on first use by addDisposable and disposed in onDismiss.
     */
    private CompositeDisposable disposables;
    /**
     * Seeded from liveModel.isFollow or userInfo.followState, replaced by the profile response,
     * and flipped by toggleFollow.
     */
    private boolean isFollowed = false;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Menu currently shown by showMenu; dismissMenu sets it back to null.
     */
    private Dialog optionsDialog;
    /**
     * The item click listener reads these entries by position, so their order must match what the
     * adapter displays.
     */
    private List<DialogItem> menuItems = null;
    /**
     * Caller-supplied origin code. A value of 1 hides the manage button. A value of 2 turns off
     * the host and admin menu rules and, for non-host targets, the initial followed styling.
     */
    private int fromSource;

    /**
     * Only stores the arguments; no view work happens here.
     */
    public UserInfoDialog(Activity ctx, UserInfo userInfo, LiveModel liveModel, int fromSource) {
        super(ctx);
        this.userInfo = userInfo;
        this.liveModel = liveModel;
        this.fromSource = fromSource;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Kept in a field instead of being registered, so that onDismiss can forward to it before it
     * disposes pending requests.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_user_info;
    }

    /**
     * Looks up every view through the window and wires the shared click handler. It then paints
     * pendant, verified badge, grade label, card background and name style from the passed
     * userInfo without waiting for the network. A null userInfo leaves all of these untouched.
     */
    @Override
    public void setupWindow(Window window) {
        avatarView = window.findViewById(R.id.iv_user_avatar);
        followButton = window.findViewById(R.id.tv_btn_follow);
        usernameView = window.findViewById(R.id.tv_username);
        manageButton = window.findViewById(R.id.txt_manage);
        backButton = window.findViewById(R.id.iv_back);
        signatureView = window.findViewById(R.id.tv_user_sign);
        followersNumView = window.findViewById(R.id.tv_followers_num);
        followingNumView = window.findViewById(R.id.tv_following_num);
        fanInfoView = window.findViewById(R.id.user_fan_info);
        topFansList = window.findViewById(R.id.top_fans_list);
        certifiedView = window.findViewById(R.id.txt_certified);
        hostLevelImage = window.findViewById(R.id.live_host_level_img);
        gradeLabelView = window.findViewById(R.id.grade_label_glv);
        identityBgView = window.findViewById(R.id.live_identity_bg);
        contentView = window.findViewById(R.id.live_dialog_user_content);

        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followersNumView.setOnClickListener(this);
        followingNumView.setOnClickListener(this);
        hostLevelImage.setOnClickListener(this);

        // All slots share one handler; onClick maps the three top_fan ids to a single action.
        for (int i = 0; i < topFansList.getChildCount(); ++i) {
            topFansList.getChildAt(i).setOnClickListener(this);
        }

        // Starting label; updateManageButton can switch it to report or hide the button once the
        // dialog is shown.
        manageButton.setText(R.string.live_manage);

        if (userInfo != null) {
            updatePendant();

            // extraBean is read without a null check here and in the helpers this calls, so the
            // passed UserInfo must carry a non-null extraBean.
            updateVerifiedBadge(userInfo.extraBean.verifiedInfo);

            RoomUiUtils.bindGradeLabel(userInfo, gradeLabelView);

            loadCardAndTitle();
        }
    }

    /**
     * Card background and name style both come from userInfo and are applied together.
     */
    private void loadCardAndTitle() {
        loadCardBackground(userInfo.extraBean.cardInfoId);
        updateUsernameStyle();
    }

    private void updateUsernameStyle() {
        BaseRoomHolder.applyUserNameStyle(usernameView, userInfo, R.color.permission_title_color);
    }

    /**
     * Looks up a card effect by privilege id. If the effect has an image URL, the bitmap is loaded
     * and turned into a nine-patch background; otherwise the stock drawable is used. In every
     * branch the background view ends up visible.
     */
    private void loadCardBackground(String privilegeId) {
        EffectModel effectModel = EffectManager.getInstance().getCardByPrivilegeId(privilegeId);
        if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
            // Disk caching is off and ARGB_8888 is requested, so each opening downloads the image
            // again and decodes it at full colour depth for the nine-patch.
            com.lorrenia.glidesdk.GlideImageLoader.with(getActivity())
                    .asBitmap()
                    .load(effectModel.img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The load finishes asynchronously and the activity may be gone by
                            // then; in that case all view work is skipped.
                            if (ActivityUtils.isAlive(getActivity())) {
                                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                contentView.setLayoutParams(layoutParams);

                                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                                // Picks a bitmap density that makes the drawn width equal the
                                // screen width. For a 540 px bitmap on a 1080 px wide, 440 dpi
                                // screen, density = 540*440/1080 = 220, so the image scales by
                                // 440/220 = 2 and is drawn 1080 px wide. Integer division can
                                // round the result down slightly.
                                resource.setDensity(resource.getWidth() * dm.densityDpi / dm.widthPixels);
                                NinePatchDrawable ninePatchDrawable = NinePatchHelper.createNinePatch(App.INSTANCE, resource, "");
                                identityBgView.setBackground(ninePatchDrawable);
                                identityBgView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the view is shown without a new background being set.
                            identityBgView.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // Used when there is no matching effect or its image URL is empty.
            identityBgView.setBackgroundResource(R.drawable.live_bg_room_user_info);
            identityBgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text before deciding visibility: a stock message when the description is empty,
     * otherwise the description wrapped for bidirectional display. The label is shown only for
     * verifiedType 2 (red icon) or 1 (blue icon). Any other type, a null type or null info hides
     * it.
     */
    private void updateVerifiedBadge(VerifiedInfoModel info) {
        if (info != null) {
            certifiedView.setText(TextUtils.isEmpty(info.verifiedDesc) ? ResourceUtils.getString2(R.string.profile_verify_dialog_default_message) : ResourceUtils.wrapBidiText(info.verifiedDesc));
            if (info.verifiedType != null) {
                if (info.verifiedType == 2) {
                    certifiedView.setVisibility(View.VISIBLE);
                    certifiedView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_red, 0, 0, 0);
                } else if (info.verifiedType == 1) {
                    certifiedView.setVisibility(View.VISIBLE);
                    certifiedView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_blue, 0, 0, 0);
                } else {
                    certifiedView.setVisibility(View.GONE);
                }
            } else {
                certifiedView.setVisibility(View.GONE);
            }
        } else {
            certifiedView.setVisibility(View.GONE);
        }
    }

    /**
     * The self check runs first so that one's own card hides the follow button. Then the profile
     * and rank requests start, and the manage button is set. Profile results arrive later and
     * overwrite the initial follow styling.
     */
    @Override
    public void onShown() {
        applySelfProfile();
        loadFollowState();
        loadRankContribution();
        updateManageButton();
    }

    /**
     * Returns true only when the card shows the logged-in user. In that case it hides the follow
     * button and, if the card has no avatar, copies avatar, verification and pendant from the
     * current user and redraws them. removeFromRoom uses the result to refuse kicking oneself.
     */
    private boolean applySelfProfile() {
        boolean result = false;
        if (userInfo != null && UserManager.INSTANCE.getCurrentUser() != null
                && TextUtils.equals(String.valueOf(userInfo.uid), UserManager.INSTANCE.getCurrentUserId())) {
            followButton.setVisibility(View.GONE);

            // Data is filled in only when the avatar is empty, so a card that already carries
            // profile data keeps it.
            if (TextUtils.isEmpty(userInfo.profile_image)) {
                userInfo.profile_image = UserManager.INSTANCE.getCurrentUser().avatar;
                userInfo.extraBean.verifiedInfo = UserManager.INSTANCE.getCurrentUser().verifiedInfo;
                userInfo.extraBean.portraitPendantInfo = UserManager.INSTANCE.getCurrentUser().portraitPendantInfo;

                updatePendant();

                updateVerifiedBadge(userInfo.extraBean.verifiedInfo);
            }
            result = true;
        }
        return result;
    }

    /**
     * A pendant counts only when its URL is non-empty. The avatar size is set before setAvatar, so
     * the pendant variant is drawn at the fixed size.
     */
    private void updatePendant() {
        boolean hasPendantInfo = false;
        if (userInfo.extraBean.portraitPendantInfo != null) {
            hasPendantInfo = !TextUtils.isEmpty(userInfo.extraBean.portraitPendantInfo.url);
        }
        setAvatarSize(hasPendantInfo);
        if (hasPendantInfo) {
            avatarView.setAvatar(userInfo.profile_image, -1, userInfo.extraBean.portraitPendantInfo.url, userInfo.extraBean.portraitPendantInfo.type);
        } else {
            avatarView.setAvatar(userInfo.profile_image, -1);
        }
    }

    /**
     * With a pendant, both sides use the same fixed dimension; without one, the avatar wraps its
     * content.
     */
    private void setAvatarSize(boolean hasPendantInfo) {
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        if (hasPendantInfo) {
            layoutParams.width = (int) ResourceUtils.getDimension2(R.dimen.margin_normal_138);
            layoutParams.height = (int) ResourceUtils.getDimension2(R.dimen.margin_normal_138);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        avatarView.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing unless userInfo, the activity and liveModel are all present. It first styles
     * the follow button from local data. It then requests the full profile, whose response sets
     * the final follow state, role label, counts, signature and host level.
     */
    private void loadFollowState() {
        if (userInfo != null && getActivity() != null && liveModel != null) {
            // 在直播间内则使用直播model的isFollow
            if (liveModel.creator.getUid().equals(String.valueOf(userInfo.uid))) {
                isFollowed = liveModel.isFollow;
                LogUtils2.info(TAG, "isFollow=" + isFollowed + "; creator.getUid()=" + liveModel.creator.getUid()
                        + "; mUserInfo.uid=" + userInfo.uid);
                // Only the followed case restyles the button here; otherwise the button keeps its
                // current look until the profile arrives.
                if (isFollowed) {
                    followButton.setBackgroundResource(R.drawable.live_bg_room_card_followed);
                    followButton.setText(ResourceUtils.getString2(R.string.live_following));
                    followButton.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
                }
                // For the host, the level badge is drawn at once from the room data; the profile
                // response redraws it later.
                hostLevelImage.setLiveLevelInfo(liveModel.creator.anchorLevelModel);
            } else {
                isFollowed = (userInfo.followState == 1);
                LogUtils2.info(TAG, "isFollow=" + isFollowed + "; mUserInfo.uid=" + userInfo.uid);
                // With fromSource 2 the followed style is skipped here, though the profile
                // response below can still apply it.
                if (isFollowed && fromSource != 2) {
                    followButton.setBackgroundResource(R.drawable.live_bg_room_card_followed);
                    followButton.setText(ResourceUtils.getString2(R.string.live_following));
                    followButton.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
                }
            }

            final ApiObserver<UserProfileBean> profileObserver = new ApiObserver<UserProfileBean>() {
                @Override
                public void onSuccess(UserProfileBean ssoUserProfileBean) {
                    if (ssoUserProfileBean != null && ssoUserProfileBean.getUser() != null) {
                        // The server value replaces the local one. Both button styles are set
                        // explicitly, so a stale optimistic style gets corrected.
                        isFollowed = ssoUserProfileBean.getUser().isFollowed;
                        userInfo.level = ssoUserProfileBean.getUser().userLevel;
                        userInfo.isVip = ssoUserProfileBean.getUser().isVip;
                        if (isFollowed) {
                            followButton.setBackgroundResource(R.drawable.live_bg_room_card_followed);
                            followButton.setText(ResourceUtils.getString2(R.string.live_following));
                            followButton.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
                        } else {
                            followButton.setBackgroundResource(R.drawable.live_bg_room_card_follow);
                            followButton.setText(ResourceUtils.getString2(R.string.follow_new));
                            followButton.setTextColor(ResourceUtils.getColor2(R.color.white));
                        }
                        // The broadcaster label is used when the profile's id matches the room
                        // creator or userInfo marks the user as an anchor. Otherwise isAdmin
                        // chooses between the admin label and no label.
                        if (liveModel != null && liveModel.creator != null && ssoUserProfileBean.getUser().userID != null
                                && (ssoUserProfileBean.getUser().userID.equals(liveModel.creator.getUid()) || userInfo.isAnchor)) {
                            showUserLabel(GradeLabelView.UserType.BROADCASTER, ssoUserProfileBean.getUser().userLevel, ssoUserProfileBean.getUser().isVip, ssoUserProfileBean.getUser());
                        } else {
                            //设置用户标识
                            if (isAdmin(String.valueOf(userInfo.uid))) {
                                showUserLabel(GradeLabelView.UserType.ADMIN, ssoUserProfileBean.getUser().userLevel, ssoUserProfileBean.getUser().isVip, ssoUserProfileBean.getUser());
                            } else {
                                showUserLabel(GradeLabelView.UserType.NONE, ssoUserProfileBean.getUser().userLevel, ssoUserProfileBean.getUser().isVip, ssoUserProfileBean.getUser());
                            }
                        }
                        // Later reads from UserInfoCache then see the server's follow state.
                        UserInfoCache.getInstance().setFollowState(userInfo.uid, isFollowed);

                        followersNumView.setText(StringUtils.formatCount(ssoUserProfileBean.getUser().followerCount));
                        followingNumView.setText(StringUtils.formatCount(ssoUserProfileBean.getUser().followeeCount));
                        signatureView.setText(ssoUserProfileBean.getUser().signature);
                        hostLevelImage.setLiveLevelInfo(ssoUserProfileBean.getUser().anchorLevelModel);
                    }
                }

                @Override
                public void onFinish() {

                }

                // Failures are ignored, so the locally derived styling stays in place.
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onNetworkError() {

                }
            };

            // The request runs on the io scheduler and the observer runs on the main thread, where
            // it touches views.
            LiveRepository.INSTANCE.getUserProfile(String.valueOf(userInfo.uid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(profileObserver);
            // Registered so that onDismiss cancels a response that would otherwise write into a
            // closed dialog.
            addDisposable(profileObserver.getDisposable());
        }
    }

    /**
     * Requests the shown user's contribution ranking. RankCallback, which holds the dialog only
     * weakly, receives the result.
     */
    private void loadRankContribution() {
        if (getActivity() != null && userInfo != null) {
            BaseResponseCallback<RankContributionResponse> observable = new BaseResponseCallback<>(new RankCallback(this));
            LiveApiClient.INSTANCE.getLiveApi().getRankContribution(userInfo.uid)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(observable);

            addDisposable(observable.getDisposable());
        }
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the dialog reachable. If
     * the dialog has already been collected, the result is dropped.
     */
    private static class RankCallback extends ProtocolCallback<RankContributionResponse> {

        private WeakReference<UserInfoDialog> dialogRef;

        RankCallback(UserInfoDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onFailure(int code, String msg) {
            UserInfoDialog dialog = dialogRef.get();
            if (dialog != null) {
                // A null list hides the whole fan row.
                dialog.showTopFans((List<StarModel>) null);
            }
        }

        @Override
        public void onSuccess(RankContributionResponse result) {
            UserInfoDialog dialog = dialogRef.get();
            // A success without data changes nothing, leaving the row as it is.
            if (dialog != null && result != null && result.getData() != null) {
                dialog.showTopFans(result.getData());
            }
        }
    }

    /**
     * Passes the noble id only when the user is noble and the nobility is visible; otherwise the
     * label shows type, level and VIP only.
     */
    private void showUserLabel(GradeLabelView.UserType userType, int userLevel, boolean isVIP, UserModel model) {
        if (model.isNoble && model.isNobleVisiable) {
            gradeLabelView.bind(userType, userLevel, isVIP, model.nobleUserModel.nobleId);
        } else {
            gradeLabelView.bind(userType, userLevel, isVIP);
        }
    }

    /**
     * Fills slot i with fan i's portrait while fans remain. With two fans and three slots, slots 0
     * and 1 load images and slot 2 is hidden. Children that are not ImageViews are hidden as well.
     */
    private void showTopFans(List<StarModel> fans) {
        if (fans == null) {
            fanInfoView.setVisibility(View.GONE);
        } else {
            fanInfoView.setVisibility(View.VISIBLE);
            for (int i = 0; i < topFansList.getChildCount(); ++i) {
                View v = topFansList.getChildAt(i);
                if (v instanceof ImageView && i < fans.size()) {
                    GlideImageLoader.loadImageWithPlaceholder((ImageView) v, fans.get(i).portrait, R.drawable.default_head);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rules apply in order, and later ones override earlier ones. The button is hidden on one's
     * own card or when fromSource is 1. Otherwise it shows report, and is hidden if the user's
     * liveId is set and differs from this room. It then switches to manage if the viewer hosts the
     * room and the target is not the host. If the viewer is an admin, it shows manage for a
     * non-admin target and is hidden for an admin target. fromSource 2 skips both manage rules.
     */
    private void updateManageButton() {
        if (getActivity() != null && liveModel != null) {
            if (String.valueOf(userInfo.uid).equals(UserManager.INSTANCE.getCurrentUserId()) || fromSource == 1) {
                manageButton.setVisibility(View.GONE);
            } else {
                manageButton.setVisibility(View.VISIBLE);
                manageButton.setText(R.string.live_report);
                // A liveId of 0 passes this check, as does one equal to the room's live_id.
                if (0 != userInfo.liveId && liveModel.live_id != userInfo.liveId) {
                    manageButton.setVisibility(View.GONE);
                } else {
                    // 判断当前用户是否主播
                    if (TextUtils.equals(liveModel.creator.getUid(), UserManager.INSTANCE.getCurrentUserId())
                            && !String.valueOf(userInfo.uid)
                            .equals(liveModel.creator.getUid()) && fromSource != 2) {// 主播看别人
                        manageButton.setVisibility(View.VISIBLE);
                        manageButton.setText(R.string.live_manage);
                    }
                    if (isAdmin(UserManager.INSTANCE.getCurrentUserId()) && fromSource != 2) {
                        if (!isAdmin(String.valueOf(userInfo.uid))) {// 管理员去看别人
                            manageButton.setVisibility(View.VISIBLE);
                            manageButton.setText(R.string.live_manage);
                        } else {// 管理员去看管理员
                            manageButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards to the caller's dismiss listener first, then cancels pending requests and drops the
     * click listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        disposeAll();
        listener = null;
    }

    /**
     * Routes each clickable view by id. Unfollow waits for a confirm dialog. Follow subscribes
     * FollowCallback to fetchFollowStatus and flips the UI at once.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_follow) {
            if (isFollowed) {
                // isFollowed is true on this branch, so the callback records true as the state
                // before the click.
                UnfollowCallback callback = new UnfollowCallback(isFollowed);
                showUnfollowConfirm(callback);
            } else {
                FollowCallback callback = new FollowCallback(isFollowed);
                UserManager.INSTANCE.fetchFollowStatus("live_userinfo_dialog", String.valueOf(userInfo.uid)).subscribe(callback);
                // The flip right after subscribing is the optimistic step; FollowCallback undoes
                // it with toggleFollow on failure.
                toggleFollow();
            }
        } else if (id == R.id.txt_manage) {
            // The moderation menu opens for the room host, or for an admin viewing a non-admin, in
            // both cases excluding fromSource 2. Any other viewer is sent to report the room.
            if (TextUtils.equals(liveModel.creator.getUid(),
                    UserManager.INSTANCE.getCurrentUserId()) && fromSource != 2) {
                showMenu();
            } else if (isAdmin(UserManager.INSTANCE.getCurrentUserId()) && fromSource != 2 && !isAdmin(String.valueOf(userInfo.uid))) {
                showMenu();
            } else {
                if (getActivity() != null && userInfo != null) {
                    // The dialog closes before the report screen opens.
                    dismiss();
                    AppRouter.jumpToReport(getActivity(), 6, String.valueOf(liveModel.room_id));
                }
            }
        } else if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.iv_user_avatar) {
            dismiss();
            if (listener != null) {
                listener.onAvatarClick(String.valueOf(userInfo.uid));
            }
        } else if (id == R.id.tv_followers_num) {
            dismiss();
            if (listener != null && userInfo != null) {
                listener.onFollowersClick(String.valueOf(userInfo.uid));
            }
        } else if (id == R.id.tv_following_num) {
            dismiss();
            if (listener != null && userInfo != null) {
                listener.onFollowingClick(String.valueOf(userInfo.uid));
            }
        } else if (id == R.id.top_fan_0 || id == R.id.top_fan_1 || id == R.id.top_fan_2) {
            dismiss();
            if (listener != null && userInfo != null) {
                listener.onTopFanClick(String.valueOf(userInfo.uid));
            }
        } else if (id == R.id.live_host_level_img) {
            // This never opens the shown user's level. A host viewer gets the host's (their own)
            // level page when anchor levels are enabled, or the task page otherwise. Anyone else
            // must first pass a login check, after which the same choice is made for the current
            // user's own id.
            final Activity act = getActivity();
            if (act == null || userInfo == null) {
                return;
            }
            final LiveUserModel creator = liveModel.creator;
            if (isCurrentUserAnchor()) {
                if (creator.anchorLevelModel != null && creator.anchorLevelModel.isOpenAnchorLevel) {
                    ActivityJumpUtil.openBroadcasterLevel(act, StringUtils.toLong(
                            creator.getUid()));
                } else {
                    ActivityJumpUtil.openBroadcasterTask(act, StringUtils.toLong(
                            creator.getUid()));
                }
                return;
            }
            // The lambda runs when the login check emits; a false result does nothing.
            new LoginChecker(getActivity()).checkLogin(true, LoginConstants.TIP_OTHER).subscribe(success -> {
                if (success) {
                    UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
                    if (currentUser.anchorLevelModel != null && currentUser.anchorLevelModel.isOpenAnchorLevel) {
                        ActivityJumpUtil.openBroadcasterLevel(act, StringUtils.toLong(
                                UserManager.INSTANCE.getCurrentUserId()));
                    } else {
                        ActivityJumpUtil.openBroadcasterTask(act, StringUtils.toLong(
                                UserManager.INSTANCE.getCurrentUserId()));
                    }
                }
            });
        }
    }

    /**
     * Returns false if any link from liveModel to the creator uid is missing; otherwise compares
     * the creator uid with the logged-in user's id.
     */
    private boolean isCurrentUserAnchor() {
        return liveModel != null
                && liveModel.creator != null
                && liveModel.creator.getUid() != null
                && liveModel.creator.getUid().equals(String.valueOf(UserManager.INSTANCE.getCurrentUserId()));
    }

    /**
     * Flips isFollowed and the button style together. It writes the new state to UserInfoCache,
     * and to liveModel.isFollow when the shown user is the host. Calling it twice restores the
     * previous state, which is how the request callbacks undo a failed change.
     */
    private void toggleFollow() {
        if (isFollowed) {
            followButton.setBackgroundResource(R.drawable.live_bg_room_card_follow);
            followButton.setText(ResourceUtils.getString2(R.string.follow_new));
            followButton.setTextColor(ResourceUtils.getColor2(R.color.white));
            // Unfollowing the host posts an event here right away; the request callbacks post
            // their own event on success.
            if (getActivity() != null && liveModel != null && String.valueOf(userInfo.uid).equals(liveModel.creator.getUid())) {
                EventBus.getInstance().post(new FollowInfo(false, -1));
            }
        } else {
            followButton.setBackgroundResource(R.drawable.live_bg_room_card_followed);
            followButton.setText(ResourceUtils.getString2(R.string.live_following));
            followButton.setTextColor(ResourceUtils.getColor2(R.color.ktv_song_add_selected));
        }
        isFollowed = !isFollowed;
        if (userInfo != null) {
            UserInfoCache.getInstance().setFollowState(userInfo.uid, isFollowed);
        }

        if (getActivity() != null && liveModel != null && TextUtils.equals(liveModel.creator.getUid(), String.valueOf(userInfo.uid))) {
            liveModel.isFollow = isFollowed;
        }
    }

    /**
     * Holds the follow state from before the click. On success it posts a FollowInfo with the
     * inverted state, tagged 1 when the target is the host and -1 otherwise, carrying the uid. On
     * failure it undoes the optimistic flip and shows a toast.
     */
    private class FollowCallback extends ApiObserver<FollowResponse> {

        boolean follow;

        public FollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(FollowResponse model) {
            // A false flag means the user was just followed, so the room's isFollow is set to
            // true.
            if (!follow) {
                if (getActivity() != null && liveModel != null) {
                    liveModel.isFollow = true;
                }
            }

            final FollowInfo followEvent;
            if (liveModel != null && String.valueOf(userInfo.uid).equals(liveModel.creator.getUid())) {
                followEvent = new FollowInfo(!follow, 1);
            } else {
                followEvent = new FollowInfo(!follow, -1);
            }
            followEvent.setUid(String.valueOf(userInfo.uid));
            EventBus.getInstance().post(followEvent);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int code, String message) {
            // Reverts the flip made in onClick, so it must run only once per failed request.
            toggleFollow();
            ToastUtilsKt.showToast(!StringUtils.isEmpty(message) ? message : ResourceUtils.getString2(R.string.follow_fail));
            LogUtils2.debug(TAG, "Follow/Unfollow onApiError: " + code + message);
        }

        @Override
        public void onNetworkError() {
            toggleFollow();
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.network_error));
            LogUtils2.debug(TAG, "Follow/Unfollow onNetError");
        }
    }

    /**
     * Same event and rollback flow as FollowCallback, for the unfollow request. It is built with
     * follow set to true, so a success posts a not-followed event.
     */
    private class UnfollowCallback extends ApiObserver<BaseResponse2> {

        boolean follow;

        public UnfollowCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(BaseResponse2 model) {
            if (!follow) {
                if (getActivity() != null && liveModel != null) {
                    liveModel.isFollow = true;
                }
            }

            final FollowInfo followEvent;
            if (liveModel != null && String.valueOf(userInfo.uid).equals(liveModel.creator.getUid())) {
                followEvent = new FollowInfo(!follow, 1);
            } else {
                followEvent = new FollowInfo(!follow, -1);
            }
            followEvent.setUid(String.valueOf(userInfo.uid));
            EventBus.getInstance().post(followEvent);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(int code, String message) {
            toggleFollow();
            ToastUtilsKt.showToast(!StringUtils.isEmpty(message) ? message : ResourceUtils.getString2(R.string.follow_fail));
            LogUtils2.debug(TAG, "Follow/Unfollow onApiError: " + code + message);
        }

        @Override
        public void onNetworkError() {
            toggleFollow();
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.network_error));
            LogUtils2.debug(TAG, "Follow/Unfollow onNetError");
        }
    }

    /**
     * Asks for confirmation, with the user's nickname in the message. Only the confirm button
     * flips the UI and sends the request; cancel closes without changes. The dialog is shown only
     * if it was created and the activity is still alive.
     */
    private void showUnfollowConfirm(UnfollowCallback changeCallback) {
        if (userInfo != null) {
            Activity act = getActivity();
            String msg = ResourceUtils.getFormattedString(R.string.party_un_follow_confirm, userInfo.nickName);
            AlertDialog d = DialogUtils.showConfirmDialog(act, "", msg,
                    ResourceUtils.getString2(R.string.Cancel),
                    (dialog, which) -> dialog.cancel(),
                    ResourceUtils.getString2(R.string.unFollow),
                    (dialog, which) -> {
                        toggleFollow();
                        // The request goes through UserManager.followUser with TAG and the target
                        // uid, and its result feeds UnfollowCallback.
                        final Observable<BaseResponse2> observable = UserManager.INSTANCE.followUser(TAG, String.valueOf(userInfo.uid));
                        observable.subscribe(changeCallback);
                        dialog.cancel();
                    }, null);
            if (d != null && ActivityUtils.isAlive(act)) {
                d.show();
            }
        }
    }

    /**
     * Builds and shows the moderation menu for the current viewer. Item tags are 100 set admin,
     * 101 remove admin, 102 remove from room and 103 report user, matching the switch below.
     */
    private void showMenu() {
        // A list that still has items is cleared and reused; otherwise a new list is created.
        if (menuItems != null && menuItems.size() > 0) {
            menuItems.clear();
        } else {
            menuItems = new ArrayList<>();
        }
        if (getActivity() != null) {
            if (liveModel != null) {
                if (liveModel.creator.getUid().equals(UserManager.INSTANCE.getCurrentUserId())) {  // 主播操作
                    // Inside the admin list screen, the host is offered only admin removal.
                    if (getActivity() instanceof LiveAdminListActivity) {
                        menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.party_remove_admin),
                                0, 101));
                    } else {
                        // For an admin target, the host may remove the role unless the target is
                        // the host. A non-admin target can be made admin or removed from the room.
                        if (isAdmin(String.valueOf(userInfo.uid))) {
                            if (!String.valueOf(userInfo.uid).equals(liveModel.creator.getUid())) {   // 不是主播，可取消管理
                                menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.party_remove_admin),
                                        0, 101));
                            }
                        } else {
                            menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.party_set_as_admin),
                                    0, 100));
                            menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.party_remove_from_room),
                                    0, 102));
                        }
                    }
                } else {  // 管理员操作
                    if (!String.valueOf(userInfo.uid).equals(liveModel.creator.getUid())) { // 不是主播，可提出房间
                        menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.party_remove_from_room),
                                0, 102));
                    }
                }
                // Report is added last whenever liveModel exists; without liveModel the menu has
                // no items.
                menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.live_report),
                        0, 103));
            }
        }

        // Reads the tapped item by position from the same list given to the adapter, then closes
        // the menu after any choice.
        AdapterView.OnItemClickListener onItemClickListener = (AdapterView<?> parent, View view, int position, long id) -> {
            DialogItem item = menuItems.get(position);
            switch (item.itemTag) {
                case 100:
                    changeAdmin(true);  // 设置为管理员
                    break;
                case 101:
                    changeAdmin(false);  // 取消管理员
                    break;
                case 102:
                    removeFromRoom();  // 移出房间
                    break;
                case 103:
                    if (getActivity() != null && userInfo != null) {
                        dismiss();
                        AppRouter.jumpToReport(getActivity(), 2, String.valueOf(userInfo.uid));
                    }
                    break;
                default:
                    break;
            }
            dismissMenu();
        };
        Activity act = getActivity();
        STBaseDialogView v = new STBaseDialogView.Builder(act).setTitleEnable(false).setListAdapter(new DialogItemAdapter(menuItems, act)).setOnItemClickListener(onItemClickListener).build();
        // Kept in a field so that dismissMenu can close it.
        optionsDialog = DialogUtils.showDialog(act, v, true, null);

        if (optionsDialog != null && ActivityUtils.isAlive(act)) {
            optionsDialog.show();
        }
    }

    /**
     * Acts only while a menu is open; it clears and drops the item list so the next showMenu
     * starts fresh.
     */
    private void dismissMenu() {
        if (optionsDialog != null) {
            menuItems.clear();
            menuItems = null;
            optionsDialog.dismiss();
            optionsDialog = null;
        }
    }

    /**
     * Sends an add or remove admin request for the shown user in this room, and registers its
     * subscription for disposal. A successful add sets the admin label and sends a room message of
     * subtype 2 with uid and short nickname. A successful removal notifies the listener, sends
     * subtype 3 and resets the label.
     */
    private void changeAdmin(boolean isManager) {
        if (liveModel != null) {
            LogUtils2.error("admin", "promoteAdmin isManager=" + isManager);
            if (isManager) {  // 增加成为管理员
                ProtocolCallback<BaseResponse> callback = new ProtocolCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Only error code 10710 shows a tip; every other failure is silent.
                        if (code == 10710) {
                            ToastUtilsKt.showToastResId(R.string.party_promote_admin_failed_tip);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse object) {
                        ToastUtilsKt.showToastResId(R.string.party_promote_admin_success_tip);
                        // Hides the manage button unless the viewer is the host; INVISIBLE keeps
                        // the button's space in the layout.
                        if (!UserManager.INSTANCE.isCurrentUser(liveModel.creator.getUid())) {
                            manageButton.setVisibility(View.INVISIBLE);
                        }
                        gradeLabelView.bind(GradeLabelView.UserType.ADMIN, userInfo.level, userInfo.isVip);
                        UidNickName u = new UidNickName(String.valueOf(userInfo.uid), userInfo.getShortNickName());
                        SubtypeObject bean = new SubtypeObject(2, JsonUtils.toJson(u));
                        LiveMessageSender.getInstance().sendCommonMessage(bean, null);
                    }
                };
                BaseResponseCallback<BaseResponse> callback_1 = new BaseResponseCallback<>(callback);
                LiveRepository.INSTANCE.addAdmin(liveModel.room_id, userInfo.uid, callback_1);
                addDisposable(callback_1.getDisposable());

            } else {  // 取消管理员
                LogUtils2.error("admin", "cancelAdmin mOnDialogViewClickListener=" + listener + "; mUserInfo=" + JsonUtils.toJson(userInfo));
                ProtocolCallback<BaseResponse> callback = new ProtocolCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Even on failure the listener receives onAdminChanged, but with an empty
                        // uid.
                        ToastUtilsKt.showToast(msg);
                        if (listener != null && userInfo != null) {
                            listener.onAdminChanged("");
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse object) {
                        LogUtils2.error("admin", "cancelAdmin 1 mOnDialogViewClickListener=" + String.valueOf(listener) + "; mUserInfo=" + JsonUtils.toJson(userInfo));
                        if (listener != null && userInfo != null) {
                            listener.onAdminChanged(String.valueOf(userInfo.uid));
                        }

                        if (userInfo != null) {
                            UidNickName u = new UidNickName(String.valueOf(userInfo.uid), userInfo.getShortNickName());
                            SubtypeObject bean = new SubtypeObject(3, JsonUtils.toJson(u));
                            LiveMessageSender.getInstance().sendCommonMessage(bean, null);
                            ToastUtilsKt.showToastResId(R.string.party_remove_admin_success_tip);
                            // Resets the label to no role, keeping level, VIP and the noble
                            // privilege id.
                            gradeLabelView.bind(GradeLabelView.UserType.NONE, userInfo.level, userInfo.isVip, userInfo.extraBean.nobelPrivilegeInfoId);
                        }
                    }
                };
                BaseResponseCallback<BaseResponse> callback_2 = new BaseResponseCallback<>(callback);
                LiveRepository.INSTANCE.removeAdmin(liveModel.room_id, userInfo.uid, callback_2);
                addDisposable(callback_2.getDisposable());
            }
        }
    }

    /**
     * A user who is the first guardian angel cannot be removed; a notice dialog says so instead.
     * Otherwise, unless the card shows the viewer, the dialog closes and the listener performs the
     * kick. Without a listener nothing happens.
     */
    private void removeFromRoom() {
        if (userInfo != null) {
            //判断是否守护
            if (isGuardian(userInfo.uid)) {
                String msg = ResourceUtils.getString2(R.string.live_remove_guardian_from_room_tips);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertDialog d = builder
                        .setMessage(msg)
                        .setPositiveButton(ResourceUtils.getString2(R.string.live_confirm), (dialog, which) -> dialog.dismiss()).create();
                d.show();
            } else if (!applySelfProfile()) {
                if (listener != null) {
                    dismiss();
                    listener.onKickUser(userInfo);
                }
            }
        }
    }

    /**
     * Callbacks to the hosting screen. Every method except onKickUser receives the shown user's
     * uid as a string, and onAdminChanged receives an empty string after a failed removal.
     */
    public interface DialogClickListener {

        void onAvatarClick(String uid);

        void onFollowersClick(String uid);

        void onFollowingClick(String uid);

        void onTopFanClick(String uid);

        void onAdminChanged(String uid);

        void onKickUser(UserInfo userInfo);
    }

    /**
     * Rebinds the grade label from userInfo in every branch. It sets the manage text to manage
     * when an activity exists and to report otherwise, without changing the button's visibility.
     */
    public void refreshUserLabel() {
        if (getActivity() != null) {
            if (isAdmin(UserManager.INSTANCE.getCurrentUserId())) {
                if (isAdmin(String.valueOf(userInfo.uid))) {
                    RoomUiUtils.bindGradeLabel(userInfo, gradeLabelView);
                } else {
                    RoomUiUtils.bindGradeLabel(userInfo, gradeLabelView);
                }
            } else {
                RoomUiUtils.bindGradeLabel(userInfo, gradeLabelView);
            }
            manageButton.setText(R.string.live_manage);
        } else {
            manageButton.setText(R.string.live_report);
        }
    }


    /**
     * Empty ids are never admins. If the uid is neither in the room's user list nor the viewer's
     * own, the result falls back to the roles stored on the shown userInfo; otherwise the room
     * list decides. So the viewer's own id is always looked up in the list, even when the list
     * lacks it.
     */
    private boolean isAdmin(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (!isInLiveUserList(uid) && !uid.equals(UserManager.INSTANCE.getCurrentUserId())) {
            return hasAdminRole();
        } else {
            return isAdminInLiveUsers(uid);
        }
    }

    /**
     * Reads the roles of the shown userInfo, not of the uid given to isAdmin, and skips null
     * entries.
     */
    private boolean hasAdminRole() {
        if (userInfo != null && userInfo.roles != null) {
            for (Integer role : userInfo.roles) {
                if (role != null && role == UserRole.Admin.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks every entry with a matching uid for the Admin role id; an empty or missing list
     * yields false.
     */
    private boolean isAdminInLiveUsers(String uid) {
        List<UserInfo> userInfos = LiveSession.getInstance().getUserInfoList();
        if (!CollectionUtils.isEmpty(userInfos)) {
            for (UserInfo ui : userInfos) {
                if (uid.equals(String.valueOf(ui.uid))) {
                    if (ui.roles != null && !ui.roles.isEmpty()) {
                        for (Integer roleId : ui.roles) {
                            if (roleId == UserRole.Admin.getId()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Linear search comparing uid with the string form of each session user's id.
     */
    private boolean isInLiveUserList(String uid) {
        List<UserInfo> userInfos = LiveSession.getInstance().getUserInfoList();
        if (!CollectionUtils.isEmpty(userInfos)) {
            for (UserInfo ui : userInfos) {
                if (uid.equals(String.valueOf(ui.uid))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares only the first entry of the room guardian's angels array; a missing guardian or an
     * empty array gives false.
     */
    public boolean isGuardian(long uid) {
        boolean isGuardAngel = false;
        GuardianBean roomGuard = LiveSession.getInstance().getGuardian();
        if (roomGuard != null) {
            if (roomGuard.angels != null && roomGuard.angels.length > 0) {
                if (roomGuard.angels[0].userID.equals(String.valueOf(uid))) {
                    isGuardAngel = true;
                }
            }

        }
        return isGuardAngel;
    }

    /**
     * Creates the composite on first use. Once disposeAll has run, CompositeDisposable disposes
     * any newly added item immediately.
     */
    protected void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * Disposes at most once. The composite then stays disposed and is not recreated, so requests
     * started later are cancelled as soon as they are added.
     */
    private void disposeAll() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
