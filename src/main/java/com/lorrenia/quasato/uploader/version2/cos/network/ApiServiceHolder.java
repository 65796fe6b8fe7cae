/*
 * Process-wide holder for the credential/upload ApiService. The Retrofit-backed implementation is
 * built once, on first use, through the framework HttpClientFactory with the application instance.
 */
package com.lorrenia.quasato.uploader.version2.cos.network;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 上传服务获取凭证 CosCredentialBean 的 Api
 */
public final class ApiServiceHolder {

    public static final ApiServiceHolder INSTANCE = new ApiServiceHolder();
    /**
     * Kotlin lazy with the default synchronized mode, so concurrent first calls to getAPI still
     * build only one service.
     */
    private static final Lazy<ApiService> apiLazy = LazyKt.lazy(new ApiServiceFactory());

    private ApiServiceHolder() {
    }

    public final ApiService getAPI() {
        return apiLazy.getValue();
    }

    static final class ApiServiceFactory implements Function0<ApiService> {

        @Override
        public ApiService invoke() {
            // Runs only inside the lazy, on the first getValue call.
            return new HttpClientFactory.ApiServiceBuilder(App.INSTANCE).create(ApiService.class);
        }
    }
}
