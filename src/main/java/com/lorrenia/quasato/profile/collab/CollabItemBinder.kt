/*
 * Binds a collaboration entry into a RecyclerView row. createHolder inflates the row and sends
 * clicks on the whole row and on the action button to the callback, along with the CollabEntity
 * the holder last bound. bindEntity stores that entity, then fills the cover, join count and
 * action label from its recording, and the title from its song. Rows are styled once in the holder
 * and filled on every bind.
 */
package com.lorrenia.quasato.profile.collab

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures
import com.lorrenia.quasato.common.ToastHelper
import com.lorrenia.quasato.profile.binder.ProfileActions
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.util.NumberUtils
import com.lorrenia.quasato.util.VipTextHelper

class CollabItemBinder(listener: ProfileActions.ProfileCallback) : ProfileActions<Any, RecyclerView.ViewHolder>(listener) {

    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, item: Any) {
        // Both casts are unchecked, so an item or holder of another type throws
        // ClassCastException.
        bindEntity(holders as CollabViewHolder, item as CollabEntity)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(inflater, parent)
    }


    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): CollabViewHolder {
        val v = inflater.inflate(R.layout.item_profile_detail_collab, parent, false)
        val holder = CollabViewHolder(v)
        // The listeners read holder.item at click time, so a recycled holder reports the entity
        // from its latest bind. Before the first bind that entity is null.
        holder.itemView.setOnClickListener { callback.onItemAction(it, holder.item) }
        holder.action.setOnClickListener { callback.onItemAction(it, holder.item) }
        return holder
    }

    protected fun bindEntity(holder: CollabViewHolder, item: CollabEntity) {
        holder.item = item
        item.recording?.let {
            // The small cover is preferred. cover_image is used only when small_cover_image is
            // null or empty, and both branches share the same placeholder and error drawable.
            if (it.small_cover_image.isNullOrEmpty()) {
                GlideImageLoader.with(ToastHelper.getApplicationContext()).load(it.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).centerCrop().into(holder.cover)
            } else {
                GlideImageLoader.with(ToastHelper.getApplicationContext()).load(it.small_cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).centerCrop().into(holder.cover)
            }
            // joins is a string, and a null or non-numeric value counts as 0. For example, "12"
            // shows 12, while "12k" shows 0.
            val joins = it.joins?.toIntOrNull() ?: 0
            holder.summary.text = ToastHelper.getApplicationContext().getString(R.string.user_profile_collab_num_join, joins)
            // A resource id of 0 clears the start drawable, so a non-video item shows no icon even
            // in a holder recycled from a video item.
            holder.summary.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.isVideo()) R.drawable.icon_isvideo else 0, 0, 0, 0)

            // The invite label appears only when the chat feature is on and the recording belongs
            // to the current user. Otherwise the button reads join.
            if (ChatFeatures.isEnabled() && UserManager.INSTANCE.isCurrentUser(it.user_id)) {
                holder.action.text = ResourceUtils.getString2(R.string.chatlib_invite)
            } else {
                holder.action.text = ResourceUtils.getString2(R.string.join)
            }
        }

        item.song?.let {
            val builder = SpannableStringBuilder(it.title)
            // A non-empty grade from the recording is appended after the song title as coloured
            // text built by NumberUtils.
            if (!TextUtils.isEmpty(item.recording.grade)) {
                builder.append(NumberUtils.buildColoredText(item.recording.grade, ResourceUtils.getColor2(R.color.collab_feed_title_grade_color), 17))
            }
            holder.title.setText(builder)
            // Tags are applied after the text is set, passing the song's showScore flag.
            VipTextHelper.applyTags(holder.title, false, 0, false, it.showScore)
        }
    }

    class CollabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: CollabEntity? = null
        /**
         * Each view is found lazily on first access, and !! throws if the layout lacks the id. The
         * init block reads title, so that view is resolved at construction.
         */
        val cover: ImageView by lazy { itemView.findViewById<ImageView>(R.id.img_cover)!! }
        val title: MultiTagTextView by lazy { itemView.findViewById<MultiTagTextView>(R.id.txt_title)!! }
        val summary: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_summary)!! }
        val action: TextView by lazy { itemView.findViewById<TextView>(R.id.btn_action)!! }

        /**
         * Font size, bold face and colour are fixed once per holder, not on each bind.
         */
        init {
            title.setTextSize(14f)
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            title.setTextColor(ResourceUtils.getColor2(R.color.st_light_black))
        }
    }

}
