/*
 * Holds the CircleImageView head and the name text of one artist recommendation row; the
 * constructor fills both fields at once by binding them against the row view passed in.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class ArtistRecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemArtistRecommendHeadIv)
    public CircleImageView headIv;
    @BindView(R.id.itemArtistRecommendNameIv)
    public TextView        nameTv;

    public ArtistRecommendViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
