package com.lorrenia.photoalbum.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails.
 */
public interface ImageEngine {
    void loadThumbnail(Context context, int size, ImageView imageView, String path);
}
