/*
 * Binds SearchSuggestFragment.listView to the R.id.list RecyclerView and throws if the layout
 * lacks that view; unbind clears the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.lorrenia.quasato.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchSuggestFragment_ViewBinding implements Unbinder {
    private SearchSuggestFragment target;

    public SearchSuggestFragment_ViewBinding(SearchSuggestFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView = null;

        target = null;
    }
}
