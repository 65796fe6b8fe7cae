/*
 * Builds read-only delegated properties that find a view by id the first time they are read. Each
 * findView overload picks a finder function for its receiver type and passes it with the id to
 * lazyView. lazyView wraps a lookup in LazyViewProperty, which calls the finder with the
 * property's owner at read time, not with the object given to findView. A missing view throws
 * IllegalStateException naming the id and the property, and a found view is cached for later
 * reads.
 */
package com.lorrenia.framework.utils.extensions;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Lazily resolved view lookups by id, for use as read-only delegated properties.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ViewFinderKt {

    public static final <V extends View> ReadOnlyProperty<View, V> findView(View view, int id) {
        Intrinsics.checkParameterIsNotNull(view, "$receiver");
        // Raw cast: the view type V is not checked here, so a view of another class fails only
        // where the caller uses it as V.
        return (ReadOnlyProperty) lazyView(id, viewFinder(view));
    }

    public static final <V extends View> ReadOnlyProperty<Activity, V> findView(Activity activity, int id) {
        Intrinsics.checkParameterIsNotNull(activity, "$receiver");
        return (ReadOnlyProperty) lazyView(id, activityFinder(activity));
    }

    public static final <V extends View> ReadOnlyProperty<Dialog, V> findView(Dialog dialog, int id) {
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        return (ReadOnlyProperty) lazyView(id, dialogFinder(dialog));
    }

    public static final <V extends View> ReadOnlyProperty<Fragment, V> findView(Fragment fragment, int id) {
        Intrinsics.checkParameterIsNotNull(fragment, "$receiver");
        return (ReadOnlyProperty) lazyView(id, fragmentFinder(fragment));
    }

    public static final <V extends View> ReadOnlyProperty<RecyclerView.ViewHolder, V> findView(
            RecyclerView.ViewHolder holder, int id) {
        Intrinsics.checkParameterIsNotNull(holder, "$receiver");
        return (ReadOnlyProperty) lazyView(id, viewHolderFinder(holder));
    }

    private static final Function2<View, Integer, View> viewFinder(View view) {
        return ViewFinderView.INSTANCE;
    }

    private static final Function2<Activity, Integer, View> activityFinder(Activity activity) {
        return ViewFinderActivity.INSTANCE;
    }

    private static final Function2<Dialog, Integer, View> dialogFinder(Dialog dialog) {
        return ViewFinderDialog.INSTANCE;
    }

    private static final Function2<Fragment, Integer, View> fragmentFinder(Fragment fragment) {
        return ViewFinderFragment.INSTANCE;
    }

    private static final Function2<RecyclerView.ViewHolder, Integer, View> viewHolderFinder(
            RecyclerView.ViewHolder holder) {
        return ViewFinderViewHolder.INSTANCE;
    }

    private static final Void notFound(int id, KProperty<?> desc) {
        // Always throws; the Void return type lets callers use it as an expression. For id 42 and
        // property title the message is "View ID 42 for 'title' not found."
        throw new IllegalStateException("View ID " + id + " for '" + desc.getName() + "' not found.");
    }

    private static final <T, V extends View> LazyViewProperty<T, V> lazyView(int id,
            Function2<? super T, ? super Integer, ? extends View> finder) {
        // Looks the view up with the finder and fails when it is missing
        final class ViewLookup extends Lambda implements Function2 {
            final Function2 finder;
            final int id;

            ViewLookup(Function2 finder, int id) {
                super(2);
                this.finder = finder;
                this.id = id;
            }

            @Override
            public final Object invoke(Object thisRef, Object desc) {
                Intrinsics.checkParameterIsNotNull(desc, "desc");
                // thisRef is the object owning the delegated property, and the id is boxed to
                // Integer for the finder.
                View view = (View) this.finder.invoke(thisRef, this.id);
                if (view == null) {
                    notFound(this.id, (KProperty<?>) desc);
                    // Unreachable because notFound always throws; it tells the compiler the branch
                    // ends here.
                    throw null;
                }
                return view;
            }
        }
        // Each call creates a fresh property, so each delegated property caches its own view.
        return new LazyViewProperty<T, V>(new ViewLookup(finder, id));
    }
}
