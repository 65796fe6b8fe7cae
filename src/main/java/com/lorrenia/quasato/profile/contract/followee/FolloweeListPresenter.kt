package com.lorrenia.quasato.profile.contract.followee

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.FollowUserListBean
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel
import io.reactivex.Observable

/** The pages of the users a user follows, and the rows they become. */
abstract class FolloweeListPresenter : BasePresenter<FolloweeListView>() {
    abstract fun loadFollowees(userId: String?): Observable<FollowUserListBean>

    abstract fun loadMoreFollowees(callback: String): Observable<FollowUserListBean>

    abstract fun parseFollowees(page: FollowUserListBean): ArrayList<FollowUserModel>
}
