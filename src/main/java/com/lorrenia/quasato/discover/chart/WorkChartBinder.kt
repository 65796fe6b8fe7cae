/*
 * Builds and fills a chart card of works: a title, an action button and a horizontal row of
 * equally sized items backed by a WorkChartAdapter. Tapping an item hands the whole row to the
 * player together with the tapped position. createHolder inflates and wires the card once. bind
 * stores the model in the holder's entity field, which the listeners read when clicked, and gives
 * the adapter the model's list. The overrides named a forward to createHolder and bind.
 */
package com.lorrenia.quasato.discover.chart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavarex.lego.d
import com.lorrenia.framework.App
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.adapter.AdapterListeners
import com.lorrenia.quasato.discover.adapter.WorkChartAdapter
import com.lorrenia.quasato.discover.entity.WorkChartEntity
import com.lorrenia.quasato.player.PlayerExtras
import com.lorrenia.quasato.player.PlayerFacader
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.trend.TrendLogger
import com.lorrenia.quasato.trend.decoration.ItemSpaceDecoration
import com.lorrenia.quasato.util.ActivityJumpUtil

class WorkChartBinder : d<RecyclerView.ViewHolder, WorkChartEntity>() {

    /**
     * Used for both the row decoration and the item width, so the gaps and the widths stay
     * consistent.
     */
    private val itemSpacing = App.INSTANCE.resources.getDimensionPixelSize(R.dimen.trend_chart_item_divider)

    override fun a(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(viewGroup)
    }

    override fun a(viewHolder: RecyclerView.ViewHolder, data: WorkChartEntity) {
        bind(viewHolder as WorkChartHolder, data as WorkChartEntity)
    }

    fun bind(holder: WorkChartHolder, model: WorkChartEntity) {
        // Must be set for the listeners below to log events or to find the rank id.
        holder.entity = model
        holder.title.text = model.title
        holder.action.text = model.action
        val sublist = holder.sublist
        val adapter = sublist.adapter as WorkChartAdapter
        adapter.setData(model.list)
        TrendLogger.logCardExposure(model)
    }

    fun createHolder(viewGroup: ViewGroup): WorkChartHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_trend_chart_work, viewGroup, false)
        val holder = WorkChartHolder(view)
        holder.sublist.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // No Activity check here; the page name and source are read at click time, not at bind
        // time.
        holder.action.setOnClickListener {
            val pageName = StateManager.getInstance().topPageName
            val pageSource = StateManager.getInstance().topPageSource
            val record = LogRecordBean(pageName, pageSource, 0)
            ActivityJumpUtil.openWorkChart(context, holder.entity, record)
            holder.entity?.let { TrendLogger.logCardEvent(it, "all") }
        }
        holder.sublist.addItemDecoration(ItemSpaceDecoration(itemSpacing))

        // three items per screen width, with a spacing before, between and after them
        val itemCount = 3
        // Integer division truncates. For example, a 720-pixel screen with 20-pixel spacing gives
        // (720 - 80) / 3 = 213 pixels, leaving one pixel unused.
        val itemSize = (DeviceUtils.getScreenWidth() - itemSpacing * (itemCount + 1)) / itemCount
        val adapter = WorkChartAdapter(context, object : AdapterListeners.OnItemClickListener {
            override fun onItemClick(datas: MutableList<Any?>, position: Int) {
                // Falls back to "~" when no entity has been bound yet, so the source then ends in
                // chart_~.
                var rankId = "~"
                holder.entity?.let {
                    rankId = it.rankId
                }
                // For example, a top page source of discover and a rank id of 7 give
                // discover:chart_7. The tapped position also goes into the log record.
                val targetPageSource = "${StateManager.getInstance().topPageSource}:chart_$rankId"
                val playerExtra: PlayerExtras = PlayerExtras.of(LogRecordBean.obtain(StateManager.getInstance().topPageName, targetPageSource, position))
                try {
                    // Any throwable from playList is caught here, so the sub_item event below is
                    // still logged.
                    PlayerFacader.playList(datas as List<Recordings>, position, playerExtra, targetPageSource)
                } catch (throwable: Throwable) {
                }
                holder.entity?.let { TrendLogger.logCardEvent(it, "sub_item") }
            }
        }, itemSize)
        holder.sublist.adapter = adapter

        return holder
    }


    class WorkChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var entity: WorkChartEntity? = null

        val title: TextView by bindView(R.id.txt_title)

        private val summary: TextView by bindView(R.id.txt_summary)

        val action: TextView by bindView(R.id.btn_action)

        val sublist: RecyclerView by bindView(R.id.rcc_sublist)
    }
}
