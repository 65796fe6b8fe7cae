/*
 * Stateless finder that resolves a view id inside a Dialog; ViewFinderKt passes its shared
 * INSTANCE to lazyView for Dialog receivers.
 */
package com.lorrenia.framework.utils.extensions;

import android.app.Dialog;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "TypeParameterCanBeVariant"})
final class ViewFinderDialog extends Lambda implements Function2 {
    public final View findView(@NotNull Dialog receiver, int id) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return receiver.findViewById(id);
    }

    public static final ViewFinderDialog INSTANCE;

    ViewFinderDialog() {
        // Declares arity 2 to the Kotlin Lambda base, matching invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object id) {
        // Casts the owner to Dialog and unboxes the id through Number.
        return findView((Dialog) receiver, ((Number) id).intValue());
    }

    static {
        INSTANCE = new ViewFinderDialog();
    }
}
