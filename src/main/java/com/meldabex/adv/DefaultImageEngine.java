package com.meldabex.adv;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldabex.adv.help.init.ImageEngine;

/**
 * The SDK's own image engine, used when the app gives none: Glide.
 */
public class DefaultImageEngine implements ImageEngine {

    @Override
    public void preload(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Glide.with(context.getApplicationContext()).load(url).preload();
        }
    }

    @Override
    public void display(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
        }
    }
}
