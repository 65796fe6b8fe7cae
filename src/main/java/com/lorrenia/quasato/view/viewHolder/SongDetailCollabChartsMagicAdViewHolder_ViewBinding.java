/*
 * Looks up the root LinearLayout and the container FrameLayout of a
 * SongDetailCollabChartsMagicAdViewHolder and stores them on it; unbind nulls just these two,
 * leaving advCardConfig and adImageView untouched.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SongDetailCollabChartsMagicAdViewHolder_ViewBinding implements Unbinder {
    private SongDetailCollabChartsMagicAdViewHolder target;

    public SongDetailCollabChartsMagicAdViewHolder_ViewBinding(SongDetailCollabChartsMagicAdViewHolder target, View source) {
        this.target = target;

        // Both ids must exist under the source view with the expected classes, or construction
        // throws.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root_item_song_detail_collab_charts, "field 'llRoot'", LinearLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_item_song_detail_collab_charts, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SongDetailCollabChartsMagicAdViewHolder target = this.target;
        // A repeated unbind throws, as target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.flContainer = null;
    }
}
