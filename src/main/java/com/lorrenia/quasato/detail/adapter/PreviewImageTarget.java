/*
 * Glide target for one preview page that draws into the zoomable image view and also toggles that
 * page's loading and retry views. onLoadStarted hides retry and shows the spinning loader.
 * onResourceReady hides both, and onLoadFailed stops the loader and shows the retry layout so the
 * user can request the image again.
 */
package com.lorrenia.quasato.detail.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.photoalbum.internal.view.ImageViewTouch;

public final class PreviewImageTarget extends com.bumptech.glide.request.target.DrawableImageViewTarget {
    final LinearLayout retryLayout;
    final STLoadingView loadingView;
    final ImageViewTouch photoView;

    PreviewImageTarget(LinearLayout retryLayout, STLoadingView loadingView, ImageViewTouch photoView, ImageView imageView) {
        super(imageView);
        this.retryLayout = retryLayout;
        this.loadingView = loadingView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // The super call runs first so Glide still sets the placeholder on the image view before
        // the overlay views change.
        super.onLoadStarted(drawable);
        retryLayout.setVisibility(View.GONE);
        this.loadingView.startAnimation();
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        super.onResourceReady(drawable, transition);
        this.retryLayout.setVisibility(View.GONE);
        this.loadingView.stopAnimation();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        // Only failure makes retry visible. The next load start or success hides it again.
        this.retryLayout.setVisibility(View.VISIBLE);
        this.loadingView.stopAnimation();
        this.loadingView.setVisibility(View.GONE);
    }
}
