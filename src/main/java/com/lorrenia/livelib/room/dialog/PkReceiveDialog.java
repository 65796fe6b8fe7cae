/*
 * Shows an incoming PK battle invitation from another user and hands the answer back to a
 * PkInviteListener. The caller sets the user info and the listener, then shows the dialog. Each
 * show runs refreshUi, which fills in the name and avatar, sets the rule tip by PK type and
 * requests the inviter's anchor info. That reply then fills the level flag and, for PK type 1, the
 * rating view. Accept and reject pass the stored user to the listener and then dismiss. Dismissing
 * clears the listener and disposes the pending anchor-info request, so a late reply does not reach
 * the views.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.view.LivePkRatingView;
import com.lorrenia.livelib.view.HostLevelFlagImageView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserModel;

/**
 *
 * @Description: pk对战邀请弹窗
 */
public class PkReceiveDialog extends BaseMaskDialog {
    private BadgeAvatarView avatarView;
    private TextView nameText;
    private TextView acceptText;
    private TextView rejectText;
    private HostLevelFlagImageView hostLevelFlag;
    private LivePkRatingView pkRatingView;
    private TextView pkRuleTip;

    private UserInfo userInfo;
    private PkInviteListener pkListener;

    /**
     * Holds the anchor-info request from requestAnchorInfo so that onDismiss can dispose it.
     */
    private io.reactivex.disposables.CompositeDisposable requestDisposable;

    public PkReceiveDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_pk_receive;
    }

    @Override
    public void onShown() {
        super.onShown();
        // The views are filled only here, so setUserInfo must be called before show. Info set
        // while the dialog is already showing is not drawn until the next show.
        refreshUi();
    }

    @Override
    public boolean isCancelable() {
        // Returning false marks the invitation as not cancellable, so the buttons are the way the
        // user closes it.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface listener) {
        super.onDismiss(listener);
        // The listener is cleared before the request is disposed. A click that arrives after
        // dismissal then reaches no caller, and a late anchor reply cannot update the views.
        pkListener = null;

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    @Override
    public void setupWindow(Window window) {
        avatarView = window.findViewById(R.id.iv_user_avatar);
        nameText = window.findViewById(R.id.name_tv);
        acceptText = window.findViewById(R.id.txt_accept);
        rejectText = window.findViewById(R.id.txt_reject);
        hostLevelFlag = window.findViewById(R.id.live_room_host_level);
        pkRuleTip = window.findViewById(R.id.pk_rule_tip);
        pkRatingView = window.findViewById(R.id.live_pk_rating_view);

        // The listener is told only when both it and the user info are set, but the dialog
        // dismisses in every case.
        acceptText.setOnClickListener(listener -> {
            if (pkListener != null && userInfo != null) {
                pkListener.onAccept(userInfo);
            }
            dismiss();
        });

        rejectText.setOnClickListener(listener -> {
            if (pkListener != null && userInfo != null) {
                pkListener.onReject(userInfo);
            }
            dismiss();
        });

        avatarView.setOnClickListener(listener -> {

        });

        // Tapping the level flag first runs the login check with a prompt. Only a true result
        // continues, and the current user and host activity must both be present. The share uses
        // the current user's id, not the inviter's, with null turned into an empty string. When
        // the anchor-level model is open it shares the user id, otherwise it shares the user link.
        hostLevelFlag.setOnClickListener(v ->
                new LoginChecker(getHostActivity())
                        .checkLogin(true, LoginConstants.TIP_OTHER)
                        .subscribe(it -> {
                            if (it) {
                                UserModel userModel = UserManager.INSTANCE.getCurrentUser();
                                if (userModel != null && getHostActivity() != null) {
                                    if (userModel.anchorLevelModel != null && userModel.anchorLevelModel.isOpenAnchorLevel) {
                                        ActivityJumpUtil.shareUserId(getHostActivity(), StringUtils.nullToEmpty(UserManager.INSTANCE.getCurrentUserId()));
                                    } else {
                                        ActivityJumpUtil.shareUserLink(getHostActivity(), StringUtils.nullToEmpty(UserManager.INSTANCE.getCurrentUserId()));
                                    }
                                }
                            }
                        })
        );
    }

    public void setListener(PkInviteListener listener) {
        pkListener = listener;
    }

    /**
     * This only stores the info. Nothing is redrawn until the next onShown.
     */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    private void refreshUi() {
        // A null avatarView means setupWindow has not run yet. In that case nothing is filled in
        // and no request is sent.
        if (userInfo != null && avatarView != null) {
            nameText.setText(userInfo.nickName);

            boolean isHavePendant = false;
            PortraitPendantInfo portraitPendantInfo = userInfo.extraBean.portraitPendantInfo;
            // A pendant counts only when its URL is non-empty. With a pendant the avatar gets the
            // fixed margin_normal_138 size in both directions so the frame fits. Without one it
            // falls back to wrap_content.
            if (portraitPendantInfo != null && !TextUtils.isEmpty(portraitPendantInfo.url)) {
                isHavePendant = true;
            }
            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            if (isHavePendant) {
                layoutParams.width = (int) ResourceUtils.getDimension2(R.dimen.margin_normal_138);
                layoutParams.height = (int) ResourceUtils.getDimension2(R.dimen.margin_normal_138);
                avatarView.loadAvatarWithPendant(userInfo.profile_image, Color.WHITE, userInfo.extraBean.portraitPendantInfo.url, userInfo.extraBean.portraitPendantInfo.type);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                avatarView.loadAvatar(userInfo.profile_image, Color.WHITE);
            }
            // PK type 1 hides the rule tip. It is also the only type for which the rating view is
            // bound in the anchor-info reply.
            pkRuleTip.setVisibility(LivePKRoleManager.Companion.getInstance().getPkType() == 1 ? View.GONE : View.VISIBLE);
            avatarView.setLayoutParams(layoutParams);

            // The inviter's uid is sent as a string. A new request is made on every show.
            requestAnchorInfo(userInfo.uid);
        }
    }

    /**
     * onSuccess skips the update unless the model, its data and its anchorInfo are all non-null.
     * The failure, network-error and finish callbacks do nothing, so the level flag and rating
     * keep whatever they showed before.
     */
    private void requestAnchorInfo(long uid) {
        ApiObserver<LiveAnchorInfoBean> apiObserver = new ApiObserver<LiveAnchorInfoBean>() {
            @Override
            public void onSuccess(LiveAnchorInfoBean model) {
                if (model != null && model.data != null && model.data.anchorInfo != null) {
                    hostLevelFlag.setLiveLevelInfo(model.data.anchorInfo.anchorLevelModel);
                    if (LivePKRoleManager.Companion.getInstance().getPkType() == 1) {
                        pkRatingView.bindRating(model.data.anchorInfo.pkRating);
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
        LiveRepository.instance.loadBroadcasterInfo(String.valueOf(uid), apiObserver);

        // Each call creates a new container that holds only this request's disposable. onDismiss
        // disposes the most recent one.
        requestDisposable = new io.reactivex.disposables.CompositeDisposable();
        requestDisposable.add(apiObserver.getDisposable());
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    /**
     * This returns the base activity cast to BaseLiveRoomActivity, or null when there is none.
     * getActivity is overridden to return the same typed value.
     */
    public BaseLiveRoomActivity getHostActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }

    /**
     * Both callbacks receive the inviter's UserInfo that was stored by setUserInfo.
     */
    public interface PkInviteListener {
        void onReject(UserInfo userInfo);
        void onAccept(UserInfo userInfo);
    }
}
