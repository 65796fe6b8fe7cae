package com.lorrenia.quasato.profile.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.R
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.profile.entity.SongEntity
import com.lorrenia.quasato.RecentPlaylist

/** The Songs tab: a song the user sang; its action button offers to sing it. */
class SongItemBinder(callback: ProfileCallback, private val page: String?, private val source: String?) : ProfileActions<SongEntity, ProfileRowHolder>(callback) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfileRowHolder {
        val holder = ProfileRowHolder(inflater.inflate(R.layout.item_profile_detail_collab, parent, false))
        holder.itemView.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        holder.action.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileRowHolder, item: SongEntity) {
        holder.item = item
        holder.show(item.cover_image, item.title, item.artist)
        holder.action.visibility = View.VISIBLE
        holder.action.setText(R.string.sing)
    }
}

/** The Photos tab: a picture the user posted. */
class PictureItemBinder(callback: ProfileCallback, private val page: String?, private val source: String?) : ProfileActions<PictureDetailModel, ProfileRowHolder>(callback) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfileRowHolder {
        val holder = ProfileRowHolder(inflater.inflate(R.layout.item_profile_detail_collab, parent, false))
        holder.itemView.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileRowHolder, item: PictureDetailModel) {
        holder.item = item
        holder.show(item.image?.pictureUrl, item.image?.pictureDesc, item.user?.stageName)
        holder.action.visibility = View.GONE
    }
}

/** The Plays tab: a recording played lately on this device. */
class PlaylistItemBinder(callback: ProfileCallback) : ProfileActions<RecentPlaylist, ProfileRowHolder>(callback) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfileRowHolder {
        val holder = ProfileRowHolder(inflater.inflate(R.layout.item_profile_detail_collab, parent, false))
        holder.itemView.setOnClickListener { v -> holder.item?.let { callback.onItemAction(v, it) } }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileRowHolder, item: RecentPlaylist) {
        holder.item = item
        holder.show(item.recordingCoverImg, item.recordingName, item.singer)
        holder.action.visibility = View.GONE
    }
}
