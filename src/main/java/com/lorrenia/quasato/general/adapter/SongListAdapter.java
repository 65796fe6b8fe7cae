/*
 * Song list adapter built on FooterAdapter with load-more turned off: each row is a JukeboxHolder
 * inflated from the jukebox song layout, bound to the song at its position. Tapping a row's sing
 * view opens the song menu with a log record built from the page name given at construction and
 * the row position.
 */
package com.lorrenia.quasato.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.ktv.util.SongMenuHelper;

public class SongListAdapter extends FooterAdapter<SongList.Song> {
    private String pageFrom;

    public SongListAdapter(Context context, String pageFrom) {
        super(context);

        this.pageFrom = pageFrom;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ktv_jukebox_mysongs, parent, false);
        return new JukeboxHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Must run first so FooterAdapter can make a footer row span all columns.
        super.onBindViewHolder(holder, position);

        final SongList.Song songsBean = getItems().get(position);
        JukeboxHolder mySongsViewHolder = (JukeboxHolder) holder;
        mySongsViewHolder.bind(songsBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // context comes from BaseListAdapter; songsBean and position are fixed at bind
                // time.
                SongMenuHelper.showSongMenu(context, songsBean, songsBean.getPos(), LogRecordBean.obtain(pageFrom, "", position));
            }
        });
    }
}
