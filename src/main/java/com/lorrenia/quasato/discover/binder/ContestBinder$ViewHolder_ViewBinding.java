/*
 * Wires the contest tile's icon, status image and title into a ContestBinder.ViewHolder and clears
 * them on unbind. Lookups throw if a view id is missing or names a view of another type, and a
 * second unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.discover.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ContestBinder$ViewHolder_ViewBinding implements Unbinder {
  private ContestBinder.ViewHolder target;

  public ContestBinder$ViewHolder_ViewBinding(ContestBinder.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'status'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ContestBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated call hits the check above.
    this.target = null;

    target.icon = null;
    target.status = null;
    target.title = null;
  }
}
