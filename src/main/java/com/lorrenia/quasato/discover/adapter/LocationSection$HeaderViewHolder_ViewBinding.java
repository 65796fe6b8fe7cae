/*
 * Attaches the name_tv text view of a header row to a LocationSection.HeaderViewHolder and later
 * detaches it. unbind clears the holder reference before the field.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class LocationSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private LocationSection.HeaderViewHolder target;

  public LocationSection$HeaderViewHolder_ViewBinding(LocationSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails at construction if the header layout lacks a TextView with id name_tv.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSection.HeaderViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
  }
}
