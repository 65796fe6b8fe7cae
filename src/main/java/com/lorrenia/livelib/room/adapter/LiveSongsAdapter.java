/*
 * Shows a room's song list, one row per song with title, artist, a wave bar and a delete icon. The
 * row of RoomSongManager's current song gets pink text and a running wave bar. For a viewer who is
 * not the host, binding then overrides the text color and hides the delete icon.
 * SongActionListener receives delete taps with the bound position, and row taps with the song, at
 * most once per second across all rows.
 */
package com.lorrenia.livelib.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.helper.RoomSongManager;

import java.util.List;

public class LiveSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SongList.Song> songs;
    private Context context;
    /**
     * Shared by every row, so a tap on one row also blocks taps on the others for 1000 ms.
     */
    private long lastClickTime = 0;
    private boolean isHost;
    private SongActionListener listener;

    public LiveSongsAdapter(Context context, boolean isHost, SongActionListener listener) {
        this.context = context;
        this.isHost = isHost;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_layout_item_song_list, parent, false);
        return new LiveSongsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        LiveSongsHolder songsHolder = (LiveSongsHolder) holder;
        final SongList.Song song = songs.get(position);
        // Example: title "Rain" and artist "Ann" give "Rain -Ann". The span starts at index 5,
        // where "-Ann" begins, runs to 9, and draws that part at 11 dp.
        String songContent = song.title + " -" + song.artist;
        songsHolder.tvSongsTitle.setText(songContent);
        // Plain text is set first so the row still shows the title and artist if building the span
        // throws.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(songContent);
            int size = songContent.indexOf("-" + song.artist);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(11, true);
            builder.setSpan(span, size, songContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            songsHolder.tvSongsTitle.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        songsHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured at bind time, not one re-read when the tap
                    // happens.
                    listener.onSongDelete(position);
                }
            }
        });
        songsHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        listener.onSongClick(song);
                    }
                }
            }
        });
        // Matched by id, so a different object for the same song still counts as current.
        if (RoomSongManager.INSTANCE.getCurrentSong() != null && RoomSongManager.INSTANCE.getCurrentSong().id.equals(song.id)) {
            songsHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.st_pink));
            songsHolder.musicWaveBar.start();
        } else {
            songsHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.white));
            songsHolder.musicWaveBar.hide();
        }
        // Runs after the current-song styling, so a viewer who is not the host sees the current
        // song in the follow_text_name color while its wave bar still runs.
        if (!isHost) {
            songsHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.follow_text_name));
            songsHolder.ivDelete.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list, as before the first setSongs call, counts as empty.
        return songs == null ? 0 : songs.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows.
     */
    public void setSongs(List<SongList.Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    public class LiveSongsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_title)
        TextView tvSongsTitle;
        @BindView(R.id.iv_wavebar)
        MusicWaveBar musicWaveBar;
        @BindView(R.id.iv_delete_song)
        ImageView ivDelete;
        @BindView(R.id.live_song_item_root)
        View rootView;

        public LiveSongsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SongActionListener {
        void onSongDelete(int position);

        void onSongClick(SongList.Song song);
    }
}
