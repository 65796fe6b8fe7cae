/*
 * Binds the title row, title text and list of an STBaseDialogView to its fields by id.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class STBaseDialogView_ViewBinding implements Unbinder {
    private STBaseDialogView target;

    /**
     * Uses the view as its own source, so the three ids are searched in the view's own hierarchy.
     */
    public STBaseDialogView_ViewBinding(STBaseDialogView target) {
        this(target, target);
    }

    public STBaseDialogView_ViewBinding(STBaseDialogView target, View source) {
        this.target = target;

        target.lytTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title_root, "field 'lytTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
        target.lstContent = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'lstContent'", ListView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws; only the target reference is cleared, and the three view fields
        // on the view keep their values.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


    }
}
