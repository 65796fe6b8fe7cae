/*
 * Loads one tab lobby into a three-slot list (banner, language label, tab entity) and hands the
 * view the slots whose sub lists have entries. start loads the first page only once, until stop or
 * showEmpty clears started. showLoading reloads from page 1, and hideLoading fetches the next page
 * without a reset. The first page is cached under one fixed key. The failure callbacks record the
 * outcome in currentState, and onFinish reads it to choose between showing items, onError,
 * onLoadComplete or onRefreshStart, then sets it back to normal.
 */
package com.lorrenia.ktvlib.presenter

import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.extensions.isNullOrEmpty
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.LobbyHomeBean
import com.lorrenia.ktvlib.contract.TabLobbyContract
import com.lorrenia.ktvlib.entity.LobbyTabEntity
import com.lorrenia.ktvlib.mapper.LobbySubListMapper
import com.lorrenia.ktvlib.network.HttpClient
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.user.UserAccount
import io.reactivex.disposables.CompositeDisposable

class TabLobbyPresenter(private val view: TabLobbyContract.View) : TabLobbyContract.Presenter {

    private val tag = javaClass.simpleName

    class TabItemTypeToken : TypeToken<List<LobbyHomeBean>>()

    /**
     * Sent as the lobby type on every request from this presenter.
     */
    private val tabType: Int = -1

    private val stateReady = 1
    private val stateEmpty = 2
    private val stateEndless = 3
    private val stateFull = 4

    // State of the last request: normal, network error or api error
    private var stateNormal = 0

    private val stateNetError = 1
    private val stateApiError = 2

    /**
     * Set by onFailure or onNetworkError during a request, read in onFinish and then set back to
     * stateNormal.
     */
    protected var currentState = stateNormal

    private val httpClient by lazy { HttpClient.KtvApiClient }
    /**
     * Each subscription is added through doOnSubscribe; clear() in stop cancels them but keeps the
     * container usable for later loads.
     */
    private val disposables = CompositeDisposable()

    /**
     * Guards start so that repeated calls trigger one first-page load until stop or showEmpty sets
     * it back to false.
     */
    private var started = false
    private var page = 1

    /**
     * Fixed slots: 0 banner, 1 language label, 2 tab entity; loadData and onSuccess write by these
     * indexes.
     */
    private val items: MutableList<Parcelable> = mutableListOf(
        BannerEntity(),
        LabelKTVLanguageBean(),
        LobbyTabEntity()
    )

    override fun start() {
        if (!started) {
            started = true
            loadData(true)
        }
    }

    override fun showEmpty() {
        started = false
    }

    override fun stop() {
        disposables.clear()
        started = false
    }

    override fun showLoading() {
        loadData(true)
    }

    /**
     * Requests the current page without a reset, so existing items and the page counter are kept.
     */
    override fun hideLoading() {
        loadData(false)
    }

    private fun loadData(reset: Boolean) {
        // A reset goes back to page 1 and empties every sub list slot.
        if (reset) {
            page = 1
            items.forEach {
                (it as? SubListEntity<*>)?.let {
                    it.list?.clear()
                }
            }
        }

        (items[1] as? LabelKTVLanguageBean)?.let {
            // Refilled on every load so the label follows the current account language.
            it.title = App.INSTANCE.getString(R.string.party_language_change)
            it.language = UserAccount.UserAccountHelper.getLanguage()
        }

        var observable = httpClient.ktvApi
            .getKtvLobby(page, tabType)
            .compose(CacheTransformers.ioToMainTransformer())

        // Only a reset load is cached, always under the same key whatever the page.
        if (reset) {
            observable = observable.compose(CacheTransformers.cacheTransformer("ktv_lobby", TabItemTypeToken().type))
        }
        observable.map(LobbySubListMapper.INSTANCE)
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : ApiObserver<List<SubListEntity<*>>>() {

                private var models: List<SubListEntity<*>>? = null

                override fun onSuccess(model: List<SubListEntity<*>>) {
                    models = model
                    // Matched results replace their slot whole, so a later page replaces the tab
                    // entity rather than appending to it.
                    model.forEach { subList ->
                        when (subList) {
                            is BannerEntity -> {
                                items[0] = subList
                            }
                            is LobbyTabEntity -> {
                                items[2] = subList
                            }
                        }
                    }
                }

                override fun onFinish() {
                    if (models.isNullOrEmpty()) {
                        view.setRefreshing(false)
                    } else {
                        view.setRefreshing(true)
                        if (reset) page = 2 else page++
                    }
                    // With isEmitted() true and no failure, an empty result calls onError and a
                    // non-empty one shows the filtered items.
                    if (isEmitted() && currentState == stateNormal) {
                        if (models.isNullOrEmpty()) {
                            view.onError()
                        } else {
                            filterItems()
                        }
                    } else {
                        // Otherwise entries from earlier loads are shown if any slot still has
                        // them. With none, a network error calls onLoadComplete, an API error
                        // calls onRefreshStart, and a normal state calls nothing.
                        val hasContent = items.any {
                            it is SubListEntity<*> && !it.list.isNullOrEmpty()
                        }
                        when {
                            hasContent -> {
                                filterItems()
                            }
                            currentState == stateNetError -> {
                                view.onLoadComplete()
                            }
                            currentState == stateApiError -> {
                                view.onRefreshStart()
                            }
                        }
                    }

                    // Set back so the outcome of this request cannot affect the next one.
                    currentState = stateNormal
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtils2.log(tag, "onApiError $code, $message")
                    currentState = stateApiError
                }

                override fun onNetworkError() {
                    LogUtils2.log(tag, "onNetError")
                    currentState = stateNetError
                }

                // Passes on every item except sub lists without entries
                private fun filterItems() {
                    val list = items.filter {
                        !(it is SubListEntity<*> && it.list.isNullOrEmpty())
                    }
                    view.onItemsLoaded(list)
                }
            })
    }
}
