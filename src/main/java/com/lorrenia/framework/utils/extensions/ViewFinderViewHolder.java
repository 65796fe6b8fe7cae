/*
 * Singleton finder that looks a view id up inside a RecyclerView.ViewHolder, used by
 * ViewFinderKt.findView for holders.
 */
package com.lorrenia.framework.utils.extensions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "TypeParameterCanBeVariant"})
final class ViewFinderViewHolder extends Lambda implements Function2 {
    public final View findView(@NotNull RecyclerView.ViewHolder receiver, int id) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The search starts at the holder's itemView, the root of the row, so only views inside
        // this row are found.
        return receiver.itemView.findViewById(id);
    }

    public static final ViewFinderViewHolder INSTANCE;


    ViewFinderViewHolder() {
        // Sets the arity reported by the Kotlin Lambda base to two.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object id) {
        return findView((RecyclerView.ViewHolder) receiver, ((Number) id).intValue());
    }

    static {
        INSTANCE = new ViewFinderViewHolder();
    }
}
