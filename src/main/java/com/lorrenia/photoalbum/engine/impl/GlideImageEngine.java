package com.lorrenia.photoalbum.engine.impl;

import android.content.Context;
import android.widget.ImageView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.photoalbum.engine.ImageEngine;

import java.io.File;

/**
 * Thumbnails through Glide, cut to squares of the cell size (a video shows its first frame).
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int size, ImageView imageView, String path) {
        GlideImageLoader.with(context).load(new File(path)).override(size, size).centerCrop().into(imageView);
    }
}
