package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lorrenia.glidesdk.GlideRequests;
import com.lorrenia.glidesdk.cover.CoverGlideModule;
import com.lorrenia.glidesdk.imageurl.OkHttpGlideModule;
import com.lorrenia.glidesdk.stringlist.StringListGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app module that Glide's annotation processor makes for the app (Glide loads it by this name):
 * it registers the app's library modules and hands out {@link GlideRequests} as request managers,
 * so that {@link com.lorrenia.glidesdk.GlideImageLoader} can give typed requests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        new CoverGlideModule().registerComponents(context, glide, registry);
        new OkHttpGlideModule().registerComponents(context, glide, registry);
        new StringListGlideModule().registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
