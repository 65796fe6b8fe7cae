/*
 * Shows a live room's gift contribution ranking in tabbed pages for the user named in the
 * launching intent, and hands choices back to the caller through result codes. setContentView
 * triggers view binding in onContentChanged, and initViews then reads the extras, fills the pager
 * and starts loading the current user's avatar, whose success slides up a bottom prompt. Taps on
 * ranked users arrive through StarRankAdapter.RankClickListener. A position tap opens a user
 * dialog when the session has a live model, or a profile tip otherwise. A user tap sends a
 * follow-related request and posts a FollowInfo event on EventBus.
 */
package com.lorrenia.livelib.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.animation.ViewAnimationUtils;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.model.FollowInfo;
import com.lorrenia.livelib.room.adapter.RankPagerAdapter;
import com.lorrenia.livelib.room.adapter.StarRankAdapter;
import com.lorrenia.livelib.room.dialog.UserInfoDialog;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.quasato.live.profiletips.ProfileTipsDialog;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;

/**
 *
 * 排行榜分类
 */

public class LiveContributeRankActivity extends BaseActivity2 implements StarRankAdapter.RankClickListener {

    @BindView(R2.id.txt_title)
    TextView titleTv;
    @BindView(R2.id.imb_rule)
    View searchIv;

    @BindView(R2.id.icon_iv)
    CircleImageWithCertified iconIv;
    @BindView(R2.id.txt_jump)
    TextView txtJump;
    @BindView(R2.id.txt_content)
    TextView txtContent;
    @BindView(R2.id.bottom_lyt)
    View bottomLayout;

    @BindView(R2.id.live_contribute_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.live_contribute_view_pager)
    ViewPager viewPager;
    @BindView(R2.id.layout_lab)
    View labLayout;

    /**
     * Whose ranking is shown; initViews replaces it with the "userId" extra, which makes it null
     * if that extra is absent.
     */
    private String userId = "";
    /**
     * Ranking type from the "type" extra, default 2; type 1 keeps the bottom prompt hidden, and
     * the value is passed on to ProfileTipsDialog and to nested rank screens.
     */
    private int type;
    private RankPagerAdapter rankAdapter;

