/*
 * Touch handler that tracks one pressed TagSpan per gesture: a down on a span marks it pressed and
 * redraws, moving off it clears the press, and an up over the same span clears it and fires the
 * span's click; all other actions clear any press. The superclass's touch handling is never
 * called, and the pressed span lives in one field shared by every view using the instance from
 * getInstance.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TagMovementMethod extends LinkMovementMethod {

    /**
     * The span pressed by the current gesture, or null; replaced on each down and cleared on
     * moving off or other actions.
     */
    private TagSpan pressedSpan;

    private static TagMovementMethod instance;

    public static TagMovementMethod getInstance() {
        if (instance == null) {
            instance = new TagMovementMethod();
        }
        return instance;
    }

    public TagMovementMethod(){

    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-pointer events fall into default
        // and cancel the press.
        int action = event.getAction();
        boolean isTouched;

        switch (action){
            case MotionEvent.ACTION_DOWN:{
                pressedSpan = findTouchedSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressedState(true);
                    widget.invalidate();
                    isTouched = true;
                } else {
                    isTouched = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                TagSpan candidate = findTouchedSpan(widget, buffer, event);

                // A click needs the up over the very span the down pressed; starting elsewhere or
                // ending on another span does nothing.
                if (pressedSpan != null && candidate == pressedSpan) {
                    pressedSpan.setPressedState(false);
                    widget.invalidate();
                    pressedSpan.onClick(widget);
                    isTouched = true;
                } else {
                    isTouched = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                TagSpan candidate = findTouchedSpan(widget, buffer, event);
                // Once cleared here the press does not come back if the finger returns, so that
                // gesture can no longer click.
                if (pressedSpan != null && candidate != pressedSpan) {
                    pressedSpan.setPressedState(false);
                    widget.invalidate();
                    pressedSpan = null;
                }
                isTouched=false;
                break;
            }
            default:{
                if (pressedSpan != null) {
                    pressedSpan.setPressedState(false);
                    widget.invalidate();
                    pressedSpan = null;
                    isTouched=true;
                } else {
                    isTouched=false;
                }
            }
        }

        return isTouched;
    }

    private TagSpan findTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates become layout coordinates, padding removed and scroll added: x=50 with
        // left padding 10 and scrollX 0 gives 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off;

        TagSpan touchedSpan;

        try {
            off = layout.getOffsetForHorizontal(line, x);
            TagSpan[] link = buffer.getSpans(off, off, TagSpan.class);
            touchedSpan = null;
            if (link.length > 0) {
                touchedSpan = link[0];
            }
        }catch (IndexOutOfBoundsException e) {
            touchedSpan = null;
        }
        return touchedSpan;
    }
}
