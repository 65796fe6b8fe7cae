/*
 * Attaches debounced click handlers on two buttons to RequestLocationDialog's requestPermission
 * and closeDialog methods, and keeps the views so unbind can detach them. No fields of the dialog
 * are assigned here.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class RequestLocationDialog_ViewBinding implements Unbinder {
    private RequestLocationDialog target;

    private View requestPermissionView;
    private View closeDialogView;

    public RequestLocationDialog_ViewBinding(final RequestLocationDialog target, View source) {
        this.target = target;

        // Each button must exist in the layout, or findRequiredView throws IllegalStateException
        // with this description.
        View view = Utils.findRequiredView(source, R.id.btw_dialog_request, "method 'requestPermission'");
        requestPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.requestPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.btw_dialog_close, "method 'closeDialog'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; after the first, both listeners are cleared, so the views no
        // longer reference the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        requestPermissionView.setOnClickListener(null);
        requestPermissionView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
    }
}
