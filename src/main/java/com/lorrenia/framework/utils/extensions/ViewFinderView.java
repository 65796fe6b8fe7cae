/*
 * Function object that resolves a view id under a given View; ViewFinderKt.findView shares its one
 * INSTANCE for View receivers.
 */
package com.lorrenia.framework.utils.extensions;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "TypeParameterCanBeVariant"})
final class ViewFinderView extends Lambda implements Function2 {
    public final View findView(@NotNull View receiver, int id) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // findViewById searches the view itself and its descendants and returns null when nothing
        // matches.
        return receiver.findViewById(id);
    }

    public static final ViewFinderView INSTANCE;

    ViewFinderView() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object id) {
        // Casts the owner to View and unboxes the id through Number.
        return findView((View) receiver, ((Number) id).intValue());
    }

    static {
        INSTANCE = new ViewFinderView();
    }
}
