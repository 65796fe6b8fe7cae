/*
 * Turns touches on LinkClickSpan text into taps or long presses. A down on a span starts a 500 ms
 * timer that sets longPressed and calls onLongClick, and an up cancels the timer and calls onClick
 * only if that timer has not fired. Touches outside spans, moves and cancels go to the parent
 * helper, with cancel first clearing any pending long press. One shared instance holds the handler
 * and flag, so all TextViews using it share that state.
 */
package com.lorrenia.quasato.online.support;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorrenia.framework.utils.LinkMovementHelper;
import com.lorrenia.quasato.general.span.LinkClickSpan;

/**
 * 处理链接点击与长按事件的触摸类
 */

public class LinkTouchMovement extends LinkMovementHelper {

    /**
     * Created lazily by getInstance.
     */
    private static LinkTouchMovement instance;

    /**
     * A plain Handler binds to the looper of the thread that creates it, so the first getInstance
     * call must happen on a thread with a Looper.
     */
    private Handler handler = new Handler();
    private boolean longPressed = false;
    private Long downTime = 0L;
    private int downX = 0;
    private int downY = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        try {

            if (action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacksAndMessages(null);
                longPressed = false;
            }

            // Only down and up are handled here; a cancel also drops a pending long press, then
            // moves, cancels and other actions go straight to the parent helper.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                int x = (int) event.getX();
                int y = (int) event.getY();
                downX = x;
                downY = y;

                // Converts view coordinates to layout coordinates: a touch at x 50 with left
                // padding 10 and no scroll gives 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = 0;
                try {
                    // If the lookup fails, offset 0 is used, so only a span at the start of the
                    // text can match.
                    off = layout.getOffsetForHorizontal(line, x);
                } catch (IndexOutOfBoundsException e) {
                    off = 0;
                }

                // Spans covering exactly this offset; only the first one found is used.
                final LinkClickSpan[] link = buffer.getSpans(off, off, LinkClickSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        handler.removeCallbacksAndMessages(null);
                        if (!longPressed) {
                            link[0].onClick(widget);
                        }
                        longPressed = false;
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis();
                        // The 500 ms timer fires the long press unless an up or cancel removes it
                        // first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                longPressed = true;
                                link[0].onLongClick(widget);
                            }
                        }, 500);

                    }
                    // Consuming down and up on a link stops the parent helper from handling the
                    // same event.
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    // An up outside any link still clears a pending long press and the flag.
                    handler.removeCallbacksAndMessages(null);
                    longPressed = false;
                }

            }
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static LinkTouchMovement getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovement();
        }
        return instance;
    }
}
