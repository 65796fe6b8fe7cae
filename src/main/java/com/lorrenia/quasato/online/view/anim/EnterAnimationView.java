package com.lorrenia.quasato.online.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * The strip where room entries pass by: each line slides in from the side, stays a moment and
 * leaves, one after the other. The view binder makes each line's view.
 */
public class EnterAnimationView extends FrameLayout {

    static final long SLIDE_MILLIS = 400;
    static final long STAY_MILLIS = 1500;

    private final LinkedList<DanMuItem> queue = new LinkedList<>();
    private EnterViewBinder binder;
    private View current;

    public EnterAnimationView(Context context) {
        super(context);
    }

    public void setCacheStuffer(EnterViewBinder binder) {
        this.binder = binder;
    }

    public void addItem(DanMuItem item) {
        queue.add(item);
        if (current == null) {
            showNext();
        }
    }

    /** Drops the line shown and every line waiting. */
    public void clear() {
        queue.clear();
        if (current != null) {
            current.animate().cancel();
        }
        removeAllViews();
        current = null;
    }

    private void showNext() {
        DanMuItem item = queue.poll();
        if (item == null || binder == null) {
            current = null;
            return;
        }
        final View line = binder.createView(item);
        current = line;
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        line.setTranslationX(width);
        line.animate().translationX(0f).setDuration(SLIDE_MILLIS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                line.animate().alpha(0f).setStartDelay(STAY_MILLIS).setDuration(SLIDE_MILLIS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(line);
                        if (current == line) {
                            showNext();
                        }
                    }
                });
            }
        });
    }
}
