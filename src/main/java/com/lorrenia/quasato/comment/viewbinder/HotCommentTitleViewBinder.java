/*
 * Builds the header row for hot comments. It inflates a layout holding a single count view. On
 * each bind it sets that view's text from the model's comment count and hides the view when the
 * count is not positive.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.comment.model.HotCommentTitleModel;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class HotCommentTitleViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindTitle((CommentTitleHolder) holder, (HotCommentTitleModel) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected CommentTitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent, because RecyclerView adds rows itself.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_detail_hot_comment_title, parent, false);
        final CommentTitleHolder holder = new CommentTitleHolder(normalView);
        return holder;
    }

    protected void bindTitle(CommentTitleHolder holder, HotCommentTitleModel item) {
        // Zero or negative counts hide the view; for example, 0 hides it and 3 shows it.
        if (item.getCommentCount() <= 0) {
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        // The quantity string is set in both cases, including while the view is hidden.
        String content = ResourceUtils.getQuantityString2(R.plurals.comment_hot_title_item_num, item.getCommentCount());
        holder.tvNum.setText(content);
    }

    /**
     * Distinct from CommentTitleViewBinder.CommentTitleHolder despite the shared simple name; each
     * is nested in its own binder.
     */
    static class CommentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num_item_play_detail_hot_comment_title)
        TextView tvNum;

        public CommentTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
