/*
 * Declares seven view fields for a song row, one ImageView and six TextViews, each tied to a
 * layout id; no bind call is made here, so the fields stay null until a
 * MySongViewHolder_ViewBinding assigns them.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.quasato.R;

/**
 * My songs view holder
 */

public class MySongViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.following_user_photo)
    public ImageView songBgImg;
    @BindView(R.id.following_user_name)
    public TextView  songName;
    @BindView(R.id.mysong_singer_name)
    public TextView  singerName;
    @BindView(R.id.sing_gold_count)
    public TextView  singGoldCount;
    @BindView(R.id.btn_follower_follow)
    public TextView  singBtn;
    @BindView(R.id.mysongs_item_uploader)
    public TextView  uploaderView;
    @BindView(R.id.mysongs_item_count)
    public TextView  singCountView;

    protected MySongViewHolder() {
        super(null);
    }
}
