/*
 * Runs the share panel's actions on one shared item through the API client, then closes the panel.
 * The item is fixed by the setters before any action: shareType 1 selects the picture, 3 selects
 * the tweet, and any other value selects the recording. Most actions pick an id by that type, send
 * a request and pass it to run, which moves the result to the main thread, shows a toast and
 * finishes the view on success or on error. Saving media first asks for storage permission;
 * PermissionGrantedHandler then downloads the tweet's images or video.
 */
package com.lorrenia.quasato.share.ui

import android.Manifest
import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.converter.BaseResponse2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.VisibilityBean
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity
import com.lorrenia.quasato.tweet.model.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import android.media.MediaScannerConnection
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.showToastResId
import com.lorrenia.quasato.R
import com.lorrenia.quasato.fragment.DownloadVideoDialogFragment
import com.lorrenia.quasato.share.ShareFileUtils
import com.lorrenia.quasato.util.MediaDownloader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Does the actions of a share panel on the item it shares, through the server, and closes the panel
 * when one is done.
 */
class PlayDetailSharePresenterImpl : BasePresenter<PlayDetailShareMvpView>(), PlayDetailSharePresenter {

    /**
     * The default 0, like null, falls to the else branch of every when below, so the recording is
     * used.
     */
    var shareType: Int? = 0
        private set
    var recording: RecordingBean? = null
        private set
    var smId: String? = null
        private set
    var picture: PictureModel? = null
        private set
    var tweetBean: TweetBean? = null
        private set

    /**
     * The client is fetched from the application component on every call rather than kept in a
     * field.
     */
    private fun api() = QuasaToApplication.getComponent().getApiClient()

    override fun setShareType(type: Int?) {
        shareType = type
    }

    override fun setRecording(recording: RecordingBean?) {
        this.recording = recording
    }

    override fun setSmId(smId: String?) {
        this.smId = smId
    }

    override fun setPicture(picture: PictureModel?) {
        this.picture = picture
    }

    override fun setTweet(tweet: TweetBean?) {
        tweetBean = tweet
    }

    /**
     * A post of one's own asks whether it is pinned, so the panel offers pin or unpin.
     */
    override fun initData(context: Context?) {
        // Checks the tweet id before the type, so nothing is requested unless both a tweet id and
        // shareType 3 are present.
        val tweetId = tweetBean?.tweetId ?: return
        if (shareType != 3) return
        // This subscription has no observeOn, unlike run, and its error handler is empty, so a
        // failure leaves the pin option unchanged.
        addDisposable(api().getTweetStickyState(tweetId).subscribe({ state ->
            view?.updateTopState(state.sticky == true)
        }, {}))
    }

    /**
     * This string becomes the "type" part of a report; for tweets it is the tweet's own type and
     * may be null.
     */
    override fun getContainerType(): String? = when (shareType) {
        1 -> "image"
        3 -> tweetBean?.tweetType
        else -> "record"
    }

