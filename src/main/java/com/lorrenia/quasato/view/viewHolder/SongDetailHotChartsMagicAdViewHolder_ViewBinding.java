/*
 * Stores the root LinearLayout and container FrameLayout of a
 * SongDetailHotChartsMagicAdViewHolder, found by id and class in a row view, and unbind clears
 * only these two fields, not advCardConfig or adImageView.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SongDetailHotChartsMagicAdViewHolder_ViewBinding implements Unbinder {
    private SongDetailHotChartsMagicAdViewHolder target;

    public SongDetailHotChartsMagicAdViewHolder_ViewBinding(SongDetailHotChartsMagicAdViewHolder target, View source) {
        this.target = target;

        // A failure at the first lookup leaves both fields unset; at the second, only flContainer.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root_item_song_detail_hot_charts, "field 'llRoot'", LinearLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_item_song_detail_hot_charts, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SongDetailHotChartsMagicAdViewHolder target = this.target;
        // Throws on a second call, because target is nulled before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.flContainer = null;
    }
}
