/*
 * Shows the header of the comment list: a count title and, when there are no comments, a hint the
 * user can tap to add one. Tapping the hint posts a RecordingIdHolder carrying the binder's
 * recording id on the EventBus. If a media source is current, it also logs the first-comment
 * action. The recording id lives on the binder and can be replaced through setRecordingId.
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
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.comment.CommentLogger;
import com.lorrenia.quasato.comment.model.CommentTitleModel;
import com.lorrenia.quasato.comment.input.model.RecordingIdHolder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;

public class CommentTitleViewBinder extends ItemViewBinder {

    /**
     * The hint listener reads this field at click time, so a later setRecordingId also changes
     * what rows created earlier will post and log.
     */
    private String recordingId;

    public CommentTitleViewBinder(String recordingId) {
        this.recordingId = recordingId;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindTitle((CommentTitleHolder) holder, (CommentTitleModel) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected CommentTitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_detail_comment_title, parent, false);
        final CommentTitleHolder holder = new CommentTitleHolder(normalView);
        holder.tvNoCommentHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getInstance().post(new RecordingIdHolder(recordingId));
                // Logging needs the current media source; with none, the event is still posted but
                // nothing is logged.
                MediaSrc mediaSrcEntity = PlayListManager.PlayerState.getCurrentMediaSrc();
                if (mediaSrcEntity != null) {
                    CommentLogger.logPlayCommentAdded("add_first_comment", recordingId, 0, mediaSrcEntity.getSource());
                }
            }
        });
        return holder;
    }

    protected void bindTitle(CommentTitleHolder holder, CommentTitleModel item) {
        // The hint shows only when there are exactly zero comments.
        if (item.getCommentCount() == 0) {
            holder.tvNoCommentHint.setVisibility(View.VISIBLE);
        } else {
            holder.tvNoCommentHint.setVisibility(View.GONE);
        }
        // The count is passed as the quantity for the comment_title_item_num plurals resource.
        String content = ResourceUtils.getQuantityString2(R.plurals.comment_title_item_num, item.getCommentCount());
        holder.tvTitleName.setText(content);
    }

    static class CommentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_play_title_name)
        TextView tvTitleName;
        @BindView(R.id.item_play_no_comment_hint)
        TextView tvNoCommentHint;

        public CommentTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Takes effect for holders that already exist, because their listener reads this field rather
     * than a copy.
     */
    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }
}
