/*
 * Wraps up to four optional functions into one Animator.AnimatorListener and attaches it to an
 * animator. The masked overload clears callbacks by bit and then delegates to the four-function
 * overload. That overload builds an anonymous listener whose callbacks each null-check their own
 * function before invoking it.
 */
package com.lorrenia.framework.utils.extensions;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorExtKt {

    /**
     * Default-argument variant: each set bit of {@code mask} replaces the matching callback with null.
     */
    public static void addListener(Animator animator, Function1 onStart, Function1 onEnd, Function1 onRepeat,
            Function1 onCancel, int mask, Object marker) {
        // Bit 1 clears onStart, 2 onEnd, 4 onRepeat and 8 onCancel; for example mask 5 (1|4)
        // passes null for onStart and onRepeat and keeps onEnd and onCancel.
        addListener(animator, (mask & 1) != 0 ? null : onStart, (mask & 2) != 0 ? null : onEnd,
                (mask & 4) != 0 ? null : onRepeat, (mask & 8) != 0 ? null : onCancel);
    }

    /**
     * Adds a listener that forwards each animator callback to the matching function.
     * No listener is added when all functions are null.
     */
    public static final void addListener(Animator animator, Function1<? super Animator, Unit> onStart,
            Function1<? super Animator, Unit> onEnd, Function1<? super Animator, Unit> onRepeat,
            Function1<? super Animator, Unit> onCancel) {
        // Throws when the animator is null, before any listener is built.
        Intrinsics.checkParameterIsNotNull(animator, "$receiver");
        if (onStart != null || onEnd != null || onRepeat != null || onCancel != null) {
            // The listener captures the four function references, so one listener serves any mix
            // of null and non-null callbacks, and a null one just makes its event do nothing.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The callback parameter shadows the outer animator, so each function receives
                    // the instance reported by the event.
                    Intrinsics.checkParameterIsNotNull(animator, "animator");
                    if (onStart != null) {
                        onStart.invoke(animator);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkParameterIsNotNull(animator, "animator");
                    if (onEnd != null) {
                        onEnd.invoke(animator);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Intrinsics.checkParameterIsNotNull(animator, "animator");
                    if (onRepeat != null) {
                        onRepeat.invoke(animator);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Intrinsics.checkParameterIsNotNull(animator, "animator");
                    if (onCancel != null) {
                        onCancel.invoke(animator);
                    }
                }
            });
        }
    }
}
