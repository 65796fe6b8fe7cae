/*
 * Builds and fills a user chart card: a title, an action button, an optional summary line and a
 * horizontal row of users backed by a UserChartAdapter. createHolder inflates the card and wires
 * its listeners once. bind stores the model in the holder's entity field, which those listeners
 * read at click time, and then refreshes the row and the summary. The overrides named a forward to
 * createHolder and bind.
 */
package com.lorrenia.quasato.discover.chart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavarex.lego.d
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.quasato.R
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.adapter.AdapterListeners
import com.lorrenia.quasato.discover.adapter.UserChartAdapter
import com.lorrenia.quasato.discover.entity.UserChartEntity
import com.lorrenia.quasato.trend.TrendLogger
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.util.ActivityJumpUtil

class UserChartBinder : d<RecyclerView.ViewHolder, UserChartEntity>() {

    override fun a(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(viewGroup)
    }

    override fun a(viewHolder: RecyclerView.ViewHolder, data: UserChartEntity) {
        bind(viewHolder as UserChartHolder, data as UserChartEntity)
    }

    fun bind(holder: UserChartHolder, model: UserChartEntity) {
        // Set before anything else so the click listeners act on this model; before the first bind
        // it is null and no events are logged.
        holder.entity = model
        holder.title.text = model.title
        holder.action.text = model.action
        val sublist = holder.sublist
        val adapter = sublist.adapter as UserChartAdapter
        adapter.setData(model.list)
        // The region is looked up on every bind rather than cached in the binder.
        val appDataUtils = QuasaToApplication.getApplicationComponent().commonConfig
        val location = model.location
        // the summary is hidden for the global chart when no country is known
        if (appDataUtils.region == null && TextUtils.equals("global", "$location".toLowerCase())) {
            holder.summary.visibility = View.GONE
        } else {
            val summary = model.summary
            if (summary != null) {
                holder.summary.visibility = View.VISIBLE
                holder.summary.text = summary
            } else {
                holder.summary.visibility = View.GONE
            }
        }
        TrendLogger.logCardExposure(model)
    }

    fun createHolder(viewGroup: ViewGroup): UserChartHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_trend_sublist, viewGroup, false)
        val holder = UserChartHolder(view)
        holder.sublist.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Unlike the picture card, this makes no Activity check before opening the chart. The page
        // name and source are read when the button is clicked.
        holder.action.setOnClickListener { v ->
            val pageName = StateManager.getInstance().topPageName
            val pageSource = StateManager.getInstance().topPageSource
            val record = LogRecordBean(pageName, pageSource, 0)
            ActivityJumpUtil.openUserChart(context, holder.entity, record)
            holder.entity?.let { TrendLogger.logCardEvent(it, "all") }
        }

        val adapter = UserChartAdapter(context, object : AdapterListeners.OnItemClickListener {
            override fun onItemClick(datas: MutableList<Any?>, position: Int) {
                // Assumes each list entry is a UserModel. Its userID and the current page state go
                // to openProfile, and 'sub_item' is logged only once an entity has been bound.
                val model = datas[position] as UserModel
                val pageName = StateManager.getInstance().topPageName
                val pageSource = StateManager.getInstance().topPageSource
                val record = LogRecordBean(pageName, pageSource, 0)
                ActivityJumpUtil.openProfile(context, model.userID, record)
                holder.entity?.let { TrendLogger.logCardEvent(it, "sub_item") }
            }
        })
        holder.sublist.adapter = adapter
        return holder
    }

    class UserChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var entity : UserChartEntity ?= null

        val title: TextView by bindView(R.id.txt_title)

        val summary: TextView by bindView(R.id.txt_summary)

        val action: TextView by bindView(R.id.btn_action)

        val sublist: RecyclerView by bindView(R.id.rcc_sublist)
    }
}
