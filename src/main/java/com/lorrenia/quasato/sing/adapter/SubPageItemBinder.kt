/*
 * Fills one RecyclerView row with a recording: cover image, song title, the performer's stage
 * name, a join count and a video marker. createViewHolder inflates the row through
 * createItemHolder, which attaches the click listeners. bindItem casts the holder and passes it to
 * bindRecording, which stores the item on the holder before it fills any view. The click listeners
 * read that stored item, so a click reports whatever was bound last. If the item has no recording,
 * song or user, the row is reset to a placeholder cover and empty texts.
 */
package com.lorrenia.quasato.sing.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.util.SongLabelStyler

class SubPageItemBinder constructor(context: Context, subItemClick: BaseItemBinder.ItemClickListener?) : SubItemBinder<Recordings, RecyclerView.ViewHolder>(context, subItemClick) {

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Recordings) {
        // The cast only succeeds for holders made by createViewHolder in this binder. Any other
        // ViewHolder type throws ClassCastException here.
        bindRecording(holder as SubPageViewHolder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createItemHolder(inflater, parent)
    }

    protected fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): SubPageViewHolder {
        val view = inflater.inflate(R.layout.item_sing_subpage, parent, false)
        val holder = SubPageViewHolder(view)
        // holder.recording is read when the click happens, not when the listener is attached. A
        // recycled holder therefore reports its current item, or null if nothing has been bound
        // yet.
        holder.itemView.setOnClickListener { v ->
            if (subItemClick != null) {
                subItemClick!!.onItemClick(holder.itemView, javaClass, holder.recording as Parcelable?)
            }
        }
        // Shares the same callback as the row click. The view passed as the first argument (the
        // row or the sing button) is what tells the two taps apart.
        holder.sing.setOnClickListener { v ->
            if (subItemClick != null) {
                subItemClick!!.onItemClick(holder.sing, javaClass, holder.recording as Parcelable?)
            }
        }
        return holder
    }

    protected fun bindRecording(holder: SubPageViewHolder, item: Recordings) {
        // item info
        holder.recording = item
        // All three parts are needed to fill the row. If any one is null, binding takes the reset
        // branch below.
        val recording = item.recording
        val song = item.song
        val user = item.user
        // holder.recording is already set, so clicks still report this item even when binding
        // stops here after the views are cleared.
        if (recording == null || song == null || user == null) {
            holder.cover.setImageResource(R.drawable.song_place_holder)
            holder.title.text = ""
            holder.artist.text = ""
            holder.uploader.text = ""
            holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            return
        }

        // cover
        GlideImageLoader
                .with(context)
                .load(recording.cover_image)
                .placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder)
                .transform(RoundedCorners(DensityUtils.dipToPx(2f)))
                .into(holder.cover)
        // title
        val nameText = song.title
        // An empty title clears the text, and the VIP style below is applied on every bind.
        if (!TextUtils.isEmpty(nameText)) {
            holder.title.text = nameText
        } else {
            holder.title.text = ""
        }
        SongLabelStyler.VipTextHelper.applyVipStyle(holder.title, song.is_vip, song.token_price, false, false)
        // artist
        holder.artist.text = user.stageName
        // count
        holder.count.visibility = View.GONE
        // recording count
        val joins = recording.joins
        // joins is text. null or non-numeric text becomes 0, so "12" gives 12 and "abc" gives 0.
        val joinCount = joins?.toIntOrNull() ?: 0
        holder.uploader.text = ResourceUtils.getFormattedString(R.string.user_profile_collab_num_join, joinCount)
        // video
        holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.isVideo) R.drawable.icon_isvideo else 0, 0, 0, 0)
        // The button label is set on every successful bind. The reset branch above leaves the
        // label as it was.
        holder.sing.text = ResourceUtils.getString2(R.string.join)
    }

    class SubPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first access. The as casts throw if the id is missing or the
         * view has a different type, and the !! lookups throw if the id is missing.
         */
        internal val cover: ImageView by lazy {
            view.findViewById<View>(R.id.img_cover) as ImageView
        }
        internal val title: MultiTagTextView by lazy {
            view.findViewById<View>(R.id.txt_title) as MultiTagTextView
        }
        internal val artist: TextView by lazy {
            view.findViewById<View>(R.id.txt_artist) as TextView
        }
        internal val sing: TextView by lazy {
            view.findViewById<View>(R.id.btn_sing) as TextView
        }
        internal val summary: View by lazy {
            view.findViewById<View>(R.id.lyt_summary)!!
        }
        internal val normal: View by lazy {
            view.findViewById<View>(R.id.lyt_normal)!!
        }
        internal val uploader: TextView by lazy {
            view.findViewById<View>(R.id.txt_uploader) as TextView
        }
        internal val count: TextView by lazy {
            view.findViewById<View>(R.id.txt_count) as TextView
        }
        internal val record: View by lazy {
            view.findViewById<View>(R.id.lyt_record)!!
        }
        internal val stage: TextView by lazy {
            view.findViewById<View>(R.id.txt_record) as TextView
        }
        /**
         * Written only by bindRecording. It is null until the first bind.
         */
        var recording: Recordings? = null

        /**
         * Reading title here forces its lookup while the holder is being built. This fixed styling
         * runs once per holder, while the VIP style is reapplied on every bind.
         */
        init {
            title.setTextSize(14f)
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            title.setTextColor(ResourceUtils.getColor2(R.color.sing_item_black_color))
        }

    }

}
