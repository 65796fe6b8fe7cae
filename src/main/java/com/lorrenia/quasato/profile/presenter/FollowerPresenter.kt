package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.profile.contract.FollowerContract
import com.lorrenia.quasato.user.model.FollowUserListBean
import com.lorrenia.quasato.user.network.HttpClient
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel
import io.reactivex.Observable

/** The followers of a user, page by page, from the server. */
class FollowerPresenter : FollowerContract.Presenter() {

    override fun getFollowerList(userId: String?): Observable<FollowUserListBean> =
            HttpClient.API.apiService.getFollowers(userId ?: "")
                    .compose(CacheTransformers.getIoToMainTransformer<FollowUserListBean>())

    override fun getNextFollowerList(callback: String): Observable<FollowUserListBean> =
            HttpClient.API.apiService.getFollowUserPage(callback)
                    .compose(CacheTransformers.getIoToMainTransformer<FollowUserListBean>())

    override fun parseFollowerList(page: FollowUserListBean): ArrayList<FollowUserModel> = page.toFollowUserModels()
}
