/*
 * Binds RoomBean items to lobby room cards in a multi-type RecyclerView list. createViewHolder
 * inflates the card once per holder and attaches click and long-click listeners. Those listeners
 * read whichever room is currently stored on the holder, so they stay correct after the holder is
 * recycled. bindRoom stores the item on the holder first, then fills in the cover, border,
 * guardian avatar, mission badge, counts, song and level badge, loading each image through
 * GlideImageLoader. A room's exposure is logged once per bean, tracked by its isShowed flag.
 */
package com.lorrenia.ktvlib.binder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.isNullOrEmpty
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.ktvlib.PartyConstants
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.bean.MissionBean
import com.lorrenia.ktvlib.bean.RoomBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.ItemLongClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

open class LobbyRoomBinder<VH : LobbyRoomBinder.ViewHolder> : ItemViewBinder<RoomBean, VH> {

    /**
     * Built once in the constructor and passed as the thumbnail of every cover load, so the
     * rounded placeholder shows while the real cover is loading.
     */
    private val coverRequest: GlideRequest<Drawable>
    private val context: Context
    private val itemClick: ItemClickListener?
    private val itemLongClick: ItemLongClickListener?

    constructor(context: Context, itemClick: ItemClickListener?) : this(context, itemClick, null)

    /**
     * With no long-click listener, every long click returns false through orFalse, so the event is
     * not consumed.
     */
    constructor(context: Context, itemClick: ItemClickListener?, itemLongClick: ItemLongClickListener? = null) : super() {
        this.context = context
        this.itemClick = itemClick
        this.itemLongClick = itemLongClick
        // The 4dp corner radius matches the transform applied to real covers in bindRoom, so the
        // placeholder and the loaded image have the same shape.
        coverRequest = GlideImageLoader.with(context).load(R.drawable.place_holder_ktv_room_cover)
            .transform(RoundedCorners(DensityUtils.dp2px(4f)))
    }

    protected fun getItemClick(): ItemClickListener? {
        return itemClick
    }

    protected fun getItemLongClick(): ItemLongClickListener? {
        return itemLongClick
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return createViewHolder(inflater, parent)
    }

