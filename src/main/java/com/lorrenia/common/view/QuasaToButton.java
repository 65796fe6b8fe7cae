/*
 * Text view styled as a button in one of four looks (solid, hollow, black hollow and white solid),
 * each with normal, pressed and disabled text colors and backgrounds. The style code and the
 * clickable flag pick the apply method: refreshStyle chooses normal or disabled. A touch listener
 * switches to the pressed look on down, calls the ClickListener set with setListener on up, and
 * restores the look on up or cancel.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lorrenia.common.R;
import com.lorrenia.framework.utils.ResourceUtils;

/**
 * 星标出品的按钮   包普通、实心、空心按钮
 */
public final class QuasaToButton extends android.support.v7.widget.AppCompatTextView {

    /**
     * A code from ButtonStyle; a value outside its four matches no branch, so text color and
     * background are left as they were.
     */
    private int style = ButtonStyle.INSTANCE.solid();
    /**
     * Separate from View's own clickable state; false selects the disabled look and makes the
     * touch listener swallow every event.
     */
    private boolean clickable = true;
    private ClickListener listener;


    public QuasaToButton(Context context) {
        this(context, null);
    }

    public QuasaToButton(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors pass through here with defStyle 0; field initializers have already
     * run, so init sees the solid style and the clickable flag.
     */
    public QuasaToButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    public final boolean isClickAble() {
        return this.clickable;
    }

    /**
     * Restyles at once so the look matches the new flag, replacing a pressed look if one is
     * showing.
     */
    public final void setClickAble(boolean value) {
        this.clickable = value;
        refreshStyle();
    }

    public final ClickListener getListener() {
        return this.listener;
    }

    public final void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public final void setStyle(int style) {
        this.style = style;
        this.refreshStyle();
    }

    private void init() {
        refreshStyle();
        setupTouch();
        // Text is centred, bold and upper-cased for every style.
        this.setGravity(Gravity.CENTER);
        this.setTypeface(Typeface.DEFAULT_BOLD);
        this.setAllCaps(true);
    }

    /**
     * 刷新按钮样式
     */
    private void refreshStyle() {
        if (this.clickable) {
            applyNormalStyle();
        } else {
            applyDisabledStyle();
        }

    }

    private void setupTouch() {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // While not clickable, every event is consumed, so neither the listener nor the
                // view's own touch handling sees it.
                if (isClickAble()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            onPressed(QuasaToButton.this);
                            // Consuming the down keeps this listener receiving the rest of the
                            // gesture.
                            return true;
                        case MotionEvent.ACTION_UP:
                            // The listener runs on every up while clickable, with no check of
                            // where the finger was lifted, and before the look is restored.
                            ClickListener listener = getListener();
                            if (listener != null) {
                                listener.onClick(view);
                            }
                            onReleased(QuasaToButton.this);
                            // Returning false lets the up also reach the view's own onTouchEvent.
                            return false;
                        case MotionEvent.ACTION_CANCEL:
                            onReleased(QuasaToButton.this);
                            return true;
                        default:
                            // Moves and other actions are passed on unconsumed and leave the
                            // pressed look in place.
                            return false;
                    }
                }
                return true;
            }
        });
    }

    private void applyNormalStyle() {
        int currentStyle = style;
        if (currentStyle == ButtonStyle.INSTANCE.solid()) {
            //实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_primary));
            setBackgroundResource(R.drawable.common_background_button_solid_normal);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollow()) {
            //空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_base_color));
            setBackgroundResource(R.drawable.common_background_button_hollow_normal);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollowBlack()) {
            // 黑色空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_black_tertiary));
            setBackgroundResource(R.drawable.common_background_button_hollow_black_normal);
        } else if (currentStyle == ButtonStyle.INSTANCE.solidWhite()) {
            // 白色实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_primary));
            // Same text color and background as solid; the white variant differs only in its
            // disabled look.
            setBackgroundResource(R.drawable.common_background_button_solid_normal);
        }
    }

    private void onPressed(QuasaToButton button) {

        button.applyPressedStyle();
    }

    /**
     * Release goes back through refreshStyle, so the look follows the current clickable flag.
     */
    private void onReleased(QuasaToButton button) {
        button.refreshStyle();
    }

    private void applyPressedStyle() {
        int currentStyle = style;
        if (currentStyle == ButtonStyle.INSTANCE.solid()) {
            //实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_primary));
            setBackgroundResource(R.drawable.common_background_button_solid_tapping);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollow()) {
            //空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_base_color_dark));
            setBackgroundResource(R.drawable.common_background_button_hollow_tapping);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollowBlack()) {
            // 黑色空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_black_tertiary));
            setBackgroundResource(R.drawable.common_background_button_hollow_black_tapping);
        } else if (currentStyle == ButtonStyle.INSTANCE.solidWhite()) {
            // 白色实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_primary));
            setBackgroundResource(R.drawable.common_background_button_solid_tapping);
        }
    }

    private void applyDisabledStyle() {
        int currentStyle = style;
        if (currentStyle == ButtonStyle.INSTANCE.solid()) {
            //实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_gray_secondary));
            setBackgroundResource(R.drawable.common_background_button_solid_disable);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollow()) {
            //空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_gray_secondary));
            setBackgroundResource(R.drawable.common_background_button_hollow_disable);
        } else if (currentStyle == ButtonStyle.INSTANCE.hollowBlack()) {
            // 黑色空心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_tertiary));
            setBackgroundResource(R.drawable.common_background_button_hollow_black_disable);
        } else if (currentStyle == ButtonStyle.INSTANCE.solidWhite()) {
            // 白色实心按钮
            setTextColor(ResourceUtils.getColor(R.color.common_white_quaternary));
            // The disabled white button keeps the normal solid background and only dims its text.
            setBackgroundResource(R.drawable.common_background_button_solid_normal);
        }
    }


    /**
     * Style codes 0 to 3 exposed through methods on one shared instance; setStyle takes these
     * ints.
     */
    public static final class ButtonStyle {

        private static final int SOLID_VALUE = 0;
        private static final int HOLLOW_VALUE = 1;
        private static final int HOLLOW_BLACK_VALUE = 2;
        private static final int SOLID_WHITE_VALUE = 3;
        public static final ButtonStyle INSTANCE;

        private ButtonStyle() {
        }

        public final int solid() {
            return SOLID_VALUE;
        }

        public final int hollow() {
            return HOLLOW_VALUE;
        }

        public final int hollowBlack() {
            return HOLLOW_BLACK_VALUE;
        }

        public final int solidWhite() {
            return SOLID_WHITE_VALUE;
        }

        static {
            INSTANCE = new ButtonStyle();
        }
    }

    /**
     * Receives the touched view on each up while the button is clickable.
     */
    public interface ClickListener {
        void onClick(View view);
    }
}
