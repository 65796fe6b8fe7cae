/*
 * Looks up the avatar and content views for a base holder and clears them on unbind; each typed
 * lookup fails at bind time if its id is missing or has another view type.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class MessageEmptyHolder_ViewBinding implements Unbinder {
    private MessageEmptyHolder target;

    public MessageEmptyHolder_ViewBinding(MessageEmptyHolder target, View source) {
        this.target = target;

        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.item_message_avatar, "field 'avatarImg'", CircleImageView.class);
        target.contentTxt = Utils.findRequiredViewAsType(source, R.id.item_message_content, "field 'contentTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageEmptyHolder target = this.target;
        // A second unbind throws rather than doing nothing. The subclass bindings in this package
        // declare no unbind of their own, so unbinding any of them clears only these two fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImg = null;
        target.contentTxt = null;
    }
}
