/*
 * Shows pictures as a ranked strip in which each cell has a cover image, a rank number counted
 * from one, and its user's stage name as the title. Cell width is fixed when the view holder is
 * created, from itemSize or from a third of the screen. Binding reads the items and context that
 * come from the AdapterListeners base class.
 */
package com.lorrenia.quasato.trend.adapter

import android.support.v7.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.AdapterListeners
import com.lorrenia.quasato.discover.bean.PictureItemBean
import java.util.Locale

/**
 * itemSize is the pixel width of each cell; zero or a negative value falls back to a third of the
 * screen width.
 */
class PictureRankAdapter(context: Context, listener: AdapterListeners.OnItemClickListener, private val itemSize: Int) : AdapterListeners<PictureItemBean, RecyclerView.ViewHolder>(context, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createPictureViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PictureViewHolder, position)
    }

    // ViewHolder for a ranked picture item
    class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.img_cover)
        val rank: TextView by bindView(R.id.txt_rank)
        val videotag: ImageView by bindView(R.id.img_videotag)
        val title: TextView by bindView(R.id.txt_title)
        val stagename: TextView by bindView(R.id.txt_stagename)
    }

    fun createPictureViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_discover_pic_subitem, parent, false)

        val lp = view.layoutParams as RecyclerView.LayoutParams
        // With itemSize 0 on a screen 1080 wide, each cell is 360 wide; with itemSize 300, each
        // cell is 300 wide.
        if (itemSize <= 0) {
            lp.width = DeviceUtils.getScreenWidth() / 3
        } else {
            lp.width = itemSize
        }

        return PictureViewHolder(view)
    }

    fun bindItem(holder: PictureViewHolder, position: Int) {

        val mediaBean : PictureItemBean  = items[position]

        // A missing image or URL loads an empty string instead of null.
        GlideImageLoader.with(context).load(mediaBean.image?.pictureUrl ?: "").into(holder.cover)


        // The shown rank is the holder's adapter position plus one, so the first cell reads 1.
        val pos = holder.adapterPosition + 1
        holder.rank.text = String.format(Locale.getDefault(), "%1\$d", pos)
        // Ranks 1 to 9 get the top-rank background; ranks 10 and up get the plain one.
        holder.rank.setBackgroundResource(if (pos < 10) R.drawable.bg_chart_work_rank_tops else R.drawable.bg_chart_work_rank)
        // INVISIBLE hides the video tag but keeps its space in the layout.
        holder.videotag.visibility = View.INVISIBLE;
        holder.title.text = mediaBean.user?.stageName
        holder.stagename.text = ""
    }

}
