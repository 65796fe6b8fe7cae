package com.lorrenia.quasato.profile.contract.followee

import com.lorrenia.framework.base.mvp.BaseView

/** The list of the users a user follows. */
interface FolloweeListView : BaseView
