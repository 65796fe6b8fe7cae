/*
 * Loads one tab's paged list of song or record items from the API, accumulates the pages in one
 * list for the view, and places an ad into that list at the ad's pid position. Both refresh and
 * loadMore go through loadPage: refresh starts from the tab's url with a cache applied and clears
 * the list, while loadMore follows the callback url saved from the previous page. The items list,
 * lastUrl and the advLoaded flag are shared by the network callback and insertAdIfNeeded, which
 * can still add an ad later if the reset load got none. onDestroy disposes pending requests and
 * releases the ads registered under this presenter's hashCode.
 */
package com.lorrenia.quasato.sing

import android.annotation.SuppressLint
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.meldabex.adv.help.entity.AdvData
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.R
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.contract.ItemListContract
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.magicad.AdManager
import com.lorrenia.quasato.magicad.AdManager2
import com.lorrenia.quasato.magicad.tracking.AdTracker
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.entity.RecordEntity
import com.lorrenia.quasato.sing.entity.SongEntity
import com.lorrenia.quasato.sing.library.LibraryEntityMapperKt
import io.reactivex.disposables.CompositeDisposable

@SuppressLint("CheckResult")
class SingSubpagePresenter(private val viewer: ItemListContract.ItemListView<Any>) : ItemListContract.ItemListPresenter {

    private val tag = javaClass.simpleName

    private val api = QuasaToApplication.getApplicationComponent().apiClient

    private val disposables = CompositeDisposable()

    /**
     * Holds every page loaded so far, plus any inserted ad. It is cleared only when a reset load
     * succeeds.
     */
    private var items = ArrayList<Any>()

    /**
     * Next-page url, taken from the last page's callback. A null or empty value ends paging.
     */
    private var lastUrl: String? = null

    @JvmField
    var tabBean: TabBean? = null

    /**
     * Set once an ad is in the list, so that insertAdIfNeeded does not add a second one before the
     * next refresh.
     */
    private var advLoaded = false

    override fun start() {}

    override fun stop() {}

    fun onDestroy() {
        // Cancels in-flight requests, so their callbacks no longer reach a destroyed view.
        disposables.clear()
        // 单独 hashCode
        AdManager.releaseAds(hashCode())
    }

    override fun refresh() {
        viewer.showLoading()
        loadPage(tabBean?.url, true)
    }

    override fun loadMore() {
        loadPage(lastUrl, false)
    }

    private fun loadPage(url: String?, reset: Boolean) {
        if (url != null) {
            val callback = object : ApiObserver<Pair<SubListEntity<*>, AdvData?>>() {
                override fun onSuccess(it: Pair<SubListEntity<*>, AdvData?>) {
                    val model = it.first
                    val adv = it.second
                    // Only these two entity types update lastUrl. Any other model keeps the
                    // previous url.
                    if (model is RecordEntity) lastUrl = model.callback
                    else if (model is SongEntity) lastUrl = model.callback
                    if(reset) {
                        items.clear()
                        // A fresh list has no ad yet, so the flag is reset along with it.
                        setAdvLoaded(false)
                    }
                    @Suppress("UNCHECKED_CAST")
                    items.addAll(model.list as List<Any>)
                    if (items.isNotEmpty()) {
                        if (adv != null) {
                            AdTracker.trackFill("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString(), true)
                            // 单独 hashCode
                            AdManager.registerAd(this@SingSubpagePresenter.hashCode(), adv)
                            // The ad's pid is used as the insertion index. With 5 items, pid 3
                            // puts the ad at index 3, and pid 10 appends it at index 5.
                            if (items.size > adv.pid) {
                                items.add(adv.pid, adv)
                            } else {
                                items.add(items.size, adv)
                            }
                            setAdvLoaded(true)
                        } else {
                            AdTracker.trackFill("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString(), false)
                        }
                    }
                    getViewer().showItems(items)
                }

                override fun onFinish() {
                    getViewer().hideLoading()
                    // More pages are offered only while the page gave a non-empty callback url.
                    getViewer().setHasMore(!TextUtils.isEmpty(lastUrl))
                    LogUtils2.log(tag, "${tabBean?.name} onFinish")
                }

                override fun onFailure(code: Int, message: String) {
                    getViewer().showError(message)
                    LogUtils2.log(tag, "${tabBean?.name} onApiError, $code: $message")
                }

                override fun onNetworkError() {
                    // A network error shows the empty state, not an error message.
                    getViewer().showEmpty()
                    LogUtils2.log(tag, "${tabBean?.name} onNetError")
                }
            }

            var obs = api.getSingSubpage(url).compose(CacheTransformers.getIoToMainTransformer())

            // Only first-page loads are cached, under a key that includes the tab's celltype, so
            // each tab keeps its own cached page.
            if (reset) {
                obs = obs.compose(CacheTransformers.cacheTransformer("SingSubpagePresenter_${tabBean?.celltype}", object : TypeToken<LibraryBean>() {}.type))
            }

            // Responses of any other container type are dropped here and never reach onSuccess.
            obs.filter { it.containerType === ContainerType.SONG || it.containerType === ContainerType.RECORD }
                    .map<SubListEntity<out Parcelable>> {
                        when (it.containerType) {
                            ContainerType.SONG -> LibraryEntityMapperKt.toSongEntity(it)
                            else -> LibraryEntityMapperKt.toRecordEntity(it)
                        }
                    }
                    .map {
                        var list: List<AdvData>? = null
                        // Ads are requested only on reset loads. For loadMore the list stays null,
                        // so no ad comes with later pages.
                        if (reset) {
                            AdTracker.trackRequest("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString())
                            list = AdManager2.getInstance().getAds(ResourceUtils.getInteger(R.integer.mid_sing))
                        }
                        Pair(it, list.getOrNull(0))
                    }
                    .subscribe(callback)
            // Tracking the subscription lets onDestroy dispose it.
            disposables.add(callback.disposable)
        } else {
            // With no url there is no request, and the view is told that paging has ended.
            viewer.setHasMore(false)
        }
    }

    fun getViewer(): ItemListContract.ItemListView<Any> {
        return viewer
    }

    fun setAdvLoaded(advLoaded: Boolean) {
        this.advLoaded = advLoaded
    }

    /**
     * Fills the ad slot after the fact when the list has items but no ad yet, using the same pid
     * placement as onSuccess.
     */
    fun insertAdIfNeeded() {
        if (items.isNotEmpty() && !advLoaded) {
            AdTracker.trackRequest("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString())
            val ad = AdManager2.getInstance().getAds(ResourceUtils.getInteger(R.integer.mid_sing))
            // A null or empty ad list records neither a fill nor a miss. Only a null first entry
            // is tracked as unfilled.
            if (ad != null && ad.isNotEmpty()) {
                val firstAd = ad.getOrNull(0)
                if (firstAd != null) {
                    AdTracker.trackFill("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString(), true)
                    // 单独 hashCode
                    AdManager.registerAd(hashCode(), firstAd)
                    if (items.size > firstAd.pid) {
                        items.add(firstAd.pid, firstAd)
                    } else {
                        items.add(items.size, firstAd)
                    }
                    advLoaded = true
                    viewer.showItems(items)
                } else {
                    AdTracker.trackFill("", "", ResourceUtils.getInteger(R.integer.mid_sing).toString(), false)
                }
            }
        }
    }
}
