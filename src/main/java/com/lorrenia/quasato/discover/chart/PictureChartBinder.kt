/*
 * Builds and fills a picture chart card: a title, an action button and a horizontal row of ranked
 * pictures. createHolder inflates the card once, sets up the row's layout, spacing and
 * PictureRankAdapter, and wires the click listeners. bind runs per model, storing it in the
 * holder's entity field and handing its list to that adapter. The listeners read entity when
 * clicked, so a recycled holder acts on the model bound last. The overrides named a forward to
 * createHolder and bind.
 */
package com.lorrenia.quasato.discover.chart

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavarex.lego.d
import com.lorrenia.framework.App
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.AdapterListeners
import com.lorrenia.quasato.discover.bean.PictureItemBean
import com.lorrenia.quasato.discover.entity.PictureChartEntity
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity
import com.lorrenia.quasato.trend.TrendLogger
import com.lorrenia.quasato.trend.adapter.PictureRankAdapter
import com.lorrenia.quasato.trend.decoration.ItemSpaceDecoration
import com.lorrenia.quasato.util.ActivityJumpUtil

class PictureChartBinder : d<RecyclerView.ViewHolder, PictureChartEntity>() {

    /**
     * Read once per binder and used both for the row decoration and in the item width below, so
     * the gaps and the widths come from the same value.
     */
    private val itemSpacing = App.INSTANCE.resources.getDimensionPixelSize(R.dimen.trend_chart_item_divider)

    override fun a(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(viewGroup)
    }

    override fun a(viewHolder: RecyclerView.ViewHolder, data: PictureChartEntity) {
        bind(viewHolder as PictureChartHolder, data as PictureChartEntity)
    }

    fun bind(holder: PictureChartHolder, model: PictureChartEntity) {
        // Stored first so that the listeners created in createHolder act on this model; until the
        // first bind, entity is null.
        holder.entity = model
        holder.title.text = model.title
        holder.action.text = model.action
        val sublist = holder.sublist
        // The cast holds only for holders made by createHolder, which always installs a
        // PictureRankAdapter.
        val adapter = sublist.adapter as PictureRankAdapter
        // The holder keeps one adapter for its lifetime, and each bind only swaps in the current
        // model's list.
        adapter.setData(model.list)
        TrendLogger.logCardExposure(model)
    }

    fun createHolder(viewGroup: ViewGroup): PictureChartHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_trend_chart_work, viewGroup, false)
        view.background = ResourceUtils.getDrawable(R.drawable.bg_work_pic)
        val holder = PictureChartHolder(view)
        holder.sublist.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Does nothing unless the inflating context is an Activity. The top page name and source
        // are read at click time rather than at bind time, and the 'all' event is logged only once
        // an entity has been bound.
        holder.action.setOnClickListener { v ->
            if (context is Activity) {
                val pageName = StateManager.getInstance().topPageName
                val pageSource = StateManager.getInstance().topPageSource
                val record = LogRecordBean(pageName, pageSource, 0)
                ActivityJumpUtil.openPictureChart(context, holder.entity, record)
                holder.entity?.let { TrendLogger.logCardEvent(it, "all") }
            }
        }
        holder.sublist.addItemDecoration(ItemSpaceDecoration(itemSpacing))

        // three items per screen width, with a spacing before, between and after them
        val itemCount = 3
        // Integer division drops any remainder. For example, a 1080-pixel screen with 30-pixel
        // spacing gives (1080 - 30 * 4) / 3 = 320 pixels per item.
        val itemSize = (DeviceUtils.getScreenWidth() - itemSpacing * (itemCount + 1)) / itemCount
        val adapter = PictureRankAdapter(context, object : AdapterListeners.OnItemClickListener {
            override fun onItemClick(datas: MutableList<Any?>, position: Int) {
                // The cast assumes every entry in the adapter's list is a PictureItemBean.
                val item = datas[position] as PictureItemBean
                val activity = if (context is Activity) context else null
                val pictureId = item.image.id
                // Without an Activity or a picture id the click is ignored and nothing is logged.
                // TextUtils.isEmpty also returns true for null, which is what lets the !! below
                // hold.
                if (activity != null && !TextUtils.isEmpty(pictureId)) {
                    PictureDetailActivity.launch(activity, pictureId!!)
                    holder.entity?.let { TrendLogger.logCardEvent(it, "sub_item") }
                }
            }
        }, itemSize)
        holder.sublist.adapter = adapter

        return holder
    }

    class PictureChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var entity : PictureChartEntity ?= null

        val title: TextView by bindView(R.id.txt_title)

        private val summary: TextView by bindView(R.id.txt_summary)

        val action: TextView by bindView(R.id.btn_action)

        val sublist: RecyclerView by bindView(R.id.rcc_sublist)
    }

}
