package com.lorrenia.quasato.profile.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.profile.entity.FavoriteEntity
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.quasato.profile.entity.SharedEntity

/** A row of a profile list: cover, title, summary and the action button. */
class ProfileRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: Any? = null
    val cover: ImageView = itemView.findViewById<ImageView>(R.id.img_cover)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.txt_title)!!
    val summary: TextView = itemView.findViewById<TextView>(R.id.txt_summary)!!
    val action: TextView = itemView.findViewById<TextView>(R.id.btn_action)!!

    fun show(coverUrl: String?, titleText: CharSequence?, summaryText: CharSequence?) {
        cover.visibility = View.VISIBLE
        GlideImageLoader.with(itemView.context).load(coverUrl).placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder).centerCrop().into(cover)
        title.text = titleText ?: ""
        summary.text = summaryText ?: ""
    }
}

/**
 * The recording rows of a profile tab: a tap on the row or on its action button goes to the page
 * with the recording.
 */
abstract class RecordingItemBinder<T : Recordings>(callback: ProfileCallback) : ProfileActions<T, ProfileRowHolder>(callback) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfileRowHolder {
        val holder = ProfileRowHolder(inflater.inflate(R.layout.item_profile_detail_collab, parent, false))
        holder.itemView.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        holder.action.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileRowHolder, item: T) {
        holder.item = item
        val recording = item.recording
        holder.show(recording?.small_cover_image ?: recording?.cover_image, item.songName, item.user?.stageName)
        holder.action.visibility = View.VISIBLE
        holder.action.setText(R.string.join)
    }
}

/** The Posts tab: the recordings, under a header row with their count. */
class PostItemBinder(callback: ProfileCallback) : RecordingItemBinder<PostEntity>(callback) {

    override fun onBindViewHolder(holder: ProfileRowHolder, item: PostEntity) {
        if (item.isHeader) {
            holder.item = null
            holder.cover.visibility = View.GONE
            holder.action.visibility = View.GONE
            holder.title.text = item.countText ?: ""
            holder.summary.text = ""
        } else {
            super.onBindViewHolder(holder, item)
        }
    }
}

/** The Shares tab: the recordings the user shared. */
class SharedItemBinder(callback: ProfileCallback) : RecordingItemBinder<SharedEntity>(callback)

/** The Favorites tab: the recordings the user keeps. */
class FavoriteItemBinder(callback: ProfileCallback) : RecordingItemBinder<FavoriteEntity>(callback)
