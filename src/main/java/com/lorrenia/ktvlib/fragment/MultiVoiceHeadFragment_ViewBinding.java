/*
 * Wires MultiVoiceHeadFragment's header views into its fields and attaches click handlers, then
 * undoes both in unbind. The constructor looks up each view in the source root by id, checks it
 * against the field's type, and wraps the fragment method for each clickable view in a
 * DebouncingOnClickListener. Clickable views are also kept in private fields, because unbind needs
 * them to remove listeners after nulling the fragment's own references. Each instance is
 * single-use: after unbind, target is null and a further call throws.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.MultiVoiceSeatAnimView;

public class MultiVoiceHeadFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind nulls it, which is how a repeated unbind is detected.
     */
    private MultiVoiceHeadFragment target;

    /**
     * These seven views get click listeners and are kept so unbind can detach them;
     * headBarImgClose is the only one with no matching field on the fragment.
     */
    private View level;

    private View guardian;

    private View headBarLyExp;

    private View viewNum;

    private View taskView;

    private View headBarLyStar;

    private View headBarImgClose;

    public MultiVoiceHeadFragment_ViewBinding(final MultiVoiceHeadFragment target,
                                              View source) {
        this.target = target;

        // Reused for each clickable lookup: findRequiredView returns the untyped view for the
        // listener, then castView checks its type before the fragment field is set.
        View view;
        target.lytHost = Utils.findRequiredViewAsType(source, R.id.head_bar_lyt_host , "field 'lytHost'", ViewAnimator.class);
        target.starText = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_star , "field 'starText'", TextView.class);
        target.starArise = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_star_arise , "field 'starArise'", TextView.class);
        // The description names the field and the method and goes into the exception message when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.head_bar_iv_level , "field 'levelImage' and method 'clickLevel'");
        target.levelImage = Utils.castView(view, R.id.head_bar_iv_level , "field 'levelImage'", ImageView.class);
        level = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap calls clickLevel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLevel();
            }
        });
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_room_id , "field 'tvRoomId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_bar_img_guardian , "field 'viewHeadImageGuardian' and method 'clickGuardian'");
        target.viewHeadImageGuardian = Utils.castView(view, R.id.head_bar_img_guardian , "field 'viewHeadImageGuardian'", AvatarView.class);
        guardian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGuardian();
            }
        });
        // expLayout calls the same clickLevel handler as the level image and is kept as a plain
        // View with no cast.
        view = Utils.findRequiredView(source, R.id.head_bar_ly_exp , "field 'expLayout' and method 'clickLevel'");
        target.expLayout = view;
        headBarLyExp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLevel();
            }
        });
        target.expIncrementText = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_exp_increment , "field 'expIncrementText'", TextView.class);
        target.expProgressBar = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_exp_progress , "field 'expProgressBar'", ProgressBar.class);
        target.expShimmerLy = Utils.findRequiredViewAsType(source, R.id.head_bar_ly_exp_shimmer , "field 'expShimmerLy'", LinearLayout.class);
        target.expShimmerFreeLy = Utils.findRequiredView(source, R.id.head_bar_ly_exp_free_shimmer , "field 'expShimmerFreeLy'");
        target.expShimmerCostLy = Utils.findRequiredView(source, R.id.head_bar_ly_exp_cost_shimmer , "field 'expShimmerCostLy'");
        target.expShimmerFreeIv = Utils.findRequiredViewAsType(source, R.id.head_bar_iv_exp_free_shimmer , "field 'expShimmerFreeIv'", ImageView.class);
        target.expShimmerCostIv = Utils.findRequiredViewAsType(source, R.id.head_bar_iv_exp_cost_shimmer , "field 'expShimmerCostIv'", ImageView.class);
        target.expFractionText = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_exp_fraction , "field 'expFractionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_bar_tv_view_num , "field 'tvViewNum' and method 'clickOnlineNum'");
        target.tvViewNum = Utils.castView(view, R.id.head_bar_tv_view_num , "field 'tvViewNum'", TextView.class);
        viewNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clickOnlineNum is the only handler here that receives the clicked view.
                target.clickOnlineNum(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_bar_task , "field 'taskView' and method 'clickHeadBarTask'");
        target.taskView = Utils.castView(view, R.id.head_bar_task , "field 'taskView'", ViewGroup.class);
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHeadBarTask();
            }
        });
        target.taskLogo = Utils.findRequiredViewAsType(source, R.id.img_logo , "field 'taskLogo'", ImageView.class);
        target.taskSvga = Utils.findRequiredViewAsType(source, R.id.party_task_logo_svga , "field 'taskSvga'", SVGAImageView.class);
        target.taskProgressBar = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_task_progress , "field 'taskProgressBar'", ProgressBar.class);
        target.hostHeadIV = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_head_iv , "field 'hostHeadIV'", BadgeAvatarView.class);
        target.emojiSVGAImageView = Utils.findRequiredViewAsType(source, R.id.layout_multi_voice_emoji_iv , "field 'emojiSVGAImageView'", SVGAImageView.class);
        target.hostSeatIV = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_seat_iv , "field 'hostSeatIV'", CircleImageView.class);
        target.hostNameTV = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_name_tv , "field 'hostNameTV'", TextView.class);
        target.hostStarTV = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_star_tv , "field 'hostStarTV'", TextView.class);
        target.hostMuteIV = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_mute_iv , "field 'hostMuteIV'", ImageView.class);
        target.hostStarLL = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_star_ll , "field 'hostStarLL'", LinearLayout.class);
        target.hostHeadFl = Utils.findRequiredViewAsType(source, R.id.multi_voice_host_head_fl , "field 'hostHeadFl'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.party_top_bar , "field 'rootView'", RelativeLayout.class);
        target.ripView = Utils.findRequiredViewAsType(source, R.id.unstable_loading_container_1 , "field 'ripView'", MultiVoiceSeatAnimView.class);
        view = Utils.findRequiredView(source, R.id.head_bar_ly_star , "field 'headBarLyStar' and method 'clickHeadBarStar'");
        target.headBarLyStar = Utils.castView(view, R.id.head_bar_ly_star , "field 'headBarLyStar'", LinearLayout.class);
        headBarLyStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHeadBarStar();
            }
        });
        // The close button binds only a method: it is found so clickFinishActivity can be
        // attached, but no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.head_bar_img_close , "method 'clickFinishActivity'");
        headBarImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first, so a repeat call fails fast while
        // this call keeps working through the local.
        MultiVoiceHeadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every fragment field set in the constructor is cleared, so the fragment holds no views
        // after unbind and any later access to them sees null.
        target.lytHost = null;
        target.starText = null;
        target.starArise = null;
        target.levelImage = null;
        target.tvRoomId = null;
        target.viewHeadImageGuardian = null;
        target.expLayout = null;
        target.expIncrementText = null;
        target.expProgressBar = null;
        target.expShimmerLy = null;
        target.expShimmerFreeLy = null;
        target.expShimmerCostLy = null;
        target.expShimmerFreeIv = null;
        target.expShimmerCostIv = null;
        target.expFractionText = null;
        target.tvViewNum = null;
        target.taskView = null;
        target.taskLogo = null;
        target.taskSvga = null;
        target.taskProgressBar = null;
        target.hostHeadIV = null;
        target.emojiSVGAImageView = null;
        target.hostSeatIV = null;
        target.hostNameTV = null;
        target.hostStarTV = null;
        target.hostMuteIV = null;
        target.hostStarLL = null;
        target.hostHeadFl = null;
        target.rootView = null;
        target.ripView = null;
        target.headBarLyStar = null;

        // Each setOnClickListener(null) cuts the path from the view back to the fragment through
        // its anonymous listener, then the kept reference is dropped.
        level.setOnClickListener(null);
        level = null;
        guardian.setOnClickListener(null);
        guardian = null;
        headBarLyExp.setOnClickListener(null);
        headBarLyExp = null;
        viewNum.setOnClickListener(null);
        viewNum = null;
        taskView.setOnClickListener(null);
        taskView = null;
        headBarLyStar.setOnClickListener(null);
        headBarLyStar = null;
        headBarImgClose.setOnClickListener(null);
        headBarImgClose = null;
    }
}
