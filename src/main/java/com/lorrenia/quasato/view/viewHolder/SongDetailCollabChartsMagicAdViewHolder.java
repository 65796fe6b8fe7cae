/*
 * Holds a root LinearLayout and a FrameLayout container for a row, bound in the constructor, plus
 * its own AdvCardConfig created for each holder. adImageView has no binding and is null after
 * construction.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirara.module.ads.keep.AdvCardConfig;
import com.lorrenia.quasato.R;

public class SongDetailCollabChartsMagicAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_root_item_song_detail_collab_charts)
    public LinearLayout llRoot;
    @BindView(R.id.fl_container_item_song_detail_collab_charts)
    public FrameLayout  flContainer;

    public AdvCardConfig advCardConfig;
    public ImageView     adImageView;

    public SongDetailCollabChartsMagicAdViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        advCardConfig = new AdvCardConfig();
    }
}
