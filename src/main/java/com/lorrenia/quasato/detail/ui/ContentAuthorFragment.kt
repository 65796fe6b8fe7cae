package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.R
import com.lorrenia.quasato.detail.mvp.RelatedContentPresenter
import com.lorrenia.quasato.detail.mvp.RelatedContentView

/**
 * A post's author row (and the related posts, when there are any) on a post page whose content
 * binds no author itself, as the picture post's page: DetailBaseFragment binds them.
 */
class ContentAuthorFragment : DetailBaseFragment<RelatedContentPresenter<RelatedContentView>, RelatedContentView>() {

    override fun createPresenter(): RelatedContentPresenter<RelatedContentView> = RelatedContentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_detail_content_author, container, false)
}
