/*
 * Connects HeadphonePopupWindow's fields and handlers to its inflated views and undoes that in
 * unbind. Each view is found by id and cast to the field's type. The checkbox forwards its checked
 * state to onEarbackChecked, and the feedback image forwards clicks to onClick.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class HeadphonePopupWindow_ViewBinding implements Unbinder {
    private HeadphonePopupWindow target;

    private View cbEarBackView;
    private View imbFeedbackView;

    public HeadphonePopupWindow_ViewBinding(final HeadphonePopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this field and method when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.cb_earback, "field 'cbEarBack' and method 'onEarbackChecked'");
        target.cbEarBack = Utils.castView(view, R.id.cb_earback, "field 'cbEarBack'", CheckBox.class);
        cbEarBackView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEarbackChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.imb_feedback, "field 'mImbFeedBack' and method 'onClick'");
        target.mImbFeedBack = Utils.castView(view, R.id.imb_feedback, "field 'mImbFeedBack'", ImageView.class);
        imbFeedbackView = view;
        // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
        // thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared; a second unbind finds the
        // field null and throws.
        HeadphonePopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbEarBack = null;
        target.mImbFeedBack = null;

        ((CompoundButton) cbEarBackView).setOnCheckedChangeListener(null);
        cbEarBackView = null;
        imbFeedbackView.setOnClickListener(null);
        imbFeedbackView = null;
    }
}
