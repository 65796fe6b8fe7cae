/*
 * Holds the picture, the name and the track text of a playlist row; the constructor binds all
 * three from the given row view, so the fields are usable as soon as it returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

/**
 * 我的歌单list viewholder
 */
public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemPlaylistPic)
    public ImageView itemPlaylistPic;
    @BindView(R.id.itemPlaylistName)
    public TextView  itemPlaylistName;
    @BindView(R.id.itemPlaylistTracks)
    public TextView  itemPlaylistTracks;

    public PlaylistViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
