/*
 * Holds two lazily built Retrofit services and hands them out. The general ApiService comes from
 * HttpClientFactory's builder. ApiServiceLive is built here with its own HTTP/1.1 client that adds
 * CommonParamsInterceptor. Each service is created on the first getApi or getLiveApi call and
 * reused after that, so the live base URL is read only once. The login helpers run the live login
 * call on the io scheduler and pass its result to the caller's Observer.
 */
package com.lorrenia.live.network

import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.framework.network.HttpClientFactory
import com.lorrenia.framework.network.converter.EmptyResponseConverterFactory
import com.lorrenia.framework.network.converter.RawBodyConverterFactory
import com.lorrenia.framework.utils.GsonProvider
import com.lorrenia.live.network.interceptor.CommonParamsInterceptor
import com.lorrenia.live.network.model.response.LiveLoginResponse
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object LiveApiClient {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * instance of each service.
     */
    private val apiLazy = lazy {
        HttpClientFactory.ApiServiceBuilder(App.INSTANCE).build(ApiService::class.java)
    }
    private val liveApiLazy = lazy { createServiceInternal(App.INSTANCE, ApiServiceLive::class.java) }

    private fun <T> createServiceInternal(context: Context, service: Class<T>): T {
        val httpClientBuilder = HttpClientFactory.newClientBuilder(context, Protocol.HTTP_1_1)
        httpClientBuilder.addInterceptor(CommonParamsInterceptor())

        val retrofitBuilder = createRetrofitBuilder(context)

        val httpClient = httpClientBuilder.build()
        return retrofitBuilder.client(httpClient)
                .build()
                .create(service)
    }

    private fun createRetrofitBuilder(context: Context): Retrofit.Builder {
        val builder = Retrofit.Builder()
        builder.baseUrl(ApiServiceLive.getUrl())
        // Retrofit asks converter factories in the order they were added, so the raw-body and
        // empty-response factories get the first chance at a type before Gson.
        builder.addConverterFactory(RawBodyConverterFactory.create())
        builder.addConverterFactory(EmptyResponseConverterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder
    }

    fun login(accessToken: String, openid: String = "", subscriber: Observer<LiveLoginResponse>) {
        // There is no observeOn here, so the Observer's callbacks arrive on an io thread, not the
        // main thread.
        getLiveApi().login(accessToken, openid).subscribeOn(Schedulers.io()).subscribe(subscriber)
    }

    /**
     * Lets callers pass just a token and an Observer, because the other overload's openid
     * parameter sits before the Observer. It forwards an empty openid.
     */
    fun login(accessToken: String, subscriber: Observer<LiveLoginResponse>) {
        login(accessToken, "", subscriber)
    }

    fun getApi(): ApiService {
        return apiLazy.value
    }

    fun getLiveApi(): ApiServiceLive {
        return liveApiLazy.value
    }
}
