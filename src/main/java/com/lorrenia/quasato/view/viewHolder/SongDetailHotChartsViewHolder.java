/*
 * Holds the views of a ranked chart row: two rank texts, a rank FrameLayout and rank image, an
 * AvatarView, a UserNameView and a like count text. The constructor binds all seven from the row
 * view, so they are set when it returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailHotChartsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemHotChartsRankTv)
    public TextView        itemHotChartsRankTv;
    @BindView(R.id.itemHotChartsRankFl)
    public FrameLayout     itemHotChartsRankFl;
    @BindView(R.id.itemHotChartsRankTvTop)
    public TextView        itemHotChartsRankTvTop;
    @BindView(R.id.itemHotChartsRankIv)
    public ImageView       itemHotChartsRankIv;
    @BindView(R.id.itemHotChartsHeadIv)
    public AvatarView      itemHotChartsHeadIv;
    @BindView(R.id.itemHotChartsAuthorTv)
    public UserNameView    itemHotChartsAuthorTv;
    @BindView(R.id.itemHotChartsLikeNumTv)
    public TextView        itemHotChartsLikeNumTv;

    public SongDetailHotChartsViewHolder(View view) {
        super(view);
        // A missing id or a view of the wrong class makes this call throw, so the holder is never
        // returned half bound.
        ButterKnife.bind(this, view);
    }
}
