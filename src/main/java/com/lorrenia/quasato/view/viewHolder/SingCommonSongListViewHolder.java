/*
 * Holds the views of a song list row, binds them from the row view in the constructor, and then
 * styles the name view with text size 14f, a bold typeface and the sing_item_black_color resource.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

public class SingCommonSongListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.common_song_item_head)
    public ImageView        headImageView;
    @BindView(R.id.common_song_item_name)
    public MultiTagTextView nameTextView;
    @BindView(R.id.common_song_item_author)
    public TextView         authorTextView;
    @BindView(R.id.common_song_item_detail)
    public TextView         detailTextView;
    @BindView(R.id.common_song_item_sing)
    public View             singView;
    @BindView(R.id.common_song_item_uploader)
    public TextView         uploaderTextView;
    @BindView(R.id.common_song_item_tv)
    public TextView         singTextView;

    public SingCommonSongListViewHolder(View view) {
        super(view);
        // Binding must come first: nameTextView is null until it returns, so the styling calls
        // below would throw a NullPointerException if moved above it.
        ButterKnife.bind(this, view);
        nameTextView.setTextSize(14f);
        nameTextView.setTypeFace(Typeface.DEFAULT_BOLD);
        nameTextView.setTextColor(ResourceUtils.getColor2(R.color.sing_item_black_color));
    }
}
