/*
 * Glide loader that accepts a CoverModel only when both paths are non-null and non-empty, and
 * builds load data whose cache key is the two paths joined and whose fetcher receives the
 * requested width and height.
 */
package com.lorrenia.glidesdk.cover;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class CoverModelLoader implements ModelLoader<CoverModel, InputStream> {
    private final Context context;

    public CoverModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(CoverModel model, int width, int height, Options options) {
        // For example, paths "a.jpg" and "b.jpg" give the key "a.jpgb.jpg".
        String key = model.firstCoverPath + model.getSecondCoverPath();
        return new ModelLoader.LoadData<>(new ObjectKey(key), new CoverImageFetcher(context, model, width, height));
    }

    @Override
    public boolean handles(CoverModel model) {
        String secondCoverPath = model.getSecondCoverPath();
        return model.firstCoverPath != null && model.firstCoverPath.length() != 0
                && secondCoverPath != null && secondCoverPath.length() != 0;
    }

}
