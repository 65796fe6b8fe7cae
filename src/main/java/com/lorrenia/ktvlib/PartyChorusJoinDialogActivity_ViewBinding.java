/*
 * Binds the chorus join dialog's views. It looks up the tip text and the two buttons in the given
 * root view, stores the text view in the activity's field, and routes button clicks to
 * clickSingStart and clickCancel through DebouncingOnClickListener. The button views are kept so
 * unbind can detach their listeners and drop every reference. A second unbind throws
 * IllegalStateException.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PartyChorusJoinDialogActivity_ViewBinding implements Unbinder {
    private PartyChorusJoinDialogActivity target;

    private View viewJoinSingStart;

    private View viewJoinSingCancel;

    public PartyChorusJoinDialogActivity_ViewBinding(PartyChorusJoinDialogActivity target) {
        // The window's decor view is the root, so ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public PartyChorusJoinDialogActivity_ViewBinding(final PartyChorusJoinDialogActivity target, View source) {
        this.target = target;

        View view;
        // If the view is absent the lookup throws, and the quoted text names the field or method
        // in that error.
        target.singTips = Utils.findRequiredViewAsType(source, R.id.sing_tips, "field 'singTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.join_sing_start, "method 'clickSingStart'");
        viewJoinSingStart = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSingStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_sing_cancel, "method 'clickCancel'");
        viewJoinSingCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PartyChorusJoinDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a repeated unbind hits the check above.
        this.target = null;

        target.singTips = null;

        viewJoinSingStart.setOnClickListener(null);
        viewJoinSingStart = null;
        viewJoinSingCancel.setOnClickListener(null);
        viewJoinSingCancel = null;
    }
}
