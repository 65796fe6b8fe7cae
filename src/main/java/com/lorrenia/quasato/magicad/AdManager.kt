package com.lorrenia.quasato.magicad

import com.meldabex.adv.help.entity.AdvData

/**
 * The ads that a screen shows, kept under the screen's key (its hashCode) until the screen goes,
 * when they are destroyed.
 */
object AdManager {

    private val ads = HashMap<Int, MutableList<AdvData>>()

    @Synchronized
    fun registerAd(key: Int, ad: AdvData) {
        ads.getOrPut(key) { ArrayList() }.add(ad)
    }

    fun bindAd(key: Int, ad: AdvData) = registerAd(key, ad)

    fun releaseAds(key: Int) {
        val released = synchronized(this) { ads.remove(key) }
        released?.forEach { it.destroyAd() }
    }

    fun releaseAd(key: Int) = releaseAds(key)
}
