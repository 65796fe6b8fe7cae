/*
 * Binds the views of UserInfoAdvanceFragment with ButterKnife. The constructor looks up each
 * required view by id in source, casts it to the field's type and assigns it on the target. Six
 * views get debounced click listeners that forward the clicked view to the fragment's click
 * methods. The close image only gets a listener and is never stored on the target. unbind must run
 * once, when the views are discarded: it nulls each field the constructor set, removes the six
 * listeners, and throws on a second call. A missing id or a wrong view type makes the constructor
 * throw.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.BaseFollowButton;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserInfoAdvanceFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private UserInfoAdvanceFragment target;

    /**
     * Holds the clickable views so that unbind can detach their listeners. imgCloseView is the
     * only reference kept to the close image.
     */
    private View tvManagerView;
    private View tvReportView;
    private View btnFollowView;
    private View btnAtView;
    private View btnRequestMicView;
    private View imgCloseView;

    public UserInfoAdvanceFragment_ViewBinding(final UserInfoAdvanceFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, because this one view fills
        // tvManager and also triggers clickManager. The string appears only in the failure
        // message.
        view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'clickManager'");
        target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
        tvManagerView = view;
        // Each listener captures the final target and calls its handler with the clicked view.
        // Repeat clicks that arrive before the main thread re-enables clicking are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickManager(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'clickReport'");
        target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReport(p0);
            }
        });
        // Views that are only displayed are looked up and cast in one step, and they get no
        // listener.
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
        target.tvCoOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
        target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
        target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", BadgeAvatarView.class);
        target.mStateName = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'mStateName'", LinearGradientTextView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserNameView'", UserNameView.class);
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'followButton' and method 'clickFollow'");
        // The view must be a BaseFollowButton or a subclass of it. Otherwise castView fails and
        // binding stops at this line.
        target.followButton = Utils.castView(view, R.id.btn_follow, "field 'followButton'", BaseFollowButton.class);
        btnFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_at, "field 'atButton' and method 'clickAt'");
        target.atButton = Utils.castView(view, R.id.btn_at, "field 'atButton'", ImageView.class);
        btnAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAt(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_request_mic, "field 'requestMicButton' and method 'clickRequestMic'");
        target.requestMicButton = Utils.castView(view, R.id.btn_request_mic, "field 'requestMicButton'", ImageView.class);
        btnRequestMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRequestMic(p0);
            }
        });
        // findRequiredView without a type keeps these layouts as plain View, so any view class in
        // the layout is accepted.
        target.mActionLayout = Utils.findRequiredView(source, R.id.layout_action, "field 'mActionLayout'");
        target.mLytFollowers = Utils.findRequiredView(source, R.id.lyt_followers, "field 'mLytFollowers'");
        target.mTxtFollowers = Utils.findRequiredViewAsType(source, R.id.txt_followers, "field 'mTxtFollowers'", TextView.class);
        target.mLytFollowing = Utils.findRequiredView(source, R.id.lyt_following, "field 'mLytFollowing'");
        target.mTxtFollowing = Utils.findRequiredViewAsType(source, R.id.txt_following, "field 'mTxtFollowing'", TextView.class);
        target.mLytWorks = Utils.findRequiredView(source, R.id.lyt_works, "field 'mLytWorks'");
        target.mTxtWorks = Utils.findRequiredViewAsType(source, R.id.txt_works, "field 'mTxtWorks'", TextView.class);
        target.mTxtSignature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'mTxtSignature'", TextView.class);
        // The field name and the id name differ here, so the pairing between them is recorded only
        // in this call.
        target.mActvReceived = Utils.findRequiredViewAsType(source, R.id.actv_star_num_fragment_overview, "field 'mActvReceived'", AppCompatTextView.class);
        target.mActvSent = Utils.findRequiredViewAsType(source, R.id.actv_sent_num_fragment_overview, "field 'mActvSent'", AppCompatTextView.class);
        target.mLLVinfo = Utils.findRequiredViewAsType(source, R.id.ll_v_info, "field 'mLLVinfo'", LinearLayout.class);
        target.mImgVinfoPic = Utils.findRequiredViewAsType(source, R.id.iv_v_info_pic, "field 'mImgVinfoPic'", ImageView.class);
        target.mTxtVinfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_v_info_desc, "field 'mTxtVinfoDesc'", TextView.class);
        target.mFlayoutBG = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlayoutBG'", FrameLayout.class);
        target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
        // The description names only the method, because the close image has no field on the
        // target. unbind therefore nulls no target field for it and only clears imgCloseView.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'clickImgClose'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImgClose(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local variable before the field is cleared, so the rest of unbind can still
        // reach the fragment.
        UserInfoAdvanceFragment target = this.target;
        // A repeated unbind stops here, before it would reach the view fields of this binding,
        // which are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, so the fragment keeps no view references
        // after its view is gone.
        target.tvManager = null;
        target.tvReport = null;
        target.tvOwner = null;
        target.tvCoOwner = null;
        target.tvAdmin = null;
        target.tvLeader = null;
        target.mImgAvatar = null;
        target.mStateName = null;
        target.mUserNameView = null;
        target.followButton = null;
        target.atButton = null;
        target.requestMicButton = null;
        target.mActionLayout = null;
        target.mLytFollowers = null;
        target.mTxtFollowers = null;
        target.mLytFollowing = null;
        target.mTxtFollowing = null;
        target.mLytWorks = null;
        target.mTxtWorks = null;
        target.mTxtSignature = null;
        target.mActvReceived = null;
        target.mActvSent = null;
        target.mLLVinfo = null;
        target.mImgVinfoPic = null;
        target.mTxtVinfoDesc = null;
        target.mFlayoutBG = null;
        target.ivNobleLabel = null;

        // Listeners are removed before the saved views are dropped. This breaks the path from each
        // view back to the fragment through its anonymous listener.
        tvManagerView.setOnClickListener(null);
        tvManagerView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        btnFollowView.setOnClickListener(null);
        btnFollowView = null;
        btnAtView.setOnClickListener(null);
        btnAtView = null;
        btnRequestMicView.setOnClickListener(null);
        btnRequestMicView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
