package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.model.GiftPlayModel;

import java.util.LinkedList;

/**
 * The full-screen show of a large gift: its picture over the room for the gift's play time (or
 * three seconds when it has none). Gifts wait their turn; pause hides the show and keeps the
 * queue, stop drops both.
 */
public class GiftBigPlayView extends FrameLayout {

    static final int DEFAULT_MILLIS = 3000;

    private final LinkedList<GiftPlayModel> queue = new LinkedList<>();
    private final ImageView imageView;
    private GiftPlayModel current;
    private boolean paused;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            current = null;
            imageView.setVisibility(View.GONE);
            showNext();
        }
    };

    public GiftBigPlayView(Context context) {
        this(context, null);
    }

    public GiftBigPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(GiftPlayModel model) {
        if (model == null || model.gift == null) {
            return;
        }
        queue.add(model);
        paused = false;
        if (current == null) {
            showNext();
        }
    }

    public void pause() {
        paused = true;
        removeCallbacks(finish);
        if (current != null) {
            queue.addFirst(current);
            current = null;
        }
        imageView.setVisibility(View.GONE);
    }

    public void stop() {
        removeCallbacks(finish);
        queue.clear();
        current = null;
        imageView.setVisibility(View.GONE);
    }

    public boolean isPlaying() {
        return current != null;
    }

    private void showNext() {
        if (paused) {
            return;
        }
        current = queue.poll();
        if (current == null) {
            return;
        }
        GlideImageLoader.loadImage(imageView, current.gift.image != null ? current.gift.image : current.gift.icon);
        imageView.setVisibility(View.VISIBLE);
        postDelayed(finish, current.totalTime > 0 ? current.totalTime : DEFAULT_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (current != null) {
            removeCallbacks(finish);
            postDelayed(finish, current.totalTime > 0 ? current.totalTime : DEFAULT_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(finish);
    }
}
