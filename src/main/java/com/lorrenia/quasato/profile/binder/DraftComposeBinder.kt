package com.lorrenia.quasato.profile.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.profile.entity.ComposingDraft

/**
 * A draft recording still being composed: its name and how far it got, with a retry and a close
 * button; both taps go to the page with the draft.
 */
class DraftComposeBinder(listener: ItemClickListener) : ProfileActions<ComposingDraft, DraftComposeBinder.Holder>(listener) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var item: ComposingDraft? = null
        val title: TextView = view.findViewById<TextView>(R.id.txt_title)!!
        val progress: TextView = view.findViewById<TextView>(R.id.txt_summary)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val holder = Holder(inflater.inflate(R.layout.item_profile_draft_compose, parent, false))
        val click = View.OnClickListener { v -> itemClickListener.onItemClick(v, holder.item) }
        holder.itemView.findViewById<View>(R.id.btn_retry)!!.setOnClickListener(click)
        holder.itemView.findViewById<View>(R.id.icon_draft_compose_close)!!.setOnClickListener(click)
        return holder
    }

    override fun onBindViewHolder(holder: Holder, item: ComposingDraft) {
        holder.item = item
        holder.title.text = item.myRecordings.songName ?: ""
        holder.progress.text = "${item.myRecordings.saveDraftProgress}%"
    }
}
