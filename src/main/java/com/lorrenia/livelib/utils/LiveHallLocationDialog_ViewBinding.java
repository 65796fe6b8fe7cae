/*
 * Wires the location dialog's request and close buttons to its requestPermission and closeDialog
 * methods through debouncing click listeners, and undoes that in unbind. The constructor needs the
 * inflated view that holds both ids. unbind clears the target, detaches both listeners and drops
 * the view references, and a second unbind throws IllegalStateException.
 */
package com.lorrenia.livelib.utils;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveHallLocationDialog_ViewBinding implements Unbinder {
    private LiveHallLocationDialog target;
    private View requestView;
    private View closeView;

    public LiveHallLocationDialog_ViewBinding(LiveHallLocationDialog target, View source) {
        this.target = target;

        View view;
        // The description string is what findRequiredView reports when the id is missing from
        // source.
        view = Utils.findRequiredView(source, R.id.btw_dialog_request, "method 'requestPermission'");
        requestView = view;
        requestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.btw_dialog_close, "method 'closeDialog'");
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        requestView.setOnClickListener(null);
        requestView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
