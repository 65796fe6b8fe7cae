package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.general.latency.RecordingManager
import com.lorrenia.quasato.profile.contract.DetailDraftContract
import com.lorrenia.quasato.profile.entity.ComposingDraft
import com.lorrenia.quasato.tweet.draft.TweetDraft
import com.lorrenia.quasato.user.UserManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Gathers the signed-in user's drafts: the recordings still being composed first, then the
 * unpublished recordings, then the drafts of posts, newest first. All come in one page.
 */
class DetailDraftPresenter(private val view: DetailDraftContract.View) : DetailDraftContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun start() {}

    override fun stop() {
        disposables.clear()
    }

    override fun refresh() {
        val userId = UserManager.INSTANCE.getCurrentUserId()
        disposables.add(Observable.fromCallable { drafts(userId) }
                .compose(CacheTransformers.getIoToMainTransformer<List<Any>>())
                .subscribe({ items ->
                    if (items.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.showItems(items, items.size.toString(), false)
                    }
                    view.onLoadMore(items.isEmpty())
                }, {
                    view.showError()
                    view.onLoadMore(true)
                }))
    }

    override fun loadMore() {
        view.onLoadMore(false)
    }

    private fun drafts(userId: String?): List<Any> {
        val recordings = RecordingManager.getInstance().getRecordings(userId).filter { it.isPublish() != true }
        val items = ArrayList<Any>()
        recordings.filter { it.isComposing }.mapTo(items) { ComposingDraft(it) }
        items.addAll(recordings.filter { !it.isComposing })
        SQLite.select().from(TweetDraft::class.java).queryList()
                .filter { it.userId == userId }
                .sortedByDescending { it.createTime }
                .toCollection(items)
        return items
    }
}
