package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The badge of a user's level ("Lv 5"); hidden for a level of 0 or less.
 */
public class UserLevelView extends TextView {

    public UserLevelView(Context context) {
        this(context, null);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF43A047);
        setGravity(Gravity.CENTER);
    }

    public void setUserLevel(int level) {
        setText(level > 0 ? "Lv " + level : null);
        setVisibility(level > 0 ? VISIBLE : GONE);
    }
}
