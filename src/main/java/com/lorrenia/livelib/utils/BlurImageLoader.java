/*
 * Loads an image URL into an ImageView through GlideImageLoader with the application context,
 * blurred by BlurTransformation at radius 25 and sampling 4, shared by every call.
 */
package com.lorrenia.livelib.utils;

import android.content.Context;
import android.widget.ImageView;

public class BlurImageLoader {

    private static int blurRadius = 25;
    private static int blurSampling = 4;

    public static void loadBlurImage(Context context, ImageView imageView, String imageUrl) {
        com.lorrenia.glidesdk.GlideImageLoader.with(context.getApplicationContext())
                .load(imageUrl)
                .transform(new com.lorrenia.quasato.general.view.blur.BlurTransformation(context, blurRadius, blurSampling))
                .into(imageView);
    }
}
