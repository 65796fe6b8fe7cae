package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

/**
 * Marked deprecated; new code should not create this holder.
 */
@Deprecated
public class SongDetailCollabViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_song_detail_collab_image)
    public AvatarView itemNewRecordingHeadIv;
    @BindView(R.id.item_song_detail_collab_name)
    public UserNameView name;
    @BindView(R.id.item_song_detail_collab_sing)
    public View         sing;
    @BindView(R.id.item_song_detail_collab_join)
    public TextView     join;

    /**
     * Takes the item view but makes no bind call, so all four fields stay null until a binding
     * object sets them.
     */
    protected SongDetailCollabViewHolder(View itemView) {
        super(itemView);
    }
}
