/*
 * Connects the recycler view and title text of BroadcasterLevelUpgradePageFragment to views inside
 * a root view, and nulls both fields on unbind. Each lookup throws if its ID is missing or its
 * view has another type.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageFragment_ViewBinding implements Unbinder {
    private BroadcasterLevelUpgradePageFragment target;

    public BroadcasterLevelUpgradePageFragment_ViewBinding(BroadcasterLevelUpgradePageFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BroadcasterLevelUpgradePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a repeated unbind into an IllegalStateException.
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtTitle = null;
    }
}
