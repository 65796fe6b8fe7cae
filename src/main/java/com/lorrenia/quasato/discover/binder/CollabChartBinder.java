/*
 * Chorus chart card: reuses the base chart header but lays the sub-list out vertically, with a
 * line drawn between rows. Each holder gets its own CollabChartAdapter once, at creation. Binding
 * only swaps the entity's list into that adapter. A row tap forwards the list, the position and
 * the current card entity to the sub-item listener.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.CollabChartAdapter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;

import java.util.List;

/**
 * 在发现页中展示合唱排行榜
 */
public class CollabChartBinder extends ChartBinder {

    public CollabChartBinder(Context context, SubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        // Replaces the horizontal manager set in super.createViewHolder.
        holder.sublist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.sublist.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();
            // Paint and margin are set up once per decoration, so each holder's decoration reads
            // these resources only when it is created.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_138);

            {
                paint.setColor(context.getResources().getColor(R.color.c_black_15));
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                int count = parent.getChildCount();
                // Starts at 1 so that no line sits above the first visible row; with three
                // children, lines are drawn at the tops of the second and third.
                for (int i = 1; i < count; i++) {
                    View view = parent.getChildAt(i);
                    // In RTL the line runs from the child's left edge and stops margin short of
                    // its width; otherwise it starts at margin and runs to the child's right edge.
                    if (ResourceUtils.isRtlLayout()) {
                        c.drawLine(view.getLeft(), view.getTop(), view.getWidth() - margin, view.getTop(), paint);
                    } else {
                        c.drawLine(margin, view.getTop(), view.getRight(), view.getTop(), paint);
                    }
                }
            }
        });

        CollabChartAdapter adapter = new CollabChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(CollabChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);

        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (CollabChartEntity) o);
    }

    @Override
    protected void bindItem(ViewHolder holder, ChartEntity entity) {
        // The cast makes Java pick the CollabChartEntity overload below, so this method does not
        // call itself.
        bindItem(holder, (CollabChartEntity) entity);
    }

    protected void bindItem(ViewHolder holder, CollabChartEntity item) {
        // Resolves to ChartBinder's version, which fills the title and action text before the
        // sub-list data is set.
        super.bindItem(holder, item);
        CollabChartAdapter adapter = (CollabChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
