/*
 * Shows ArtistSongs.SongListBean rows with the item_ktv_jukebox_mysongs layout and reports taps to
 * an OnSongClickListener. Each bind hands the row's bean and a click handler to JukeboxHolder,
 * which fills the row; the handler forwards that bean to the listener given at construction.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.FooterAdapter;
import com.lorrenia.quasato.general.adapter.JukeboxHolder;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;

public class JukeboxSongAdapter extends FooterAdapter<ArtistSongs.SongListBean> {

    private int source = 0;

    private OnSongClickListener listener;

    public JukeboxSongAdapter(Context mContext, int source, OnSongClickListener listener) {
        super(mContext);
        this.source = source;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_jukebox_mysongs, parent, false);
        return new JukeboxHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


        final ArtistSongs.SongListBean songsBean = getItems().get(position);
        JukeboxHolder jukeboxHolder = (JukeboxHolder) holder;
        jukeboxHolder.bind(songsBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if (listener != null) {
                    listener.onSongClick(songsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the entries of getItems(), so each bound position indexes that list
        // directly.
        return getItems().size();
    }

    public interface OnSongClickListener {

        /**
         * Receives the SongListBean of the tapped row, which must be assignable to SongBean for
         * the bind call to compile.
         */
        void onSongClick(SongBean songBean);
    }
}
