package com.lorrenia.quasato.user.deeplink

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.user.model.DeepLinkModel
import com.lorrenia.quasato.user.network.HttpClient
import io.reactivex.Observable

/**
 * The deep link the server kept for this device (from the link that led to the install), fetched
 * on the first start and after the first sign-in.
 */
object DeferredLinkRepository {

    @SuppressLint("HardwareIds")
    fun fetchDeferredLink(context: Context): Observable<DeepLinkModel> {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return HttpClient.API.apiService.getDeferredDeepLink(deviceId)
                .compose(CacheTransformers.getIoToMainTransformer())
    }

    /** The server keeps the link URL-encoded. */
    fun decodeDeepLink(deepLink: String?): String? = deepLink?.let { Uri.decode(it) }
}
