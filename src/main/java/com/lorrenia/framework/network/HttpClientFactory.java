package com.lorrenia.framework.network;

import android.content.Context;

import com.lorrenia.framework.network.converter.EmptyResponseConverterFactory;
import com.lorrenia.framework.network.converter.RawBodyConverterFactory;
import com.lorrenia.framework.network.interceptor.ApiLogInterceptor;
import com.lorrenia.framework.network.interceptor.ErrorCompatInterceptor;
import com.lorrenia.framework.network.interceptor.HeaderInterceptor;
import com.lorrenia.framework.network.interceptor.HostRewriteInterceptor;
import com.lorrenia.framework.network.interceptor.RetryInterceptor;
import com.lorrenia.framework.network.interceptor.UrlPlaceholderInterceptor;
import com.lorrenia.framework.network.kit.CookieStore;
import com.lorrenia.framework.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app's HTTP clients and Retrofit services. Every service talks to the base url, which
 * the system property "quasato.server" sets (http://127.0.0.1:8080 when it is not set).
 * <p>
 * A client fills the url placeholders, adds the app's headers, may rewrite hosts, retries where a
 * request asks for it, turns error bodies into HTTP 400 and logs the calls, and keeps cookies.
 */
public class HttpClientFactory {

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static final String SERVER_PROPERTY = "quasato.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private static final long TIMEOUT_SECONDS = 30;

    /** The backend's base url, without a trailing slash. */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static OkHttpClient.Builder newClientBuilder(Context context) {
        return newClientBuilder(context, Protocol.HTTP_1_1);
    }

    /**
     * A client builder with the app's interceptors. There is no QUIC transport here: a QUIC client
     * speaks HTTP/1.1 like the others, and HTTP/2 keeps HTTP/1.1 as its fallback.
     */
    public static OkHttpClient.Builder newClientBuilder(Context context, Protocol protocol) {
        List<Protocol> protocols = new ArrayList<>();
        if (protocol == Protocol.HTTP_2) {
            protocols.add(Protocol.HTTP_2);
        }
        protocols.add(Protocol.HTTP_1_1);
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .protocols(protocols)
                .cookieJar(new CookieStore())
                .addInterceptor(new UrlPlaceholderInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HostRewriteInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new ErrorCompatInterceptor())
                .addInterceptor(new ApiLogInterceptor());
    }

    /** A Retrofit builder for the base url, with the app's converters and RxJava 2 calls. */
    public static Retrofit.Builder newRetrofitBuilder(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "/")
                .client(client)
                // Retrofit takes the first converter that accepts a type, so the raw-body and
                // empty-response converters come before Gson.
                .addConverterFactory(RawBodyConverterFactory.create())
                .addConverterFactory(EmptyResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Builds Retrofit services on a client of the app. A subclass may change the client through
     * {@link #customizeBuilder} (or its other name, {@link #configureClient}).
     */
    public static class ApiServiceBuilder {

        private final Context context;

        public ApiServiceBuilder(Context context) {
            this.context = context;
        }

        public OkHttpClient.Builder customizeBuilder(OkHttpClient.Builder builder) {
            return configureClient(builder);
        }

        public OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
            return builder;
        }

        public <T> T create(Class<T> service) {
            return create(service, Protocol.HTTP_1_1);
        }

        public <T> T create(Class<T> service, Protocol protocol) {
            OkHttpClient client = customizeBuilder(newClientBuilder(context, protocol)).build();
            return newRetrofitBuilder(client).build().create(service);
        }

        public <T> T build(Class<T> service) {
            return create(service);
        }
    }
}
