/*
 * Appends a loader from List to InputStream; Glide registers by raw class, so any List model
 * reaches StringListModelLoaderFactory, after any loaders already registered for List.
 */
package com.lorrenia.glidesdk.stringlist;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.util.List;

public class StringListGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Class clazz = List.class;
        registry.append(clazz, InputStream.class, new StringListModelLoaderFactory(context));
    }
}
