package com.lorrenia.quasato.detail.presenter.repost

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.detail.contract.repost.RepostImageView

/**
 * The presenter of a reposted picture post's page: the page shows the post from its arguments and
 * does its actions itself.
 */
class RepostImagePresenter : BasePresenter<RepostImageView>()
