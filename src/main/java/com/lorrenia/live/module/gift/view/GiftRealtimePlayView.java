package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.view.listener.GiftClickListener;

import java.util.LinkedList;

/**
 * The banner of a gift just sent: who sent it, the gift's icon and how many. Gifts are shown one
 * after the other, each for {@link #SHOW_MILLIS}; when the last one has gone the play listener
 * hears of it. A tap on the banner goes to the click listener with the gift shown.
 */
public class GiftRealtimePlayView extends FrameLayout {

    public interface GiftPlayListener {
        void onPlayFinished();
    }

    static final long SHOW_MILLIS = 3000;

    private final LinkedList<GiftPlayModel> queue = new LinkedList<>();
    private GiftPlayModel current;
    private GiftPlayListener giftPlayListener;
    private GiftClickListener giftClickListener;
    private LinearLayout banner;
    private TextView senderText;
    private ImageView giftIcon;
    private TextView countText;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public GiftRealtimePlayView(Context context) {
        this(context, null);
    }

    public GiftRealtimePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(0x99000000);
        senderText = new TextView(context);
        senderText.setTextColor(Color.WHITE);
        giftIcon = new ImageView(context);
        int iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        countText = new TextView(context);
        countText.setTextColor(Color.YELLOW);
        banner.addView(senderText);
        banner.addView(giftIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        banner.addView(countText);
        banner.setVisibility(View.GONE);
        banner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftClickListener != null && current != null) {
                    giftClickListener.onGiftClick(current);
                }
            }
        });
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGiftPlayListener(GiftPlayListener listener) {
        this.giftPlayListener = listener;
    }

    public void setGiftClickListener(GiftClickListener listener) {
        this.giftClickListener = listener;
    }

    public void play(GiftPlayModel model) {
        if (model == null || model.gift == null) {
            return;
        }
        queue.add(model);
        if (current == null) {
            showNext();
        }
    }

    public boolean isPlaying() {
        return current != null;
    }

    /** Drops the gift shown and every gift waiting. */
    public void reset() {
        removeCallbacks(next);
        queue.clear();
        current = null;
        banner.setVisibility(View.GONE);
    }

    private void showNext() {
        current = queue.poll();
        if (current == null) {
            banner.setVisibility(View.GONE);
            if (giftPlayListener != null) {
                giftPlayListener.onPlayFinished();
            }
            return;
        }
        String sender = current.fromUser != null && current.fromUser.stageName != null ? current.fromUser.stageName : "";
        senderText.setText(sender);
        countText.setText(" x" + Math.max(1, current.count));
        GlideImageLoader.loadImage(giftIcon, current.gift.icon);
        banner.setVisibility(View.VISIBLE);
        postDelayed(next, SHOW_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (current != null) {
            removeCallbacks(next);
            postDelayed(next, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
