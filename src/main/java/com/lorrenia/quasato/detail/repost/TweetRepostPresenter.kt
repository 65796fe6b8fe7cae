/*
 * Loads and keeps the repost list of one tweet whose id and log parameters come from the extras of
 * data. takeView subscribes to three bus events, then requests the first page; a non-blank
 * callback string in each response is kept as the cursor for loadMore and also drives setHasMore.
 * Two lists are kept side by side: repostBeans holds raw TweetBean items exposed through
 * getRepostBeans, and repostModels holds the display models handed to the view. The first page
 * replaces the lists, later pages append, and reposts arriving through events are inserted at
 * index 0 of both; every subscription is registered through addDisposable.
 */
package com.lorrenia.quasato.detail.repost

import android.os.Parcelable
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasaToApiClient
import com.lorrenia.quasato.detail.adapter.RepostItemBinder.RepostModel
import com.lorrenia.quasato.detail.contract.repost.RepostPresenter
import com.lorrenia.quasato.detail.contract.repost.RepostView
import com.lorrenia.quasato.detail.event.DeleteRepostEvent
import com.lorrenia.quasato.detail.event.FastRepostEvent
import com.lorrenia.quasato.detail.model.RepostResponse
import com.lorrenia.quasato.event.RepostTweetEvent
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 动态转发实现类
 */
class TweetRepostPresenter : RepostPresenter() {

    /**
     * Read on first access, which takeView triggers through loadRepostList, so extras must be
     * present by then or the non-null assertion throws.
     */
    override val tweetId by lazy {
        data.extras!!.getString("tweetId")
    }
    override val dataSource by lazy {
        // The safe cast gives null when the parcelable is missing or of another type.
        data.extras!!.getParcelable<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }
    val httpClient: QuasaToApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    /**
     * Paging cursor from the server, set only from a non-blank response callback; loadMore does
     * nothing while it is null or blank.
     */
    private var callback: String? = null

    private val repostBeans: ArrayList<TweetBean> = arrayListOf()
    /**
     * Built from beans that have a tweetId, so its length can be smaller than repostBeans.
     */
    private var repostModels: MutableList<RepostModel>? = mutableListOf()

    override fun getRepostBeans(): ArrayList<TweetBean> = repostBeans

    override fun takeView(view: RepostView) {
        super.takeView(view)
        // Event subscriptions are set up before the first request is sent.
        subscribeRepostEvents()
        loadRepostList()
    }

    private fun subscribeRepostEvents() {
        val repostEvent = EventBus.getInstance().observe(DeleteRepostEvent::class.java)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe { event ->
                repostModels?.filterNot { it.id == event.commentId }?.toMutableList()?.let {
                    repostModels = it
                    view?.showRepostModels(it)
                    if (it.isEmpty()) {
                        view?.showEmpty()
                    }
                }
                // find returns only the first bean with the event's tweetId, so at most one bean
                // is removed per event.
                repostBeans.find { it.tweetId == event.tweetId }?.let {
                    repostBeans.remove(it)
                }
            }
        addDisposable(repostEvent)

        val repostTweetEvent = EventBus.getInstance().observe(RepostTweetEvent::class.java)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe { event ->
                if (tweetId == event.tweetDraft?.composer?.repostId) {
                    val repostTweet = event.tweetBean!!.toRepostModel()
                    repostModels?.add(0, repostTweet)
                    repostBeans.add(0, event.tweetBean)
                    repostModels?.let { view?.showRepostModels(it) }
                    view?.notifyItemInserted(0)
                }
            }
        addDisposable(repostTweetEvent)

        val repostFastTweetEvent = EventBus.getInstance().observe(FastRepostEvent::class.java)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe { event ->
                if (tweetId == event.tweetId) {
                    val repostTweet = event.tweetBean!!.toRepostModel()
                    repostModels?.add(0, repostTweet)
                    repostBeans.add(0, event.tweetBean)
                    repostModels?.let { view?.showRepostModels(it) }
                    view?.notifyItemInserted(0)
                }
            }
        addDisposable(repostFastTweetEvent)
    }

