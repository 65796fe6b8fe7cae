/*
 * Wires the user row's avatar, name and type views into its holder and releases them. The avatar
 * and name are looked up as the app's AvatarView and UserNameView classes, and the type as a
 * TextView. Construction fails on the first missing or mistyped id. unbind nulls the same three
 * fields and throws on a second call.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchBestUserSection$ViewHolderDefault_ViewBinding implements Unbinder {
    private SearchBestUserSection.ViewHolderDefault target;

    public SearchBestUserSection$ViewHolderDefault_ViewBinding(SearchBestUserSection.ViewHolderDefault target, View source) {
        this.target = target;

        // The layout must put an AvatarView under iv_icon, because the row binding calls its
        // verified and avatar methods.
        target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AvatarView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", UserNameView.class);
        target.tvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestUserSection.ViewHolderDefault target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a repeated unbind into an IllegalStateException.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvType = null;

    }
}
