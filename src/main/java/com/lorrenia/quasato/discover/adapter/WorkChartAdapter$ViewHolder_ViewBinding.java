/*
 * Connects the cover, rank, video-tag, title and stage-name views of a work-chart row to its
 * ViewHolder and releases them. The constructor finds each required view by id and assigns it.
 * unbind() nulls all five fields, and after the first call another unbind() throws
 * IllegalStateException.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class WorkChartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WorkChartAdapter.ViewHolder target;

    public WorkChartAdapter$ViewHolder_ViewBinding(WorkChartAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is missing from the row layout or has
        // another view type.
        target.cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'cover'", ImageView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'rank'", TextView.class);
        target.videotag = Utils.findRequiredViewAsType(source, R.id.img_videotag, "field 'videotag'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkChartAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes the null check above reject any repeated unbind().
        this.target = null;

        target.cover = null;
        target.rank = null;
        target.videotag = null;
        target.title = null;
        target.stagename = null;
    }
}
