/*
 * Live room content layer that reports its layout resource to the base class and, in initViews,
 * looks up the room's chat, input, user info, cover, loading, pendant, recharge, status and PK
 * child views, exposing most of them as public fields for callers to drive directly. It adds three
 * behaviours of its own: a headphone icon whose clicks are forwarded to a registered listener, a
 * bottom cover whose background can be swapped, and a pair of methods that shift a fixed group of
 * six children up by the keyboard height and back to zero.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;

public class LiveRoomContentView extends RoomSwitchLayout {
    private static final String TAG = LiveRoomContentView.class.getSimpleName();

    public LinearLayout ticketContainer;

    public RelativeLayout chatLayout;

    public TextView broadcastTimeText;

    public View inputLayout;

    public View userInfoView;

    public View switchClickView;

    public UserHorseView userHorseView;

    private Boolean enabled = true;

    private long lastUpdateTime = 0;

    private View imgHeadphone;

    /**
     * Receives headphone clicks; it may stay null, and then clicks on the icon do nothing.
     */
    private HeadphoneClickListener listener;

    public PendantListView pendantListView;

    public RechargeParticularEnterView rechargeEnterView;

    public RoomLoadingView loadingView;

    private View contentLayout;

    private View coverBottomView;

    private View coverTopView;

    public View videoStatusView;

    public View gatewayStatusView;

    public FrameLayout pkRootView;

    public LiveRoomContentView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        // The ids looked up in initViews are searched for inside this layout; an id missing from
        // it leaves that field null.
        return R.layout.live_room_content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentLayout = findViewById(R.id.layout_content);
        inputLayout = findViewById(R.id.live_layout_input);
        imgHeadphone = findViewById(R.id.img_headphone);
        coverBottomView = findViewById(R.id.view_cover_bottom);
        coverTopView = findViewById(R.id.view_cover_top);
        loadingView = (RoomLoadingView) findViewById(R.id.live_room_loading_view);
        ticketContainer = (LinearLayout) findViewById(R.id.room_ticket_cantainer);
        chatLayout = (RelativeLayout) findViewById(R.id.layout_chat);
        broadcastTimeText = (TextView) findViewById(R.id.text_broadcastTime);
        userInfoView = findViewById(R.id.room_user_info_view);
        switchClickView = findViewById(R.id.switch_click_view);
        pendantListView = (PendantListView) findViewById(R.id.live_pendant_view);
        rechargeEnterView = (RechargeParticularEnterView) findViewById(R.id.live_recharge_enter_view);
        // The listener is read when the click happens, not when this handler is installed, so
        // setListener works whether it is called before or after initViews, and a later call
        // replaces the earlier listener.
        imgHeadphone.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHeadphoneClick();
            }
        });
        videoStatusView = findViewById(R.id.video_status);
        gatewayStatusView = findViewById(R.id.gateway_status);
        userHorseView = (UserHorseView) findViewById(R.id.user_horse_layout);
        pkRootView = (FrameLayout) findViewById(R.id.live_room_pk_root_view);
    }


    public void setImgHeadphoneVisibility(boolean isVisibility) {
        // false uses GONE rather than INVISIBLE, so the hidden icon also gives up its space in the
        // layout.
        imgHeadphone.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }


    public View getImgHeadphone() {
        return imgHeadphone;
    }

    public void setCoverBottomBackgroundResource(int resourceId) {
        LogUtils2.logInfo(TAG, "" + coverBottomView);
        // The guard makes this a no-op if the cover view was not found or initViews has not run
        // yet; the log line above prints "null" in that case.
        if (coverBottomView != null) {
            coverBottomView.setBackgroundResource(resourceId);
        }
    }

    public void initLayout() {
        // Puts the six views moved by moveUpForKeyboard back at zero vertical translation; the two
        // lists must name the same views, or a view left out here stays shifted after the keyboard
        // closes.
        ViewCompat.setTranslationY(this.chatLayout, 0.0F);
        ViewCompat.setTranslationY(this.inputLayout, 0.0F);
        ViewCompat.setTranslationY(this.coverBottomView, 0.0F);
        ViewCompat.setTranslationY(this.userInfoView, 0.0F);
        ViewCompat.setTranslationY(this.coverTopView, 0.0F);
        ViewCompat.setTranslationY(this.pkRootView, 0.0F);
    }

    public void moveUpForKeyboard(int keyboardHeightInPx) {
        // Shifts the same six views up by the keyboard height without changing layout: a height of
        // 600 px gives each a translationY of -600. A height of 0 has the same effect as
        // initLayout.
        ViewCompat.setTranslationY(this.chatLayout, (float) (-keyboardHeightInPx));
        ViewCompat.setTranslationY(this.inputLayout, (float) (-keyboardHeightInPx));
        ViewCompat.setTranslationY(this.coverBottomView, (float) (-keyboardHeightInPx));
        ViewCompat.setTranslationY(this.userInfoView, (float) (-keyboardHeightInPx));
        ViewCompat.setTranslationY(this.coverTopView, (float) (-keyboardHeightInPx));
        ViewCompat.setTranslationY(this.pkRootView, (float) (-keyboardHeightInPx));
    }

    public void setListener(HeadphoneClickListener listener) {
        this.listener = listener;
    }


    /**
     * Single callback fired from the headphone icon's click handler installed in initViews.
     */
    public interface HeadphoneClickListener {
        void onHeadphoneClick();
    }


}
