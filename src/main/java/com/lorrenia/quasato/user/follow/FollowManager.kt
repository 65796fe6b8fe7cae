package com.lorrenia.quasato.user.follow

/**
 * The follows made on this device since it started, by user: lists that the server sent earlier
 * are shown with what the user changed since.
 */
object FollowManager {

    private val following = HashMap<String, HashMap<String, Boolean>>()

    /** Whether the user followed (true) or unfollowed (false) the target here; null when neither. */
    @Synchronized
    fun isFollowing(userId: String?, targetId: String?): Boolean? = following[userId ?: ""]?.get(targetId ?: "")

    @Synchronized
    fun addFollowing(userId: String?, targetId: String?) {
        following.getOrPut(userId ?: "") { HashMap() }[targetId ?: ""] = true
    }

    @Synchronized
    fun removeFollowing(userId: String?, targetId: String?) {
        following.getOrPut(userId ?: "") { HashMap() }[targetId ?: ""] = false
    }
}
