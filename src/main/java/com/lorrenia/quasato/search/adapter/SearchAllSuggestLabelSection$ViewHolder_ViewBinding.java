/*
 * Looks up the suggested label's text view in the inflated row and stores it on the section's
 * ViewHolder, clearing it on unbind. The lookup throws if the id is missing or the view is not a
 * TextView.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllSuggestLabelSection$ViewHolder_ViewBinding implements Unbinder {
    private SearchAllSuggestLabelSection.ViewHolder target;

    public SearchAllSuggestLabelSection$ViewHolder_ViewBinding(SearchAllSuggestLabelSection.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllSuggestLabelSection.ViewHolder viewHolder = this.target;
        // After the first unbind, target is null and later calls return at once.
        if (viewHolder == null) {
            return;
        }
        this.target = null;
        viewHolder.mTvName = null;
    }
}
