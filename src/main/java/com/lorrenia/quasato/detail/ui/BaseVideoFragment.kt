package com.lorrenia.quasato.detail.ui

import com.lorrenia.quasato.detail.contract.VideoContentPresenter
import com.lorrenia.quasato.detail.contract.VideoContentView

/**
 * A video post's content on the post page: the post's header and related posts, and its video,
 * which plays while the page is started.
 */
abstract class BaseVideoFragment : DetailBaseFragment<VideoContentPresenter, VideoContentView>(), VideoContentView {

    override fun onStart() {
        super.onStart()
        presenter().onViewReady()
    }

    override fun onStop() {
        presenter().onStop()
        super.onStop()
    }
}
