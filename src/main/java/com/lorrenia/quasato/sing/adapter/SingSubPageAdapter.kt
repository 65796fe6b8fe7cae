/*
 * Binds song rows for a RecyclerView sub page. createHolder inflates each row and sends taps on
 * the row and on its sing button to the shared click listener, together with the holder's current
 * song. bind casts the generic item to SongBean, then fills in the cover, title tags, artist,
 * uploader and count, and logs a show event with the row position. The holder's song field is the
 * state that binding and clicks share, so a tap before the first bind reports null.
 */
package com.lorrenia.quasato.sing.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.util.SongLabelStyler

/**
 * Sub Page Binder
 */
class SingSubPageAdapter(context: Context, subItemClick: BaseItemBinder.ItemClickListener?,
                         private val pageName: String,
                         private val sourceName:String) : SubItemBinder<Any, RecyclerView.ViewHolder>(context, subItemClick) {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this binder receives another holder type or a
        // non-SongBean item.
        bindSong(holder as ItemHolder, item as SongBean)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        // Delegates so that both creation paths return the same holder with its listeners
        // attached.
        return createHolder(inflater, group)
    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sing_subpage, parent, false)
        val holder = ItemHolder(view)
        // The listeners read holder.song when the tap happens, not when they are created, so a
        // recycled holder reports the song bound to it most recently.
        holder.itemView.setOnClickListener { subItemClick?.onItemClick(holder.itemView, javaClass, holder.song) }
        holder.sing.setOnClickListener { subItemClick?.onItemClick(holder.sing, javaClass, holder.song) }
        return holder
    }

    protected fun bindSong(holder: ItemHolder, item: SongBean) {

        // Stored before anything else so that clicks on this row report the song being bound now.
        holder.song = item
        GlideImageLoader.with(context).load(item.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f))).into(holder.cover)

        holder.title.text = item.title

        // Runs on every bind, including rebinds after scrolling, so the same song can be logged
        // more than once.
        EventLogger.getInstance().logShow(pageName,
                "song_show", sourceName, CollectionUtils.mapOf("song_id", item.id, "show_song_position", getItemPosition(holder)));

        SongLabelStyler.VipTextHelper.showSongTags(holder.title, item.is_vip, item.token_price, item.hd, item.showScore);
        holder.artist.setText(item.artist)

        // These are reset on every bind because holders are recycled, and a previous use may have
        // changed them.
        holder.normal.visibility = View.VISIBLE
        holder.record.visibility = View.GONE
        holder.summary.isClickable = false
        // A null or empty description falls back to the app name with the official icon.
        if (!TextUtils.isEmpty(item.description)) {
            holder.uploader.setText(item.description)
            holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_song_uploader, 0, 0, 0)
        } else {
            holder.uploader.setText(R.string.app_name)
            holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_song_official, 0, 0, 0)
        }

        // A zero count uses INVISIBLE rather than GONE, which keeps the space in the row. For
        // example, 0 hides the text and 12 shows "12".
        if (item.sing_count != 0) {
            holder.count.visibility = View.VISIBLE
            holder.count.text = item.sing_count.toString()
        } else {
            holder.count.visibility = View.INVISIBLE
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each lookup runs findViewById on first access. The cast throws if the layout lacks the
         * id or the view has a different type.
         */
        internal val cover: ImageView by lazy { itemView.findViewById<View>(R.id.img_cover) as ImageView }
        internal val title: MultiTagTextView by lazy { itemView.findViewById<View>(R.id.txt_title) as MultiTagTextView }
        internal val artist: TextView by lazy { itemView.findViewById<View>(R.id.txt_artist) as TextView }
        internal val sing: TextView by lazy { itemView.findViewById<View>(R.id.btn_sing) as TextView }

        internal val summary: View by lazy { itemView.findViewById<View>(R.id.lyt_summary)!! }
        internal val normal: View by lazy { itemView.findViewById<View>(R.id.lyt_normal)!! }
        internal val uploader: TextView by lazy { itemView.findViewById<View>(R.id.txt_uploader) as TextView }
        internal val count: TextView by lazy { itemView.findViewById<View>(R.id.txt_count) as TextView }
        internal val record: View by lazy { itemView.findViewById<View>(R.id.lyt_record)!! }
        internal val stage: TextView by lazy { itemView.findViewById<View>(R.id.txt_record) as TextView }

        var song: SongBean? = null

        /**
         * Reading title here forces its lazy lookup at construction, so this styling is applied
         * once per holder rather than on every bind.
         */
        init {
            title.setTextSize(14F)
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            title.setTextColor(ResourceUtils.getColor2(R.color.sing_item_black_color))
        }
    }
}
