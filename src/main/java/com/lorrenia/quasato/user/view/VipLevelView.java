package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The VIP badge: gold with "VIP" for a VIP, grey for anyone else.
 */
public class VipLevelView extends TextView {

    public VipLevelView(Context context) {
        this(context, null);
    }

    public VipLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setText("VIP");
        setVip(false);
    }

    public void setVip(boolean isVip) {
        setBackgroundColor(isVip ? 0xFFF9A825 : 0xFF616161);
        setTextColor(isVip ? 0xFF212121 : Color.WHITE);
    }
}
