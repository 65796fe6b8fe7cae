package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.live.GiftCache;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.R;
import com.lorrenia.live.animation.GiftListUtils;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.adapter.GiftBagPagerAdapter;
import com.lorrenia.live.module.gift.view.listener.GiftItemSelectListener;
import com.lorrenia.live.module.gift.view.listener.IGiftViewListener;
import com.lorrenia.live.module.gift.view.listener.IGiftViewSendToUser;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

/**
 * The gift panel of live and party rooms: the user's gold, the gifts of the room's source in
 * pages of 4 x 2, and a send button that hands the chosen gift to the view listener. It starts
 * hidden; show() fills it from GiftCache and the wallet.
 */
public class GiftSelectorView extends LinearLayout implements GiftItemSelectListener {

    private IGiftViewListener giftViewListener;
    private IGiftViewSendToUser sendToUser;
    private String source = "LIVE";
    private GiftInfoModel selectedGift;
    private final TextView balanceText;
    private final TextView sendToText;
    private final ViewPager giftPager;
    private final GiftBagPagerAdapter pagerAdapter;
    private final Button sendButton;
    private boolean giftSendToVisible;
    private boolean userDataCardVisible;
    private boolean downArrowVisible;
    /** Lies over the whole window while the panel shows: a touch outside the panel closes it. */
    private View outside;

    public GiftSelectorView(Context context) {
        this(context, null);
    }

    public GiftSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6222222);
        setVisibility(View.GONE);
        float density = context.getResources().getDisplayMetrics().density;

        balanceText = new TextView(context);
        balanceText.setTextColor(Color.WHITE);
        addView(balanceText);

        // the receiver, when the owner lets it be chosen: a tap on it goes to the owner
        sendToText = new TextView(context);
        sendToText.setTextColor(Color.WHITE);
        sendToText.setVisibility(View.GONE);
        sendToText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUserModel user = sendToUser == null ? null : sendToUser.getSendToUser();
                if (user != null && user.userID != null && TextUtils.isDigitsOnly(user.userID)) {
                    sendToUser.onSelectUser(Long.parseLong(user.userID));
                }
            }
        });
        addView(sendToText);

        giftPager = new ViewPager(context);
        giftPager.setId(R.id.gift_pager);
        pagerAdapter = new GiftBagPagerAdapter(context, this);
        pagerAdapter.setViewPager(giftPager);
        giftPager.setAdapter(pagerAdapter);
        giftPager.addOnPageChangeListener(pagerAdapter);
        addView(giftPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));

        sendButton = new Button(context);
        sendButton.setText(R.string.stgift_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelected(v);
            }
        });
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.gravity = Gravity.END;
        addView(sendButton, sendParams);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIGiftViewListener(IGiftViewListener listener) {
        this.giftViewListener = listener;
    }

    public void setIGiftViewSendToUser(IGiftViewSendToUser sendToUser) {
        this.sendToUser = sendToUser;
        refreshSendTo();
    }

    public void setGiftSendToVisible(boolean visible) {
        this.giftSendToVisible = visible;
        refreshSendTo();
    }

    /** Shows whom the send button gives to: the chosen user, or every seat. */
    private void refreshSendTo() {
        BaseUserModel user = sendToUser == null ? null : sendToUser.getSendToUser();
        boolean batch = sendToUser != null && sendToUser.isBatchSend();
        sendToText.setVisibility(giftSendToVisible && (batch || user != null) ? View.VISIBLE : View.GONE);
        sendToText.setText(batch ? getContext().getString(R.string.party_to_all_seat_guests)
                : user == null ? "" : getContext().getString(R.string.stgift_send_to, user.stageName));
    }

    public void setUserDataCardVisible(boolean visible) {
        this.userDataCardVisible = visible;
    }

    public void setDownArrowVisible(boolean visible) {
        this.downArrowVisible = visible;
    }

    public GiftInfoModel getSelectedGift() {
        return selectedGift;
    }

    /** Fills the panel with the source's gifts and the gold balance, and shows it. */
    public void show() {
        List<GiftInfoModel> gifts = GiftListUtils.filterByActivityOrSource(GiftCache.giftInfoList, null, source);
        pagerAdapter.setGifts(gifts);
        refreshBalance();
        refreshSendTo();
        setVisibility(View.VISIBLE);
        closeOnTouchOutside();
        if (giftViewListener != null) {
            giftViewListener.onShowComplete();
        }
    }

    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
        if (outside != null) {
            outside.setVisibility(View.GONE);
        }
        if (giftViewListener != null) {
            giftViewListener.onHideComplete();
            giftViewListener.onHidenGiftView();
        }
    }

    /** A touch that starts on the panel is the panel's; one elsewhere in the window closes it when the finger lifts. */
    private void closeOnTouchOutside() {
        if (outside == null) {
            outside = new View(getContext());
            outside.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Rect panel = new Rect();
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getGlobalVisibleRect(panel)
                            && panel.contains((int) event.getX(), (int) event.getY())) {
                        return false;
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        hide();
                    }
                    return true;
                }
            });
            ((ViewGroup) getRootView()).addView(outside, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        outside.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void refreshBalance() {
        balanceText.setText(getContext().getString(R.string.stgift_balance, LiveSdk.getGold()));
    }

    @Override
    public void onItemSelected(View view, GiftInfoModel giftInfoModel) {
        selectedGift = giftInfoModel;
        sendButton.setEnabled(giftInfoModel != null);
    }

    private void sendSelected(View v) {
        if (selectedGift == null || giftViewListener == null) {
            return;
        }
        if (selectedGift.isBackPack()) {
            giftViewListener.onBackPackToSend(selectedGift);
        } else if (giftViewListener.onGiftSelectedToSend(v, selectedGift, 1)) {
            refreshBalance();
        }
    }
}
