/*
 * Hashtag card: builds its holder from its own layout instead of the base one, with topic chips
 * wrapping in rows inside a flexbox sub-list. Because super.createViewHolder is skipped, it wires
 * the action button itself, the same way the base does. Binding fills the header through
 * ChartBinder and passes the entity's list to the HashtagAdapter made for each holder.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.HashtagAdapter;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;

import java.util.List;

/**
 * 在发现页中展示话题种子
 */
public class HashtagBinder extends ChartBinder {

    public HashtagBinder(Context context, SubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // This layout must still hold the title, summary, action and sub-list ids, since
        // ViewHolder binds all four as required views.
        View itemView = inflater.inflate(R.layout.item_discover_hashtag_sublist, parent, false);
        // The scroll view is disabled at creation and is never re-enabled in this binder.
        itemView.findViewById(R.id.scroll_view).setEnabled(false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Chips flow along a row and wrap onto a new row when the current one is full.
        FlexboxLayoutManager lm = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
        holder.sublist.setLayoutManager(lm);
        holder.sublist.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Looked up on every call. Each chip gets the same margin on all four sides, so
                // two neighbouring chips sit two margins apart.
                int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_5);
                outRect.left = margin;
                outRect.right = margin;
                outRect.bottom = margin;
                outRect.top = margin;
            }
        });
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(holder.entity);
                }
            }
        });

        HashtagAdapter adapter = new HashtagAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(HashtagBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (HashtagEntity) o);
    }

    @Override
    protected void bindItem(ViewHolder holder, ChartEntity entity) {
        // The cast picks the HashtagEntity overload, which avoids self-recursion.
        bindItem(holder, (HashtagEntity) entity);
    }

    protected void bindItem(ViewHolder holder, HashtagEntity item) {
        super.bindItem(holder, item);
        HashtagAdapter adapter = (HashtagAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
