/*
 * Binds a shared-recording chart item by giving the holder's inner sublist a divider and a
 * ShareRecordingAdapter once, when the holder is created. Each bind then only pushes the entity's
 * list into that adapter. Taps on inner rows go to the sub-item click listener, tagged with this
 * binder's class, together with the entity the holder is showing at that moment.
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
import com.lorrenia.quasato.discover.adapter.ShareRecordingAdapter;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;
import com.lorrenia.quasato.view.decoration.DrawableDividerDecoration;

import java.util.List;

public class ShareRecordingChartBinder extends ChartBinder<ShareRecordingEntity> {

    public ShareRecordingChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener,
                                     ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewHolder holder = super.createViewHolder(inflater, parent);
        Drawable drawable = ResourceUtils.getDrawable2(R.drawable.discover_work_divider);
        RecyclerView.ItemDecoration decoration = new DrawableDividerDecoration(0, drawable);
        // The decoration is attached in createViewHolder rather than bindItem because bindItem
        // runs on every rebind and would add one more divider each time.
        holder.sublist.addItemDecoration(decoration);
        RecyclerView.Adapter adapter = new ShareRecordingAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                // If no sub-item listener was supplied, inner row taps are silently ignored.
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(ShareRecordingChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void bindItem(final ViewHolder holder, ShareRecordingEntity item) {
        super.bindItem(holder, item);
        // The cast is only valid because createViewHolder set a ShareRecordingAdapter on this same
        // sublist.
        ShareRecordingAdapter adapter = (ShareRecordingAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
