/*
 * Looks up the views of a party room's header bar, chorus, lyric and task areas inside one root
 * view, stores each in a field of the fragment, and hooks thirteen of them to the fragment's click
 * methods. The constructor does all of this in one pass. Each lookup throws an exception naming
 * the field if the id is missing or the view has the wrong type, so a layout change fails at bind
 * time rather than later as a null. unbind undoes the work: it clears the fragment's fields first,
 * then detaches and drops the clickable views held here. It may run only once per binding.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.BaseFollowButton;
import com.lorrenia.quasato.general.recorder.ui.lyric.SingleLinePlayLyricView;
import com.lorrenia.quasato.online.view.SingerPKLayout;

/**
 * Holds the fragment and the clickable views so that unbind can still reach them after the
 * constructor returns.
 */
public class PartyInformationFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value here is the only sign that the
     * bindings were already cleared.
     */
    private PartyInformationFragment target;

    /**
     * Each of these fields keeps the exact view that got a click listener. unbind can then remove
     * that listener even after the fragment's own field for the view has been nulled.
     */
    private View singerHeadView;
    private View singerFollowView;
    private View chorusImg0View;
    private View chorusImg1View;
    private View levelView;
    private View starView;
    private View viewNumView;
    private View guardianView;
    private View chorusJoinView;
    private View taskClickView;
    private View expLayoutView;
    private View partyChorusSinger0View;
    private View partyChorusSinger1View;

    /**
     * source must contain every id below, and target receives the views in field order. A missing
     * id or a wrong type throws before the later fields are set, which leaves the fragment partly
     * bound with no unbinder returned to undo it.
     */
    public PartyInformationFragment_ViewBinding(PartyInformationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts, so lytSinger is checked as a ViewAnimator.
        // The next two views are looked up as plain View with no cast.
        target.lytSinger = Utils.findRequiredViewAsType(source, R.id.head_bar_lyt_singer, "field 'lytSinger'", ViewAnimator.class);
        target.lytSingerIdle = Utils.findRequiredView(source, R.id.head_bar_lyt_singer_idle, "field 'lytSingerIdle'");
        target.lytSingerSolo = Utils.findRequiredView(source, R.id.head_bar_lyt_singer_solo, "field 'lytSingerSolo'");
        // For views that also take a click, the lookup and the cast are split. The raw view is
        // fetched once, cast into the field, and the same instance is kept for the listener. The
        // description names both the field and the method, so an error message points at either
        // one.
        View view = Utils.findRequiredView(source, R.id.head_bar_img_singer, "field 'singerHead' and method 'clickSingerHead'");
        target.singerHead = Utils.castView(view, R.id.head_bar_img_singer, "field 'singerHead'", BadgeAvatarView.class);
        singerHeadView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap calls clickSingerHead only once.
        singerHeadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSingerHead();
            }
        });
        target.singerName = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_singer, "field 'singerName'", TextView.class);
        // view is reused for each clickable lookup. Its earlier value is already saved in
        // singerHeadView, so overwriting it here loses nothing.
        view = Utils.findRequiredView(source, R.id.head_bar_singer_follow, "field 'singerFollow' and method 'clickSingerFollow'");
        target.singerFollow = Utils.castView(view, R.id.head_bar_singer_follow, "field 'singerFollow'", BaseFollowButton.class);
        singerFollowView = view;
        singerFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSingerFollow();
            }
        });
        target.lytSingerChorus = Utils.findRequiredView(source, R.id.head_bar_lyt_singer_chorus, "field 'lytSingerChorus'");
        // The first chorus avatar calls the same clickSingerHead as the solo avatar. The second
        // chorus avatar below gets its own clickSingerChorus.
        view = Utils.findRequiredView(source, R.id.head_bar_img_singer_chorus_0, "field 'imgSingerChorus0' and method 'clickSingerHead'");
        target.imgSingerChorus0 = Utils.castView(view, R.id.head_bar_img_singer_chorus_0, "field 'imgSingerChorus0'", CircleImageView.class);
        chorusImg0View = view;
        chorusImg0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSingerHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_bar_img_singer_chorus_1, "field 'imgSingerChorus1' and method 'clickSingerChorus'");
        target.imgSingerChorus1 = Utils.castView(view, R.id.head_bar_img_singer_chorus_1, "field 'imgSingerChorus1'", CircleImageView.class);
        chorusImg1View = view;
        chorusImg1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSingerChorus();
            }
        });
        // clickLevel is wired to two views, this level icon and the experience layout further
        // down, so tapping either runs the same handler.
        view = Utils.findRequiredView(source, R.id.head_bar_iv_level, "field 'levelImage' and method 'clickLevel'");
        target.levelImage = Utils.castView(view, R.id.head_bar_iv_level, "field 'levelImage'", ImageView.class);
        levelView = view;
        levelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLevel();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_bar_tv_star, "field 'starText' and method 'clickStar'");
        target.starText = Utils.castView(view, R.id.head_bar_tv_star, "field 'starText'", TextView.class);
        starView = view;
        starView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStar();
            }
        });
        // The star rise text, room id and time are display-only and get no listeners.
        target.starArise = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_star_arise, "field 'starArise'", TextView.class);
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_room_id, "field 'tvRoomId'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_bar_tv_view_num, "field 'tvViewNum' and method 'clickOnlineNum'");
        target.tvViewNum = Utils.castView(view, R.id.head_bar_tv_view_num, "field 'tvViewNum'", TextView.class);
        viewNumView = view;
        viewNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // clickOnlineNum is the only handler here that receives the tapped view itself.
                target.clickOnlineNum(v);
            }
        });
        // The guardian image must be an AvatarView, while the singer head above must be a
        // BadgeAvatarView. A layout that swaps the two fails the cast at bind time.
        view = Utils.findRequiredView(source, R.id.head_bar_img_guardian, "field 'viewHeadImageGuardian' and method 'clickGuardian'");
        target.viewHeadImageGuardian = Utils.castView(view, R.id.head_bar_img_guardian, "field 'viewHeadImageGuardian'", AvatarView.class);
        guardianView = view;
        guardianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGuardian();
            }
        });
        target.ivGuardianGuide = Utils.findRequiredViewAsType(source, R.id.head_bar_img_guardian_guide, "field 'ivGuardianGuide'", ImageView.class);
        target.tvGuardianGuide = Utils.findRequiredViewAsType(source, R.id.head_bar_txt_guardian_guide, "field 'tvGuardianGuide'", TextView.class);
        // The lyric, bottom-area and ready-to-sing ids lie outside the head_bar group, so source
        // must hold the whole screen and not only the header.
        target.mLyricView = Utils.findRequiredViewAsType(source, R.id.party_control_preview, "field 'mLyricView'", SingleLinePlayLyricView.class);
        target.mBottomBg = Utils.findRequiredView(source, R.id.party_control_bottom_bg, "field 'mBottomBg'");
        target.layoutPartySingerReadySing = Utils.findRequiredView(source, R.id.party_singer_ready_sing_layout, "field 'layoutPartySingerReadySing'");
        target.viewSingerReadyBackground = Utils.findRequiredView(source, R.id.singer_ready_background, "field 'viewSingerReadyBackground'");
        target.viewSingerReadyAvatar = Utils.findRequiredView(source, R.id.singer_ready_avatar, "field 'viewSingerReadyAvatar'");
        target.singerAvatar = Utils.findRequiredViewAsType(source, R.id.singer_avatar, "field 'singerAvatar'", ImageView.class);
        target.singerReadySingView = Utils.findRequiredViewAsType(source, R.id.singer_ready_sing_view, "field 'singerReadySingView'", TextView.class);
        target.chorusSingerInitView = Utils.findRequiredViewAsType(source, R.id.party_chorus_singer_init, "field 'chorusSingerInitView'", ViewGroup.class);
        target.chorusSingerInitImg = Utils.findRequiredViewAsType(source, R.id.chorus_singer_init_img, "field 'chorusSingerInitImg'", CircleImageView.class);
        target.chorusSingerInitTime = Utils.findRequiredViewAsType(source, R.id.chorus_singer_init_time, "field 'chorusSingerInitTime'", TextView.class);
        // The join button is the only clickable view in the chorus invitation panel. The time,
        // info and song texts around it are bound without listeners.
        view = Utils.findRequiredView(source, R.id.chorus_singer_init_join, "field 'chorusSingerInitJoin' and method 'clickChorusJoin'");
        target.chorusSingerInitJoin = Utils.castView(view, R.id.chorus_singer_init_join, "field 'chorusSingerInitJoin'", Button.class);
        chorusJoinView = view;
        chorusJoinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChorusJoin();
            }
        });
        target.chorusSingerInitInfo = Utils.findRequiredViewAsType(source, R.id.chorus_singer_init_info, "field 'chorusSingerInitInfo'", TextView.class);
        target.chorusSingerInitSong = Utils.findRequiredViewAsType(source, R.id.chorus_singer_init_song, "field 'chorusSingerInitSong'", TextView.class);
        target.waitConnectStreamView = Utils.findRequiredView(source, R.id.party_waiting_connect_stream_view, "field 'waitConnectStreamView'");
        target.waitingSingerLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'waitingSingerLoadingView'", STLoadingView.class);
        // expLayout is stored as a plain View with no cast, yet it still gets the clickLevel
        // listener, which unbind removes through expLayoutView.
        view = Utils.findRequiredView(source, R.id.head_bar_ly_exp, "field 'expLayout' and method 'clickLevel'");
        target.expLayout = view;
        expLayoutView = view;
        expLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLevel();
            }
        });
        target.expIncrementText = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_exp_increment, "field 'expIncrementText'", TextView.class);
        target.expFractionText = Utils.findRequiredViewAsType(source, R.id.head_bar_tv_exp_fraction, "field 'expFractionText'", TextView.class);
        target.expProgressBar = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_exp_progress, "field 'expProgressBar'", ProgressBar.class);
        target.expShimmerLy = Utils.findRequiredViewAsType(source, R.id.head_bar_ly_exp_shimmer, "field 'expShimmerLy'", LinearLayout.class);
        target.expShimmerFreeLy = Utils.findRequiredView(source, R.id.head_bar_ly_exp_free_shimmer, "field 'expShimmerFreeLy'");
        target.expShimmerFreeIv = Utils.findRequiredViewAsType(source, R.id.head_bar_iv_exp_free_shimmer, "field 'expShimmerFreeIv'", ImageView.class);
        target.expShimmerCostLy = Utils.findRequiredView(source, R.id.head_bar_ly_exp_cost_shimmer, "field 'expShimmerCostLy'");
        target.expShimmerCostIv = Utils.findRequiredViewAsType(source, R.id.head_bar_iv_exp_cost_shimmer, "field 'expShimmerCostIv'", ImageView.class);
        target.svgaChorusLeftPlayer = Utils.findRequiredViewAsType(source, R.id.party_chorus_left_player, "field 'svgaChorusLeftPlayer'", SVGAImageView.class);
        target.svgaChorusRightPlayer = Utils.findRequiredViewAsType(source, R.id.party_chorus_right_player, "field 'svgaChorusRightPlayer'", SVGAImageView.class);
        // The task area is cast to ViewGroup and the whole group takes the click. The progress
        // bar, logo and animation bound next have no listeners of their own.
        view = Utils.findRequiredView(source, R.id.head_bar_task, "field 'taskView' and method 'clickHeadBarTask'");
        target.taskView = Utils.castView(view, R.id.head_bar_task, "field 'taskView'", ViewGroup.class);
        taskClickView = view;
        taskClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHeadBarTask();
            }
        });
        target.taskProgressBar = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_task_progress, "field 'taskProgressBar'", ProgressBar.class);
        target.taskLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'taskLogo'", ImageView.class);
        target.taskSvga = Utils.findRequiredViewAsType(source, R.id.party_task_logo_svga, "field 'taskSvga'", SVGAImageView.class);
        target.mPartyChorus = Utils.findRequiredView(source, R.id.party_chorus, "field 'mPartyChorus'");
        // Singer 0 goes to clickLeftChorusSinger and singer 1 goes to clickRightChorusSinger, so
        // the 0 and 1 in these ids map to left and right.
        view = Utils.findRequiredView(source, R.id.party_chorus_singer_0, "field 'mPartyChorusSinger0' and method 'clickLeftChorusSinger'");
        target.mPartyChorusSinger0 = Utils.castView(view, R.id.party_chorus_singer_0, "field 'mPartyChorusSinger0'", ImageView.class);
        partyChorusSinger0View = view;
        partyChorusSinger0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLeftChorusSinger();
            }
        });
        view = Utils.findRequiredView(source, R.id.party_chorus_singer_1, "field 'mPartyChorusSinger1' and method 'clickRightChorusSinger'");
        target.mPartyChorusSinger1 = Utils.castView(view, R.id.party_chorus_singer_1, "field 'mPartyChorusSinger1'", ImageView.class);
        partyChorusSinger1View = view;
        partyChorusSinger1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRightChorusSinger();
            }
        });
        target.singerPKLayout = Utils.findRequiredViewAsType(source, R.id.chorus_singer_pk, "field 'singerPKLayout'", SingerPKLayout.class);
        target.chorusSingImg = Utils.findRequiredViewAsType(source, R.id.img_chorus_sign, "field 'chorusSingImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before nulling the field. The clears below still reach the
        // fragment, while any later unbind sees null and throws.
        PartyInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from holding views after this point. The
        // fragment must not use these fields until it is bound again.
        target.lytSinger = null;
        target.lytSingerIdle = null;
        target.lytSingerSolo = null;
        target.singerHead = null;
        target.singerName = null;
        target.singerFollow = null;
        target.lytSingerChorus = null;
        target.imgSingerChorus0 = null;
        target.imgSingerChorus1 = null;
        target.levelImage = null;
        target.starText = null;
        target.starArise = null;
        target.tvRoomId = null;
        target.tvTime = null;
        target.tvViewNum = null;
        target.viewHeadImageGuardian = null;
        target.ivGuardianGuide = null;
        target.tvGuardianGuide = null;
        target.mLyricView = null;
        target.mBottomBg = null;
        target.layoutPartySingerReadySing = null;
        target.viewSingerReadyBackground = null;
        target.viewSingerReadyAvatar = null;
        target.singerAvatar = null;
        target.singerReadySingView = null;
        target.chorusSingerInitView = null;
        target.chorusSingerInitImg = null;
        target.chorusSingerInitTime = null;
        target.chorusSingerInitJoin = null;
        target.chorusSingerInitInfo = null;
        target.chorusSingerInitSong = null;
        target.waitConnectStreamView = null;
        target.waitingSingerLoadingView = null;
        target.expLayout = null;
        target.expIncrementText = null;
        target.expFractionText = null;
        target.expProgressBar = null;
        target.expShimmerLy = null;
        target.expShimmerFreeLy = null;
        target.expShimmerFreeIv = null;
        target.expShimmerCostLy = null;
        target.expShimmerCostIv = null;
        target.svgaChorusLeftPlayer = null;
        target.svgaChorusRightPlayer = null;
        target.taskView = null;
        target.taskProgressBar = null;
        target.taskLogo = null;
        target.taskSvga = null;
        target.mPartyChorus = null;
        target.mPartyChorusSinger0 = null;
        target.mPartyChorusSinger1 = null;
        target.singerPKLayout = null;
        target.chorusSingImg = null;

        // Listeners are removed through the saved views, because the fragment fields just nulled
        // can no longer reach them. Each saved view is then dropped, so this binding holds no view
        // either.
        singerHeadView.setOnClickListener(null);
        singerHeadView = null;
        singerFollowView.setOnClickListener(null);
        singerFollowView = null;
        chorusImg0View.setOnClickListener(null);
        chorusImg0View = null;
        chorusImg1View.setOnClickListener(null);
        chorusImg1View = null;
        levelView.setOnClickListener(null);
        levelView = null;
        starView.setOnClickListener(null);
        starView = null;
        viewNumView.setOnClickListener(null);
        viewNumView = null;
        guardianView.setOnClickListener(null);
        guardianView = null;
        chorusJoinView.setOnClickListener(null);
        chorusJoinView = null;
        taskClickView.setOnClickListener(null);
        taskClickView = null;
        expLayoutView.setOnClickListener(null);
        expLayoutView = null;
        partyChorusSinger0View.setOnClickListener(null);
        partyChorusSinger0View = null;
        partyChorusSinger1View.setOnClickListener(null);
        partyChorusSinger1View = null;
    }
}
