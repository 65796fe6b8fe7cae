package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.profile.contract.followee.FolloweeListPresenter
import com.lorrenia.quasato.user.model.FollowUserListBean
import com.lorrenia.quasato.user.network.HttpClient
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel
import io.reactivex.Observable

/** The users a user follows, page by page, from the server. */
class FolloweePresenter : FolloweeListPresenter() {

    override fun loadFollowees(userId: String?): Observable<FollowUserListBean> =
            HttpClient.API.apiService.getFollowees(userId ?: "")
                    .compose(CacheTransformers.getIoToMainTransformer<FollowUserListBean>())

    override fun loadMoreFollowees(callback: String): Observable<FollowUserListBean> =
            HttpClient.API.apiService.getFollowUserPage(callback)
                    .compose(CacheTransformers.getIoToMainTransformer<FollowUserListBean>())

    override fun parseFollowees(page: FollowUserListBean): ArrayList<FollowUserModel> = page.toFollowUserModels()
}
