/*
 * Lists hashtag names in a RecyclerView, showing at most 16 rows. AdapterListeners supplies the
 * items list, the context and the click listener. This adapter inflates item_hottopic_subitem
 * rows, and bindHashtag writes each bean's name into the row's text view.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.bean.HashItemBean;

public class HashtagAdapter extends AdapterListeners<HashItemBean, RecyclerView.ViewHolder> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHashtagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from createHashtagViewHolder; any other holder type
        // would throw ClassCastException here.
        bindHashtag((ViewHolder) holder, position);
    }

    public HashtagAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 16 whatever the list size. For example, 20 items give 16 rows and
        // 5 items give 5, so positions bound stay below both counts.
        return Math.min(super.getItemCount(), 16);
    }


    protected ViewHolder createHashtagViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets layout params from parent but is not added to it;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hottopic_subitem, parent, false);
        return new ViewHolder(view);
    }

    public void bindHashtag(ViewHolder holder, int position) {
        HashItemBean bean = items.get(position);
        holder.hashtag.setText(bean.name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_hashtag)
        public TextView hashtag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView field hashtag from itemView before any bind call reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
