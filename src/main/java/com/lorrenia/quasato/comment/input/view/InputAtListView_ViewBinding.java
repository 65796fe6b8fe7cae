/*
 * Fills InputAtListView.mTrvAtlist from the trv_view_inputatlist view in the source and clears it
 * again on unbind. The one-argument constructor uses the target as its own source, and the
 * required lookup fails if the view is missing or of another type.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class InputAtListView_ViewBinding implements Unbinder {
    private InputAtListView target;

    public InputAtListView_ViewBinding(InputAtListView target) {
        this(target, target);
    }

    public InputAtListView_ViewBinding(InputAtListView target, View source) {
        this.target = target;
        target.mTrvAtlist = Utils.findRequiredViewAsType(source, R.id.trv_view_inputatlist, "field 'mTrvAtlist'", TypeRecyclerView.class);
    }

    @Override
    public void unbind() {
        InputAtListView target = this.target;
        // unbind may run only once: the target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTrvAtlist = null;

    }
}
