/*
 * Shows at most sixteen hot topics as hashtag rows. inflateViewHolder builds each row from
 * item_hottopic_subitem, the ViewHolder binds its TextView through ButterKnife, and bindHolder
 * writes each TopicModel's name into it. The items list and context come from AdapterListeners.
 */
package com.lorrenia.quasato.trend.adapter;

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
import com.lorrenia.quasato.general.bean.TopicModel;

public class HotTopicAdapter extends AdapterListeners {

    public HotTopicAdapter(Context context, AdapterListeners.OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 16 however many items exist: 20 items give 16 rows and 5 items
        // give 5, so items at position 16 and above are never bound.
        return Math.min(super.getItemCount(), 16);
    }

    @Override
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hottopic_subitem, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Every element of items must be a TopicModel, or this cast throws ClassCastException.
        TopicModel bean = (TopicModel) items.get(position);
        holder.hashtag.setText(bean.name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_hashtag)
        public TextView hashtag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
