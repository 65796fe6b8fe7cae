/*
 * Binds KtvSearchSingerActivity's search icon and title and routes back-button clicks to its
 * onClick. The constructor assigns the two view fields and attaches a debouncing listener to the
 * back view; unbind clears the fields and removes that listener.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KtvSearchSingerActivity_ViewBinding implements Unbinder {
    private KtvSearchSingerActivity target;

    /**
     * Held so unbind can remove the listener from the back view.
     */
    private View backView;

    public KtvSearchSingerActivity_ViewBinding(KtvSearchSingerActivity target) {
        // The window's decor view is the root searched for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public KtvSearchSingerActivity_ViewBinding(KtvSearchSingerActivity target, View source) {
        this.target = target;

        View view;
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'iv_search'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
        // The back view has no field in the activity; it is only found so its click can be routed.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView = view;
        // The debouncing listener collapses rapid repeated clicks into a single call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KtvSearchSingerActivity target;

        target = this.target;

        // Clearing the fields and the listener drops the binding's hold on the views.
        target.iv_search = null;
        target.tv_title = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
