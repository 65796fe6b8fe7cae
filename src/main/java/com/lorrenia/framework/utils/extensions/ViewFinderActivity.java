/*
 * Stateless two-argument function that looks up a view by id in an Activity; ViewFinderKt hands
 * its single INSTANCE to lazyView for Activity receivers.
 */
package com.lorrenia.framework.utils.extensions;

import android.app.Activity;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "TypeParameterCanBeVariant"})
final class ViewFinderActivity extends Lambda implements Function2 {
    public final View findView(@NotNull Activity receiver, int id) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return receiver.findViewById(id);
    }

    public static final ViewFinderActivity INSTANCE;

    ViewFinderActivity() {
        // Arity 2 tells the Kotlin Lambda base that invoke takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object id) {
        // The id arrives boxed and is unboxed through Number before the lookup.
        return findView((Activity) receiver, ((Number) id).intValue());
    }

    static {
        INSTANCE = new ViewFinderActivity();
    }
}
