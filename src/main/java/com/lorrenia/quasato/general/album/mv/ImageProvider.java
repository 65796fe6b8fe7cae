package com.lorrenia.quasato.general.album.mv;

import android.graphics.drawable.Drawable;

/**
 * Gives the slideshow the picture of a path it was handed (a local file or a cloud url).
 */
public interface ImageProvider {
    Drawable loadDrawable(String path);
}
