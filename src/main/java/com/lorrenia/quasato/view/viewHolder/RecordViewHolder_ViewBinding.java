/*
 * Assigns five view fields of a RecordViewHolder from a row view: an EnhancedImageView cover, an
 * ImageView play control, a MusicWaveBar, and two text views for the song and singer names. unbind
 * nulls them all and releases the holder.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.EnhancedImageView;

public class RecordViewHolder_ViewBinding implements Unbinder {
    private RecordViewHolder target;

    public RecordViewHolder_ViewBinding(RecordViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to be of the given class; otherwise it
        // throws, naming the quoted field, and the fields after it stay unset.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.record_cover_iv, "field 'coverIv'", EnhancedImageView.class);
        target.playControlIv = Utils.findRequiredViewAsType(source, R.id.record_play_control_iv, "field 'playControlIv'", ImageView.class);
        target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.record_play_wave_bar, "field 'musicWaveBar'", MusicWaveBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.record_song_name, "field 'titleTv'", TextView.class);
        target.singerNameTv = Utils.findRequiredViewAsType(source, R.id.record_singer_name, "field 'singerNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverIv = null;
        target.playControlIv = null;
        target.musicWaveBar = null;
        target.titleTv = null;
        target.singerNameTv = null;
    }
}
