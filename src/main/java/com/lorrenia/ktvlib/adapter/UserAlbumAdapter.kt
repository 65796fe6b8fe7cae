/*
 * Shows album photos in a RecyclerView and supports an "append" cell and a multi-select mode. When
 * editable is true and the adapter is not selecting, position 0 is the append cell and every photo
 * moves down one position. Item count, view type and bind position all use this same offset. In
 * selection mode a photo click toggles it in selectedPhotos and rebinds all rows. Otherwise the
 * click goes to the listener with the photo, or with null for the append cell.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener

/**
 * editable is fixed at construction, so only isSelecting can add or remove the append cell.
 */
class UserAlbumAdapter(private val context: Context, private val editable:Boolean,private val itemClick: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_APPEND = 1
    }

    private var selecting = false
    val selectedPhotos: MutableSet<UserAlbum.UserAlbumPhoto> = hashSetOf()
    val photos = mutableListOf<UserAlbum.UserAlbumPhoto>()

    /**
     * Switching modes adds or removes the append cell and shifts every photo by one, so the whole
     * list must be rebound.
     */
    var isSelecting: Boolean
        get() = selecting
        set(v) {
            selecting = v
            if (!v) {
                selectedPhotos.clear()
            }
            notifyDataSetChanged()
        }

    /**
     * Refills the same list object that photos exposes, and does not notify the adapter itself.
     */
    fun setPhotos(v: List<UserAlbum.UserAlbumPhoto>) {
        this.photos.clear()
        this.photos.addAll(v)
    }

    override fun getItemCount(): Int {
        // While editable and not selecting, an extra "append" item sits at position 0
        return photos.size + if (editable && !selecting) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with editable true and not selecting, position 0 is TYPE_APPEND and
        // position 1 shows photos[0]; when selecting, position 0 shows photos[0].
        return if (editable && !selecting && position == 0) TYPE_APPEND else TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_APPEND -> {
                return AppendHolder(LayoutInflater.from(context).inflate(R.layout.item_ktv_build_album_append, parent, false)).also {
                    (it as AppendHolder).itemView.setOnClickListener { itemClick?.onItemClick(it, null) }
                }
            }
            else -> {
                return PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_ktv_build_album, parent, false)).also { h ->
                    h.itemView.setOnClickListener {
                        // The listener is not called in selection mode; a click there only toggles
                        // the photo.
                        if (isSelecting) {
                            h.photo?.let { p ->
                                if (selectedPhotos.contains(p)) {
                                    selectedPhotos.remove(p)
                                } else {
                                    selectedPhotos.add(p)
                                }
                            }
                            notifyDataSetChanged()
                        } else {
                            itemClick?.onItemClick(it, h.photo)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoHolder) {
            // Removes the append-cell offset: when editable and not selecting, position 3 maps to
            // photos[2].
            val photo = photos[position - if (editable && !selecting) 1 else 0]
            holder.photo = photo
            // The local file is preferred, and cloudUrl is used only when localPath is null.
            GlideImageLoader.with(context).load(photo.localPath ?: photo.cloudUrl).into(holder.album)
            // The progress bar stays visible until the photo is marked uploaded.
            holder.loading.visibility = if (photo.uploaded) View.INVISIBLE else View.VISIBLE
            // The select mark shows only when selection mode is on and this photo is in
            // selectedPhotos.
            holder.select.visibility = if (!selecting || !selectedPhotos.contains(photo)) View.INVISIBLE else View.VISIBLE
        }
    }

    class AppendHolder(view: View) : RecyclerView.ViewHolder(view)

    class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {

        var photo: UserAlbum.UserAlbumPhoto? = null
        private val albumDelegate = lazy { view.findViewById<View>(R.id.img_album) as ImageView }
        private val selectDelegate = lazy { view.findViewById<View>(R.id.img_select) as ImageView }
        private val loadingDelegate = lazy { view.findViewById<View>(R.id.pgb_loading) as ProgressBar }

        val album: ImageView by albumDelegate
        val select: ImageView by selectDelegate
        val loading: ProgressBar by loadingDelegate

    }
}
