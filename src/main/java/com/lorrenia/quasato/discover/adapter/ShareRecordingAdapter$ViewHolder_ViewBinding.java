/*
 * Attaches a recording card's five views (cover image, rank text, video tag image, title and stage
 * name) to a ShareRecordingAdapter.ViewHolder and later detaches them. Each lookup fails if its id
 * is missing or of the wrong view type.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ShareRecordingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareRecordingAdapter.ViewHolder target;

  public ShareRecordingAdapter$ViewHolder_ViewBinding(ShareRecordingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'cover'", ImageView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'rank'", TextView.class);
    target.videotag = Utils.findRequiredViewAsType(source, R.id.img_videotag, "field 'videotag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareRecordingAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled so the holder no longer holds the row's views after unbinding.
    target.cover = null;
    target.rank = null;
    target.videotag = null;
    target.title = null;
    target.stagename = null;
  }
}
