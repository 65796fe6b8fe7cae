/*
 * Shows a list of songs in a RecyclerView and lets the user pick several of them. Setting
 * isSelecting turns on selection mode, which shows a checkbox on each row. In that mode a row
 * click adds or removes its song in selectedSongs, rebinds every row, then tells the optional
 * listener. Outside selection mode a row click does nothing. setSongs only replaces the backing
 * list, so rows change on screen only after a later notify call.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener

/**
 * When itemClick is null, clicks in selection mode still toggle songs but nothing is told about
 * them.
 */
class SongAdapter(private val context: Context,
                  private val itemClick: ItemClickListener?)
    : RecyclerView.Adapter<SongAdapter.SongHolder>() {

    val songs = mutableListOf<SongBean>()
    /**
     * A hash set, so whether a song counts as selected depends on SongBean's equals and hashCode.
     */
    val selectedSongs: MutableSet<SongBean> = hashSetOf()
    private var selecting = false

    /**
     * Leaving selection mode empties the selection, so entering it again starts with nothing
     * checked.
     */
    var isSelecting: Boolean
        get() = selecting
        set(v) {
            selecting = v
            if (!v) {
                selectedSongs.clear()
            }
            // Every row is rebound so each checkbox appears or disappears together with the mode
            // change.
            notifyDataSetChanged()
        }

    /**
     * Clears and refills the same list object that the public songs property exposes, and does not
     * notify the adapter itself.
     */
    fun setSongs(v: List<SongBean>) {
        this.songs.clear()
        this.songs.addAll(v)
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    /**
     * One listener is set per holder, and it reads h.song at click time, so a recycled holder
     * reports the song it currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongHolder {
        return SongHolder(LayoutInflater.from(context).inflate(R.layout.item_ktv_build_jukebox, parent, false)).also { h ->
            h.itemView.setOnClickListener {
                if (isSelecting) {
                    // A click toggles membership: a selected song is removed, any other song is
                    // added, and a null song (holder not yet bound) changes nothing.
                    h.song?.let { p -> if (selectedSongs.contains(p)) selectedSongs.remove(p) else selectedSongs.add(p) }
                    notifyDataSetChanged()
                    // The listener runs after the toggle, so it already sees the updated
                    // selectedSongs.
                    itemClick?.onItemClick(it, h.song)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SongHolder, position: Int) {
        val song = songs[position]
        holder.song = song

        // Checkbox visibility and state are set again on every bind because holders are reused for
        // other songs.
        holder.check.visibility = if (selecting) View.VISIBLE else View.GONE
        holder.check.isChecked = selectedSongs.contains(song)

        GlideImageLoader.with(context).load(song.cover_image)
            .placeholder(R.drawable.song_place_holder)
            .error(R.drawable.song_place_holder)
            .transform(RoundedCorners(DensityUtils.dp2px(2f)))
            .into(holder.cover)

        holder.title.text = song.title
        holder.artist.text = song.artist
        // A null or empty description falls back to the app name with the official icon; otherwise
        // the description is shown with the uploader icon.
        if (!TextUtils.isEmpty(song.description)) {
            holder.uploader.text = song.description
            holder.uploader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0)
        } else {
            holder.uploader.setText(R.string.app_name)
            holder.uploader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0)
        }
        if (song.sing_count != 0) {
            holder.count.visibility = View.VISIBLE
            holder.count.text = song.sing_count.toString()
        } else {
            // INVISIBLE rather than GONE keeps the count's space in the layout, so rows with and
            // without a count line up.
            holder.count.visibility = View.INVISIBLE
        }
    }

    /**
     * Each view is looked up with findViewById on first access and then cached by its lazy
     * delegate.
     */
    class SongHolder(view: View) : RecyclerView.ViewHolder(view) {

        var song: SongBean? = null
        private val checkDelegate = lazy { view.findViewById<View>(R.id.chk_check) as CheckBox }
        private val coverDelegate = lazy { view.findViewById<View>(R.id.img_cover) as ImageView }
        private val titleDelegate = lazy { view.findViewById<View>(R.id.txt_title) as TextView }
        private val artistDelegate = lazy { view.findViewById<View>(R.id.txt_artist) as TextView }
        private val uploaderDelegate = lazy { view.findViewById<View>(R.id.txt_uploader) as TextView }
        private val countDelegate = lazy { view.findViewById<View>(R.id.txt_count) as TextView }

        val check: CheckBox by checkDelegate
        val cover: ImageView by coverDelegate
        val title: TextView by titleDelegate
        val artist: TextView by artistDelegate
        val uploader: TextView by uploaderDelegate
        val count: TextView by countDelegate

    }
}
