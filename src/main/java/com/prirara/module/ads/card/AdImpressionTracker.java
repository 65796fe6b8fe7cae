/*
 * Reports an ad impression when its view first becomes visible. bindAd hooks global-layout and
 * scroll callbacks on the view's tree observer, and each callback checks visibility. The first
 * check that finds the view on screen notifies the listener, marks the ad shown and reports it. It
 * then removes both callbacks, so the report happens at most once per bind.
 */
package com.prirara.module.ads.card;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.AdListener;
import com.meldabex.adv.help.entity.AdvData;

public final class AdImpressionTracker implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener, ModuleKit {

    private AdvData adData;
    private AdListener adListener;
    private Rect visibleRect = new Rect();
    private View adView;

    public AdImpressionTracker(View adView) {
        this.adView = adView;
    }

    /**
     * The listeners of an earlier bind are removed first, so repeated binds don't register
     * duplicates, and a null ad or one with isReportShow set leaves none registered.
     */
    public void bindAd(AdvData adData) {
        this.adData = adData;
        unregisterListeners();
        if (adData != null) {
            if (!adData.isReportShow) {
                adView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                adView.getViewTreeObserver().addOnScrollChangedListener(this);
            }
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (isViewVisible()) {
            unregisterListeners();
        }
    }

    @Override
    public void onScrollChanged() {
        if (isViewVisible()) {
            unregisterListeners();
        }
    }

    // Reports the impression once the view is actually visible on screen
    private boolean isViewVisible() {
        boolean result = false;
        System.currentTimeMillis();
        if (adView.getWindowVisibility() == View.VISIBLE) {
            // The view must be visible itself and through all its ancestors, in a visible window.
            // getLocalVisibleRect then returns true when any part of the view is on screen, so a
            // sliver that has scrolled into view is enough.
            if (adView.getVisibility() == View.VISIBLE && adView.isShown()) {
                visibleRect.set(0, 0, adView.getWidth(), adView.getHeight());
                Rect rect = new Rect();
                if (adView.getLocalVisibleRect(rect)) {
                    // The listener is optional. adData is non-null here, because the callbacks are
                    // only registered for a non-null ad.
                    if (adListener != null) {
                        adListener.onAdDisplayed();
                    }
                    adData.showAd();
                    AdReporter.reportShow(adView.getContext().getApplicationContext(), adData);
                    result = true;
                }
            }
        }
        return result;
    }

    public void unregisterListeners() {
        // Removal runs on every bind and after each report, even when nothing was added. Any
        // Throwable from the observer is swallowed, so unregistering never fails for the caller.
        try {
            adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            adView.getViewTreeObserver().removeOnScrollChangedListener(this);
        } catch (Throwable e) {
        }
    }
}
