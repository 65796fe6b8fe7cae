/*
 * Binds the title view of the user section's header holder and later releases it. The constructor
 * finds tv_name in the header view. unbind clears the target and that field, and it throws if it
 * is called again.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.quasato.R;

public class SearchBestUserSection$HeaderViewHolder_ViewBinding implements Unbinder {
    private SearchBestUserSection.HeaderViewHolder target;

    public SearchBestUserSection$HeaderViewHolder_ViewBinding(SearchBestUserSection.HeaderViewHolder target, View source) {
        this.target = target;

        // Throws, naming mTvName, when the header layout has no TextView under tv_name.
        target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestUserSection.HeaderViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;

    }
}
