package com.lorrenia.quasato.profile.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.BaseView
import com.lorrenia.quasato.user.model.FollowUserListBean
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel
import io.reactivex.Observable

/**
 * The follower list of a user: its pages, and the rows they become.
 */
interface FollowerContract {

    interface View2 : BaseView

    abstract class Presenter : BasePresenter<View2>() {
        abstract fun getFollowerList(userId: String?): Observable<FollowUserListBean>

        abstract fun getNextFollowerList(callback: String): Observable<FollowUserListBean>

        abstract fun parseFollowerList(page: FollowUserListBean): ArrayList<FollowUserModel>
    }
}
