/*
 * Connects LabelBinder.ViewHolder to its views. The constructor looks up the required RecyclerView
 * by id and assigns it to sublist, and fails with a message naming that field if the view is
 * absent. unbind clears both the holder reference and the field; a second call finds target null
 * and returns at once.
 */
package com.lorrenia.quasato.general.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class LabelBinder$ViewHolder_ViewBinding implements Unbinder {
    private LabelBinder.ViewHolder target;

    public LabelBinder$ViewHolder_ViewBinding(LabelBinder.ViewHolder target, View source) {
        this.target = target;
        target.sublist = Utils.findRequiredViewAsType(source, R.id.rcc_sublist, "field 'sublist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LabelBinder.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.sublist = null;
    }
}
