/*
 * Holds the live list for one live hall category and keeps it in step with server pages and
 * app-wide live events. refresh asks the subclass's loadLives for the first page and feeds the
 * result to FirstPageObserver, which replaces the list. loadMore requests the call_back URL from
 * the last response and feeds the result to NextPageObserver, which appends to the list. Both
 * observers drop lives whose ids are recorded in LiveCache.timestamps. The loading and loadingMore
 * flags block overlapping requests and are cleared in each observer's onFinish. Every subscription
 * goes into one CompositeDisposable, which is disposed on ON_DESTROY.
 */
package com.lorrenia.livelib.presenter

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.text.TextUtils
import android.util.LongSparseArray
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.live.model.LiveModel
import com.lorrenia.livelib.bean.LiveListResponse2
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.guardian.LiveCache
import com.lorrenia.livelib.model.LiveItem
import com.lorrenia.livelib.network.LiveRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class LiveHallBasePresenter(protected val categoryId: String, protected val view: LiveHallContract.LiveHallView, private val source: String) : LiveHallContract.Presenter {

    private var visibleToUser = false
    /**
     * showEmptyState sets this, and refresh clears it. Subclasses read it through
     * isEmptyStateShown to decide whether to reload.
     */
    private var emptyStateShown = false
    /**
     * refresh sets this to true, and FirstPageObserver.onFinish clears it. While it is true,
     * further refresh calls are ignored.
     */
    private var loading = false
    private var loadingMore = false
    /**
     * The next refresh passes this to loadLives. It becomes true after a successful response that
     * yields data, and false after an error or an empty result.
     */
    private var useCache = false
    /**
     * This is the next-page URL from the last successful response. When it is empty, the view is
     * told that no more pages follow.
     */
    private var callBack = ""
    /**
     * This is the single list handed to view.showLives. First pages replace its contents, next
     * pages append to it, and live events edit it in place.
     */
    private val liveList = mutableListOf<Any>()
    private val disposables = CompositeDisposable()

    /**
     * Creates LiveCache.timestamps before anything can use it. Both the type-3 event branch and
     * filterLives read this shared map.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        if (LiveCache.timestamps == null) {
            LiveCache.timestamps = LongSparseArray()
        }
        observeLiveEvents()
    }

    /**
     * Any disposable added after this point is disposed at once by the CompositeDisposable, so
     * late requests are cancelled too.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    private fun observeLiveEvents() {
        // Events are delivered on the main thread, where the list observers also run, so edits to
        // liveList and rendering do not interleave.
        val disposable = EventBus.getInstance().observe(LiveItem::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val liveModel = it.liveModel
            if (liveModel != null) {
                // A type-3 event leaves the current list as it is. Only later first or next pages
                // drop this id, through filterLives.
                if (it.type == 3) {
                    // remember the live so that later loaded lists filter it out
                    LiveCache.timestamps.put(liveModel.live_id, System.currentTimeMillis())
                } else {
                    // For any other type, null entries are dropped. An entry with the same live_id
                    // is removed for type 1, gets the event's guardian for type 2, and is kept
                    // unchanged otherwise. For example, list [A, B] with a type-1 event for B
                    // renders [A], and an empty result also shows the empty state.
                    val i = liveList.iterator()
                    while (i.hasNext()) {
                        val mode = i.next()
                        if (mode == null) {
                            i.remove()
                            continue
                        }
                        val model = mode as LiveModel
                        if (model.live_id == liveModel.live_id) {
                            if (it.type == 1) {//移除item
                                i.remove()
                                continue
                            } else if (it.type == 2) {//刷新守护信息
                                model.guardian = liveModel.guardian
                            }
                        }
                    }
                    removeStaticLive(liveModel, it.type)
                    view.showLives(liveList)
                    if (liveList.isEmpty()) {
                        showEmptyState()
                    }
                }
            }
        }
        addDisposable(disposable)
    }

    /**
     * Only a type-1 event changes anything here: every entry with the same live_id is removed from
     * the shared LiveCache.liveModels. Other types, and a null or empty cache, leave it alone.
     */
    private fun removeStaticLive(liveModel: LiveModel, type: Int) {
        val models = LiveCache.liveModels
        if (type == 1 && models != null && !models.isEmpty()) {
            val ite = models.iterator()
            while (ite.hasNext()) {
                val staticLiveModel = ite.next()
                if (staticLiveModel.live_id == liveModel.live_id) {
                    ite.remove()
                }
            }
        }
    }

    override fun setUserVisible(isVisibleToUser: Boolean) {
        visibleToUser = isVisibleToUser
    }

    /**
     * The show event is logged only when isFirstPrime is true. Subclasses that override this call
     * super first.
     */
    override fun onFirstVisible(isFirstPrime: Boolean) {
        if (isFirstPrime) {
            logShowEvent("category", source, null)
        }
    }

    fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }

    /**
     * emptyStateShown is cleared before the request, so it reflects only the outcome of the latest
     * first-page load.
     */
    override fun refresh() {
        if (loading) return
        emptyStateShown = false
        loading = true
        loadLives(useCache).subscribe(FirstPageObserver())
    }

    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    protected fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    protected fun isEmptyStateShown(): Boolean {
        return emptyStateShown
    }

    /**
     * Renders even an empty list, then switches to the empty state, so the view never keeps stale
     * items.
     */
    private fun renderList(list: List<Any>) {
        view.showLives(list)
        if (list.isEmpty()) {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        view.showError(2)
        emptyStateShown = true
    }

    /**
     * A non-null params map is modified in place: category_id is added to the caller's map. A null
     * map becomes a new map holding only category_id.
     */
    private fun logShowEvent(type: String, source: String, params: HashMap<String, Any>?) {
        var hashMap = params
        if (hashMap == null) {
            hashMap = HashMap()
        }
        hashMap.put("category_id", categoryId)
        reportClick("live_hall", "show", type, source, hashMap)
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun reportClick(page: String, type: String, obj: String, source: String, params: Map<String, Any>?) {
        EventLogger.getInstance().sendLog(page, type, obj, source, params)
    }

    /**
     * Hook for subclasses. When it returns true, FirstPageObserver discards the filtered first
     * page and leaves liveList untouched.
     */
    open fun shouldSkipData(liveData: LiveListResponse2.LiveListData): Boolean {
        return false
    }

    /**
     * While a next page is in flight, further calls return early. NextPageObserver.onFinish clears
     * the flag.
     */
    override fun loadMore() {
        if (loadingMore) {
            return
        }
        loadingMore = true
        LiveRepository.INSTANCE.getLiveDataByUrl(callBack).compose(CacheTransformers.ioToMainTransformer()).subscribe(NextPageObserver())
    }

    /**
     * Filters the given list in place and returns that same list. If no ids are recorded, nothing
     * is removed, not even nulls. For example, with id 7 recorded, [5, 7, null] becomes [5].
     */
    private fun filterLives(lives: ArrayList<LiveModel>): ArrayList<LiveModel> {
        if (LiveCache.timestamps != null && LiveCache.timestamps.size() > 0) {
            val ite = lives.iterator()
            while (ite.hasNext()) {
                val liveModel = ite.next()
                if (liveModel == null) {
                    ite.remove()
                    continue
                }
                if (LiveCache.timestamps.indexOfKey(liveModel.live_id) >= 0) {
                    ite.remove()
                }
            }
        }
        return lives
    }

    /**
     * Base for first-page results. A successful response with data stores callBack first. It takes
     * the empty path only when both the new lives and the current list are empty. Otherwise it
     * passes the data on. New data that is empty while the list holds items still reaches
     * onDataLoaded, which clears the list and shows the empty state through renderList.
     */
    abstract internal inner class LiveDataObserver : ApiObserver<LiveListResponse2>() {

        /**
         * Registering the request means ON_DESTROY also cancels an in-flight load.
         */
        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            disposable?.let {
                addDisposable(it)
            }
        }

        override fun onSuccess(bean: LiveListResponse2?) {
            if (bean != null) {
                if (bean.dm_error == 0 && bean.data != null) {
                    callBack = bean.data.call_back
                    view.finishLoadMore(TextUtils.isEmpty(callBack))
                    val liveData = bean.data.lives
                    if (CollectionUtils.isEmpty(liveData) && CollectionUtils.isEmpty(liveList)) {
                        setUseCache(false)
                        showEmptyState()
                    } else {
                        setUseCache(true)
                        onDataLoaded(bean.data)
                    }
                } else {
                    setUseCache(false)
                    showError(bean.dm_error.toShort())
                }
            } else {
                showError(1)
            }
        }

        /**
         * FirstPageObserver extends this to also clear the loading flag.
         */
        override fun onFinish() {
            view.finishRefresh()
        }

        override fun onFailure(code: Int, message: String) {
            setUseCache(false)
            showError(code.toShort())
        }

        override fun onNetworkError() {
            setUseCache(false)
            showError(1)
        }

        /**
         * The given code reaches the view only when the list is empty. Otherwise the view always
         * gets 3, whatever the cause.
         */
        private fun showError(errorType: Short) {
            if (CollectionUtils.isEmpty(liveList)) {
                view.showError(errorType)
            } else {
                view.showError(3)
            }
        }

        internal abstract fun onDataLoaded(data: LiveListResponse2.LiveListData)
    }

    /**
     * Base for next-page results. It never shows the empty state and never changes useCache. Every
     * failure becomes showError(3). A page with no lives only updates callBack, and a null
     * response is ignored.
     */
    abstract internal inner class SilentDataObserver : ApiObserver<LiveListResponse2>() {

        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            disposable?.let {
                addDisposable(it)
            }
        }

        override fun onSuccess(model: LiveListResponse2?) {
            model?.let {
                if (it.dm_error == 0 && it.data != null) {
                    callBack = it.data.call_back
                    view.finishLoadMore(TextUtils.isEmpty(callBack))
                    val liveData = it.data.lives
                    if (!CollectionUtils.isEmpty(liveData)) {
                        onDataLoaded(it.data)
                    }
                } else {
                    view.showError(3)
                }
            }
        }

        override fun onFinish() {
            view.hideLoadMore()
        }

        override fun onFailure(code: Int, message: String) {
            view.showError(3)
        }

        override fun onNetworkError() {
            view.showError(3)
        }

        internal abstract fun onDataLoaded(data: LiveListResponse2.LiveListData)
    }

    /**
     * Handles refresh results by replacing the whole list with the filtered new page.
     */
    internal inner class FirstPageObserver : LiveDataObserver() {

        override fun onFinish() {
            super.onFinish()
            setLoading(false)
        }

        override fun onDataLoaded(liveData: LiveListResponse2.LiveListData) {
            // Null lives are treated as an empty list. Filtering happens before shouldSkipData,
            // and both run before the list is cleared.
            val filterAfterData = filterLives((liveData.lives ?: ArrayList<LiveModel>()) as ArrayList<LiveModel>)
            if (shouldSkipData(liveData)) {
                return
            }
            liveList.clear()
            liveList.addAll(filterAfterData)
            renderList(liveList)
        }
    }

    /**
     * Handles loadMore results by appending to the current list.
     */
    internal inner class NextPageObserver : SilentDataObserver() {

        override fun onFinish() {
            super.onFinish()
            setLoadingMore(false)
        }

        override fun onDataLoaded(liveData: LiveListResponse2.LiveListData) {
            // lives is non-empty here because SilentDataObserver calls onDataLoaded only in that
            // case.
            liveList.addAll(filterLives(liveData.lives as ArrayList<LiveModel>))
            renderList(liveList)
        }
    }
}
