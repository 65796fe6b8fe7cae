/*
 * Binds song rows into the base adapter's MySongsViewHolder for live rooms, filling title, artist,
 * uploader line, sing count and cover. Its action area takes one of three states from
 * RoomSongManager: Play when progress is exactly 100, Download when the song is not downloaded,
 * and otherwise a progress bar with the action disabled. Play and download taps go to the
 * SongActionListener set through setLiveListener; until one is set, taps do nothing.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.helper.RoomSongManager;

/**
 * Song list adapter with play and download actions for live rooms.
 */
public class LiveSongsAdapter2 extends MySongsRecyclerViewAdapter {

    /**
     * Receives the song whose action area was tapped; the adapter itself starts no playback or
     * download.
     */
    public interface SongActionListener {
        void onPlay(SongList.Song item);
        void onDownload(SongList.Song item);
    }

    /**
     * Read at click time by the lambdas, so setting it after binding still takes effect.
     */
    private SongActionListener listener;

    public LiveSongsAdapter2(Context context) {
        super(context, "", "");
    }

    public void setLiveListener(SongActionListener listener) {
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SongList.Song songsBean = getItems().get(position);
        final MySongsRecyclerViewAdapter.MySongsViewHolder mySongsViewHolder = (MySongsRecyclerViewAdapter.MySongsViewHolder) holder;
        mySongsViewHolder.nameTextView.setText(songsBean.title);
        mySongsViewHolder.followerNumTextView.setText(songsBean.artist);
        // With a description the uploader line shows it with the uploader icon; without one it
        // shows the app name with the official icon. Either way the line stays visible.
        if (!TextUtils.isEmpty(songsBean.description)) {
            mySongsViewHolder.uploaderView.setText(songsBean.description);
            mySongsViewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            mySongsViewHolder.uploaderView.setVisibility(View.VISIBLE);
        } else {
            mySongsViewHolder.uploaderView.setText(R.string.app_name);
            mySongsViewHolder.uploaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            mySongsViewHolder.uploaderView.setVisibility(View.VISIBLE);
        }

        // A sing count of 0 hides the count view; any other value, negative included, is shown as
        // is.
        if (songsBean.sing_count != 0) {
            mySongsViewHolder.countView.setVisibility(View.VISIBLE);
            mySongsViewHolder.countView.setText(String.valueOf(songsBean.sing_count));
        } else {
            mySongsViewHolder.countView.setVisibility(View.GONE);
        }

        // The cover loads with 2dp rounded corners, and the same placeholder covers both loading
        // and failure.
        GlideImageLoader.with(context).load(songsBean.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).transform(new RoundedCorners(DensityUtils.dpToPx(2f))).into(mySongsViewHolder.headImageView);

        // Progress is looked up by song id, while the download check below takes the whole song.
        int progress = RoomSongManager.INSTANCE.getProgress(songsBean.id);
        // Checked before isDownloaded, so progress 100 shows Play whatever isDownloaded returns.
        if (progress == 100) {
            mySongsViewHolder.mProgressbar.setVisibility(View.GONE);
            mySongsViewHolder.mTxtSing.setVisibility(View.VISIBLE);
            mySongsViewHolder.mTxtSing.setText(ResourceUtils.getString2(R.string.play));
            mySongsViewHolder.singLyt.setClickable(true);
            mySongsViewHolder.singLyt.setOnClickListener(v -> {
                if (listener != null) listener.onPlay(songsBean);
            });
        } else if (!RoomSongManager.INSTANCE.isDownloaded(songsBean)) {
            mySongsViewHolder.mProgressbar.setVisibility(View.GONE);
            mySongsViewHolder.mTxtSing.setVisibility(View.VISIBLE);
            mySongsViewHolder.mTxtSing.setText(ResourceUtils.getString2(R.string.download));
            mySongsViewHolder.singLyt.setClickable(true);
            mySongsViewHolder.singLyt.setOnClickListener(v -> {
                if (listener != null) listener.onDownload(songsBean);
            });
        } else {
            mySongsViewHolder.mProgressbar.setVisibility(View.VISIBLE);
            // Values of 0 or below show as 0, e.g. -1 becomes 0; the false argument sets the bar
            // without animation.
            if (progress > 0) {
                mySongsViewHolder.mProgressbar.setProgress(progress, false);
            } else {
                mySongsViewHolder.mProgressbar.setProgress(0, false);
            }
            mySongsViewHolder.mTxtSing.setVisibility(View.GONE);
            // The layout is made unclickable in the progress state, so taps are ignored until the
            // row is rebound into another state.
            mySongsViewHolder.singLyt.setClickable(false);
        }
    }
}
