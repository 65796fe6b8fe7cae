/*
 * Shows a row of live-party avatars, each with a type badge, and opens an item's link when its
 * avatar is tapped. The list is held in items, set through setItems, and read by getItemCount and
 * bindItem. createLivePartyViewHolder attaches one click listener per holder. That listener reads
 * the item that bindItem stores as a tag on the avatar, so each tap acts on whatever item the
 * recycled holder currently shows.
 */
package com.lorrenia.quasato.trend.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.getOrNull
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.bean.LivePartyItem

class LivePartyAdapter(
    val mListener: ItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Null until setItems is called; a null list gives a count of zero.
     */
    private var items: List<LivePartyItem>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as LivePartyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.createLivePartyViewHolder(parent, viewType)
    }

    /**
     * Java callers see this setter as setRecommendItems.
     */
    @JvmName("setRecommendItems")
    fun setItems(recommendItems: List<LivePartyItem>?) {
        this.items = recommendItems
    }

    fun createLivePartyViewHolder(parent: ViewGroup, viewType: Int): LivePartyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_trend_live_party, parent, false)

        val holder = LivePartyViewHolder(view)
        // If the tag isn't a LivePartyItem, as when bindItem stored null, the tap does nothing;
        // otherwise the deep link opens first and then the listener, if any, is told.
        holder.avatarImg.setOnClickListener {
            val item = it.getTag(R.id.key_model)
            if (item is LivePartyItem) {
                DeepLinkHandler.INSTANCE.openUrl(it.context, item.url)
                mListener?.onItemClick(it, item)
            }
        }
        return holder
    }

    fun bindItem(holder: LivePartyViewHolder, position: Int) {
        val item = this.items.getOrNull(position)
        // Stored even when null, so a recycled holder never keeps the previous item for its click
        // handler.
        holder.avatarImg.setTag(R.id.key_model, item)

        val ctx = holder.itemView.context
        // A null item, or a type other than 1 or 0, falls to the else branch and hides the row.
        when (item?.type ?: "") {
            // Type 1 uses the live badge icon and the live gradients.
            1 -> {
                holder.itemView.visibility = View.VISIBLE
                GlideImageLoader.with(ctx)
                    .load(item?.profileImage)
                    .placeholder(R.drawable.bg_feature_oval_gradient_live)
                    .circleCrop()
                    .centerCrop()
                    .into(holder.avatarImg)

                holder.avatarImg.setBackgroundResource(R.drawable.bg_feature_oval_gradient_live)
                holder.typeName.setImageResource(R.drawable.icon_follow_list_live)
                holder.typeName.setBackgroundResource(R.drawable.bg_feature_ractangle_gradient_live)
            }
            // Type 0 keeps the live placeholder while loading but uses the party icon and the ktv
            // gradients.
            0 -> {
                holder.itemView.visibility = View.VISIBLE
                GlideImageLoader.with(ctx)
                    .load(item?.profileImage)
                    .placeholder(R.drawable.bg_feature_oval_gradient_live)
                    .circleCrop()
                    .centerCrop()
                    .into(holder.avatarImg)

                holder.avatarImg.setBackgroundResource(R.drawable.bg_feature_oval_gradient_ktv)
                holder.typeName.setImageResource(R.drawable.icon_follow_list_party)
                holder.typeName.setBackgroundResource(R.drawable.bg_feature_ractangle_gradient_ktv)
            }
            else -> {
                // GONE hides the view and frees its space in the row; the holder stays bound to
                // its position.
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    class LivePartyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarImg: CircleImageView by bindView(R.id.item_card_avatar)
        val typeName: ImageView by bindView(R.id.item_card_type_name)

    }

}
