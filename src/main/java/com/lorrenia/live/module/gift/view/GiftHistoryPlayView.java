package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.view.listener.GiftClickListener;

import java.util.List;

/**
 * The gifts sent before one came into the room, one line each ("sender: gift x count"), shown
 * while no gift is playing live. A tap on a line goes to the click listener with its gift.
 */
public class GiftHistoryPlayView extends LinearLayout {

    private GiftClickListener giftClickListener;

    public GiftHistoryPlayView(Context context) {
        this(context, null);
    }

    public GiftHistoryPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(View.GONE);
    }

    public void setGiftClickListener(GiftClickListener listener) {
        this.giftClickListener = listener;
    }

    public void play(List<GiftPlayModel> models) {
        removeAllViews();
        for (final GiftPlayModel model : models) {
            if (model == null || model.gift == null) {
                continue;
            }
            TextView line = new TextView(getContext());
            line.setTextColor(Color.WHITE);
            String sender = model.fromUser != null && model.fromUser.stageName != null ? model.fromUser.stageName : "";
            line.setText(sender + ": " + model.gift.name + " x" + Math.max(1, model.count));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftClickListener != null) {
                        giftClickListener.onGiftClick(model);
                    }
                }
            });
            addView(line);
        }
        show();
    }

    public void show() {
        if (getChildCount() > 0) {
            setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        setVisibility(View.GONE);
    }

    public void clear() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
