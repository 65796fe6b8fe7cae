package com.lorrenia.quasato.detail.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.photoalbum.internal.view.ImageViewTouch;

/**
 * Keeps one page's loading indicator and retry layout in step with its image load.
 */
public final class PreviewImageTarget extends com.bumptech.glide.f.a.d {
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
    public void b(Drawable drawable) {
        super.b(drawable);
        retryLayout.setVisibility(View.GONE);
        this.loadingView.startAnimation();
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Drawable drawable, com.bumptech.glide.f.b.d<? super Drawable> transition) {
        super.a(drawable, transition);
        this.retryLayout.setVisibility(View.GONE);
        this.loadingView.stopAnimation();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void c(Drawable drawable) {
        super.c(drawable);
        this.retryLayout.setVisibility(View.VISIBLE);
        this.loadingView.stopAnimation();
        this.loadingView.setVisibility(View.GONE);
    }
}
