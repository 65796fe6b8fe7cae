/*
 * Binds the search screen's input field and delete icon to its fields and sends back-button clicks
 * to goBack; unbind undoes this. All three lookups are required, so a missing id fails at bind
 * time. unbind returns at once if it has already run.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity activity;
    private View backButton;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the whole window, using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.activity = target;
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
        this.backButton = view;
        // The debouncing listener ignores repeat clicks that follow quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = activity;
        // The first call nulls activity, so any later call stops here.
        if (target == null) {
            return;
        }
        activity = null;
        target.searchView = null;
        target.deleteIv = null;
        // Removes the listener, whose anonymous class holds a reference to the target activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
