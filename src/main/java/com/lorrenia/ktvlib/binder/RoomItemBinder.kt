/*
 * Renders one RoomBean as an item_ktv_room row in a multitype RecyclerView list.
 * onCreateViewHolder inflates the row and attaches click and long-click handlers that read the
 * holder's current room. onBindViewHolder stores the item in the holder first, then loads the
 * cover, border, guardian avatar, mission badge and level icon through Glide, and sets each
 * optional view's visibility. The level icon arrives asynchronously in RoomLevelTarget, which
 * drops it if the holder has since been bound to another room. Each RoomBean also triggers one
 * exposure log, tracked by a flag on the bean.
 */
package com.lorrenia.ktvlib.binder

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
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
import com.lorrenia.ktvlib.bean.GuardianBean
import com.lorrenia.ktvlib.bean.MissionBean
import com.lorrenia.ktvlib.bean.RoomBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.ItemLongClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

open class RoomItemBinder<VH : RoomItemBinder.ViewHolder>(
        private val context: Context,
        protected val itemClick: ItemClickListener?,
        protected val itemLongClick: ItemLongClickListener?) : ItemViewBinder<RoomBean, VH>() {

    /**
     * Built once per binder and used as the cover's thumbnail while the real cover loads; it uses
     * the same 4dp rounded corners so the placeholder and the cover have the same shape.
     */
    private val placeholder: GlideRequest<Drawable> = GlideImageLoader
            .with(context)
            .load(R.drawable.place_holder_ktv_room_cover)
            .transform(RoundedCorners(DensityUtils.dp2px(4.0f)))

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val view = inflater.inflate(R.layout.item_ktv_room, parent, false)
        val holder = ViewHolder(view)
        // holder.room is read when the click happens, not when the listener is attached, so the
        // handler always reports the row's current item; before the first bind it is null.
        holder.itemView.setOnClickListener {
            itemClick?.onItemClick(view, holder.room)
        }
        holder.itemView.setOnLongClickListener {
            // With no long-click listener the safe call yields null, and orFalse turns that into
            // false, so the press is not consumed.
            itemLongClick?.onItemLongClick(view, holder.room).orFalse()
        }
        // Unchecked cast: a plain ViewHolder is always built here, so a subclass with a narrower
        // VH must also override this method.
        return holder as VH
    }

    override fun onBindViewHolder(holder: VH, item: RoomBean) {
        // Must come before the image loads, because RoomLevelTarget compares against this field to
        // detect a recycled holder.
        holder.room = item
        GlideImageLoader.with(context).load(item.coverImage)
                .transform(RoundedCorners(DensityUtils.dp2px(4.0f)))
                .thumbnail(placeholder)
                .into(holder.cover)
        // Holders are reused, so these views are reset on every bind; roomLevel stays GONE unless
        // the level image later arrives for this same room.
        holder.roomLevel.visibility = View.GONE
        holder.txtSong.visibility = View.GONE
        holder.border.visibility = View.INVISIBLE
        if (item.borderImage?.isNotEmpty() == true) {
            holder.border.visibility = View.VISIBLE
            GlideImageLoader.with(context).load(item.borderImage)
                    .into(holder.border)
        }
        val guardianBean: GuardianBean? = item.getGuardian()
        // Only the first angel's avatar is shown, circle-cropped; a null or empty list hides the
        // guardian block but keeps its space.
        if (guardianBean != null && !guardianBean.angels.isNullOrEmpty()) {
            holder.guardian.visibility = View.VISIBLE
            GlideImageLoader
                    .with(context)
                    .load(guardianBean.angels!![0].avatar)
                    .circleCrop()
                    .into(holder.avatar)
        } else {
            holder.guardian.visibility = View.INVISIBLE
        }
        GlideImageLoader.with(context).load(R.drawable.bg_ktv_cover_shadow)
                .transform(RoundedCorners(DensityUtils.dp2px(4.0f)))
                .into(holder.coverShadow)
        val missionBean: MissionBean? = item.mission
        // A null mission makes the safe call null and orFalse makes it false, so the !! below runs
        // only when missionBean is non-null.
        if (missionBean?.isVisibleAt(MissionBean.VISIBLE_AT_LIST).orFalse()) {
            holder.mission.visibility = View.VISIBLE
            GlideImageLoader.with(context).load(missionBean!!.badge)
                    .into(holder.mission)
        } else {
            holder.mission.visibility = View.INVISIBLE
        }
        holder.count.text = item.onlineCount.toString()
        holder.order.text = item.singerCount.toString()
        holder.title.text = item.name
        if (!TextUtils.isEmpty(item.currentSongName)) {
            holder.txtSong.visibility = View.VISIBLE
            holder.txtSong.text = item.currentSongName
        } else {
            holder.txtSong.visibility = View.INVISIBLE
        }
        // Only the multi-voice mode shows the marker; normal mode and any other value hide it.
        holder.roomMultiVoice.visibility = if (item.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) {
            View.VISIBLE
        } else if (item.roomMode == PartyConstants.ROOM_MODE_NORMAL) {
            View.GONE
        } else {
            View.GONE
        }
        // With a level of 0 or below nothing is loaded, and the icon stays hidden from the reset
        // above.
        if (item.level > 0) GlideImageLoader.with(context)
                .load(item.levelImage)
                .into(RoomLevelTarget(holder, item))
        holder.title.text = item.name.toString()
        // Log the room's exposure only once per item
        if (!item.isShowed) {
            // The hosting context must implement LogPageProvider, or this cast throws.
            val params = context as LogPageProvider
            val map = mapOf(
                    "room_id" to item.id,
                    "people" to item.onlineCount,
                    "queue" to item.singerCount
            )
            EventLogger.getInstance().logShow(params.getCurrentPageName(), null, params.getSourceName(), map)
            // The flag lives on the bean, so scrolling the same bean object back into view does
            // not log again, but a newly built bean for the same room would.
            item.isShowed = true
        }
        holder.index.text = item.index.toString()
    }

    private class RoomLevelTarget(private val holder: ViewHolder, private val room: RoomBean) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Identity check: if the holder was rebound to a different RoomBean before this image
            // finished, the stale icon is discarded.
            if (holder.room !== room) return
            holder.roomLevel.setBackground(resource)
            holder.roomLevel.visibility = View.VISIBLE
        }
    }

    /**
     * Views are looked up lazily by bindView from the item_ktv_room layout ids.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.img_cover)
        val coverShadow: ImageView by bindView(R.id.img_cover_shadow)
        val guardian: View by bindView(R.id.lyt_guardian)
        val avatar: ImageView by bindView(R.id.img_avatar)
        val mission: ImageView by bindView(R.id.img_mission)
        val count: TextView by bindView(R.id.txt_count)
        val order: TextView by bindView(R.id.txt_order)
        val roomLevel: ImageView by bindView(R.id.img_room_level)
        val title: TextView by bindView(R.id.txt_title)
        val border: ImageView by bindView(R.id.img_cover_border)
        val txtSong: TextView by bindView(R.id.txt_song)
        val index: TextView by bindView(R.id.txt_index)
        val roomMultiVoice: LinearLayout by bindView(R.id.img_room_multi_voice_mode_ll)

        /**
         * The item most recently bound to this holder; the click handlers and RoomLevelTarget read
         * it.
         */
        var room: RoomBean? = null
    }
}