    /**
     * Runs the request; when it is done the pages are told, the panel closes and the toast says so.
     */
    private fun run(request: Observable<*>, doneText: Int) {
        // Only observeOn is added here, so each caller decides whether to add
        // subscribeOn(Schedulers.io()); the tweet requests are passed without it.
        addDisposable(request.observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.postShareEvent()
            view?.showToast(ResourceUtils.getString(doneText))
            view?.finishWithResult()
        }, {
            view?.showToast(ResourceUtils.getString(R.string.network_error))
            view?.finishWithResult()
        }))
    }

    override fun setFavorite(context: Context?, isFavorite: Boolean) {
        val done = R.string.play_detail_done
        when (shareType) {
            // When the chosen item or its id is null, no request is made and the panel stays open.
            1 -> picture?.id?.let { run(api().favoritePicture(isFavorite, it).subscribeOn(Schedulers.io()), done) }
            3 -> tweetBean?.tweetId?.let { run(api().favoriteTweet(it, isFavorite), done) }
            else -> recording?.id?.let {
                // Recordings use two endpoints chosen by isFavorite, whereas pictures and tweets
                // send the flag in one call.
                run((if (isFavorite) api().postFavorite(it) else api().deleteFavorite(it)).subscribeOn(Schedulers.io()), done)
            }
        }
    }

    override fun report(context: Context?) {
        val id = when (shareType) {
            1 -> picture?.id
            3 -> tweetBean?.tweetId
            else -> recording?.id
        } ?: return
        // The report goes out as multipart parts, each a text/plain body.
        val params = HashMap<String, RequestBody>()
        val text = MediaType.parse("text/plain")
        // If a tweet has no type, "record" is sent; for example, shareType 1 sends "image".
        params["type"] = RequestBody.create(text, getContainerType() ?: "record")
        params["id"] = RequestBody.create(text, id)
        addDisposable(api().getApiService().postReport(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                view?.showToast(ResourceUtils.getString(R.string.play_detail_reported))
                view?.finishWithResult()
            }, { view?.finishWithResult() }))
    }

    override fun notInterested(logBean: TweetTrendLogBean?) {
        val done = R.string.play_detail_done
        when (shareType) {
            // Tweet dislikes also send the tweet's grade; picture and recording dislikes send a
            // fixed type string instead.
            3 -> tweetBean?.let { tweet -> tweet.tweetId?.let { run(api().dislikeTweet(it, tweet.grade), done) } }
            1 -> picture?.id?.let { run(api().dislike("image", it).subscribeOn(Schedulers.io()), done) }
            else -> recording?.id?.let { run(api().dislike("recording", it).subscribeOn(Schedulers.io()), done) }
        }
    }

    override fun stickToTop() {
        // Pinning ignores shareType and needs only a tweet id.
        tweetBean?.tweetId?.let { run(api().setTweetTopStatus(it, true), R.string.play_detail_done) }
    }

    override fun cancelStickToTop() {
        tweetBean?.tweetId?.let { run(api().setTweetTopStatus(it, false), R.string.play_detail_done) }
    }

    /**
     * Opens the page that edits a recording's text and cover.
     */
    override fun edit(context: Context?, pageName: String) {
        // Without a recording id, the panel is not closed; with an id but a null context, the page
        // is not opened and the panel still closes.
        val id = recording?.id ?: return
        if (context != null) {
            UpdateRecordInfoActivity.Companion(null).launch(context, false, id, null)
        }
        view?.finishWithResult()
    }

    override fun openComment() {
        setCommentsOpen(true)
    }

    override fun closeComment() {
        setCommentsOpen(false)
    }

    private fun setCommentsOpen(open: Boolean) {
        val done = R.string.play_detail_done
        when (shareType) {
            1 -> picture?.id?.let { run(api().setPictureCommentStatus(it, open).subscribeOn(Schedulers.io()), done) }
            3 -> tweetBean?.tweetId?.let { run(api().setTweetCommentStatus(it, open).subscribeOn(Schedulers.io()), done) }
            else -> recording?.id?.let { id ->
                run(Observable.create<Any> { emitter ->
                    api().setRecordingCommentStatus(id, open, object : Observer<BaseResponse2> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: BaseResponse2) {
                            emitter.onNext(t)
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }

                        override fun onComplete() {
                            emitter.onComplete()
                        }
                    })
                }, done)
            }
        }
    }

    /**
     * A recording is deleted through its post.
     */
    override fun delete() {
        // Deleting uses the "deleted" text rather than the general "done" text.
        val done = R.string.play_detail_deleted
        when (shareType) {
            1 -> picture?.id?.let { run(api().deleteAPicture(it).subscribeOn(Schedulers.io()), done) }
            3 -> tweetBean?.tweetId?.let { run(api().deleteTweet(it), done) }
            else -> (smId ?: recording?.id)?.let { run(api().deleteTweet(it), done) }
        }
    }

    override fun makePublic() {
        setPublic(true)
    }

    override fun makePrivate() {
        setPublic(false)
    }

    private fun setPublic(public: Boolean) {
        val done = R.string.play_detail_done
        when (shareType) {
            1 -> picture?.id?.let { run(api().patchAPicture(it, public).subscribeOn(Schedulers.io()), done) }
            3 -> tweetBean?.tweetId?.let { run(api().setPublicWithTweet(it, public).subscribeOn(Schedulers.io()), done) }
            else -> recording?.id?.let { run(api().publicRecording(it, VisibilityBean(public)).subscribeOn(Schedulers.io()), done) }
        }
    }

    /**
     * Saves the post's pictures (or its video) to the gallery once storage may be written.
     */
    override fun shareImage() {
        // Needs the activity that hosts the view's fragment; without one, nothing happens.
        val activity = view?.asFragment()?.activity ?: return
        addDisposable(RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(PermissionGrantedHandler(this), Consumer { }))
    }

    /**
     * Reads presenter.tweetBean when permission arrives, not when it was requested.
     */
    class PermissionGrantedHandler(
        private val presenter: PlayDetailSharePresenterImpl
    ) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            if (granted) {
                val tweet = presenter.tweetBean ?: return
                if (tweet.tweetType == "image" || tweet.repost?.tweetType == "image") {
                    // A "repost" uses the reposted tweet, anything else the tweet itself; an
                    // "image" tweet therefore saves its own images.
                    val value = if (tweet.tweetType == "repost") tweet.repost else tweet
                    val images = value?.images
                    // Gives "@name" from the owner's stage name, or an empty string when there is
                    // none, and passes it to every download.
                    val owner = value?.user?.stageName?.let { "@$it" } ?: ""
                    if (images != null && images.size > 0) {
                        // Each image is downloaded on the io scheduler and emitted separately, so
                        // the success handler runs once per image.
                        Observable.fromIterable(images).subscribeOn(Schedulers.io())
                            .map { t -> MediaDownloader.downloadToLocal(t.url, owner) ?: "" }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ s ->
                                presenter.view?.finishWithResult()
                                showToastResId(R.string.photo_download_success)
                            }, DownloadErrorConsumer)
                    }
                } else if (tweet.tweetType == "video" || tweet.repost?.tweetType == "video") {
                    // Takes the tweet's own videos when that list is non-empty, otherwise the
                    // repost's, and uses the first one.
                    val video = (tweet.videos?.takeIf { it.isNotEmpty() } ?: tweet.repost?.videos)?.firstOrNull()
                    val url = video?.mediaUrl
                    val mediaType = video?.contentType
                    // The extension is the text after the last dot of the URL's file name, so
                    // "x/clip.mp4?a=b" gives "mp4". A null URL or a name without a dot falls back to "mp4".
                    val suffix = url?.substringBefore('?')?.substringAfterLast('/')
                        ?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "mp4"
                    // The file is named by the tweet id plus the extension, e.g. "42.mp4".
                    val path = ShareFileUtils.getFilePath(tweet.tweetId + "." + suffix)
                    val fragment = DownloadVideoDialogFragment.newInstance(
                        path,
                        url,
                        false,
                        0,
                        object : DownloadVideoDialogFragment
                        .DownloadCallback {
                            override fun onCompleted() {
                                showToastResId(R.string.photo_download_success)
                                // Scans the same path that was downloaded, with the video's
                                // content type, so the file becomes visible as media.
                                MediaScannerConnection.scanFile(App.INSTANCE, arrayOf(path), arrayOf(mediaType), null)
                                presenter.view?.finishWithResult()
                            }

                            override fun onFailed() {
                                showToastResId(R.string.download_failed)
                            }

                            // Cancelling does nothing, so the panel stays open.
                            override fun onCancelled() {

                            }
                        })
                    // The dialog is shown in the child fragment manager of the panel's fragment.
                    fragment.show(presenter.view?.asFragment()?.childFragmentManager, "download")
                }
            }
        }

        /**
         * One shared instance whose only effect is the failure toast.
         */
        object DownloadErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                showToastResId(R.string.download_failed)
            }
        }
    }


}
