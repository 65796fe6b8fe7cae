/*
 * Fills the two text fields of a RechargeListHolder, mTxtTitle from txt_title and mBtnRecharge
 * from txt_description, and nulls both on unbind.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class RechargeListHolder_ViewBinding implements Unbinder {
    private RechargeListHolder target;

    public RechargeListHolder_ViewBinding(RechargeListHolder target, View source) {
        this.target = target;

        // Lookup order only decides which missing view is reported first.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mBtnRecharge'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeListHolder target = this.target;
        // Throws on a second unbind, since target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mBtnRecharge = null;
    }
}
