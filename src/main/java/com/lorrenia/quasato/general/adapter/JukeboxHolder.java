/*
 * View holder for one song row in the jukebox list: bind fills title, artist, uploader, sing count
 * and rounded cover from a song bean and puts the given click listener on the sing view. It also
 * reports fixed page and source names for logging.
 */
package com.lorrenia.quasato.general.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.SongBean;

public class JukeboxHolder extends RecyclerView.ViewHolder implements LogPageProvider {

    @BindView(R.id.mysongs_item_head)
    public ImageView headImageView;
    @BindView(R.id.mysongs_item_name)
    public TextView nameTextView;
    @BindView(R.id.mysongs_item_follower_num)
    public TextView followerNumTextView;
    @BindView(R.id.tv_sing)
    public View singLyt;
    @BindView(R.id.mysongs_item_uploader)
    public TextView uploaderView;
    @BindView(R.id.mysongs_item_count)
    public TextView countView;

    public JukeboxHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(SongBean songsBean, View.OnClickListener listener) {
        nameTextView.setText(songsBean.title);
        followerNumTextView.setText(songsBean.artist);
        // With a description the uploader line shows it with the uploader icon; with a null or
        // empty one it shows the app name with the official icon, so the line is visible in both
        // cases.
        if (!TextUtils.isEmpty(songsBean.description)) {
            uploaderView.setText(songsBean.description);
            uploaderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            uploaderView.setVisibility(View.VISIBLE);
        } else {
            uploaderView.setText(R.string.app_name);
            uploaderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            uploaderView.setVisibility(View.VISIBLE);
        }
        // A count of 0 hides the count view rather than showing "0"; both branches set visibility
        // so a recycled holder drops the old state.
        if (0 != songsBean.sing_count) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(songsBean.sing_count));
        } else {
            countView.setVisibility(View.GONE);
        }
        // The placeholder is used while loading and on failure, and the cover corners are rounded
        // by 2 dp converted to pixels.
        GlideImageLoader.with(itemView.getContext())
                .load(songsBean.cover_image)
                .placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .into(headImageView);

        // Only the sing view gets the listener, not the whole row.
        singLyt.setOnClickListener(listener);
    }

    /**
     * Fixed names that identify this row to the logging framework.
     */
    @Override
    public String getPageName() {
        return "jukebox";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }

}
