/*
 * Button row holder that also exposes a user name view and a tag text view, reached through
 * property delegates keyed by view id. Each getter passes its entry in the properties array to its
 * delegate's getValue and casts the result, so the layout needs item_message_tag and
 * user_name_view alongside the button row's views.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 带用户名的ViewHolder
 */
public final class MessageUserNameHolder extends MessageButtonHolder {
    static final KProperty[] properties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageUserNameHolder.class), "userNameView", "getUserNameView()Lcom/lorrenia/quasato/user/view/UserNameView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageUserNameHolder.class), "tvTag", "getTvTag()Landroid/widget/TextView;"))};
    private final ReadOnlyProperty tagView$delegate = ViewFinderKt.findView(this, R.id.item_message_tag);
    private final ReadOnlyProperty userNameView$delegate = ViewFinderKt.findView(this, R.id.user_name_view);

    public MessageUserNameHolder(View view) {
        super(view);
    }

    public final UserNameView getUserNameView() {
        return (UserNameView) this.userNameView$delegate.getValue(this, properties[0]);
    }

    public final TextView getTvTag() {
        return (TextView) this.tagView$delegate.getValue(this, properties[1]);
    }

    /**
     * Returns the same view as getTvTag.
     */
    public final TextView getTvTag2() {
        return getTvTag();
    }

    /** The user's name view (the top rows set its name under this name). */
    public final UserNameView getButtonWidth() {
        // The superclass getButtonWidth is private, so this public method does not override it:
        // setState in MessageButtonHolder still measures the button with its own method, while
        // this one only returns the name view.
        return getUserNameView();
    }
}
