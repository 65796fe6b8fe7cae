package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.playlist.recent.RecentPlaylistRepository
import com.lorrenia.quasato.profile.contract.ProfileContract
import io.reactivex.disposables.CompositeDisposable

/**
 * The Plays tab of one's own profile: the recordings played lately, kept on the device
 * (RecentPlaylistRepository), newest first. All of them come in one page.
 */
class PlayedListPresenter(private val view: ProfileContract.ProfileView,
                          private val tab: TabBean) : ProfileContract.ProfilePresenter {

    private val disposables = CompositeDisposable()

    override fun start() {}

    override fun stop() {
        disposables.clear()
    }

    override fun refresh() {
        disposables.add(RecentPlaylistRepository.getInstance().loadPlaylists()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe({ list ->
                    val rows = list.mapNotNull { it.recentPlaylist }
                    if (rows.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.displayItems(rows, rows.size.toString(), true)
                    }
                    view.onLoadComplete(false)
                }, {
                    view.showError()
                    view.onLoadComplete(false)
                }))
    }

    override fun loadMore() {
        view.onLoadComplete(false)
    }
}
