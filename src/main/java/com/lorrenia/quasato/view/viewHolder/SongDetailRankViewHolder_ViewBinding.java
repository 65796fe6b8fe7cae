/*
 * Assigns the rank row's title and image views from the source view, and later sets them back to
 * null.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SongDetailRankViewHolder_ViewBinding implements Unbinder {

    private SongDetailRankViewHolder target;

    public SongDetailRankViewHolder_ViewBinding(SongDetailRankViewHolder target, View source) {
        this.target = target;

        // Both lookups must succeed; a missing view or one of the wrong type throws here, naming
        // the field.
        target.txtSongRankTitle = Utils.findRequiredViewAsType(source, R.id.txt_song_rank_title, "field 'txtSongRankTitle'", TextView.class);
        target.ivDailyRank = Utils.findRequiredViewAsType(source, R.id.iv_daily_rank, "field 'ivDailyRank'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongDetailRankViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of nulling the fields a
        // second time.
        this.target = null;

        target.txtSongRankTitle = null;
        target.ivDailyRank = null;
    }
}
