/*
 * Shows the room's song list as RecyclerView rows, each with title and artist, a delete icon and a
 * wave bar marking the song in play. setSongs supplies the list and triggers a full refresh.
 * onCreateViewHolder inflates a row whose views the holder binds, and onBindViewHolder fills that
 * row and routes taps to the SongActionListener. Highlighting reads the shared playback state in
 * RoomSongManager.INSTANCE and VoiceChatManager.INSTANCE, so a row only changes its look when it
 * is rebound after that state moves.
 */
package com.lorrenia.ktvlib.adapter;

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
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.controller.VoiceChatManager;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.helper.RoomSongManager;

import java.util.List;

public class MultiVoiceSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SongList.Song> songs;
    private SongActionListener listener;
    /**
     * Time in milliseconds of the last accepted row tap. It is shared by every row, so the
     * one-second gap applies across the whole list, not per row.
     */
    private long lastClickTime = 0l;

    public MultiVoiceSongsAdapter(Context context, SongActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_multi_chat_item_song_list, parent, false);
        return new LiveSongsHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LiveSongsHolder viewHolder = ((LiveSongsHolder) holder);
        // songs must be set before rows bind; while it is null getItemCount returns 0, so no bind
        // happens.
        final SongList.Song song = songs.get(position);
        // Example: title "Hello" and artist "Adele" give "Hello -Adele".
        String songText = song.title + " -" + song.artist;
        viewHolder.tvSongsTitle.setText(songText);

        try {
            // shrink the artist part of the title
            SpannableStringBuilder builder = new SpannableStringBuilder(songText);
            // The span starts at the first occurrence of "-" plus the artist, so for "Hello
            // -Adele" it covers indexes 6 to 12 and draws that part at 11 dip. If any exception is
            // thrown here, the plain text set just above stays.
            builder.setSpan(new AbsoluteSizeSpan(11, true), songText.indexOf("-" + song.artist), songText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tvSongsTitle.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured when this row was bound, not a position read at
                    // tap time.
                    listener.onSongDelete(position);
                }
            }
        });
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks within one second
                if (listener != null && System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    listener.onSongClick(song);
                }

            }
        });
        // A row is highlighted only if its song id equals the room's current song and the player
        // is in PLAYING, PAUSE or RESUME. Every other case gets white text and a hidden wave bar,
        // which also resets recycled rows.
        if (RoomSongManager.INSTANCE.getCurrentSong() != null && RoomSongManager.INSTANCE.getCurrentSong().id.equals(song.id)) {
            if (VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PLAYING ||
                    VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PAUSE ||
                    VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.RESUME) {
                viewHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.st_pink));
                viewHolder.musicWaveBar.setVisibility(View.VISIBLE);
                // The bar animates only while the current song's own state is resume or playing.
                // Otherwise, for example while paused, it stays visible but stopped.
                if (RoomSongManager.INSTANCE.getCurrentSong().songState == VoiceChatManager.SongStates.resume() || RoomSongManager.INSTANCE.getCurrentSong().songState == VoiceChatManager.SongStates.playing()) {
                    viewHolder.musicWaveBar.start();
                } else {
                    viewHolder.musicWaveBar.stop();
                }
            } else {
                viewHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.white));
                viewHolder.musicWaveBar.hide();
            }
        } else {
            viewHolder.tvSongsTitle.setTextColor(ResourceUtils.getColor2(R.color.white));
            viewHolder.musicWaveBar.hide();
        }
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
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

    /**
     * Stores the given list itself. Later edits to that list show only after another notify.
     */
    public void setSongs(List<SongList.Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for row actions: delete receives the bound position, click receives the song
     * itself.
     */
    public interface SongActionListener {
        void onSongDelete(int position);
        void onSongClick(SongList.Song song);
    }
}
