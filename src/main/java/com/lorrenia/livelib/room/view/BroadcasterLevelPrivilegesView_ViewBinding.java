/*
 * Binds and unbinds the mPrivilegesView field of a BroadcasterLevelPrivilegesView. The constructor
 * looks up R.id.ly_privileges in the source view and throws if it is missing or not a
 * LinearLayout. unbind clears the field.
 */
package com.lorrenia.livelib.room.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class BroadcasterLevelPrivilegesView_ViewBinding implements Unbinder {
    private BroadcasterLevelPrivilegesView target;

    public BroadcasterLevelPrivilegesView_ViewBinding(BroadcasterLevelPrivilegesView target) {
        // Uses the target itself as the view tree to search.
        this(target, target);
    }

    public BroadcasterLevelPrivilegesView_ViewBinding(BroadcasterLevelPrivilegesView target, View source) {
        this.target = target;

        target.mPrivilegesView = Utils.findRequiredViewAsType(source, R.id.ly_privileges, "field 'mPrivilegesView'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        BroadcasterLevelPrivilegesView target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivilegesView = null;
    }
}
