/*
 * Binds the six views of a work chart row (root layout, cover, rank, video tag, title and stage
 * name) into a WorkChartDetailBinder.ViewHolder, and nulls them on unbind. Each lookup throws if
 * its id is missing from the layout or names a view of another type.
 */
package com.lorrenia.quasato.discover.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.R;

public class WorkChartDetailBinder$ViewHolder_ViewBinding implements Unbinder {
  private WorkChartDetailBinder.ViewHolder target;

  public WorkChartDetailBinder$ViewHolder_ViewBinding(WorkChartDetailBinder.ViewHolder target,
      View source) {
    this.target = target;

    // root is typed as EnhancedRelativeLayout, so lyt_root in the layout must be of that class.
    target.root = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'root'", EnhancedRelativeLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'cover'", ImageView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'rank'", TextView.class);
    target.videotag = Utils.findRequiredViewAsType(source, R.id.img_videotag, "field 'videotag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkChartDetailBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.root = null;
    target.cover = null;
    target.rank = null;
    target.videotag = null;
    target.title = null;
    target.stagename = null;
  }
}