    override fun loadRepostList() {
        val apiObserver = object : ApiObserver<RepostResponse>() {
            override fun onSuccess(model: RepostResponse?) {
                if (model != null) {
                    when {
                        // A non-blank callback means another page exists and becomes the cursor
                        // for loadMore.
                        !model.callback.isNullOrBlank() -> {
                            view?.setHasMore(true)
                            callback = model.callback
                        }
                        else -> {
                            view?.setHasMore(false)
                        }
                    }

                    when {
                        // On a null or empty list the view is told it is empty and repostBeans
                        // keeps its previous contents.
                        !model.repostBeanList.isNullOrEmpty() -> {
                            repostBeans.clear()
                            repostBeans.addAll(model.repostBeanList!!)
                        }
                        else -> {
                            view?.showEmpty()
                        }
                    }
                    // An empty but non-null list still replaces repostModels with an empty list
                    // and shows it.
                    model.repostBeanList?.buildRepostModels()?.toMutableList()?.let {
                        repostModels = it
                        view?.showRepostModels(it)
                    }
                } else {
                    view?.showEmpty()
                }
            }

            override fun onFinish() {

            }

            override fun onFailure(code: Int, message: String?) {
                view?.showEmpty()
            }

            override fun onNetworkError() {
                view?.showNetworkError()
            }

        }

        // The observer's disposable is registered so the request is disposed together with the
        // other subscriptions.
        httpClient.getTweetRepostData(tweetId).subscribe(apiObserver)
        addDisposable(apiObserver.disposable)
    }

    override fun loadMore() {
        // Paging is skipped entirely until a first page has supplied a cursor.
        callback?.takeIf { !it.isNullOrBlank() }?.let { callbackString ->
            val apiObserver = object : ApiObserver<RepostResponse>() {
                override fun onSuccess(model: RepostResponse?) {
                    if (model != null) {
                        when {
                            !model.callback.isNullOrBlank() -> {
                                view?.setHasMore(true)
                                callback = model.callback
                            }
                            else -> {
                                view?.setHasMore(false)
                            }
                        }
                        when {
                            !model.repostBeanList.isNullOrEmpty() -> {
                                // Beans of the next page are appended after those already held.
                                repostBeans.addAll(model.repostBeanList!!)
                            }
                        }
                        model.repostBeanList?.buildRepostModels()?.let {
                            repostModels?.addAll(it)
                            repostModels?.let { view?.showRepostModels(it) }
                        }
                    }
                }

                override fun onFinish() {

                }

                // Paging failures and network errors leave the list and the has-more state
                // unchanged.
                override fun onFailure(code: Int, message: String?) {
                }

                override fun onNetworkError() {

                }

            }
            httpClient.getTweetRepostLoadMoreData(callbackString).subscribe(apiObserver)
            addDisposable(apiObserver.disposable)
        }
    }

    private fun List<TweetBean>.buildRepostModels(): List<RepostModel> {
        // Beans without a tweetId are dropped because toRepostModel asserts it non-null; for
        // example three beans with one null tweetId give two models.
        return this.filter { it.tweetId != null }.map { it.toRepostModel() }
    }

    /**
     * 转发列表单元格显示的Model
     */
    private fun TweetBean.toRepostModel(): RepostModel {
        // Missing user fields fall back to an empty string or 0 and flags to false through
        // orFalse; the thirteenth argument is always false.
        return RepostModel(
            this@toRepostModel.tweetId!!,
            user?.userID ?: "",
            user?.avatar ?: "",
            user?.stageName ?: "",
            this@toRepostModel.text,
            this@toRepostModel.createTime,
            user?.userLevel ?: 0,
            user?.vipLevel ?: 0,
            user?.verifiedInfo?.verifiedType ?: 0,
            user?.isVip.orFalse(),
            user?.isNoble.orFalse(),
            user?.isNobleVisiable.orFalse(),
            false,
            user?.nobleUserModel?.nobleImage ?: "",
            user?.userNameColorModel?.baseColor ?: "",
            user?.userNameColorModel?.lightColor ?: "",
            user?.verifiedInfo,
            user?.portraitPendantInfo
        )
    }
}
