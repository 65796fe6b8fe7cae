/*
 * Glide loader for any GlideUrl: buildLoadData rewrites the URL through
 * ImageUrlResizer.resolveModel and uses the rewritten GlideUrl both as the cache key and as the
 * address given to OkHttpFetcher along with the client.
 */
package com.lorrenia.glidesdk.imageurl;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Description:
 * 具体的加载逻辑
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Because the key is the rewritten URL, views whose widths snap to the same preferred
        // width share one cached entry.
        GlideUrl newModel = ImageUrlResizer.resolveModel(model, width, options);
        return new ModelLoader.LoadData<InputStream>(newModel, new OkHttpFetcher(this.client, newModel));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Default client for the no-argument constructor, created once on first use; volatile
         * together with the second null check under the lock keeps concurrent callers from
         * creating two clients or seeing a partly built one.
         */
        private static volatile Call.Factory internalClient;
        private final Call.Factory client;

        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }

            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(this.client);
        }

        @Override
        public void teardown() {
        }
    }
}
