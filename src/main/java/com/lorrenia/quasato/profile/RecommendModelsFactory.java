/*
 * Lazy initializer singleton whose invoke() returns a new empty RecommendUser list on every call.
 * The fragment keeps that list as its master list of recommendations and passes the adapter copies
 * of it.
 */
package com.lorrenia.quasato.profile;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecommendModelsFactory extends Lambda
        implements Function0 {

    public final ArrayList<RecommendModels.RecommendUser> createRecommendModels() {
        return new ArrayList<RecommendModels.RecommendUser>();
    }

    @Override
    public Object invoke() {
        return createRecommendModels();
    }

    public static final RecommendModelsFactory INSTANCE;

    RecommendModelsFactory() {
        super(0);
    }

    static {
        RecommendModelsFactory instance = new RecommendModelsFactory();
        INSTANCE = instance;
    }
}
