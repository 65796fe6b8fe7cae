/*
 * Binds LobbyActivity's title bar views and routes back and search clicks to clickBack and
 * clickSearch. The constructor finds each required view, assigns the fields and attaches a
 * debouncing listener to each clickable view; unbind clears the fields and removes both listeners.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LobbyActivity_ViewBinding implements Unbinder {
    private LobbyActivity target;

    /**
     * The back and search views are held so unbind can remove their click listeners.
     */
    private View backView;

    private View searchView;

    public LobbyActivity_ViewBinding(LobbyActivity target) {
        // The window's decor view is the root searched for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    public LobbyActivity_ViewBinding(LobbyActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method that need this view and is used in the error
        // when it is missing.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward =  Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        // The debouncing listener collapses rapid repeated clicks into a single call to clickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        // The same view variable is reused for the search icon, which both fills mImgSearch and
        // triggers clickSearch.
        view = Utils.findRequiredView(source, R.id.search_iv, "field 'mImgSearch' and method 'clickSearch'");
        target.mImgSearch =  Utils.castView(view, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LobbyActivity target;

        target = this.target;

        // Clearing the fields and both listeners drops the binding's hold on the views.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;

        backView.setOnClickListener(null);
        backView = null;
        
        searchView.setOnClickListener(null);
        searchView = null;

    }
}
