/*
 * Binds a work chart item. At holder creation, the inner sublist gets a divider drawable
 * decoration and a WorkChartAdapter. Each bind only feeds the entity's list to that adapter. Row
 * taps inside the sublist reach the sub-item click listener along with this binder's class and
 * whichever entity the holder is currently bound to.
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
import com.lorrenia.quasato.discover.adapter.WorkChartAdapter;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;
import com.lorrenia.quasato.view.decoration.DrawableDividerDecoration;

import java.util.List;

public class WorkChartBinder extends ChartBinder<WorkChartEntity> {

    public WorkChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener,
                           ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        Drawable drawable = ResourceUtils.getDrawable2(R.drawable.discover_work_divider);
        RecyclerView.ItemDecoration decoration = new DrawableDividerDecoration(0, drawable);
        // Decorating here keeps exactly one divider per holder; doing it in bindItem would add
        // another on each rebind.
        holder.sublist.addItemDecoration(decoration);
        RecyclerView.Adapter adapter = new WorkChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    // The entity is read at tap time, so a recycled holder reports its latest
                    // entity, not the first one it showed.
                    subItemClickListener.onSubItemClick(WorkChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void bindItem(final ViewHolder holder, WorkChartEntity item) {
        super.bindItem(holder, item);
        // The cast is safe only while createViewHolder keeps installing a WorkChartAdapter.
        WorkChartAdapter adapter = (WorkChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
