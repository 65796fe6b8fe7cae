/*
 * Factory Glide calls to obtain the cover loader; each build returns a new CoverModelLoader
 * sharing the Context given at registration, and teardown has nothing to release because the
 * factory holds nothing else.
 */
package com.lorrenia.glidesdk.cover;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class CoverModelLoaderFactory implements ModelLoaderFactory<CoverModel, InputStream> {
    private final Context context;

    public CoverModelLoaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader<CoverModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new CoverModelLoader(context);
    }

    @Override
    public void teardown() {
    }
}
