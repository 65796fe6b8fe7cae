/*
 * Wires the tag row's icon, name and description views into its holder and releases them. The
 * constructor looks up the three ids in the row view and fails on the first one that is missing or
 * mistyped. unbind nulls the same three fields once, and a second call throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.quasato.R;

public class SearchBestTagSection$ViewHolderDefault_ViewBinding implements Unbinder {
    private SearchBestTagSection.ViewHolderDefault target;

    public SearchBestTagSection$ViewHolderDefault_ViewBinding(SearchBestTagSection.ViewHolderDefault target, View source) {
        this.target = target;

        // The field names in quotes only label the error message; the id alone decides which view
        // is found.
        target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestTagSection.ViewHolderDefault target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind sees null and throws.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvDes = null;

    }
}
