/*
 * Declares nine view fields for a video entry in a song list, each annotated with its view id.
 * Nothing binds in the constructor; SongListVideoViewHolder_ViewBinding fills the fields. Because
 * the constructor is protected, only subclasses or this package can create the holder.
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

public class SongListVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_follow_user_icon)
    public CircleImageView userPic;

    @BindView(R.id.item_video_bg)
    public ImageView videoBg;

    @BindView(R.id.tv_info_like_time)
    public TextView shareCount;

    @BindView(R.id.tv_info_like_fav_num)
    public TextView favCount;

    @BindView(R.id.tv_info_like_listen_num)
    public TextView viewCount;

    @BindView(R.id.follow_list_video_songname)
    public TextView videoSongname;

    @BindView(R.id.follow_list_video_singername)
    public TextView videoSingername;

    /**
     * videoDesc needs a HashTagView under this id; a view of another type makes the binding fail.
     */
    @BindView(R.id.tv_info_like_des)
    public HashTagView videoDesc;
    @BindView(R.id.tv_follow_list_user_name)
    public TextView userName;

    /**
     * The item view is passed on but nothing binds here, so the fields stay unset until a binding
     * fills them.
     */
    protected SongListVideoViewHolder(View itemView) {
        super(itemView);
    }
}
