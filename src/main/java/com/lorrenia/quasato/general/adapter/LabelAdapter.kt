/*
 * Shows LabelBean entries as RecyclerView rows, each with an icon, a title and a badge. Setting
 * items copies the new list into one fixed CopyOnWriteArrayList. The item count then picks one
 * layout for every row and sets each row's width. Each icon comes from the item's URL or from a
 * bundled drawable chosen by its value, and taps go to the optional ItemClickListener with the
 * item, the whole list and the position.
 */
package com.lorrenia.quasato.general.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import java.util.concurrent.CopyOnWriteArrayList

class LabelAdapter(private val context: Context, private val itemClick: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter empties and refills the list created here instead of replacing it, so the field
     * stays a CopyOnWriteArrayList and the cast holds; it does not notify the adapter of the
     * change.
     */
    var items: List<LabelBean> = CopyOnWriteArrayList<LabelBean>()
        set(value) {
            (field as CopyOnWriteArrayList<LabelBean>).apply {
                clear()
                addAll(value)
            }
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The type depends on the total count, not on the position, so every row shares it: two or
        // fewer items give 0 (horizontal layout), three or more give 1 (vertical layout).
        return if (itemCount <= 2) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createLabelHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindLabel(holder as LabelViewHolder, position)
    }

    fun createLabelHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View
        when (viewType) {
            1 -> {
                view = inflater.inflate(R.layout.item_feed_label_vertical, parent, false)
            }
            else -> {
                view = inflater.inflate(R.layout.item_feed_label_horizontal, parent, false)
            }
        }

        val holder = LabelViewHolder(view)
        holder.itemView.setOnClickListener { v ->
            holder.adapterPosition.takeIf { it >= 0 && itemCount > it }?.let {
                itemClick?.onItemClick(v, items[holder.adapterPosition], items, holder.adapterPosition)
            }
        }

        return holder
    }

    fun bindLabel(holder: LabelViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        holder.itemView.apply {
            // The screen width is split by the item count, capped at four: on a 1080 px screen
            // three items get 360 px each, while six get 270 px each and together run past the
            // screen.
            layoutParams.width = DeviceUtils.getScreenWidth() / minOf(itemCount, 4)
        }
        // With no icon URL, a local drawable is chosen by the item's value string, and any unknown
        // value falls back to the launcher icon.
        if (item.icon.isNullOrEmpty()) {
            var img = R.mipmap.ic_launcher
            when (item.value) {
                "artist" -> {
                    img = R.drawable.icon_artists
                }
                "tophits" -> {
                    img = R.drawable.icon_tophits
                }
                "myroom" -> {
                    img = R.drawable.icon_ktv_myroom
                }
                "history" -> {
                    img = R.drawable.icon_ktv_history
                }
                "ranking" -> {
                    img = R.drawable.icon_ktv_ranking
                }
                "mysongs" -> {
                    img = R.drawable.icon_mysongs
                }
                "playlist" -> {
                    img = R.drawable.icon_category
                }
                else -> {
                    img = R.mipmap.ic_launcher
                }
            }
            GlideImageLoader.with(context).load(img).into(holder.icon)
        } else {
            GlideImageLoader.with(context).load(item.icon).into(holder.icon)
        }
        holder.title.text = item.text

        // INVISIBLE keeps the badge's space, so the title and icon do not shift when the badge is
        // hidden.
        holder.badge.visibility = if (item.showBadge) View.VISIBLE else View.INVISIBLE

    }

    class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set in bindLabel; reading it before the holder's first bind throws.
         */
        lateinit var item: LabelBean

        val icon: ImageView by bindView(R.id.img_icon)
        val title: TextView by bindView(R.id.txt_title)
        val badge: View by bindView(R.id.vew_badge)
    }

    companion object {

    }
}
