package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.search.bean.SearchMoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of search results of one kind: the results, a "more" row among them, a row saying there
 * are none, and a footer that loads more.
 *
 * @param <T> the kind of result list shown
 */
public abstract class SearchAdapterListeners<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ITEM = 0;
    static final int TYPE_EMPTY = 1;
    static final int TYPE_MORE = 2;
    static final int TYPE_FOOTER = 3;

    private final List<Object> items = new ArrayList<>();
    private boolean empty;
    private boolean footer;

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The rows, live: results and the "more" row.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * There are no results: the list shows one row saying so.
     */
    public void showEmptyView() {
        empty = true;
    }

    /**
     * There may be more results: the list ends in a footer that loads them.
     */
    public void addMoreFooter() {
        footer = true;
    }

    private boolean showsEmpty() {
        return empty && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return items.size() + (footer && !items.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        return items.get(position) instanceof SearchMoreItem ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_EMPTY:
            case TYPE_MORE: {
                EmptyViewHolder holder = new EmptyViewHolder(inflater.inflate(R.layout.item_search_empty, parent, false));
                holder.text.setText(viewType == TYPE_MORE ? R.string.search_view_more : R.string.search_no_result);
                return holder;
            }
            case TYPE_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.item_search_footer, parent, false));
            default:
                return createItemViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /**
     * The row at the end that loads more results.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
