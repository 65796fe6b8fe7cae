/*
 * Binds the tag section header's title and "more" text views onto a HeaderViewHolder and nulls
 * them on unbind. Each lookup throws if the layout lacks the id or holds another view type.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllTagSection$HeaderViewHolder_ViewBinding implements Unbinder {
    private SearchAllTagSection.HeaderViewHolder target;

    public SearchAllTagSection$HeaderViewHolder_ViewBinding(SearchAllTagSection.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        headerViewHolder.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        headerViewHolder.mTvMore = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllTagSection.HeaderViewHolder headerViewHolder = this.target;
        // Guards repeated unbind calls: after the first, target is null and nothing happens.
        if (headerViewHolder == null) {
            return;
        }
        this.target = null;
        headerViewHolder.mTvName = null;
        headerViewHolder.mTvMore = null;
    }
}
