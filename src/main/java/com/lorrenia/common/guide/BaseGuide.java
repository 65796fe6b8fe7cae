/*
 * Base for guides. Each guide carries a fixed level used to order it, collects Rx subscriptions
 * that disposeAll clears, and reports through its listener whether it can be shown. Subclasses
 * supply isAvailable.
 */
package com.lorrenia.common.guide;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.common.utils.GuideVisibilityListener;
import com.lorrenia.framework.utils.extensions.MiscExtKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 引导的基类
 */

public abstract class BaseGuide implements GuideCondition {
    private int level;
    public final int getLevel() {
        return level;
    }

    /**
     * Created on first use, so a guide that never adds a subscription never allocates one. clear
     * disposes the held subscriptions but leaves the container usable for later adds.
     */
    private final Lazy<CompositeDisposable> disposables = LazyKt.lazy(() -> new CompositeDisposable());

    public BaseGuide(int level) {
        this.level = level;
    }

    public final void addDisposable(Disposable dispose) {
        getDisposables().add(dispose);
    }

    private GuideVisibilityListener listener;

    public final GuideVisibilityListener getListener() {
        return listener;
    }

    public final void setListener(GuideVisibilityListener listener) {
        this.listener = listener;
    }

    public final void disposeAll() {
        getDisposables().clear();
    }


    /**
     * Activity 仍可用时通知引导显示，否则通知引导结束
     */
    public void updateContext(Context context) {
        // A context that is not an Activity also counts as ended. With no listener set, nothing is
        // reported.
        if (context instanceof Activity
                && !MiscExtKt.isFinishingOrDestroyed((Activity) context)) {
            if (listener != null) {
                listener.onGuideShown();
            }
        } else {
            if (listener != null) {
                listener.onGuideDismissed();
            }
        }
    }

    private final CompositeDisposable getDisposables() {
        return disposables.getValue();
    }
}
