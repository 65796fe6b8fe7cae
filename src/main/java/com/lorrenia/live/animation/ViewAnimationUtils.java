package com.lorrenia.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * View animations of the live and party rooms, and the seat geometry that gifts fly between.
 */
public final class ViewAnimationUtils {

    /** Told when an animation has ended, with the view it moved. */
    public interface AnimationCompleter {
        void onComplete(View view);
    }

    private ViewAnimationUtils() {
    }

    /**
     * Makes the view visible and slides it up from below its own bottom edge.
     */
    public static void showFromBottom(final View view, long duration, final AnimationCompleter completer) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        float from = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        view.setTranslationY(from);
        view.animate().translationY(0f).setDuration(duration).setListener(completeWith(view, completer)).start();
    }

    /** The same slide as {@link #showFromBottom}. */
    public static void slideUp(View view, long duration, AnimationCompleter completer) {
        showFromBottom(view, duration, completer);
    }

    /**
     * Slides the view down below its bottom edge; it stays visible, so the completer decides what
     * happens next.
     */
    public static void hideToBottom(final View view, long duration, final AnimationCompleter completer) {
        if (view == null) {
            return;
        }
        view.animate().translationY(view.getHeight()).setDuration(duration).setListener(completeWith(view, completer)).start();
    }

    private static Animator.AnimatorListener completeWith(final View view, final AnimationCompleter completer) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (completer != null) {
                    completer.onComplete(view);
                }
            }
        };
    }

    /**
     * The number of user ids in a comma-separated list; blank entries do not count.
     */
    public static int countUsers(String uids) {
        int count = 0;
        if (!TextUtils.isEmpty(uids)) {
            for (String uid : uids.split(",")) {
                if (!TextUtils.isEmpty(uid.trim())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The screen centres of the seats a gift goes to or comes from: every seat of the
     * comma-separated batch when one is given, else the seat of uid. Null when none of them has a
     * seat view.
     */
    public static ArrayList<Point> getSeatPoints(long uid, Map<Long, ViewGroup> seats, String batchUids) {
        ArrayList<Long> uids = new ArrayList<>();
        if (!TextUtils.isEmpty(batchUids)) {
            for (String s : batchUids.split(",")) {
                try {
                    uids.add(Long.parseLong(s.trim()));
                } catch (NumberFormatException ignored) {
                    // a blank or malformed entry has no seat
                }
            }
        } else {
            uids.add(uid);
        }
        ArrayList<Point> points = new ArrayList<>();
        if (seats != null) {
            for (Long id : uids) {
                View seat = seats.get(id);
                if (seat != null) {
                    int[] location = new int[2];
                    seat.getLocationOnScreen(location);
                    points.add(new Point(location[0] + seat.getWidth() / 2, location[1] + seat.getHeight() / 2));
                }
            }
        }
        return points.isEmpty() ? null : points;
    }
}
