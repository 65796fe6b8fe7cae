/*
 * Declares ten view fields for a music entry in a song list, each tagged with the view id it
 * should receive. The constructor does not bind, so the fields are filled only when a
 * SongListMusicViewHolder_ViewBinding is created for the holder. Because the constructor is
 * protected, only subclasses and this package can create the holder.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;

public class SongListMusicViewHolder extends RecyclerView.ViewHolder {

    /**
     * userPic and userName use the same ids as the matching fields of SongListVideoViewHolder.
     */
    @BindView(R.id.iv_follow_user_icon)
    public CircleImageView userPic;
    @BindView(R.id.item_music_bg)
    public ImageView musicBg;
    @BindView(R.id.iv_follow_list_music_cover)
    public ImageView musicCoverBg;
    @BindView(R.id.tv_follow_list_music_time)
    public TextView shareCount;
    @BindView(R.id.tv_follow_list_music_favnum)
    public TextView favCount;
    @BindView(R.id.tv_follow_list_music_listennum)
    public TextView viewCount;
    @BindView(R.id.follow_list_music_songname)
    public TextView musicSongName;
    @BindView(R.id.follow_list_music_singername)
    public TextView musicSingerName;
    @BindView(R.id.tv_follow_list_music_des)
    public HashTagView musicDesc;
    @BindView(R.id.tv_follow_list_user_name)
    public TextView userName;

    /**
     * The holder is built on its item view but binds nothing, so only the binding class supplies
     * views for these fields.
     */
    protected SongListMusicViewHolder(View itemView) {
        super(itemView);
    }
}
