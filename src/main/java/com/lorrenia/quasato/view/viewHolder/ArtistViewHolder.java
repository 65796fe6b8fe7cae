/*
 * Holds the head image, the name and the letter tag text of one artist row; the constructor binds
 * all three fields from the given row view, so they are set once it returns.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class ArtistViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.artist_head)
    public CircleImageView head;
    @BindView(R.id.artist_name)
    public TextView        name;
    @BindView(R.id.artist_letter_tag)
    public TextView        tag;

    public ArtistViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
