/*
 * Message row holder whose views are reached through read-only property delegates instead of
 * annotated fields. Each delegate comes from ViewFinderKt.findView with a view id. Each getter
 * calls that delegate's getValue with this holder and its own entry in the properties array, then
 * casts the result to the view type. The avatar and content ids are the same ones the base class
 * binds to avatarImg and contentTxt.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.AutoResizeTextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class MessageRightActionHolder extends MessageEmptyHolder {
    /**
     * Kotlin property references used by position: each getter passes the entry whose name matches
     * it, so adding or reordering entries means changing the indices the getters use.
     */
    static final KProperty[] properties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageRightActionHolder.class), "avatar", "getAvatar()Lcom/lorrenia/framework/view/CircleImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageRightActionHolder.class), "content", "getContent()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageRightActionHolder.class), "rightContainer", "getRightContainer()Landroid/widget/FrameLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageRightActionHolder.class), "rightBtn", "getRightBtn()Lcom/lorrenia/quasato/view/AutoResizeTextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageRightActionHolder.class), "rightCover", "getRightCover()Landroid/widget/ImageView;"))};
    private final ReadOnlyProperty avatarView$delegate = ViewFinderKt.findView(this, R.id.item_message_avatar);
    private final ReadOnlyProperty contentView$delegate = ViewFinderKt.findView(this, R.id.item_message_content);
    private final ReadOnlyProperty rightBtnView$delegate = ViewFinderKt.findView(this, R.id.btn_right);
    private final ReadOnlyProperty rightContainerView$delegate = ViewFinderKt.findView(this, R.id.vg_right);
    private final ReadOnlyProperty rightCoverView$delegate = ViewFinderKt.findView(this, R.id.iv_cover);

    public MessageRightActionHolder(View view) {
        super(view);
    }

    public final CircleImageView getAvatar() {
        return (CircleImageView) this.avatarView$delegate.getValue(this, properties[0]);
    }

    public final FrameLayout getRightContainer() {
        return (FrameLayout) this.rightContainerView$delegate.getValue(this, properties[2]);
    }

    /**
     * Reads btn_right, which must be an AutoResizeTextView in the layout or this cast throws
     * ClassCastException; the other getters cast the same way.
     */
    public final AutoResizeTextView getRightBtn() {
        return (AutoResizeTextView) this.rightBtnView$delegate.getValue(this, properties[3]);
    }

    public final ImageView getRightCover() {
        return (ImageView) this.rightCoverView$delegate.getValue(this, properties[4]);
    }
}
