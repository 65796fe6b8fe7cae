/*
 * Fills a tag row holder's avatar, name and description views from its inflated layout and clears
 * them on unbind. The typed lookups throw if an id is missing or a view is not of the expected
 * class, so the row layout must define all three.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllTagSection$ViewHolderDefault_ViewBinding implements Unbinder {
    private SearchAllTagSection.ViewHolderDefault target;

    public SearchAllTagSection$ViewHolderDefault_ViewBinding(SearchAllTagSection.ViewHolderDefault viewHolderDefault, View view) {
        this.target = viewHolderDefault;
        viewHolderDefault.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        viewHolderDefault.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewHolderDefault.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllTagSection.ViewHolderDefault viewHolderDefault = this.target;
        // Returns when the binding was already released, making unbind idempotent.
        if (viewHolderDefault == null) {
            return;
        }
        this.target = null;
        viewHolderDefault.ivIcon = null;
        viewHolderDefault.tvName = null;
        viewHolderDefault.tvDes = null;
    }
}
