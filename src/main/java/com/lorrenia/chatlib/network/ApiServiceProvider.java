/*
 * Process-wide holder that exposes one shared ApiService, built on first use by ApiServiceFactory.
 */
package com.lorrenia.chatlib.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ApiServiceProvider {

    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    /**
     * LazyKt.lazy defaults to synchronized mode, so the factory runs at most once even under
     * concurrent first calls to getAPI.
     */
    private static final Lazy apiDelegate = LazyKt.lazy(ApiServiceFactory.INSTANCE);

    private ApiServiceProvider() {
    }

    private static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiServiceProvider.class), "API", "getAPI()Lcom/lorrenia/chatlib/network/ApiService;"))};

    /**
     * Every call returns the same ApiService instance; the first call pays the cost of building
     * it.
     */
    public final ApiService getAPI() {
        Lazy lazy = apiDelegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (ApiService) lazy.getValue();
    }
}
