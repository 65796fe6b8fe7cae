/*
 * Attaches the name_tv text view of a country row to a LocationSection.ItemViewHolder and later
 * detaches it. unbind clears the holder reference before the field.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class LocationSection$ItemViewHolder_ViewBinding implements Unbinder {
  private LocationSection.ItemViewHolder target;

  public LocationSection$ItemViewHolder_ViewBinding(LocationSection.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails at construction if the item layout lacks a TextView with id name_tv.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSection.ItemViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
  }
}
