/*
 * Binds RoomBean items into a large room card in a multitype recycler list. createViewHolder
 * inflates the card and wires click and long-click to whatever room the holder holds at that
 * moment. onBindViewHolder hands off to bindRoom, which stores the bean on the holder, loads the
 * cover, border, guardian avatar, mission badge and level icon through Glide, and sets the texts.
 * Holders are recycled, so each optional view gets its visibility set again on every bind. The
 * level icon goes through LevelIconTarget, which uses holder.room to drop stale loads.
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

class KtvRoomBigBinder<VH : KtvRoomBigBinder.RoomBigViewHolder>(private val context: Context, protected val itemClickListener: ItemClickListener?, protected val itemLongClickListener: ItemLongClickListener?) : ItemViewBinder<RoomBean, VH>() {

    /**
     * Built once per binder and reused as the thumbnail of every cover load, so a rounded
     * placeholder with the same 4dp radius shows until the real cover arrives.
     */
    private val placeholderRequest: GlideRequest<Drawable> = GlideImageLoader.with(this.context).load(R.drawable.place_holder_ktv_room_cover).transform(RoundedCorners(DensityUtils.dp(4.0f)))

    protected fun bindRoom(holder: VH, item: RoomBean) {
        holder.room = item
        GlideImageLoader.with(this.context).load(item.coverImage).transform(RoundedCorners(DensityUtils.dp(4.0f))).thumbnail(this.placeholderRequest).into(holder.cover)
        // Hidden on every bind and shown again only by LevelIconTarget, so a recycled holder never
        // keeps the previous room's level icon when the new room has level 0.
        holder.roomLevel.visibility = View.GONE
        holder.border.visibility = View.INVISIBLE
        if (item.borderImage.isNullOrEmpty().not()) {
            holder.border.visibility = View.VISIBLE
            GlideImageLoader.with(context).load(item.borderImage).into(holder.border)
        }
        val guardian = item.guardian
        // A null guardian or an empty angels list hides the whole guardian block; otherwise only
        // the first angel's avatar is shown, circle-cropped.
        if (guardian == null || guardian.angels.isNullOrEmpty()) {
            holder.guardian.visibility = View.INVISIBLE
        } else {
            holder.guardian.visibility = View.VISIBLE
            val request = GlideImageLoader.with(this.context)
            request.load(guardian.angels!![0].avatar).circleCrop().into(holder.avatar)
        }

        GlideImageLoader.with(this.context).load(R.drawable.bg_ktv_cover_shadow).transform(RoundedCorners(DensityUtils.dp(4.0f))).into(holder.coverShadow)

        
        if (item.mission?.isVisibleAt(MissionBean.VISIBLE_AT_LIST).orFalse()) {
            holder.mission.visibility = View.VISIBLE
            val request = GlideImageLoader.with(this.context)
            request.load(item.mission!!.badge).into(holder.mission)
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

        if (item.level > 0) {
            GlideImageLoader.with(this.context).load(item.levelImage).into(LevelIconTarget(holder))
        }
        holder.title.text = item?.name.toString()

        // The flag is stored on the bean, so rebinding the same item after scrolling does not log
        // it again. The context must implement LogPageProvider, or the cast throws.
        if (!item.isShowed) {
            val pageProvider = context as LogPageProvider
            EventLogger.getInstance().logShow(pageProvider.pageName, null, pageProvider.sourceName, mapOf(
                    "room_id" to item.id,
                    "people" to item.onlineCount,
                    "queue" to item.singerCount
            ))
            item.isShowed = true
        }



        // The string template turns the index into its text form.
        holder.index.text = "${item.index}"
        if (TextUtils.isEmpty(item.currentSongName)) holder.txtSong.visibility = View.GONE
        // The multi-voice badge shows only when roomMode equals ROOM_MODE_MULTI_VOICE; any other
        // mode removes it from layout.
        holder.roomMultiVoice.visibility = if (item.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) View.VISIBLE else View.GONE

    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val view = inflater.inflate(R.layout.item_ktv_room_big, parent, false)
        val holder = RoomBigViewHolder(view)
        // holder.room is read when the click happens, so the listener reports the room bound at
        // that time. It is null if the item is clicked before its first bind.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(view, holder.room) }
        // If there is no long-click listener or it returns null, orFalse gives false, so the long
        // click is not consumed.
        holder.itemView.setOnLongClickListener { itemLongClickListener?.onItemLongClick(view, holder.room).orFalse() }
        return holder as VH
    }

    override fun onBindViewHolder(holder: VH, item: RoomBean) {
        bindRoom(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH = createViewHolder(inflater, parent)

    class RoomBigViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Stays null until bindRoom runs; it identifies the current item for clicks and for
        // pending level-icon loads.
        var room: RoomBean? = null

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

    }
}
