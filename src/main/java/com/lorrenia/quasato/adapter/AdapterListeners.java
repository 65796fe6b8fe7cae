package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the small horizontal lists inside chart cards: it holds the items (as items and, under
 * its other name, dataList) and the listener that a row click reports to with the whole list and
 * the row's position.
 * <p>
 * A subclass creates its rows by overriding one of onCreateViewHolder, onCreateItemViewHolder,
 * createItemViewHolder or inflateViewHolder; each hands on to the next by default.
 */
public abstract class AdapterListeners<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(List datas, int position);
    }

    protected Context context;
    protected OnItemClickListener listener;
    protected List<T> items;
    protected List<T> dataList;

    public AdapterListeners(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows these items; a null list shows none. */
    public void setData(List<T> data) {
        items = data;
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected VH createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    protected VH inflateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no rows");
    }
}
