/*
 * Holds the title text and daily rank image of a rank row. The constructor binds both fields
 * through ButterKnife, so they are set once construction returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

public class SongDetailRankViewHolder  extends RecyclerView.ViewHolder{

    @BindView(R.id.txt_song_rank_title)
    public TextView txtSongRankTitle;

    @BindView(R.id.iv_daily_rank)
    public ImageView ivDailyRank;

    public SongDetailRankViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
