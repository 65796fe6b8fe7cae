/*
 * Extends the shared row binding for the first, highlighted row. The parent constructor binds the
 * common fields, then this one adds the background image; unbind clears the background before
 * handing off to the parent's unbind.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class CollabChartListAdapter$FirstViewHolder_ViewBinding extends CollabChartListAdapter$ViewHolder_ViewBinding {
  private CollabChartListAdapter.FirstViewHolder target;

  public CollabChartListAdapter$FirstViewHolder_ViewBinding(
      CollabChartListAdapter.FirstViewHolder target, View source) {
    super(target, source);
    // Kept separately because the parent's target field is private.
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollabChartListAdapter.FirstViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;

    super.unbind();
  }
}
