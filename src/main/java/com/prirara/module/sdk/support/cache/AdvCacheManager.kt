package com.prirara.module.sdk.support.cache

import android.content.Context
import com.meldabex.adv.help.init.MagicSdk
import com.prirara.module.sdk.sdk.advloader.CaptureStatusMap

/**
 * Keeps the kept ad groups fresh: refresh drops the expired ones, loadAdv fetches the pictures of
 * the server's own ads ahead through the image engine, so that their cards show them at once.
 */
class AdvCacheManager private constructor() {

    fun refresh(context: Context) {
        CaptureStatusMap.getInstance().removeExpired()
    }

    fun loadAdv(context: Context) {
        val engine = MagicSdk.getInstance().imageEngine
        for (group in CaptureStatusMap.getInstance().groups) {
            for (item in group.items) {
                for (ad in listOfNotNull(item.straightOffAd, item.directAd)) {
                    ad.icon?.let { engine.preload(context, it) }
                    ad.creatives?.let { engine.preload(context, it) }
                }
            }
        }
    }

    companion object {
        private val manager by lazy { AdvCacheManager() }

        fun getInstance(): AdvCacheManager = manager
    }
}
