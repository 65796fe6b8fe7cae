/*
 * Base for the clickable tag spans: holds a normal and a pressed color plus a pressed flag that
 * touch handlers toggle, and paints the text from them.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TagSpan extends ClickableSpan{

    private final int normalColor;
    private final int pressedColor;
    private boolean pressed;

    ///当传入的颜色为0时,不设置textView对应的值
    public TagSpan(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    public TagSpan() {
        this(0, 0);
    }

    public final void setPressedState(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(false);

        // Only when both colors are non-zero; if either is 0, as with the no-arg constructor, the
        // paint keeps its existing text color.
        if (pressedColor != 0 && normalColor != 0) {
            ds.setColor(pressed ? pressedColor : normalColor);
        }
        ds.bgColor = pressed ? Color.parseColor("#C8DCFF") : Color.parseColor("#00000000");
        ds.setUnderlineText(false);
    }

}
