/*
 * Finds the four song-row views of a LiveSongsHolder by id, stores them in its fields, and clears
 * them again on unbind.
 */
package com.lorrenia.livelib.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.livelib.R;

public class LiveSongsAdapter$LiveSongsHolder_ViewBinding implements Unbinder {
    private LiveSongsAdapter.LiveSongsHolder target;

    /**
     * Each lookup uses ButterKnife's required variant, which fails during construction if an id is
     * missing; the class argument types the result.
     */
    public LiveSongsAdapter$LiveSongsHolder_ViewBinding(LiveSongsAdapter.LiveSongsHolder target, View source) {
        this.target = target;
        target.tvSongsTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongsTitle'", TextView.class);
        target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.iv_wavebar, "field 'musicWaveBar'", MusicWaveBar.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_song, "field 'ivDelete'", ImageView.class);
        target.rootView = Utils.findRequiredView(source, R.id.live_song_item_root, "field 'rootView'");
    }

    @Override
    public void unbind() {
        LiveSongsAdapter.LiveSongsHolder holder = this.target;
        // A second unbind returns here because the first one already cleared target.
        if (holder == null) {
            return;
        }
        this.target = null;
        holder.tvSongsTitle = null;
        holder.musicWaveBar = null;
        holder.ivDelete = null;
        holder.rootView = null;
    }
}
