/*
 * Lists an artist's songs for a live room by reusing JukeboxSongAdapter's binding with its own row
 * layout and holder. After the base class binds a row, it restyles the add button according to
 * whether RoomSongManager already holds the song. Tapping add on a song not yet in the room adds
 * it to the manager and switches the button to the added look at once.
 */
package com.lorrenia.quasato.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.ktv.adapter.JukeboxSongAdapter;
import com.lorrenia.quasato.live.holder.LiveSingerSongListHolder;
import com.lorrenia.quasato.online.helper.RoomSongManager;

public class LiveSingerSongsAdapter extends JukeboxSongAdapter {

    public LiveSingerSongsAdapter(Context mContext, int mSearchFrom, OnSongClickListener mListener) {
        super(mContext, mSearchFrom, mListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_jukebox_mysongs, parent, false);
        return new LiveSingerSongListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and the add button settings below then override whatever it
        // set.
        super.onBindViewHolder(holder, position);
        final ArtistSongs.SongListBean songsBean = getItems().get(position);
        LiveSingerSongListHolder localHolder = (LiveSingerSongListHolder) holder;

        // Resets to the add look before the check, so a recycled row that showed "added" starts
        // clean.
        localHolder.addLyt.setText(ResourceUtils.getString2(R.string.live_add));
        localHolder.addLyt.setBackground(ResourceUtils.getDrawable2(R.drawable.sing_btn_bg));
        // The cast to SongBean lets the room manager test membership for this list bean.
        if (RoomSongManager.INSTANCE.containsSongBean((SongBean) songsBean)) {
            localHolder.addLyt.setText(ResourceUtils.getString2(R.string.live_added));
            localHolder.addLyt.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
        } else {
            // The add handler is installed only for songs not yet in the room; the click also
            // restyles the button itself instead of waiting for a rebind.
            localHolder.bind(songsBean, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomSongManager.INSTANCE.addArtistSong(songsBean);
                    localHolder.addLyt.setText(ResourceUtils.getString2(R.string.live_added));
                    localHolder.addLyt.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base class's item list.
        return getItems().size();
    }

}
