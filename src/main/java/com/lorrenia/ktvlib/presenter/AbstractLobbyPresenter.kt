/*
 * Loads lobby sections page by page from the KTV API and keeps them in a fixed five-slot list of
 * Parcelables, which is filtered before it reaches the view. On a reset, loadLobby goes back to
 * page 1 and empties the sub lists. It then refreshes the language label, requests the page for
 * the given party type and caches a first page under a per-type key. The response is mapped to sub
 * lists and each is written into its slot, with hot and friends entries appended on later pages.
 * The failure callbacks set hasError, which onFinish reads and then clears.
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
import com.lorrenia.ktvlib.bean.LobbyPartyType
import com.lorrenia.ktvlib.contract.LobbyContract
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity
import com.lorrenia.ktvlib.entity.LobbyHotEntity
import com.lorrenia.ktvlib.mapper.LobbySubListMapper
import com.lorrenia.ktvlib.network.HttpClient
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.user.UserAccount
import io.reactivex.disposables.CompositeDisposable

abstract class AbstractLobbyPresenter(private val lobbyView: LobbyContract.View) : LobbyContract.Presenter {

    private val tag = javaClass.simpleName

    private val httpClient by lazy { HttpClient.KtvApiClient }
    private val disposables = CompositeDisposable()

    protected var isLoading = false

    protected var hasError = false

    /**
     * Next page to request: 1 after a reset, 2 after a reset load that returned data, then one
     * higher after each later load that returned data.
     */
    protected var page = 1

    /**
     * Subclassing TypeToken keeps the generic List<LobbyHomeBean> type at runtime so the cache
     * transformer can store and restore the list with Gson.
     */
    class LobbyItemTypeToken : TypeToken<List<LobbyHomeBean>>()

    // Cache key per lobby party type
    private val cacheKeys = hashMapOf(
        LobbyPartyType.QUERY_HOT.type to "ktv_hot_lobby",
        LobbyPartyType.QUERY_COLLAB.type to "ktv_collab_lobby",
        LobbyPartyType.QUERY_QUEUE.type to "ktv_queue_lobby",
        LobbyPartyType.QUERY_MULTI_GUEST.type to "ktv_multi_guest_lobby",
        LobbyPartyType.QUERY_FRIENDS.type to "ktv_friends_lobby"
    )

    /**
     * Fixed slots: 0 banner, 1 label, 2 language label, 3 hot, 4 friends; loadLobby and onSuccess
     * write by these indexes, so the order must stay as it is.
     */
    protected val items: MutableList<Parcelable> = mutableListOf(
        BannerEntity(),
        LabelEntity(),
        LabelKTVLanguageBean(),
        LobbyHotEntity(),
        LobbyFriendsEntity()
    )

    override fun stop() {
        disposables.dispose()
    }

    protected fun loadLobby(reset: Boolean, mLobbyPartyType: LobbyPartyType) {
        loadLobby(reset, mLobbyPartyType.type)
    }

    protected fun loadLobby(reset: Boolean, type: Int) {
        // The view is put into its empty state before every request, whether or not it is a reset.
        lobbyView.onEmpty()
        // A reset empties every sub list slot so that a later page cannot append to entries from
        // an earlier load.
        if (reset) {
            page = 1
            items.forEach {
                (it as? SubListEntity<*>)?.let {
                    it.list?.clear()
                }
            }
        }

        (items[2] as? LabelKTVLanguageBean)?.let {
            // The language slot is refilled on every load so its title and language follow the
            // current account setting.
            it.title = App.INSTANCE.getString(R.string.party_language_change)
            it.language = UserAccount.UserAccountHelper.getLanguage()
        }

        var observable = httpClient.ktvApi
            .getKtvLobby(page, type)
            .compose(CacheTransformers.ioToMainTransformer())

        // Only a first-page load goes through the cache transformer, keyed by party type; a type
        // missing from cacheKeys passes a null key.
        if (reset) {
            observable = observable.compose(CacheTransformers.cacheTransformer(cacheKeys[type], LobbyItemTypeToken().type))
        }
        observable.map(LobbySubListMapper.INSTANCE)
            .subscribe(object : ApiObserver<List<SubListEntity<*>>>() {

                private var models: List<SubListEntity<*>>? = null

                override fun onSuccess(model: List<SubListEntity<*>>) {
                    models = model
                    // Each mapped sub list goes to its slot by runtime type, and any other type is
                    // ignored.
                    model.forEach { subList ->
                        when (subList) {
                            is BannerEntity -> {
                                items[0] = subList
                            }
                            is LabelEntity -> {
                                items[1] = subList
                            }
                            is LobbyHotEntity -> {
                                val list = (items[3] as LobbyHotEntity).list
                                // When paging, new entries are appended; for example, 10 hot
                                // entries plus a page of 10 gives 20. On a reset, or when the
                                // slot's list is null, the slot takes the new entity whole.
                                if (!reset && list != null) {
                                    subList.list?.let { list.addAll(it) }
                                } else {
                                    items[3] = subList
                                }
                            }
                            is LobbyFriendsEntity -> {
                                val list = (items[4] as LobbyFriendsEntity).list
                                if (!reset && list != null) {
                                    subList.list?.let { list.addAll(it) }
                                } else {
                                    items[4] = subList
                                }
                            }
                        }
                    }
                }

                override fun onFinish() {
                    // models stays null when onSuccess never ran, so a failed or empty load passes
                    // false to setRefreshing and leaves page unchanged.
                    if (models.isNullOrEmpty()) {
                        lobbyView.setRefreshing(false)
                    } else {
                        lobbyView.setRefreshing(true)
                        if (reset) page = 2 else page++
                    }
                    // Items reach the view only when isEmitted() holds and no failure callback
                    // ran; in every other case only onLoadComplete is called.
                    if (isEmitted()) {
                        if (!hasError) {
                            filterItems()
                        } else {
                            lobbyView.onLoadComplete()
                        }
                    } else {
                        lobbyView.onLoadComplete()
                    }

                    // Cleared here so that the next request starts without the error of this one.
                    hasError = false
                }

                override fun onFailure(code: Int, message: String?) {
                    hasError = true
                    LogUtils2.log(tag, "onApiError $code, $message")
                }

                override fun onNetworkError() {
                    hasError = true
                    LogUtils2.log(tag, "onNetError")
                }

                // Passes on every item except sub lists without entries
                private fun filterItems() {
                    val list = items.filter {
                        !(it is SubListEntity<*> && it.list.isNullOrEmpty())
                    }
                    lobbyView.onItemsLoaded(list)
                }
            })
    }
}
