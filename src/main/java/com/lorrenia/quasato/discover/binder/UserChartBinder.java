/*
 * Binds a user chart item. It reuses one UserChartAdapter per holder for the inner list and
 * decides on each bind whether to show the summary text. The summary depends on the entity's
 * location and on whether the app-wide AppDataUtils holds a region, so the same entity can show or
 * hide its summary depending on that global state.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.discover.adapter.UserChartAdapter;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;

import java.util.List;

public class UserChartBinder extends ChartBinder<UserChartEntity> {

    public UserChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener,
                           ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        // Inner row taps are forwarded with this binder's class and the holder's current entity,
        // or dropped when there is no sub-item listener.
        RecyclerView.Adapter adapter = new UserChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(UserChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;

    }

    @Override
    protected void bindItem(final ViewHolder holder, UserChartEntity item) {
        super.bindItem(holder, item);
        UserChartAdapter adapter = (UserChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
        AppDataUtils appDataUtils = QuasaToApplication.getInstance().getAppDataUtils();
        String location = item.location;
        // The summary is hidden only when no region is set and the location, lower-cased, equals
        // "global". For example, "Global" with a null region hides it. Prefixing "" turns a null
        // location into the text "null", so a null location never matches and the summary is
        // shown.
        if (appDataUtils.getRegion() == null && TextUtils.equals("global", ("" + location).toLowerCase())) {
            holder.summary.setVisibility(View.GONE);  // 隐藏summary
        } else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // a previous bind.
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(item.summary);
        }
    }
}
