/*
 * Supplies a new, empty, mutable ArrayList of ImageRespBean as a zero-argument Kotlin function.
 * The shared INSTANCE is handed to a lazy delegate, and invoke builds a separate list on each
 * call.
 */
package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.quasato.tweet.model.ImageRespBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyModelsFactory extends Lambda implements Function0 {
    public static final EmptyModelsFactory INSTANCE = new EmptyModelsFactory();

    EmptyModelsFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createEmptyList();
    }

    public final List<ImageRespBean> createEmptyList() {
        return new ArrayList();
    }
}
