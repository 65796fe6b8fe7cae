/*
 * Stateless finder that resolves a view id inside a support Fragment's root view; ViewFinderKt
 * passes its single INSTANCE to lazyView for Fragment receivers.
 */
package com.lorrenia.framework.utils.extensions;

import android.support.v4.app.Fragment;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "TypeParameterCanBeVariant"})
final class ViewFinderFragment extends Lambda implements Function2 {
    public final View findView(@NotNull Fragment receiver, int id) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        View found;
        View view = receiver.getView();
        // Before the fragment has a root view, getView is null and so is the result, which
        // lazyView then reports as not found.
        found = view != null ? view.findViewById(id) : null;
        return found;
    }

    public static final ViewFinderFragment INSTANCE;

    ViewFinderFragment() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object id) {
        // Casts the owner to Fragment and unboxes the id through Number.
        return findView((Fragment) receiver, ((Number) id).intValue());
    }

    static {
        INSTANCE = new ViewFinderFragment();
    }
}
