/*
 * Finds the song section header's title and "more" text views in the inflated header layout and
 * stores them on a HeaderViewHolder, then clears those fields again on unbind. ButterKnife's
 * required lookups throw if the layout lacks an id or holds a view of another type.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllSongSection$HeaderViewHolder_ViewBinding implements Unbinder {
    private SearchAllSongSection.HeaderViewHolder target;

    public SearchAllSongSection$HeaderViewHolder_ViewBinding(SearchAllSongSection.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        headerViewHolder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        headerViewHolder.mTvMore = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllSongSection.HeaderViewHolder headerViewHolder = this.target;
        // A second unbind finds target already null and returns, so repeated calls do nothing.
        if (headerViewHolder == null) {
            return;
        }
        this.target = null;
        headerViewHolder.mTvName = null;
        headerViewHolder.mTvMore = null;
    }
}
