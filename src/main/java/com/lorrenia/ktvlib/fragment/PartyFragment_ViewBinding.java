/*
 * Wires PartyFragment's view fields to views found in a root view, and adds debounced click
 * listeners that forward to the fragment's handler methods. Every lookup is required, so a missing
 * id or wrong view type stops construction with an exception. Each view that gets a listener is
 * also kept in a private field, so unbind can remove the listener later. unbind clears the
 * fragment's fields and those listeners, and it may run only once, after the constructor has
 * finished.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;

public class PartyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, which is how a second unbind call is
     * detected.
     */
    private PartyFragment target;

    /**
     * The twelve views with click listeners, kept only so unbind can detach them; they are
     * non-null once the constructor has returned.
     */
    private View fabActSingView;
    private View scrollArrowView;
    private View startCommentView;
    private View moreImageView;
    private View shareView;
    private View giftView;
    private View queueBtnView;
    private View headBarCloseView;
    private View newMessageView;
    private View newAtMessageView;
    private View sendDanMuView;
    private View noQueueBtnView;

    /**
     * Fields and listeners are bound in layout-id order; an exception part way leaves the earlier
     * fields already set on the fragment.
     */
    public PartyFragment_ViewBinding(PartyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and type-checks; the quoted string only names the
        // field in the error message.
        target.rcyContainer = Utils.findRequiredViewAsType(source, R.id.ll_recycler_view, "field 'rcyContainer'", ViewGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'mRecyclerView'", TypeRecyclerView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ViewGroup.class);
        target.mHeadViewPager = Utils.findRequiredViewAsType(source, R.id.head_view_pager, "field 'mHeadViewPager'", ViewPager.class);
        // One local is reused for each view that needs both a field and a click listener.
        View view;
        // The view is found first without a type, then cast below, so one lookup serves the field,
        // the saved reference and the listener.
        view = Utils.findRequiredView(source, R.id.fab_act_sing, "field 'floatingActionButton' and method 'onClickFabButton'");
        // castView throws if the view at fab_act_sing is not a FloatingActionButton.
        target.floatingActionButton = Utils.castView(view, R.id.fab_act_sing, "field 'floatingActionButton'", FloatingActionButton.class);
        fabActSingView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through, so the handler can tell this button from
                // party_no_queue_btn, which calls the same method.
                target.onClickFabButton(clickedView);
            }
        });
        target.mLytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_header, "field 'mLytHeader'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.scroll_arrow, "field 'imArrow' and method 'onClickArrow'");
        target.imArrow = Utils.castView(view, R.id.scroll_arrow, "field 'imArrow'", ImageView.class);
        scrollArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onClickArrow takes no argument, so the clicked view is dropped.
                target.onClickArrow();
            }
        });
        // mBottomBar is kept as a plain View, so no cast or type check is made.
        target.mBottomBar = Utils.findRequiredView(source, R.id.party_bottom_bar, "field 'mBottomBar'");
        target.mInputCommentView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputCommentView'", CommentInputView.class);
        view = Utils.findRequiredView(source, R.id.party_act_start_comment, "field 'startComment' and method 'onClickComment'");
        target.startComment = Utils.castView(view, R.id.party_act_start_comment, "field 'startComment'", TextView.class);
        startCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickComment();
            }
        });
        // The more and share buttons both forward the clicked view, as their handlers take a View.
        view = Utils.findRequiredView(source, R.id.player_act_more, "field 'moreImage' and method 'clickActMore'");
        target.moreImage = Utils.castView(view, R.id.player_act_more, "field 'moreImage'", ImageView.class);
        moreImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickActMore(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_act_share, "field 'mShareViewRoot' and method 'clickActShare'");
        target.mShareViewRoot = Utils.castView(view, R.id.player_act_share, "field 'mShareViewRoot'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickActShare(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_act_gift, "field 'mGiftView' and method 'onClickGift'");
        // mGiftView is a plain View, so the same object serves as both the field and the
        // listener's view.
        target.mGiftView = view;
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGift();
            }
        });
        view = Utils.findRequiredView(source, R.id.queue_btn, "field 'queueBtn' and method 'clickQueueButton'");
        // The queue button must be a PlayButton, or castView throws here.
        target.queueBtn = Utils.castView(view, R.id.queue_btn, "field 'queueBtn'", PlayButton.class);
        queueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickQueueButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_bar_close, "field 'mHeadBarClose' and method 'clickFinishActivity'");
        // The close bar is untyped as well; its click calls clickFinishActivity with no argument.
        target.mHeadBarClose = view;
        headBarCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickFinishActivity();
            }
        });
        // The two new-message labels are separate TextViews with their own handlers,
        // clickNewMessage and clickNewAtMessage.
        view = Utils.findRequiredView(source, R.id.party_new_message, "field 'tvNewMessage' and method 'clickNewMessage'");
        target.tvNewMessage = Utils.castView(view, R.id.party_new_message, "field 'tvNewMessage'", TextView.class);
        newMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickNewMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.party_new_at_message, "field 'tvNewAtMessage' and method 'clickNewAtMessage'");
        target.tvNewAtMessage = Utils.castView(view, R.id.party_new_at_message, "field 'tvNewAtMessage'", TextView.class);
        newAtMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickNewAtMessage();
            }
        });
        // The views from here to user_task_layout are fields only; none of them gets a click
        // listener.
        target.indicatorImages1 = Utils.findRequiredViewAsType(source, R.id.indicatorImages1, "field 'indicatorImages1'", CircleImageView.class);
        target.indicatorImages2 = Utils.findRequiredViewAsType(source, R.id.indicatorImages2, "field 'indicatorImages2'", CircleImageView.class);
        target.mGiftTips = Utils.findRequiredView(source, R.id.rl_gift_tip, "field 'mGiftTips'");
        target.mShareTips = Utils.findRequiredView(source, R.id.rl_share_tip, "field 'mShareTips'");
        target.mGiftSelectorView = Utils.findRequiredViewAsType(source, R.id.live_gift_pick_view, "field 'mGiftSelectorView'", GiftSelectorView.class);
        target.giftBigPlayView = Utils.findRequiredViewAsType(source, R.id.live_gift_big_play_view, "field 'giftBigPlayView'", GiftBigPlayView.class);
        target.giftRealtimePlayView = Utils.findRequiredViewAsType(source, R.id.live_gift_realtime_play_view, "field 'giftRealtimePlayView'", GiftRealtimePlayView.class);
        target.fabLayout = Utils.findRequiredViewAsType(source, R.id.fab_layout, "field 'fabLayout'", ViewGroup.class);
        target.mAlbumView = Utils.findRequiredViewAsType(source, R.id.party_album, "field 'mAlbumView'", AlbumView.class);
        // albumCover is bound as a plain View, unlike the typed AlbumView bound just above it.
        target.albumCover = Utils.findRequiredView(source, R.id.party_album_cover, "field 'albumCover'");
        target.mDanMuAnimPlayView = Utils.findRequiredViewAsType(source, R.id.danmu_anim_play_view, "field 'mDanMuAnimPlayView'", DanMuAnimPlayView.class);
        target.layoutPartyNoQueue = Utils.findRequiredView(source, R.id.party_no_queue_layout, "field 'layoutPartyNoQueue'");
        target.partyPendantView = Utils.findRequiredViewAsType(source, R.id.party_pendant_view, "field 'partyPendantView'", PendantListView.class);
        target.partyRechargeEnterView = Utils.findRequiredViewAsType(source, R.id.recharge_enter_view, "field 'partyRechargeEnterView'", RechargeParticularEnterView.class);
        target.mUserHorseView = Utils.findRequiredViewAsType(source, R.id.user_horse_layout, "field 'mUserHorseView'", UserHorseView.class);
        // This binds the same id that MultiVoiceTaskPlayFragment uses, but inside PartyFragment's
        // own root view.
        target.mUserTaskView = Utils.findRequiredViewAsType(source, R.id.user_task_layout, "field 'mUserTaskView'", UserTaskView.class);
        // A listener-only binding: the view gets no field on the fragment, so only sendDanMuView
        // keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_send_danmu, "method 'clickSendDanMu'");
        sendDanMuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSendDanMu();
            }
        });
        // A second route to onClickFabButton: taps here and on fab_act_sing run the same handler
        // with different clicked views.
        view = Utils.findRequiredView(source, R.id.party_no_queue_btn, "method 'onClickFabButton'");
        noQueueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFabButton(clickedView);
            }
        });
    }

    /**
     * Clears fields before listeners; the saved click views are set by the constructor, so they
     * are dereferenced without null checks.
     */
    @Override
    public void unbind() {
        PartyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling every bound field stops the fragment holding views from a layout that is being
        // torn down.
        target.rcyContainer = null;
        target.mRecyclerView = null;
        target.mVideoView = null;
        target.mHeadViewPager = null;
        target.floatingActionButton = null;
        target.mLytHeader = null;
        target.imArrow = null;
        target.mBottomBar = null;
        target.mInputCommentView = null;
        target.startComment = null;
        target.moreImage = null;
        target.mShareViewRoot = null;
        target.mGiftView = null;
        target.queueBtn = null;
        target.mHeadBarClose = null;
        target.tvNewMessage = null;
        target.tvNewAtMessage = null;
        target.indicatorImages1 = null;
        target.indicatorImages2 = null;
        target.mGiftTips = null;
        target.mShareTips = null;
        target.mGiftSelectorView = null;
        target.giftBigPlayView = null;
        target.giftRealtimePlayView = null;
        target.fabLayout = null;
        target.mAlbumView = null;
        target.albumCover = null;
        target.mDanMuAnimPlayView = null;
        target.layoutPartyNoQueue = null;
        target.partyPendantView = null;
        target.partyRechargeEnterView = null;
        target.mUserHorseView = null;
        target.mUserTaskView = null;

        // Each listener refers to the fragment, so removing it stops a view from keeping the
        // fragment reachable or calling its handlers after unbind.
        fabActSingView.setOnClickListener(null);
        fabActSingView = null;
        scrollArrowView.setOnClickListener(null);
        scrollArrowView = null;
        startCommentView.setOnClickListener(null);
        startCommentView = null;
        moreImageView.setOnClickListener(null);
        moreImageView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        queueBtnView.setOnClickListener(null);
        queueBtnView = null;
        headBarCloseView.setOnClickListener(null);
        headBarCloseView = null;
        newMessageView.setOnClickListener(null);
        newMessageView = null;
        newAtMessageView.setOnClickListener(null);
        newAtMessageView = null;
        sendDanMuView.setOnClickListener(null);
        sendDanMuView = null;
        // The last listener-only view is detached too, so all twelve saved views end up with no
        // listener and no reference.
        noQueueBtnView.setOnClickListener(null);
        noQueueBtnView = null;
    }
}
