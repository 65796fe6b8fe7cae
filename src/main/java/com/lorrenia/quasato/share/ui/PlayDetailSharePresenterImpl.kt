package com.lorrenia.quasato.share.ui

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

class PlayDetailSharePresenterImpl {

    class PermissionGrantedHandler(
        private val presenter: PlayDetailSharePresenterImpl
    ) : Consumer<Boolean> {
        override fun accept(granted: Boolean) {
            if (granted) {
                // Without a tweet there is nothing to download, so a granted permission does
                // nothing.
                val tweet = presenter.tweetBean ?: return
                if (tweet.tweetType == "image" || tweet.repost?.tweetType == "image") {
                    // A repost keeps its media on the inner tweet, so its images come from there.
                    // Otherwise the tweet's own images are used.
                    val value = if (tweet.tweetType == "repost") tweet.repost else tweet
                    val images = value?.images
                    val owner = value?.user?.stageName?.let { "@$it" } ?: ""
                    if (images != null && images.size > 0) {
                        // Each image is downloaded off the main thread. The success callback runs
                        // once per image, so finishWithResult and the toast repeat for every
                        // downloaded file.
                        Observable.fromIterable(images).subscribeOn(Schedulers.io())
                            .map { t -> MediaDownloader.downloadToLocal(t.url, owner) ?: "" }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ s ->
                                presenter.view?.finishWithResult()
                                showToastResId(R.string.photo_download_success)
                            }, DownloadErrorConsumer)
                    }
                } else if (tweet.tweetType == "video" || tweet.repost?.tweetType == "video") {
                    // Only the first video is saved. The repost's videos are used only when the
                    // tweet itself has none.
                    val video = (tweet.videos ?: tweet.repost?.videos)?.get(0)
                    val url = video?.mediaUrl
                    val mediaType = video?.contentType
                    // The extension is the text after the last dot of the URL, so "x/clip.mp4"
                    // gives "mp4". A null URL falls back to "mp4".
                    val suffix = url?.split(".")?.lastOrNull() ?: "mp4"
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
                                // The saved file is registered with the media scanner so that it
                                // shows up in the gallery.
                                MediaScannerConnection.scanFile(App.INSTANCE, arrayOf(path), arrayOf(mediaType), null)
                                presenter.view?.finishWithResult()
                            }

                            override fun onFailed() {
                                showToastResId(R.string.download_failed)
                            }

                            // A cancelled download gives no feedback.
                            override fun onCancelled() {

                            }
                        })
                    fragment.show(presenter.view?.asFragment()?.childFragmentManager, "download")
                }
            }
        }

        /**
         * The first error ends the whole image stream, so only one failure toast is shown.
         */
        object DownloadErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                showToastResId(R.string.download_failed)
            }
        }
    }


}
