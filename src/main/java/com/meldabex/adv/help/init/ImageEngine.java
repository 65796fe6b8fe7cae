package com.meldabex.adv.help.init;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the pictures of ads.
 */
public interface ImageEngine {

    void preload(Context context, String url);

    void display(ImageView view, String url);
}
