/*
 * Binds HistoryActivity's title bar views and routes back-button clicks to its onClick. The
 * constructor finds each required view in the source view and assigns the activity's fields;
 * unbind clears those fields and detaches the click listener.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    /**
     * Held so unbind can remove the click listener from the back view.
     */
    private View backView;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // The window's decor view is the root searched for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method that need this view and is used in the
        // error when it is missing.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'onClick'");
        target.mImgBackward =  Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        // The debouncing listener collapses rapid repeated clicks into a single call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target;

        target = this.target;

        // Clearing the fields and the listener drops the binding's hold on the views.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
