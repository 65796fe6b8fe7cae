/*
 * Binds mRecyclerView and mTxtTitle of a BroadcasterLevelUpgradePageView to R.id.recycler_view and
 * R.id.txt_title. It fails if either view is absent or of the wrong type, and clears both fields
 * on unbind.
 */
package com.lorrenia.livelib.room.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageView_ViewBinding implements Unbinder {
  private BroadcasterLevelUpgradePageView target;

  public BroadcasterLevelUpgradePageView_ViewBinding(BroadcasterLevelUpgradePageView target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  public BroadcasterLevelUpgradePageView_ViewBinding(BroadcasterLevelUpgradePageView target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    BroadcasterLevelUpgradePageView target = this.target;
    // Guards against unbinding twice, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtTitle = null;
  }
}