    /**
     * The user dialog opened by the latest position tap, kept so the listener callbacks and
     * onDestroy can dismiss it.
     */
    private UserInfoDialog userActionDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView fires onContentChanged, which binds the fields, so initViews below can
        // already use them.
        setContentView(R.layout.live_room_contribute_activity);
        initViews();
    }

    @Override
    public String getPageName() {
        return "live_room";
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here instead of in onCreate means the fields are bound as soon as setContentView
        // installs the layout; ButterKnife.bind finds LiveContributeRankActivity_ViewBinding to do
        // the lookups.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps an open dialog from outliving the
        // activity's window.
        if (userActionDialog != null) {
            userActionDialog.dismiss();
        }
        userActionDialog = null;
    }


    private void initViews() {
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 2);
        // Every tab gets the ranked user's id and the room-ranking data type tag, so all pages
        // show this user's room ranking.
        rankAdapter = new RankPagerAdapter(getSupportFragmentManager(), userId, "DATA_TYPE_RANK_ROOM");
        viewPager.setAdapter(rankAdapter);
        tabLayout.setViewPager(viewPager);
        // A right-to-left layout opens on page index 1, any other layout on index 0.
        viewPager.setCurrentItem(ResourceUtils.isRtlLayout() ? 1 : 0);
        searchIv.setVisibility(View.GONE);
        titleTv.setText(R.string.stgift_gift_ranking);
        txtJump.setText(R.string.stgift_button_send_topfans);
        txtContent.setText(R.string.stgift_guide_send_topfans);
        // Viewing the current user's own ranking hides the jump button; for anyone else it is
        // shown.
        if (UserManager.INSTANCE.isCurrentUser(userId)) {
            txtJump.setVisibility(View.GONE);
        } else {
            txtJump.setVisibility(View.VISIBLE);
        }
        if (!UserManager.INSTANCE.isCurrentUser(userId)) {
            final
            UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
            // The avatar load only starts for a current user with a non-empty avatar and a
            // different ranked user; showBottomLayout is only reached from its success, so
            // otherwise the prompt never appears.
            if (currentUser != null && !TextUtils.isEmpty(currentUser.avatar)) {
                GlideImageLoader.with(this)
                        .load(UserManager.INSTANCE.getCurrentUser().avatar)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide; the bottom
                                // prompt stays hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // When the image is ready, the verified badge is drawn on the
                                // avatar view and the prompt is revealed; returning false still
                                // lets Glide put the drawable into iconIv.
                                RoomUiUtils.setVerifiedBadge(iconIv, UserManager.INSTANCE.getCurrentUser().verifiedInfo, 2);
                                showBottomLayout();
                                return false;
                            }
                        })
                        .centerCrop()
                        .into(iconIv);
            }
        }
    }

    /**
     * Slides the prompt up only if it is bound and not yet visible, the ranking belongs to someone
     * other than the current user, and type is not 1. The visibility check stops a second load
     * success from animating it again.
     */
    public void showBottomLayout() {
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE && !UserManager.INSTANCE.getCurrentUserId().equals(userId) && type != 1) {
            ViewAnimationUtils.slideUp(bottomLayout, 3000, null);
        }
    }

    @OnClick({R2.id.imb_backward, R2.id.txt_jump})
    public void onViewClicked(View view) {
        // Both bound buttons share this handler, so the view id picks the action.
        int i = view.getId();
        if (i == R.id.imb_backward) {
            finish();
        } else if (i == R.id.txt_jump) {
            // Result 10001 with no data tells the caller the jump button closed the screen.
            setResult(10001);
            finish();
        }
    }


    @Override
    public void onUserPositionClick(final PartyRankingList.RankUserBean item, final int position) {
        // UserInfoDialog is built with the session's live model, so when there is none the tap
        // goes straight to the profile tip.
        if (LiveSession.getInstance().getLiveModel() == null) {
            jumpToProfile(item);
        } else {
            UserInfo userInfo = buildUserInfo(item);
            userActionDialog = new UserInfoDialog(this, userInfo, LiveSession.getInstance().getLiveModel(), 2);
            userActionDialog.show();
            userActionDialog.setListener(new UserInfoDialog.DialogClickListener() {
                @Override
                public void onKickUser(UserInfo userInfo) {
                    userActionDialog.dismiss();
                }

                @Override
                public void onAdminChanged(String uid) {

                }

                @Override
                public void onAvatarClick(String uid) {
                    userActionDialog.dismiss();
                    jumpToProfile(item);
                }

                @Override
                public void onFollowersClick(String uid) {
                    userActionDialog.dismiss();
                    ActivityJumpUtil.shareUserLink(LiveContributeRankActivity.this, uid);
                }

                @Override
                public void onFollowingClick(String uid) {
                    userActionDialog.dismiss();
                    ActivityJumpUtil.shareUserId(LiveContributeRankActivity.this, uid);
                }

                @Override
                public void onTopFanClick(String uid) {
                    userActionDialog.dismiss();
                    // Opens another contribute rank screen for the tapped user with request code
                    // 10000, passing the same type along.
                    ActivityJumpUtil.openContributeRank(LiveContributeRankActivity.this, uid, type, 10000);
                }
            });
            // labLayout is visible while the dialog is up and is hidden on every dismissal,
            // including the ones triggered by the listener callbacks above.
            userActionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    labLayout.setVisibility(View.GONE);
                }
            });
            labLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only the tip's callback closes this screen, returning result 10002 with the tapped user's id
     * under JUMP_PROFILE_UID; with a null item the screen stays open.
     */
    private void jumpToProfile(final PartyRankingList.RankUserBean item) {
        ProfileTipsDialog.show(LiveContributeRankActivity.this, type, (dialog, which) -> {
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("JUMP_PROFILE_UID", item.userInfo.userID);
                setResult(10002, intent);
                finish();
            }
        });
    }


    @Override
    public void onUserClick(final PartyRankingList.RankUserBean item) {
        // Entries without user data are dropped here, so both branches below can read
        // item.userInfo without further checks.
        if (item == null || item.userInfo == null) {
            return;
        }
        // The branch follows the entry's isFollowed flag. A followed user goes through followUser
        // and posts FollowInfo with false. Any other user goes through fetchFollowStatus and posts
        // true.
        if (item.userInfo.isFollowed) {
            ApiObserver callback = new ApiObserver<BaseResponse2>() {
                @Override
                public void onSuccess(BaseResponse2 model) {
                    FollowInfo followEvent;
                    // The second FollowInfo argument is 1 when the user is the session's creator
                    // and -1 otherwise; for example, a creator uid equal to userID gives
                    // FollowInfo(false, 1).
                    if (LiveSession.getInstance().getCreator() != null && LiveSession.getInstance().getCreator().getUid().equals(item.userInfo.userID)) {
                        followEvent = new FollowInfo(false, 1);
                    } else {
                        followEvent = new FollowInfo(false, -1);
                    }
                    followEvent.setUid(item.userInfo.userID);
                    EventBus.getInstance().post(followEvent);
                }

                // Failures and network errors in this branch are silent, and no event is posted.
                @Override
                public void onFailure(int errCode, String msg) {
                }

                @Override
                public void onNetworkError() {
                }

                @Override
                public void onFinish() {
                }
            };
            // The request is tagged with this class's simple name; subscribing starts it and sends
            // the outcome to the callback above.
            Observable<BaseResponse2> observable = UserManager.INSTANCE
                    .followUser(LiveContributeRankActivity.class.getSimpleName(), String.valueOf(item.userInfo.userID));
            observable.subscribe(callback);
        } else {
            ApiObserver<FollowResponse> callback;
            callback = new ApiObserver<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse model) {
                    FollowInfo followEvent;
                    if (LiveSession.getInstance().getCreator() != null && LiveSession.getInstance().getCreator().getUid().equals((item.userInfo.userID))) {
                        followEvent = new FollowInfo(true, 1);
                    } else {
                        followEvent = new FollowInfo(true, -1);
                    }
                    followEvent.setUid(item.userInfo.userID);
                    EventBus.getInstance().post(followEvent);
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // Shows the server's message, or the generic follow failure text when that
                    // message is empty.
                    ToastUtilsKt.showToast(StringUtils.isEmpty(msg) ? ResourceUtils.getString2(R.string.follow_fail) : msg);
                }

                @Override
                public void onNetworkError() {

                }

                @Override
                public void onFinish() {

                }
            };
            Observable<FollowResponse> observable =
                    UserManager.INSTANCE.fetchFollowStatus(LiveContributeRankActivity.class.getSimpleName(), String.valueOf(item.userInfo.userID));
            observable.subscribe(callback);
        }
    }

    /**
     * Builds the dialog's UserInfo from the rank entry, copying roles and mapping isFollowed to
     * followState 1 or 0.
     */
    private UserInfo buildUserInfo(final PartyRankingList.RankUserBean item) {
        UserInfo userInfo = UserInfo.parseFromUserModel(item.userInfo);
        userInfo.roles = item.userInfo.getRoles();
        userInfo.followState = item.userInfo.isFollowed ? 1 : 0;

        GuardianBean mGuardian = LiveSession.getInstance().getGuardian();
        // Only the first guardian angel is checked: if its userID string equals String.valueOf of
        // the entry's userID, the angel's data replaces the entry's. For example, angels[0].userID
        // "42" and an entry id 42 give the angel's roles and follow state.
        if (mGuardian != null && mGuardian.angels != null && mGuardian.angels.length > 0 &&
                TextUtils.equals(mGuardian.angels[0].userID, String.valueOf(item.userInfo.userID))) {
            GuardianBean.UserBean userBean = mGuardian.angels[0];
            userInfo = UserInfo.parseFromUserModel(userBean);
            userInfo.roles = userBean.getRoles();
            userInfo.followState = userBean.isFollowed ? 1 : 0;
        }
        return userInfo;
    }

}
