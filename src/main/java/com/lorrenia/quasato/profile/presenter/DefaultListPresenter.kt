package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.GsonProvider
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.ContentType
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.profile.bean.UserProfileRecordsBean
import com.lorrenia.quasato.profile.contract.ProfileContract
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.profile.entity.FavoriteEntity
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.quasato.profile.entity.SharedEntity
import com.lorrenia.quasato.profile.entity.SongEntity
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads a profile tab from the address the server gives for it (the tab's url, then each page's
 * callback) and turns its items into the rows of the tab's cell type.
 */
class DefaultListPresenter(private val view: ProfileContract.ProfileView,
                           private val userId: String?,
                           private val tab: TabBean) : ProfileContract.ProfilePresenter {

    private val disposables = CompositeDisposable()
    private val items = ArrayList<Any>()
    private var nextUrl: String? = null
    private var loading = false

    override fun start() {}

    override fun stop() {
        disposables.clear()
        loading = false
    }

    override fun refresh() {
        load(tab.url, true)
    }

    override fun loadMore() {
        val next = nextUrl
        if (next.isNullOrEmpty()) {
            view.onLoadComplete(false)
        } else {
            load(next, false)
        }
    }

    private fun load(url: String?, reset: Boolean) {
        if (url.isNullOrEmpty()) {
            view.showEmpty()
            view.onLoadComplete(false)
            return
        }
        if (loading && !reset) return
        disposables.clear()
        loading = true
        val client = QuasaToApplication.getInstance().apiClient
        val request = if (tab.celltype == ContentType.SONG) client.getUserProfileSongs(url) else client.getUserProfileRecords(url)
        disposables.add(request.compose(CacheTransformers.getIoToMainTransformer<UserProfileRecordsBean>())
                .subscribe({ page ->
                    loading = false
                    if (reset) items.clear()
                    items.addAll(rows(page))
                    nextUrl = page.callback
                    if (items.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.displayItems(ArrayList(items), page.total.toString(), reset)
                    }
                    view.onLoadComplete(!nextUrl.isNullOrEmpty())
                }, {
                    loading = false
                    if (items.isEmpty()) view.showError()
                    view.onLoadComplete(false)
                }))
    }

    private fun rows(page: UserProfileRecordsBean): List<Any> {
        val gson = GsonProvider.getInstance()
        return when (tab.celltype) {
            ContentType.SONG -> page.songs.orEmpty().map { gson.fromJson(gson.toJsonTree(it), SongEntity::class.java) }
            ContentType.PHOTOS -> page.pictures.orEmpty()
            else -> {
                val type = when (tab.celltype) {
                    ContentType.COLLAB -> CollabEntity::class.java
                    ContentType.SHARED -> SharedEntity::class.java
                    ContentType.FAVORITE -> FavoriteEntity::class.java
                    else -> PostEntity::class.java
                }
                page.recordings.orEmpty().map { gson.fromJson(gson.toJsonTree(it), type) }
            }
        }
    }
}
