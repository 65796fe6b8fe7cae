/*
 * Shows a room member's profile card as a dialog, reached through the static show methods, which
 * put the member and page/source strings into the arguments bundle. onCreate reads those
 * arguments. onViewCreated binds views, injects room state when hosted by a party activity, styles
 * the card from effect data and sets which buttons show based on the acting user's roles. It then
 * starts loading the full profile over HTTP. The manager menu sends role and removal requests, and
 * RoleUpdateCallback writes their results back into the shared user model, posting
 * MemberRoleChangedEvent. Every subscription lives in one CompositeDisposable that onDestroy
 * disposes.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.core.LogRecorder;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.CoOwnerBean;
import com.lorrenia.ktvlib.bean.FollowRelationBean;
import com.lorrenia.ktvlib.bean.LeadSingerBean;
import com.lorrenia.ktvlib.bean.RoomAdminUpdate;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.ktvlib.event.AtClickEvent;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.event.CloseUserInfoEvent;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.OwnerRoleChangedEvent;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.view.BaseFollowButton;
import com.lorrenia.ktvlib.view.operate.MultiVideoOperateDialog;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.UserNameView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 用户信息的 dialog
 */
public class UserInfoAdvanceFragment extends BaseDialogFragment {
    @BindView(R.id.iv_noble_label)
    protected ImageView ivNobleLabel;
    @BindView(R.id.txt_followers)
    protected TextView mTxtFollowers;
    @BindView(R.id.txt_following)
    protected TextView mTxtFollowing;
    @BindView(R.id.txt_works)
    protected TextView mTxtWorks;
    @BindView(R.id.txt_signature)
    protected TextView mTxtSignature;
    @BindView(R.id.tv_v_info_desc)
    protected TextView mTxtVinfoDesc;
    @BindView(R.id.iv_v_info_pic)
    protected ImageView mImgVinfoPic;
    @BindView(R.id.lyt_followers)
    protected View mLytFollowers;
    @BindView(R.id.lyt_following)
    protected View mLytFollowing;
    @BindView(R.id.lyt_works)
    protected View mLytWorks;
    @BindView(R.id.actv_star_num_fragment_overview)
    protected AppCompatTextView mActvReceived;
    @BindView(R.id.actv_sent_num_fragment_overview)
    protected AppCompatTextView mActvSent;
    @BindView(R.id.fl_bg)
    protected FrameLayout mFlayoutBG;
    @BindView(R.id.layout_action)
    View mActionLayout;
    @BindView(R.id.btn_request_mic)
    ImageView requestMicButton;
    @BindView(R.id.btn_at)
    ImageView atButton;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_co_owner)
    TextView tvCoOwner;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.tv_lead_singer)
    TextView tvLeader;
    @BindView(R.id.img_avatar)
    BadgeAvatarView mImgAvatar;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.user_level)
    UserNameView mUserNameView;
    @BindView(R.id.ll_v_info)
    LinearLayout mLLVinfo;
    @BindView(R.id.btn_follow)
    BaseFollowButton followButton;
    @BindView(R.id.txt_stagename)
    LinearGradientTextView mStateName;
    /**
     * Holds the CloseUserInfoEvent subscription, the profile request and the follow-check request;
     * created in onCreate and disposed in onDestroy, so nothing may be added before onCreate runs.
     */
    private CompositeDisposable disposables;
    /**
     * Shared, mutable model of the displayed member: the profile request, the follow callbacks and
     * RoleUpdateCallback all write into it, and the views are redrawn from it.
     */
    protected RoomBean.RoomUserModel user;
    /**
     * Nothing in this class assigns it except the Dagger inject call in onViewCreated, so it stays
     * null when the host is neither party activity; the seat logic and removeFromRoom check for
     * that.
     */
    PartyRoomState roomController;

    private String logTag = "UserInfoAdvanceFragment";
    /**
     * Page name passed to LogRecorder when a follow succeeds or fails.
     */
    private String pageName;
    /**
     * Source tag from the arguments: "roominfo" makes name colours and the noble label come from
     * the user model itself, and "public_chat_multi_voice_seat_opt" enables the seat button logic.
     */
    private String fromSource;

    /**
     * Kept only in a field, not in the arguments bundle, so a fragment rebuilt from saved state
     * has it null; several checks in onViewCreated test for that.
     */
    private RoomActionUser actionUser;
    private OnRequestMicListener micListener;
    /**
     * Currently open manager menu, kept so dismissMenu can close it on a menu click or when
     * CloseUserInfoEvent arrives.
     */
    private Dialog menuDialog;

    /**
     * Worked out in onViewCreated only for multi-voice rooms opened from the seat operation
     * source; it picks the mic button icon and whether the button shows.
     */
    public enum SeatState {
        SEAT_NO_ON_SEAT, // 不在麦上
        SEAT_ON_SEAT, // 在麦上
        SEAT_ON_SEAT_LOW // 在麦上，不显示上下麦按钮
    }

    /**
     * Stays SEAT_NO_ON_SEAT unless the seat branch in onViewCreated finds the member in the
     * waiting list.
     */
    public SeatState seatState = SeatState.SEAT_NO_ON_SEAT;

    /**
     * Logs and returns without showing anything if any of the three required arguments is null;
     * the shown card has no mic listener, so clickRequestMic does nothing.
     */
    public static void show(FragmentManager fragmentManager, RoomActionUser actionUser, RoomBean.RoomUserModel user, String page, String from) {
        if (user == null || fragmentManager == null || actionUser == null) {
            Logger.error("UserInfoAdvanceFragment", "params is null");
            return;
        }

        UserInfoAdvanceFragment fragment = newInstance(user, page, from);
        fragment.setActionUser(actionUser);
        fragment.show(fragmentManager, "user");
    }

    /**
     * Same checks as the other overload, plus it keeps the listener that receives both mic and @
     * clicks.
     */
    public static void show(FragmentManager fragmentManager, RoomActionUser actionUser, RoomBean.RoomUserModel user, String page, String from, OnRequestMicListener mOnClickListener) {
        if (user == null || fragmentManager == null || actionUser == null) {
            Logger.error("UserInfoAdvanceFragment", "params is null");
            return;
        }

        UserInfoAdvanceFragment fragment = newInstance(user, page, from);
        fragment.setActionUser(actionUser);
        fragment.setMicListener(mOnClickListener);
        fragment.show(fragmentManager, "user");
    }

    public void setMicListener(OnRequestMicListener mOnClickListener) {
        micListener = mOnClickListener;
    }

    /**
     * The keys "user", "PAGE" and "from" must match the ones onCreate reads; actionUser and the
     * listener are not stored here and must be set on the returned fragment.
     */
    public static UserInfoAdvanceFragment newInstance(RoomBean.RoomUserModel userBean, String page, String from) {
        Bundle args = new Bundle();
        args.putParcelable("user", userBean);
        args.putString("PAGE", page);
        args.putString("from", from);
        UserInfoAdvanceFragment fragment = new UserInfoAdvanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setActionUser(RoomActionUser actionUser) {
        this.actionUser = actionUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be null when the fragment is built without newInstance, in which case user
        // stays null.
        Bundle args = getArguments();
        if (args != null) {
            user = args.getParcelable("user");
            pageName = args.getString("PAGE");
            // The default applies when "from" is missing or mapped to null, so newInstance(user,
            // page, null) yields fromSource "other" and the EffectManager lookups are used.
            fromSource = args.getString("from", "other");
        }

        // Only requests dismissal; onCreate keeps running, so the subscription below is still
        // created.
        if (user == null) {
            dismiss();
        }

        disposables = new CompositeDisposable();
        // Any CloseUserInfoEvent posted on the bus closes the open manager menu first and then
        // this dialog; errors from the stream are swallowed.
        disposables.add(EventBus.getInstance().observe(CloseUserInfoEvent.class)
                .subscribe(new Consumer<CloseUserInfoEvent>() {
                    @Override
                    public void accept(CloseUserInfoEvent event) throws Exception {
                        dismissMenu();
                        dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, which is why it
        // happens here before inflating.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);

            // Uses the same card lookup as onViewCreated: a transparent window background is set
            // only when a card image exists, so the nine-patch card shape drawn later is not boxed
            // by the default dialog background.
            if (user.cardInfo != null && !TextUtils.isEmpty(user.cardInfo.privilegeId)) {
                EffectModel mEffectModel = EffectManager.getInstance().getCardByPrivilegeId(user.cardInfo.privilegeId);
                if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
        return inflater.inflate(R.layout.dialog_ktv_advance_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field is read below.
        ButterKnife.bind(this, view);
        // Injection depends on which party activity hosts the dialog; any other host skips it and
        // roomController stays null.
        if (getActivity() instanceof PartyKtvActivity) {
            DaggerPartyKtvComponent.builder()
                    .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) getActivity()))
                    .build()
                    .inject(this);
        } else if (getActivity() instanceof PartyMultiVoiceActivity) {
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity()))
                    .build()
                    .inject(this);
        }
        // 卡片特效
        if (user.cardInfo != null && !TextUtils.isEmpty(user.cardInfo.privilegeId)) {
            //设置带特效的背景图
            EffectModel mEffectModel = EffectManager.getInstance().getCardByPrivilegeId(user.cardInfo.privilegeId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                // Loads the card image as an ARGB_8888 bitmap with no transform, so the pixels
                // reach NinePatchHelper unscaled and uncropped.
                GlideImageLoader.with(App.INSTANCE).asBitmap().load(mEffectModel.img).format(DecodeFormat.PREFER_ARGB_8888).dontTransform().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // The load finishes asynchronously, so the dialog may already be detached;
                        // without this check getResources below would fail.
                        Activity mActivity = getActivity();
                        if (mActivity == null) {
                            return;
                        }
                        if (resource == null) {
                            return;
                        }
                        // Sets the bitmap density so it draws exactly as wide as the screen.
                        // Example: a 540 px bitmap on a 1080 px, 440 dpi screen gets density
                        // 540*440/1080 = 220, so it scales by 440/220 = 2 to 1080 px. Multiplying
                        // before dividing keeps the integer result from truncating to zero.
                        resource.setDensity(resource.getWidth() * mActivity.getResources().getDisplayMetrics().densityDpi / mActivity.getResources().getDisplayMetrics().widthPixels
                        );
                        NinePatchDrawable mNinePatchDrawable = NinePatchHelper.createNinePatchDrawable(App.INSTANCE, resource, null);
                        mFlayoutBG.setBackground(mNinePatchDrawable);
                        mFlayoutBG.setVisibility(View.VISIBLE);
                    }

                });
            } else {
                // No card image was found for the privilege id, so it falls back to the plain
                // background used when there is no card at all.
                mFlayoutBG.setBackground(new ColorDrawable(getResources().getColor(R.color.white_fa)));
                mFlayoutBG.setVisibility(View.VISIBLE);
            }
        } else {
            mFlayoutBG.setBackground(new ColorDrawable(getResources().getColor(R.color.white_fa)));
            mFlayoutBG.setVisibility(View.VISIBLE);
        }

        // Missing pendant data becomes url "" and type 0 through the two helpers.
        mImgAvatar.setAvatar(user.avatar, -1, getPendantUrl(), getPendantType());
        //设置是否显示认证标识
        showVerifiedInfo(user.verifiedInfo);
        mStateName.setText(user.stageName);
        // Members with vipLevel above 0 get pink text, all others light black; refreshProfileViews
        // repeats this after the profile reload may change vipLevel.
        mStateName.setTextColor(ResourceUtils.getColor(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
        mUserNameView.setUserInfo("", user.userLevel, user.vipLevel);
        // A name effect needs both a base and a highlight colour; if either is empty, no colour
        // animation is started and the plain colour set above stays.
        if (user.userNameColorModel != null && !TextUtils.isEmpty(user.userNameColorModel.privilegeId)) {
            //设置名字特效
            if ("roominfo".equals(fromSource)) {
                if (!TextUtils.isEmpty(user.userNameColorModel.baseColor) &&
                        !TextUtils.isEmpty(user.userNameColorModel.lightColor)) {
                    // Color.parseColor throws IllegalArgumentException on an unparsable string,
                    // which is not caught here.
                    int baseColor = Color.parseColor(user.userNameColorModel.baseColor);
                    int lightColor = Color.parseColor(user.userNameColorModel.lightColor);
                    mStateName.setBaseColor(baseColor);
                    mStateName.setLightColor(lightColor);
                    mStateName.setHasColorAnimation(true);
                }
            } else {
                // Outside "roominfo" the colours come from the locally held effect table keyed by
                // the privilege id, not from the user model.
                EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(user.userNameColorModel.privilegeId);
                if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                    int baseColor = Color.parseColor(mEffectModel.color);
                    int lightColor = Color.parseColor(mEffectModel.highlightColor);
                    mStateName.setBaseColor(baseColor);
                    mStateName.setLightColor(lightColor);
                    mStateName.setHasColorAnimation(true);
                }
            }
        } else {
            // Resets the animation flag so a name with no effect shows only the static VIP or
            // normal colour.
            mStateName.setTextColor(ResourceUtils.getColor(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            mStateName.setHasColorAnimation(false);
        }

        //设置是否显示贵族标签
        if (user.nobleUserModel != null && user.isNoble && user.isNobleVisiable && !TextUtils.isEmpty(user.nobleUserModel.nobleId)) {
            //设置贵族标签
            if ("roominfo".equals(fromSource)) {
                // From "roominfo" the noble image URL on the user model is loaded through Glide;
                // if it is empty the label keeps its layout visibility.
                if (!TextUtils.isEmpty(user.nobleUserModel.nobleImage)) {
                    GlideImageLoader.with(App.INSTANCE).load(user.nobleUserModel.nobleImage).dontAnimate().fitCenter().into(ivNobleLabel);
                    ivNobleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the noble image is looked up by noble id and decoded locally into a
                // bitmap used as the label background rather than its image.
                EffectModel mEffectModel = EffectManager.getInstance().getNobleByNobleId(user.nobleUserModel.nobleId);
                if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                    Bitmap mBitmap = BitmapUtils.decodeBitmap(mEffectModel.img, 2);
                    ivNobleLabel.setBackground(new BitmapDrawable(mBitmap));
                    ivNobleLabel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The label is hidden whenever the member is not a visible noble with a noble id.
            ivNobleLabel.setVisibility(View.GONE);
        }

        // Viewing your own card hides the follow/action row and skips the follow-state lookup.
        if (TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), user.userID)) {
            mActionLayout.setVisibility(View.GONE);
        } else {
            checkFollowState();
        }
        // Mentioning is offered only to an acting user who is known and not an audience member.
        if (actionUser == null || (actionUser != null && actionUser.isAudience())) {
            atButton.setVisibility(View.GONE);
        }
        // Uses whatever checkFollowState just set from the cache; a network check, if needed,
        // updates the button again when it finishes.
        followButton.setFollow(user.isFollowed ? 1 : 0);
        // Acting users with no manager, co-owner or owner role lose the manage entry and see a
        // direct report link instead, except on their own card.
        if (actionUser == null || (!actionUser.isManager() && !actionUser.isCoOwnerRole() && !actionUser.isOwnerRole())) {
            tvManager.setVisibility(View.GONE);
            if (!UserManager.INSTANCE.isCurrentUser(user.userID))
                tvReport.setVisibility(View.VISIBLE);
        }
        // The seat branch needs all of these; in any other case the mic button is hidden.
        if (actionUser != null
                && actionUser.getRoomType() == PartyConstants.ROOM_TYPE_MULTI_VOICE
                && "public_chat_multi_voice_seat_opt".equals(fromSource)
                && roomController != null
                && roomController.getWaitingSingers() != null) {
            List<SeatItem> list = roomController.getWaitingSingers();
            seatState = SeatState.SEAT_NO_ON_SEAT;
            // Only the first waiting-list entry whose userId matches the member's string id
            // counts; if none matches, the state stays SEAT_NO_ON_SEAT.
            for (SeatItem seatItem : list) {
                if (!String.valueOf(seatItem.userId).equals(user.userID))
                    continue;
                // When the current user may operate on that seat, the state becomes
                // SEAT_ON_SEAT_LOW, which hides the mic button here; otherwise SEAT_ON_SEAT shows
                // the remove-seat icon.
                if (MultiVideoOperateDialog.canOperate(UserInfoCache.getInstance().getUser(Long.valueOf(UserManager.INSTANCE.getCurrentUserId())), UserInfoCache.getInstance().getUser(seatItem.userId))) {
                    seatState = SeatState.SEAT_ON_SEAT_LOW;
                } else {
                    seatState = SeatState.SEAT_ON_SEAT;
                }
                break;
            }
            // SEAT_ON_SEAT_LOW sets no icon because the button is hidden for it just below.
            if (seatState == SeatState.SEAT_ON_SEAT) {
                requestMicButton.setImageResource(R.drawable.icon_party_remove_seat);
            } else if (seatState == SeatState.SEAT_NO_ON_SEAT) {
                requestMicButton.setImageResource(R.drawable.icon_party_request_seat);
            }
            // The button shows only for managers, co-owners or owners, and never in the
            // SEAT_ON_SEAT_LOW state.
            if (actionUser != null && (actionUser.isManager() || actionUser.isCoOwnerRole() || actionUser.isOwnerRole()) && seatState != SeatState.SEAT_ON_SEAT_LOW) {
                requestMicButton.setVisibility(View.VISIBLE);
            } else {
                requestMicButton.setVisibility(View.GONE);
            }
        } else {
            requestMicButton.setVisibility(View.GONE);
        }
        // Role badges are drawn from the arguments model first; loadUserProfile then fills counts
        // and signature when the request completes.
        updateRoleViews();
        loadUserProfile();

        // Closes any soft keyboard the host activity had open when the card appeared.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Returns 0 when the pendant or its type is missing, since type is a boxed value that may be
     * null.
     */
    private int getPendantType() {
        return (user.portraitPendantInfo == null || user.portraitPendantInfo.type == null) ? 0 : user.portraitPendantInfo.type;
    }

    /**
     * Returns "" instead of null when there is no pendant URL.
     */
    private String getPendantUrl() {
        return (user.portraitPendantInfo == null || user.portraitPendantInfo.url == null) ? "" : user.portraitPendantInfo.url;
    }

    /**
     * Leaves the verified row untouched when there is no type or the type maps to no icon
     * resource.
     */
    void showVerifiedInfo(VerifiedInfoModel verifiedInfo) {
        if (verifiedInfo == null || verifiedInfo.verifiedType == null) {
            return;
        }
        // A result of 0 or less means no icon exists for this type.
        int verifiedResId = BadgeAvatarView.Companion.getVerifiedIconRes(verifiedInfo.verifiedType);
        if (verifiedResId > 0) {
            mLLVinfo.setVisibility(View.VISIBLE);
            mImgVinfoPic.setImageResource(verifiedResId);
            mTxtVinfoDesc.setText(verifiedInfo.verifiedDesc == null ? "" : verifiedInfo.verifiedDesc);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the close-event subscription and pending profile and follow
        // requests from touching the destroyed fragment.
        disposables.dispose();
        super.onDestroy();
    }


    /**
     * Called from RoleUpdateCallback after asynchronous requests, so it returns early once the
     * fragment is detached to avoid touching views that may no longer exist.
     */
    private void updateRoleViews() {
        if (!isAdded()) return;
        tvCoOwner.setVisibility(user.isCoOwner ? View.VISIBLE : View.GONE);
        tvOwner.setVisibility(user.isOwner ? View.VISIBLE : View.GONE);
        tvAdmin.setVisibility(user.isAdmin ? View.VISIBLE : View.GONE);
        tvLeader.setVisibility(user.isBroad ? View.VISIBLE : View.GONE);
    }

    /**
     * Supplied by the host to describe the acting user's room and roles; its role checks drive
     * button visibility and menu contents, and removeUser performs the actual removal.
     */
    public interface RoomActionUser {

        long getRoomId();

        boolean isManager();

        void removeUser(String userId);

        boolean isCoOwnerRole();

        boolean isOwnerRole();

        boolean isAudience();

        long getMemberCount();

        int getRoomType();
    }


    /**
     * Requests the member's full profile through a cache transformer keyed "profile_" plus the
     * user id, copies the returned fields into user and then redraws the profile views.
     */
    private void loadUserProfile() {
        ApiObserver<UserProfileBean> callback = new ApiObserver<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean model) {
                // Only these fields are copied; stage name and role flags keep their values from
                // the arguments model.
                if (model != null && model.getUser() != null) {
                    //获取主页的详细资料
                    user.followeeCount = model.getUser().followeeCount;
                    user.followerCount = model.getUser().followerCount;
                    user.signature = model.getUser().signature;
                    user.recordingCount = model.getUser().recordingCount;

                    user.starlight = model.getUser().starlight;
                    user.wealth = model.getUser().wealth;
                    user.isVip = model.getUser().isVip;
                    user.vipLevel = model.getUser().vipLevel;
                    user.userLevel = model.getUser().userLevel;
                    user.portraitPendantInfo = model.getUser().portraitPendantInfo;
                }

                // Runs even when the response carried no user, so the views then show the values
                // already held in the model.
                refreshProfileViews();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                // The two listed codes also drop the cached profile under the same key used by the
                // cache transformer below and show the server's message; any other code shows a
                // generic error. Every failure closes the card.
                switch (code) {
                    case 201003:
                    case 201004:
                        //清除该用户资料的缓存
                        DataCache.getInstance().remove("profile_" + user.userID);
                        ToastUtilsKt.showLongToast(message);
                        dismissAllowingStateLoss();
                        break;
                    default:
                        ToastUtilsKt.showLongToast(getString(R.string.Network_error_please_try_again_later));
                        dismissAllowingStateLoss();
                        break;
                }

            }

            @Override
            public void onNetworkError() {
                // A network failure also closes the card, using the state-loss-tolerant dismissal
                // because it runs from an async callback.
                ToastUtilsKt.showLongToast(getString(R.string.network_error_tips));
                dismissAllowingStateLoss();
            }


        };

        // The thread-switching transformer is applied before the cache one, so the callback runs
        // on the main thread.
        HttpClient.INSTANCE.getApi()
                .getUserProfile(DeviceUtils.getDeviceId(), DeviceUtils.getAppVersion(), user.userID)
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer("profile_" + user.userID, UserProfileBean.class))
                .subscribe(callback);

        // Stored so onDestroy can cancel the request along with the rest.
        disposables.add(callback.getDisposable());
    }

    /**
     * Returns early when detached because it is reached from the async profile callback.
     */
    private void refreshProfileViews() {
        if (!isAdded()) return;

        // Fallback text for a missing user: every count shows "0" and the signature shows the
        // default string.
        if (user == null) {
            mTxtFollowers.setText(String.valueOf(0));
            mTxtFollowing.setText(String.valueOf(0));
            mTxtWorks.setText(String.valueOf(0));
            mTxtSignature.setText(R.string.I_am_a_shining_star);
            mActvReceived.setText(String.valueOf(0));
            mActvSent.setText(String.valueOf(0));
        } else {

            mTxtFollowers.setText(StringUtils.formatCount(user.followerCount));
            mTxtFollowing.setText(StringUtils.formatCount(user.followeeCount));

            mTxtWorks.setText(StringUtils.formatCount(user.recordingCount));
            mStateName.setText(user.stageName);
            mStateName.setTextColor(ResourceUtils.getColor(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            mUserNameView.setUserInfo("", user.userLevel, user.vipLevel);
            // An empty signature shows the default string instead of blank text.
            if (TextUtils.isEmpty(user.signature)) {
                mTxtSignature.setText(R.string.I_am_a_shining_star);
            } else {
                mTxtSignature.setText(user.signature);
            }
            mActvReceived.setText(user.getStarlightStr());
            mActvSent.setText(user.getWealthStr());
        }
    }

    /**
     * Callback for the admin, co-owner and lead-singer requests; the constructor's type chooses
     * which role flag to write and promote chooses grant or revoke.
     */
    private class RoleUpdateCallback extends ApiObserver<Response<Void>> {

        /**
         * 0 is admin, 2 is co-owner, and any other value, as passed by updateContractSinger with
         * 1, is lead singer.
         */
        private int roleType;

        private boolean promote;

        private boolean success;

        RoleUpdateCallback(int type, boolean isPromote) {
            roleType = type;
            promote = isPromote;
        }

        @Override
        public void onSuccess(Response<Void> model) {
            Logger.debug(logTag, "onSuccess...");
            // success stays false unless onSuccess ran and the response code was not 400, and
            // onFinish reads it afterwards. Removal branches in onFinish also check success,
            // so they show the removed tip and clear the flag only when the request succeeded.
            success = model.code() != 400;
        }

        @Override
        public void onFinish() {
            int showMsg;
            // Each branch updates the flag on the shared model only on success and then posts the
            // change; the toast below is shown in every branch.
            if (roleType == 0) {
                if (promote) {
                    if (success) {
                        showMsg = R.string.party_promote_admin_success_tip;
                        // Granting admin clears co-owner, and granting co-owner further down
                        // clears admin, so the model never holds both from these updates.
                        user.isAdmin = true;
                        user.isCoOwner = false;

                        notifyRoleChanged();
                    } else {
                        showMsg = R.string.party_promote_admin_failed_msg;
                    }
                } else if (success) {
                    showMsg = R.string.party_remove_admin_success_tip;
                    user.isAdmin = false;
                    notifyRoleChanged();
                } else {
                    showMsg = R.string.Network_error_please_try_again_later;
                }
            } else if (2 == roleType) {
                if (promote) {
                    if (success) {
                        showMsg = R.string.party_promote_admin_success_tip;
                        user.isCoOwner = true;
                        user.isAdmin = false;
                        notifyRoleChanged();
                    } else {
                        showMsg = R.string.party_promote_co_owner_failed_msg;
                    }
                } else if (success) {
                    showMsg = R.string.party_remove_co_owner_success_tip;
                    user.isCoOwner = false;
                    notifyRoleChanged();
                } else {
                    showMsg = R.string.Network_error_please_try_again_later;
                }
            } else {
                // Lead-singer role leaves the admin and co-owner flags unchanged.
                if (promote) {
                    if (success) {
                        showMsg = R.string.party_promote_singer_success_tip;
                        user.isBroad = true;
                        notifyRoleChanged();
                    } else {
                        showMsg = R.string.party_promote_singer_failed_msg;
                    }
                } else if (success) {
                    showMsg = R.string.party_remove_singer_success_tip;
                    user.isBroad = false;
                    notifyRoleChanged();
                } else {
                    showMsg = R.string.Network_error_please_try_again_later;
                }
            }

            // Every path assigns showMsg, so exactly one toast is shown per finished request.
            ToastUtilsKt.showToastResId(showMsg);
        }

        @Override
        public void onFailure(int code, String message) {
            // Failures only log here; any message the user sees comes from onFinish.
            Logger.debug(logTag, "onApiError... : " + code);
        }

        @Override
        public void onNetworkError() {
            Logger.debug(logTag, "onNetError...");
        }
    }

    /**
     * True when the acting user has no manager, co-owner or owner role, when the member holds any
     * role or is the current user, or when the acting user is an audience member; showManagerMenu
     * offers removal only when this returns false.
     */
    private boolean isRemovable() {
        return (!actionUser.isManager() && !actionUser.isCoOwnerRole() && !actionUser.isOwnerRole())
                || (user.isOwner || user.isCoOwner || user.isAdmin || user.isBroad || TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), user.userID))
                || actionUser.isAudience();
    }

    @OnClick
    public void clickFollow(View v) {
        toggleFollow();
    }

    @OnClick
    public void clickAt(View v) {
        sendAtMessage(v);
    }

    @OnClick
    public void clickRequestMic(View v) {
        notifyRequestMic(v);
    }

    /**
     * Without a listener the click does nothing.
     */
    private void notifyRequestMic(View v) {
        Log.d(logTag, "requestMic: ");
        if (micListener != null)
            micListener.onRequestMic(this, v);
    }

    @OnClick
    public void clickManager(View v) {
        showManagerMenu();
    }

    @OnClick
    public void clickImgClose(View v) {
        dismiss();
    }

    /**
     * Opens the report reason screen for the member and closes this card.
     */
    @OnClick
    public void clickReport(View view) {
        final Activity activity = getActivity();
        if (!isAdded() || activity == null) return;
        ActivityJumpUtil.showReasonDialog(activity, user.userID);
        dismiss();
    }

    /**
     * Closes the card first, then posts AtClickEvent followed by AtUserInfo, so receivers get the
     * click before the member data.
     */
    private void sendAtMessage(View v) {
        dismissAllowingStateLoss();
        EventBus.getInstance().post(new AtClickEvent());
        try {
            // A user id that does not parse as a long throws here; it is caught, so only
            // AtUserInfo is skipped and the listener call still happens.
            EventBus.getInstance().post(new AtUserInfo(Long.valueOf(user.userID), user.stageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mic listener also receives @ clicks, so it must tell the two apart by the view it is
        // given.
        if (micListener != null)
            micListener.onRequestMic(this, v);
    }

    /**
     * Unfollowing asks for confirmation first, while following is sent straight away; either way,
     * success updates both the model and the shared follow-state cache.
     */
    private void toggleFollow() {
        if (user.isFollowed) {
            final Activity activity = getActivity();
            String showMsg = ResourceUtils.getFormattedString(R.string.party_un_follow_confirm, user.stageName);
            AlertDialog dialog = DialogUtils.createAlertDialog(activity, "", showMsg,
                    getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    },
                    getString(R.string.unFollow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cache is updated only on success, and errors are ignored, so a
                            // failed unfollow leaves the model showing the member as followed.
                            followButton.unfollow(user.userID, new BaseFollowButton.FollowCallback() {
                                @Override
                                public void onSuccess() {
                                    user.isFollowed = false;
                                    UserInfoCache.getInstance().setFollowState(Long.valueOf(user.userID), user.isFollowed);
                                }

                                @Override
                                public void onError(String msg) {}
                            });
                            dialog.cancel();
                        }
                    }
            );
            // The dialog is shown only while the activity is alive, so a card closing during
            // teardown does not try to show it.
            if (dialog != null && ActivityUtils.isAlive(activity)) {
                dialog.show();
            }
        } else {
            // Follow results go to LogRecorder as "success" or the error message, with room id 0
            // when there is no acting user.
            followButton.follow(user.userID, new BaseFollowButton.FollowCallback() {
                @Override
                public void onSuccess() {
                    user.isFollowed = true;
                    UserInfoCache.getInstance().setFollowState(Long.valueOf(user.userID), user.isFollowed);
                    LogRecorder.record(pageName, "follow", null, Long.valueOf(actionUser == null ? 0L : actionUser.getRoomId()), user.userID, fromSource, "success");
                }

                @Override
                public void onError(String msg) {
                    LogRecorder.record(pageName, "follow", null, Long.valueOf(actionUser == null ? 0L : actionUser.getRoomId()), user.userID, fromSource, msg);
                }
            });
        }
    }

    /**
     * Builds the menu from the acting user's roles and the member's state; each entry carries a
     * tag (104 co-owner, 100 admin, 101 lead singer, 102 remove, 103 report) that the click
     * listener dispatches on.
     */
    private void showManagerMenu() {
        final Activity activity = getActivity();
        if (activity == null) return;
        final List<DialogItem> menuItems = new ArrayList<>();
        // Co-owner toggling is offered only to a manager, on another member, when the room has
        // more than one member.
        if (actionUser.isManager() && !TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), user.userID) && actionUser.getMemberCount() > 1) {
            if (user.isCoOwner) {
                menuItems.add(new DialogItem(getString(R.string.party_remove_co_owner), 0, 104));
            } else {
                menuItems.add(new DialogItem(getString(R.string.party_set_as_co_owner), 0, 104));
            }
        }
        // Admin toggling is for managers or owners on another member who is not an owner; an owner
        // may not touch a co-owner here.
        if ((actionUser.isManager() || actionUser.isOwnerRole()) && !TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), user.userID)
                && !user.isOwner && !(user.isCoOwner && actionUser.isOwnerRole())) {
            if (user.isAdmin) {
                menuItems.add(new DialogItem(getString(R.string.party_remove_admin), 0, 100));
            } else {
                menuItems.add(new DialogItem(getString(R.string.party_set_as_admin), 0, 100));
            }
        }
        // Lead-singer toggling is offered to any co-owner, manager or owner, including on their
        // own card.
        if (actionUser.isCoOwnerRole() || (actionUser.isManager() || actionUser.isOwnerRole())) {
            if (user.isBroad) {
                menuItems.add(new DialogItem(getString(R.string.party_remove_lead_singer), 0, 101));
            } else {
                menuItems.add(new DialogItem(getString(R.string.party_set_as_lead_singer), 0, 101));
            }
        }

        // The remove entry appears only when isRemovable is false, for example a manager viewing
        // an ordinary member with no role.
        if (!isRemovable()) {
            menuItems.add(new DialogItem(getString(R.string.party_remove_from_room), 0, 102));
        }

        if (!UserManager.INSTANCE.isCurrentUser(user.userID))
            menuItems.add(new DialogItem(getString(R.string.party_room_popup_report), 0, 103));

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, and the switch uses the
                // tag, so reordering the adds above does not change which action runs.
                DialogItem item = menuItems.get(position);
                switch (item.itemTag) {
                    // 设置管理员
                    case 100:
                        if (user.isAdmin) {
                            updateAdmin(false);
                        } else {
                            updateAdmin(true);
                        }
                        break;
                    // 设置签约歌手
                    case 101:
                        if (user.isBroad) {
                            updateContractSinger(false);
                        } else {
                            updateContractSinger(true);
                        }
                        break;
                    // 移出房间
                    case 102:
                        removeFromRoom();
                        break;
                    //举报
                    case 103:
                        Activity act = getActivity();
                        if (isAdded() && act != null) {
                            ActivityJumpUtil.showReasonDialog(act, user.userID);
                        }
                        break;
                    case 104:
                        if (user.isCoOwner) {
                            updateCoOwner(false);
                        } else {
                            updateCoOwner(true);
                        }
                        break;
                }
                // Closes the menu after any item, including report, which leaves the card itself
                // open.
                dismissMenu();
            }
        };

        STBaseDialogView dialogView = new STBaseDialogView.Builder(activity)
                .setTitleEnable(false)
                .setListAdapter(new DialogItemAdapter(menuItems, activity))
                .setOnItemClickListener(onItemClickListener)
                .build();

        // Kept in menuDialog so dismissMenu can close it later.
        menuDialog = DialogUtils.createViewDialog(activity, dialogView, true);

        if (ActivityUtils.isAlive(activity) && menuDialog != null) {
            menuDialog.show();
        }
    }

    /**
     * Clearing the field makes repeated calls, from a click and then a close event, harmless.
     */
    private void dismissMenu() {
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    /**
     * Posts the updated model for other screens and redraws this card's badges.
     */
    private void notifyRoleChanged() {
        EventBus.getInstance().post(new MemberRoleChangedEvent(user));
        updateRoleViews();
    }

    /**
     * The same pattern is used for admin and lead singer: build an add or delete request body for
     * one user id, then send it with a RoleUpdateCallback of the matching type.
     */
    private void updateCoOwner(final boolean checked) {
        CoOwnerBean coOwnerUpdateBean = new CoOwnerBean();

        if (checked) {
            coOwnerUpdateBean.addUserID(user.userID);
        } else {
            coOwnerUpdateBean.deleteUserID(user.userID);
        }

        String actionUserId = UserManager.INSTANCE.getCurrentUserId();
        // When acting on yourself, OwnerRoleChangedEvent is posted before the request is sent, so
        // it fires whether or not the request succeeds.
        if (TextUtils.equals(actionUserId, user.userID)) {
            EventBus.getInstance().post(new OwnerRoleChangedEvent(user));
        }

        // Type 2 makes onFinish update isCoOwner.
        RoleUpdateCallback subscriber = new RoleUpdateCallback(2, checked);
        HttpClient.INSTANCE.getApi()
                .updateCoOwner(actionUser.getRoomId(), coOwnerUpdateBean)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
    }

    private void updateAdmin(final boolean checked) {
        RoomAdminUpdate adminUpdateBean = new RoomAdminUpdate();
        if (checked) {
            adminUpdateBean.addUserID(user.userID);
        } else {
            adminUpdateBean.deleteUserID(user.userID);
        }

        String actionUserId = UserManager.INSTANCE.getCurrentUserId();
        if (TextUtils.equals(actionUserId, user.userID)) {
            EventBus.getInstance().post(new OwnerRoleChangedEvent(user));
        }

        // Type 0 makes onFinish update isAdmin.
        RoleUpdateCallback subscriber = new RoleUpdateCallback(0, checked);
        HttpClient.INSTANCE.getApi()
                .updateAdmin(actionUser.getRoomId(), adminUpdateBean)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
    }

    private void updateContractSinger(final boolean checked) {
        LeadSingerBean singerUpdateBean = new LeadSingerBean();
        if (checked) {
            singerUpdateBean.addUserID(user.userID);
        } else {
            singerUpdateBean.deleteUserID(user.userID);
        }

        String actionUserId = UserManager.INSTANCE.getCurrentUserId();
        if (TextUtils.equals(actionUserId, user.userID)) {
            EventBus.getInstance().post(new OwnerRoleChangedEvent(user));
        }


        // Type 1 falls into the lead-singer branch of onFinish and updates isBroad.
        RoleUpdateCallback subscriber = new RoleUpdateCallback(1, checked);
        HttpClient.INSTANCE.getApi()
                .updateContractSinger(actionUser.getRoomId(), singerUpdateBean)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
    }

    /**
     * 踢除房间
     */
    private void removeFromRoom() {
        // Does nothing without injected room state.
        if (roomController != null) {
            // A member for whom the room state reports true only gets an information dialog; the
            // kick confirmation is offered for everyone else.
            boolean isGuardian = roomController.isCurrentUserModel(user);
            final Activity activity = getActivity();
            if (!isAdded() || activity == null) return;
            AlertDialog dialog;
            if (!isGuardian) {
                String showMsg = ResourceUtils.getFormattedString(R.string.party_remove_from_room_confirm, user.stageName);
                dialog = DialogUtils.createAlertDialog(activity, "", showMsg,
                        getString(R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal is delegated to the host, and the card closes after the
                                // confirm dialog.
                                actionUser.removeUser(user.userID);
                                dialog.cancel();
                                dismiss();
                            }
                        },
                        getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }
                );
            } else {
                String showMsg = ResourceUtils.getString(R.string.party_remove_guardian_from_room_tips);
                dialog = DialogUtils.createAlertDialog(activity, null, showMsg,
                        ResourceUtils.getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            if (dialog != null && ActivityUtils.isAlive(activity)) {
                dialog.show();
            }
        }
    }

    /**
     * 检查关注状态，优先从缓存中获取状态
     */
    private void checkFollowState() {
        // Asks the server only when the cache has no entry, reports an unknown state of -1, or the
        // id fails to parse; a cached 1 means followed and any other cached value means not
        // followed.
        boolean needRequest = true;
        try {
            UserInfo userInfo = UserInfoCache.getInstance().getUser(Long.valueOf(user.userID));
            if (userInfo != null) {
                needRequest = userInfo.followState == -1;

                if (!needRequest) {
                    user.isFollowed = userInfo.followState == 1;
                }
            }
        } catch (Exception e) {
            // A non-numeric user id lands here with needRequest still true, so the network check
            // runs.
            Logger.error("UserInfoAdvanceFragment", e.getLocalizedMessage());
        }

        if (needRequest) {
            ApiObserver<FollowRelationBean> subscriber = new ApiObserver<FollowRelationBean>() {
                @Override
                public void onSuccess(FollowRelationBean model) {
                    user.isFollowed = model.isFollowed();
                    UserInfoCache.getInstance().setFollowState(Long.valueOf(user.userID), user.isFollowed);
                }

                @Override
                public void onFinish() {
                    // Redraws the button once the request ends, keeping the previous value when it
                    // failed.
                    followButton.setFollow(user.isFollowed ? 1 : 0);
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger.debug(logTag, "onApiError...");
                }

                @Override
                public void onNetworkError() {
                    Logger.debug(logTag, "onNetError...");
                }
            };
            HttpClient.INSTANCE.getApi().checkFollow(user.userID)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
            // Stored so onDestroy cancels a pending follow check.
            disposables.add(subscriber.getDisposable());
        }
    }

    /**
     * Receives both mic and @ button clicks along with the clicked view.
     */
    public interface OnRequestMicListener {
        void onRequestMic(UserInfoAdvanceFragment fragment, View view);
    }

}
