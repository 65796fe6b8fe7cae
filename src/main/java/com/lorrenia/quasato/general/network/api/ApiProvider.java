package com.lorrenia.quasato.general.network.api;

import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Hands out the service that fetches files (accompaniments, effects...) from a full URL.
 */
public final class ApiProvider {

    private static Api api;

    private ApiProvider() {
    }

    public static synchronized Api get() {
        if (api == null) {
            api = new HttpClientFactory.ApiServiceBuilder((Context) App.INSTANCE).create(Api.class);
        }
        return api;
    }

    public interface Api {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
