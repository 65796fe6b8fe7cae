package com.lorrenia.quasato.profile.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.time.TimeFormat
import com.lorrenia.framework.utils.time.TimeUtils
import com.lorrenia.quasato.R
import com.lorrenia.quasato.tweet.draft.TweetDraft

/**
 * A draft of a post: when it was made, and a retry button; a tap goes to the page as a click, a
 * long press as a long click.
 */
class TweetDraftBinder(listener: ItemClickListener, private val longClickListener: ItemLongClickListener) : ProfileActions<TweetDraft, TweetDraftBinder.Holder>(listener) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var item: TweetDraft? = null
        val title: TextView = view.findViewById<TextView>(R.id.txt_title)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val holder = Holder(inflater.inflate(R.layout.item_profile_tweet_draft, parent, false))
        val click = View.OnClickListener { v -> itemClickListener.onItemClick(v, holder.item) }
        holder.itemView.setOnClickListener(click)
        holder.itemView.findViewById<View>(R.id.tv_retry)!!.setOnClickListener(click)
        holder.itemView.setOnLongClickListener { v ->
            longClickListener.onItemLongClick(v, holder.item)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, item: TweetDraft) {
        holder.item = item
        holder.title.text = TimeUtils.format(item.createTime, TimeFormat.YYYY_MM_DD_HH_MM)
    }
}
