/*
 * Replaces every loader Glide has registered for GlideUrl to InputStream with OkHttpUrlLoader. All
 * URL image requests then go through the width rewriting and through an OkHttp client built here
 * with 8-second connect and read timeouts that retries failed connections.
 */
package com.lorrenia.glidesdk.imageurl;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Description:
 * 使用OKHttp 作为网络层
 */
public final class OkHttpGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Class modelClass = GlideUrl.class;
        Class dataClass = InputStream.class;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
        registry.replace(modelClass, dataClass, new OkHttpUrlLoader.Factory(client));
    }
}
