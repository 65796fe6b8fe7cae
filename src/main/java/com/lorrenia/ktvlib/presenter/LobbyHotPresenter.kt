/*
 * Fetches paged lobby rooms of a given type from the KTV API and holds them in one LobbyHotEntity
 * shown to the listener. Each loadData call sends a request and routes it through a cache only
 * when refreshing. It then maps the response to sub-list entities and subscribes an ApiObserver.
 * That observer replaces or extends the held entity and moves the page forward. In onFinish it
 * delivers the non-empty entities or, using the status the error callbacks recorded, asks the
 * listener to retry or to show a failure. stop() disposes all subscriptions added through the
 * disposables.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.extensions.isNullOrEmpty
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.ktvlib.bean.LobbyPartyType
import com.lorrenia.ktvlib.contract.IContract2
import com.lorrenia.ktvlib.entity.LobbyHotEntity
import com.lorrenia.ktvlib.mapper.LobbySubListMapper
import com.lorrenia.ktvlib.network.HttpClient
import com.lorrenia.quasato.general.entity.SubListEntity

abstract class LobbyHotPresenter(private val view: IContract2.IListener) : IContract2.IView {
    private val tag: String = this.javaClass.simpleName

    /**
     * Holds each request's subscription so stop() can cancel loads that have not finished.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val httpClient by lazy { HttpClient.KtvApiClient }

    /**
     * Status codes: 0 means no error, 1 a network error and 2 an API error; onFinish reads them
     * and then sets the status back to 0.
     */
    private val netErrorStatus = 1
    private val apiErrorStatus = 2
    private val initialStatus = 0

    private val queryKeys = hashMapOf(
        LobbyPartyType.QUERY_HOT.type to "ktv_hot_lobby",
        LobbyPartyType.QUERY_COLLAB.type to "ktv_collab_lobby",
        LobbyPartyType.QUERY_QUEUE.type to "ktv_queue_lobby",
        LobbyPartyType.QUERY_MULTI_GUEST.type to "ktv_multi_guest_lobby",
        LobbyPartyType.QUERY_FRIENDS.type to "ktv_friends_lobby"
    )

    /**
     * 内部使用的状态
     */
    private var status: Int = initialStatus
    /**
     * Page for the next request: back to 1 on refresh and incremented only when a response has
     * data.
     */
    private var page: Int = 1
    private var loading: Boolean = false

    /**
     * 设置错误状态
     */
    protected fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * 获取错误状态
     */
    protected fun getStatus(): Int {
        return this.status
    }

    /**
     * 设置请求页数
     */
    protected fun setPage(page: Int) {
        this.page = page
    }

    /**
     * 获取请求页数
     */
    protected fun getPage(): Int {
        return this.page
    }

    /**
     * 设置加载状态
     */
    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * 获取加载状态
     */
    protected fun isLoading(): Boolean {
        return this.loading
    }

    /**
     * 获取列表数据
     */
    protected fun getEntities(): List<LobbyHotEntity> {
        // Hands out the backing list, not a copy; loadData swaps or extends its slot 0 after each
        // successful load.
        return entities
    }

    /**
     * 房间数据
     */
    private val entities: MutableList<LobbyHotEntity> = mutableListOf(LobbyHotEntity())

    override fun stop() {
        // clear disposes current subscriptions while keeping the composite reusable for later
        // requests.
        disposables.clear()
    }

    /**
     * A refresh restarts from page 1, while a non-refresh call requests the current page and
     * appends. For example, after a refresh page becomes 2, and the next load-more requests page 2
     * and then sets page to 3.
     */
    protected fun loadData(refresh: Boolean, type: Int) {
        view.onRefreshStart()
        if (refresh) {
            // Clearing the held list means a failed refresh shows no old rooms; onFinish then
            // falls through to onRetry or onLoadFailed.
            page = 1
            for (entity in entities) {
                if (entity is SubListEntity<*>) {
                    entity.list?.clear()
                }
            }
        }

        // Captures the current page and type, so changing the page afterwards only affects later
        // requests.
        val observable = this.httpClient.api.getKtvLobby(page, type).compose(CacheTransformers.applySchedulers())

        (if (refresh) {
            // Refresh responses are cached per type under lobby_room_<type>, with the type token
            // for the stored List<LobbyHomeBean>.
            observable.compose(CacheTransformers.cacheTransformer(
                "lobby_room_${type}",
                LobbyHotListType().type
            ))
        } else {
            observable
        }).map(LobbySubListMapper.INSTANCE)
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : ApiObserver<List<SubListEntity<*>>>() {
                // Stores the mapped result so onFinish can check whether the response had data.
                private var models: List<SubListEntity<*>>? = null

                override fun onSuccess(model: List<SubListEntity<*>>) {
                    models = model
                    for (entity in model) {
                        // Only LobbyHotEntity items are merged; other mapped sub-lists are
                        // skipped.
                        if (entity is LobbyHotEntity) {
                            val heldEntity = entities[0]
                            // On refresh, or when the held entity has no list yet, slot 0 is
                            // replaced; on load-more the items are appended to the existing list.
                            if (refresh || heldEntity.list == null) {
                                entities[0] = entity
                            } else {
                                heldEntity.list?.addAll(entity.list)
                            }
                        }
                    }
                }

                override fun onFinish() {
                    // Without data the page stays the same, so the next load-more repeats the
                    // request for that page.
                    if (models.isNullOrEmpty()) {
                        view.setRefreshing(false)
                    } else {
                        view.setRefreshing(true)
                        if (refresh) {
                            setPage(2)
                        } else {
                            setPage(getPage() + 1)
                        }
                    }

                    // Entities are delivered when a response arrived with no recorded error, or
                    // when the held list is non-empty; otherwise a network error leads to onRetry
                    // and an API error to onLoadFailed.
                    if ((isEmitted() && getStatus() == initialStatus) || ((entities[0] != null) && (!entities[0].list.isNullOrEmpty()))) {
                        notifyEntities()
                    } else if (getStatus() == netErrorStatus) {
                        view.onRetry()
                    } else if (getStatus() == apiErrorStatus) {
                        view.onLoadFailed()
                    }
                    // Clears the status so an error from this request does not carry over to the
                    // next.
                    setStatus(initialStatus)
                }

                override fun onNetworkError() {
                    setStatus(netErrorStatus)
                    LogUtils2.log(tag, "onNetError")
                }

                override fun onFailure(code: Int, message: String?) {
                    setStatus(apiErrorStatus)
                    LogUtils2.log(tag, "onApiError $code, $message")
                }

                private fun notifyEntities() {
                    // Filters out sub-list entities whose list is null or empty, so the listener
                    // can get an empty list.
                    val data = entities.filterNot { it is SubListEntity<*> && it.list.isNullOrEmpty() }
                    view.onItemsLoaded(data)
                }
            })
    }
}