    /**
     * Delegates to bindRoom, so a subclass changes binding by overriding that one open method.
     */
    override fun onBindViewHolder(holder: VH, item: RoomBean) {
        bindRoom(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val root = inflater.inflate(R.layout.item_ktv_lobby_room, parent, false)
        val holder = ViewHolder(root)
        // The listener is created once per holder and reads holder.room at click time, so a
        // recycled holder reports the room it shows now; room is null only if the card is clicked
        // before its first bind.
        val clickListener = View.OnClickListener {
            getItemClick()?.onItemClick(it, holder.room)
        }
        holder.itemView.setOnClickListener(clickListener)
        val longClickListener = View.OnLongClickListener {
            // A missing listener or a null result becomes false, leaving the long click
            // unconsumed; root is the same view as itemView.
            return@OnLongClickListener getItemLongClick()?.onItemLongClick(root, holder.room)
                    .orFalse()
        }
        holder.itemView.setOnLongClickListener(longClickListener)
        // Because of generic erasure this cast is unchecked and always yields a plain ViewHolder,
        // so a subclass with a narrower VH has to build it by overriding createViewHolder.
        return holder as VH
    }

    @SuppressLint("SetTextI18n")
    protected open fun bindRoom(holder: VH, item: RoomBean) {
        // Set before anything else because the listeners and the asynchronous level-badge callback
        // compare against this reference.
        holder.room = item

        val cover = item.coverImage
        GlideImageLoader.with(context).load(cover).transform(RoundedCorners(DensityUtils.dp2px(4f)))
            .thumbnail(this.coverRequest).into(holder.cover)
        // Every optional view is reset on each bind because holders are recycled; the level badge
        // stays GONE until its image arrives.
        holder.roomLevel.visibility = View.GONE
        holder.border.visibility = View.INVISIBLE
        if (!item.borderImage.isNullOrEmpty()) {
            holder.border.visibility = View.VISIBLE
            GlideImageLoader.with(this.context).load(item.borderImage).into(holder.border)
        }

        // The guardian block shows only when at least one angel exists, and it draws the first
        // angel's avatar circle-cropped.
        item.getGuardian()?.takeIf { !it.angels.isNullOrEmpty() }?.let {
            holder.guardian.visibility = View.VISIBLE
            GlideImageLoader.with(this.context).load(it.angels!![0].avatar).circleCrop()
                .into(holder.avatar)
        } ?: run {
            holder.guardian.visibility = View.INVISIBLE
        }

        holder.roomMultiVoice.visibility =
                if (item.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) View.VISIBLE
                else if (item.roomMode == PartyConstants.ROOM_MODE_NORMAL) View.GONE else View.GONE
        GlideImageLoader.with(context).load(R.drawable.bg_ktv_cover_shadow)
            .transform(RoundedCorners(DensityUtils.dp2px(4f))).into(holder.coverShadow)
        val mission = item.mission
        // orFalse turns a null mission into false, so the mission!! below runs only when mission
        // is non-null.
        if (mission?.isVisibleAt(MissionBean.VISIBLE_AT_LIST).orFalse()) {
            holder.mission.visibility = View.VISIBLE
            GlideImageLoader.with(this.context).load(mission!!.badge).into(holder.mission)
        } else {
            holder.mission.visibility = View.INVISIBLE
        }
        // Prefixing with an empty string makes the Int a String; setText(Int) would treat the
        // number as a resource id.
        holder.count.setText("" + item.onlineCount)
        holder.order.setText("" + item.singerCount)
        holder.title.setText(item.name)
        if (!TextUtils.isEmpty(item.currentSongName)) {
            holder.txtSong.visibility = View.VISIBLE
            holder.txtSong.setText(item.currentSongName)
        } else {
            holder.txtSong.visibility = View.INVISIBLE
        }
        // A level of 0 or below leaves the badge GONE, as reset above.
        if (item.level > 0) {
            GlideImageLoader.with(this.context).load(item.levelImage).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Drops the image if the holder was rebound to another room while the image
                    // was loading.
                    if (holder.room !== item) return
                    // Size the level badge relative to the title text
                    val size = (holder.title.textSize * 1.4).toInt()
                    // For a 40px title, 40 × 1.4 = 56.0 becomes 56, giving 56 by 56 bounds.
                    resource.setBounds(0, 0, size, size)
                    holder.roomLevel.setImageDrawable(resource)
                    holder.roomLevel.visibility = View.VISIBLE
                }
            })
        }
        holder.title.setText(item.name.toString())
        if (!item.isShowed) {
            // Report the room exposure only once per item
            val page = context as LogPageProvider
            EventLogger.getInstance().logShow(
                page.getCurrentPageName(), null,
                page.getSourceName(), mapOf(
                    "room_id" to item.id,
                    "people" to item.onlineCount,
                    "queue" to item.singerCount
                )
            )
            // Set only after logging, so later binds of the same bean skip the report; the flag
            // lives on the bean, not the holder.
            item.isShowed = true
        }
    }

    /**
     * bindView looks up each view by id in the inflated item layout; room holds the bean last
     * bound, read by the listeners and the level callback.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public final val cover: ImageView by bindView(R.id.img_cover)
        public final val coverShadow: ImageView by bindView(R.id.img_cover_shadow)
        public final val guardian: View by bindView(R.id.lyt_guardian)
        public final val avatar: ImageView by bindView(R.id.img_avatar)
        public final val mission: ImageView by bindView(R.id.img_mission)
        public final val count: TextView by bindView(R.id.txt_count)
        public final val order: TextView by bindView(R.id.txt_order)
        public final val roomLevel: ImageView by bindView(R.id.img_room_level)
        public final val title: TextView by bindView(R.id.txt_title)
        public final val border: ImageView by bindView(R.id.img_cover_border)
        public final val txtSong: TextView by bindView(R.id.txt_song)
        public final val roomMultiVoice: LinearLayout by bindView(R.id.img_room_multi_voice_mode_ll)

        var room: RoomBean? = null
    }
}
