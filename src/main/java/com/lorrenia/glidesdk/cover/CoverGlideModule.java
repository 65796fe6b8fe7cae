/*
 * Registers a loader so Glide can turn a CoverModel into an InputStream through
 * CoverModelLoaderFactory; append places it after any loaders already registered for that model
 * type.
 */
package com.lorrenia.glidesdk.cover;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public final class CoverGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Class modelClass = CoverModel.class;
        registry.append(modelClass, InputStream.class, new CoverModelLoaderFactory(context));
    }
}
