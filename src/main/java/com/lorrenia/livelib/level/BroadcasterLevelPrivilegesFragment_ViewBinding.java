/*
 * Connects the single bound layout field of BroadcasterLevelPrivilegesFragment to ly_privileges in
 * the fragment's view and clears it on unbind; a second unbind throws because target is cleared
 * first.
 */
package com.lorrenia.livelib.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class BroadcasterLevelPrivilegesFragment_ViewBinding implements Unbinder {
  private BroadcasterLevelPrivilegesFragment target;

  @UiThread
  public BroadcasterLevelPrivilegesFragment_ViewBinding(BroadcasterLevelPrivilegesFragment target,
      View source) {
    this.target = target;

    // Throws if ly_privileges is missing or is not a LinearLayout.
    target.mPrivilegesView = Utils.findRequiredViewAsType(source, R.id.ly_privileges, "field 'mPrivilegesView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcasterLevelPrivilegesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivilegesView = null;
  }
}
