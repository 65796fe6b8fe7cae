package com.lorrenia.live.module.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.PathAnimBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift that flies from its sender's seat to each receiver's seat. A gift without its path yet
 * is handed to the path listener, which finds the seats and comes back with the path; a gift
 * whose receiver has no seat on screen is dropped.
 */
public class GiftPathPlayView extends FrameLayout {

    public interface PathGiftPlayListener {
        void onPathGiftStart(GiftPlayModel giftPlayModel);

        void onPathGiftEnd(GiftPlayModel giftPlayModel);

        boolean hasTargetSeat(GiftPlayModel giftPlayModel);

        boolean playPathGift(GiftPlayModel giftPlayModel);
    }

    static final long FLIGHT_MILLIS = 1200;

    private PathGiftPlayListener pathGiftPlayListener;
    private final List<Animator> running = new ArrayList<>();

    public GiftPathPlayView(Context context) {
        super(context);
    }

    public GiftPathPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPathGiftPlayListener(PathGiftPlayListener listener) {
        this.pathGiftPlayListener = listener;
    }

    public void play(final GiftPlayModel model) {
        if (model == null) {
            return;
        }
        PathAnimBean path = model.pathAnimBean;
        if (path == null || path.getFromPosition() == null || path.getToPosition() == null) {
            if (pathGiftPlayListener != null && pathGiftPlayListener.hasTargetSeat(model)) {
                pathGiftPlayListener.playPathGift(model);
            }
            return;
        }
        if (pathGiftPlayListener != null) {
            pathGiftPlayListener.onPathGiftStart(model);
        }
        Point from = path.getFromPosition().get(0);
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        final List<Animator> flights = new ArrayList<>();
        for (final Point to : path.getToPosition()) {
            final ImageView icon = new ImageView(getContext());
            if (path.getFirstFrameDrawable() != null) {
                icon.setImageDrawable(path.getFirstFrameDrawable());
            } else {
                GlideImageLoader.loadImage(icon, path.getGiftIcon());
            }
            addView(icon, new LayoutParams(size, size));
            AnimatorSet flight = new AnimatorSet();
            flight.playTogether(
                    ObjectAnimator.ofFloat(icon, View.TRANSLATION_X, from.x - origin[0] - size / 2f, to.x - origin[0] - size / 2f),
                    ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, from.y - origin[1] - size / 2f, to.y - origin[1] - size / 2f));
            flight.setDuration(FLIGHT_MILLIS);
            flight.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(icon);
                    running.remove(animation);
                    flights.remove(animation);
                    if (flights.isEmpty() && pathGiftPlayListener != null) {
                        pathGiftPlayListener.onPathGiftEnd(model);
                    }
                }
            });
            running.add(flight);
            flights.add(flight);
            flight.start();
        }
    }

    /** A paused room shows no flights: the ones in the air end at once. */
    public void pause() {
        stop();
    }

    /** Ends every flight at once. */
    public void stop() {
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }
}
