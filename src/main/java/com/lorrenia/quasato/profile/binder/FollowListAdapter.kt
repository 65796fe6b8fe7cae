package com.lorrenia.quasato.profile.binder

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter
import com.lorrenia.quasato.user.recommend.FollowFriendAdapter.FollowUserModel

/**
 * The rows of a follower or followee list: one row a user (its follow button shown when
 * showFollowButton, an arrow otherwise), and a loading row at the end while more pages follow.
 */
class FollowListAdapter(showFollowButton: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FollowerActionListener {
        fun onUserClick(userID: String)

        fun onFollowClick(userID: String)
    }

    private val userRows = FollowFriendAdapter().also { it.showFollowButton = showFollowButton }

    var models: List<Any> = emptyList()
        set(value) {
            field = ArrayList(value)
            notifyDataSetChanged()
        }

    fun setItems(items: List<Any>) {
        models = items
    }

    /** Shows the row of the user again, after a change of it. */
    fun updateItem(item: Any) {
        val index = models.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun setFollowerActionListener(listener: FollowerActionListener?) = setActionListener(listener)

    fun setActionListener(listener: FollowerActionListener?) {
        userRows.listener = if (listener == null) null else object : FollowFriendAdapter.FollowActionListener {
            override fun onFollowClick(userId: String) = listener.onFollowClick(userId)

            override fun onUserClick(userId: String) = listener.onUserClick(userId)
        }
    }

    override fun getItemCount(): Int = models.size

    override fun getItemViewType(position: Int): Int = if (models[position] is FollowUserModel) TYPE_USER else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_USER) {
            return userRows.inflateHolder(parent)
        }
        val progress = ProgressBar(parent.context)
        progress.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        progress.foregroundGravity = Gravity.CENTER
        return object : RecyclerView.ViewHolder(progress) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]
        if (model is FollowUserModel) {
            userRows.bindUser(holder as FollowFriendAdapter.FollowViewHolder, model)
        }
    }

    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_LOADING = 2
    }
}
