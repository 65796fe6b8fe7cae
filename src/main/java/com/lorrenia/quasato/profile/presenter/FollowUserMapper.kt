package com.lorrenia.quasato.profile.presenter

import com.lorrenia.quasato.user.model.FollowUserListBean
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel

/** The rows of a page of users, in the page's order. */
internal fun FollowUserListBean.toFollowUserModels(): ArrayList<FollowUserModel> {
    val rows = ArrayList<FollowUserModel>()
    for (user in users ?: emptyList()) {
        val row = FollowUserModel()
        row.userId = user.userID
        row.displayName = user.stageName
        row.followed = user.isFollowed
        row.isVip = user.isVip
        row.verifiedInfo = user.verifiedInfo
        row.avatarUrl = user.avatar
        row.level = user.userLevel
        row.gender = user.gender
        row.isNoble = user.isNoble
        row.isNobleVisible = user.isNobleVisiable
        row.pendantInfo = user.portraitPendantInfo
        rows.add(row)
    }
    return rows
}
