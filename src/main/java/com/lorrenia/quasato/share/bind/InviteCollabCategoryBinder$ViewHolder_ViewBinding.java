/*
 * Binds the title view of a category row holder to its layout and clears it again on unbind.
 */
package com.lorrenia.quasato.share.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class InviteCollabCategoryBinder$ViewHolder_ViewBinding implements Unbinder {
  private InviteCollabCategoryBinder.ViewHolder target;

  public InviteCollabCategoryBinder$ViewHolder_ViewBinding(InviteCollabCategoryBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a TextView, so a bound holder
    // always has a title.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteCollabCategoryBinder.ViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
