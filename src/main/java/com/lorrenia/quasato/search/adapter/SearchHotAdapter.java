/*
 * Shows hot search tags as plain strings in a RecyclerView and passes the tapped tag's text to an
 * OnTagClickListener. setItems swaps the list reference and refreshes every row. Each holder
 * stores the string it was last bound to, and its single click handler reports that string.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items;
    private final OnTagClickListener listener;

    public SearchHotAdapter(List<String> items, OnTagClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * A full refresh with no diff. A null list is allowed and yields zero rows.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new SearchHotAdapter.TagViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return items != null ? items.size() : 0;
    }

    public static interface OnTagClickListener {
        void onTagClick(String name);
    }

    /**
     * The click handler is created once in the constructor and reads tag when tapped. Rebinding a
     * recycled holder changes the reported tag without attaching a new listener.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        private String tag;
        private OnTagClickListener listener;

        TagViewHolder(View itemView, OnTagClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            });
        }

        /**
         * The same string is used both as the displayed text and as the value passed on a click.
         */
        void bind(String item) {
            tag = item;
            mTvName.setText(tag);
        }
    }
}
