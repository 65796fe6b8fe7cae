/*
 * Base binder for discover-page chart cards: a header with title and action button above a nested
 * RecyclerView. createViewHolder inflates the shared layout, sets a horizontal sub-list and hooks
 * the action click. onBindViewHolder casts the item to E, and bindItem fills the title and action
 * text. Subclasses call super.createViewHolder and super.bindItem, then attach and feed their own
 * sub-list adapter.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

/**
 * 在发现页中展示排行榜通用
 */
public abstract class ChartBinder<E extends ChartEntity> extends BaseBinder {

    /**
     * Told when a card's action button is tapped; it may be null, and taps then do nothing.
     */
    protected ItemActionListener itemActionListener;

    public ChartBinder(Context context, SubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener);
        itemActionListener = itemActionClickListener;
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.item_discover_sublist, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Horizontal by default; a subclass may replace it after calling super.
        holder.sublist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    // Reads holder.entity at click time, so the entity reported is whichever item
                    // was last bound to this recycled holder.
                    itemActionListener.onItemAction(holder.entity);
                }
            }
        });
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder w, Object o) {
        bindItem((ViewHolder) w, (E) o);
    }

    protected void bindItem(ViewHolder holder, E item) {
        // Stored so that click listeners created once per holder can report the item currently
        // shown.
        holder.entity = item;
        holder.title.setText(item.title);
        holder.action.setText(item.actionText);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ChartEntity entity;

        @BindView(R.id.txt_title)
        public TextView title;

        @BindView(R.id.txt_summary)
        public TextView summary;

        @BindView(R.id.btn_action)
        public TextView action;

        @BindView(R.id.rcc_sublist)
        public RecyclerView sublist;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemActionListener {
        void onItemAction(ChartEntity entity);
    }
}
