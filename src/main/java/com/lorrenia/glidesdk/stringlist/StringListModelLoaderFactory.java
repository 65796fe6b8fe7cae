/*
 * Factory Glide calls for the string-list loader: each build returns a new StringListModelLoader
 * with the Context given at registration, and teardown is empty because nothing else is held.
 */
package com.lorrenia.glidesdk.stringlist;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.List;

public class StringListModelLoaderFactory implements ModelLoaderFactory<List<String>, InputStream> {
    private final Context context;

    public StringListModelLoaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader<List<String>, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new StringListModelLoader(context);
    }

    @Override
    public void teardown() {
    }
}
