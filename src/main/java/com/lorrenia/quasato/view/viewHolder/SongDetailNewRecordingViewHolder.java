/*
 * Holds the avatar, author name and time views of a new-recording row. The constructor calls
 * ButterKnife.bind, which finds SongDetailNewRecordingViewHolder_ViewBinding and lets it fill the
 * three annotated fields from the item view, so all three are set once construction returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailNewRecordingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.itemNewRecordingHeadIv)
    public AvatarView itemNewRecordingHeadIv;
    @BindView(R.id.itemNewRecordingAuthorTv)
    public UserNameView itemNewRecordingAuthorTv;
    @BindView(R.id.itemNewRecordingTimeTv)
    public TextView itemNewRecordingTimeTv;

    public SongDetailNewRecordingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
