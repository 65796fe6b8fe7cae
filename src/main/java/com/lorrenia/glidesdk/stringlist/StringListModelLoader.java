/*
 * Accepts any non-empty list of strings and pairs a StringListFetcher, given the list and target
 * size, with a cache key built on the list itself, so lists with equal elements in the same order
 * share a key.
 */
package com.lorrenia.glidesdk.stringlist;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;
import java.util.List;

/**
 * 多图解析
 */
public class StringListModelLoader implements ModelLoader<List<String>, InputStream> {
    private final Context context;

    public StringListModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(List<String> model, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(
                new com.bumptech.glide.signature.ObjectKey(model),
                new StringListFetcher(context, model, width, height));
    }

    @Override
    public boolean handles(List<String> model) {
        return !model.isEmpty();
    }

}
