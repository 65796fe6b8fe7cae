/*
 * Supplies a RecyclerView row for a closed-comments item. It inflates a fixed layout into a holder
 * and takes no data from the model. The list calls onCreateViewHolder once per new row and
 * onBindViewHolder each time a row shows an item, and both forward to the typed protected methods.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.comment.model.ClosedCommentModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class ClosedCommentViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ClosedCommentHolder) holder, (ClosedCommentModel) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ClosedCommentHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with the parent so it gets layout params, but not attached, because
        // RecyclerView adds the row itself.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_detail_comment_closed, parent, false);
        return new ClosedCommentHolder(normalView);
    }

    /**
     * Empty, so every row shows the layout exactly as inflated; a subclass can override it to fill
     * the views from the model.
     */
    protected void bindItem(ClosedCommentHolder holder, ClosedCommentModel item) {

    }

    static class ClosedCommentHolder extends RecyclerView.ViewHolder {

        public ClosedCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
