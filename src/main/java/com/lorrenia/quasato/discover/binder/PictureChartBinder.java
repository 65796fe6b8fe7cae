/*
 * Picture-and-text chart card: takes the base header and horizontal sub-list, adds a divider
 * decoration and attaches a PictureRankAdapter to each holder. Binding fills the header through
 * ChartBinder and hands the card's list to that adapter, substituting an empty list when the list
 * is null. Sub-item taps forward the list, the position and the current entity to the sub-item
 * listener.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.trend.adapter.PictureRankAdapter;
import com.lorrenia.quasato.view.decoration.DividerDecoration;

import java.util.Collections;
import java.util.List;

/**
 * 图文排行榜卡片
 */
public class PictureChartBinder extends ChartBinder {

    public PictureChartBinder(Context context, SubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        // The divider drawable is loaded once per holder and used by that holder's decoration.
        Drawable divider = ResourceUtils.getDrawable2(R.drawable.discover_work_divider);
        RecyclerView.ItemDecoration decoration = new DividerDecoration(0, divider);
        holder.sublist.addItemDecoration(decoration);
        PictureRankAdapter adapter = new PictureRankAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    // holder.entity is read at tap time, so it is the card last bound to this
                    // holder.
                    subItemClickListener.onSubItemClick(PictureChartBinder.class, datas, position, holder.entity);
                }
            }
        }, -1);
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (PictureChartEntity) o);
    }

    @Override
    protected void bindItem(ViewHolder holder, ChartEntity entity) {
        // The cast chooses the PictureChartEntity overload below instead of calling this method
        // again.
        bindItem(holder, (PictureChartEntity) entity);
    }

    protected void bindItem(ViewHolder holder, PictureChartEntity item) {
        super.bindItem(holder, item);
        PictureRankAdapter adapter = (PictureRankAdapter) holder.sublist.getAdapter();
        // A null list becomes an empty one, so a card without items clears the rows left by a card
        // bound earlier.
        if (item.list == null) {
            adapter.setData(Collections.emptyList());
        } else {
            adapter.setData(item.list);
        }
    }
}
