/*
 * Friend chart card: keeps the base layout and horizontal sub-list, and attaches a
 * FriendChartAdapter to each new holder. Binding fills the header through ChartBinder and hands
 * the entity's list to that adapter. A tap on a sub-item passes the list, the position and the
 * current card entity to the sub-item listener, tagged with this class.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.FriendChartAdapter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

/**
 * 在发现页中展示好友排行榜
 */
public class FriendChartBinder extends ChartBinder {

    public FriendChartBinder(Context context, BaseBinder.SubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        FriendChartAdapter adapter = new FriendChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                // Skipped silently when no sub-item listener was given.
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(FriendChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (FriendChartEntity) o);
    }

    @Override
    protected void bindItem(ViewHolder holder, ChartEntity entity) {
        // The cast chooses the FriendChartEntity overload, so this method does not recurse.
        bindItem(holder, (FriendChartEntity) entity);
    }

    protected void bindItem(ViewHolder holder, FriendChartEntity item) {
        super.bindItem(holder, item);
        // The adapter was set in createViewHolder, so this cast holds for holders made by this
        // binder.
        FriendChartAdapter adapter = (FriendChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
