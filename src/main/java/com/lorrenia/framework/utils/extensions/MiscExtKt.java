package com.lorrenia.framework.utils.extensions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;

import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MiscExtKt {
    /**
     * target is passed through without a check and may be null; the result is whatever action2
     * returns.
     */
    public static final <T> T applyWith(T target, @NotNull Function2<? super T, ? super Boolean, ? extends T> action2, boolean flag) {
        Intrinsics.checkParameterIsNotNull(action2, "action2");
        return action2.invoke(target, flag);
    }

    @Nullable
    public static final <E> E getOrNull(@NotNull List<? extends E> $receiver, int i) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Indexes outside 0..size-1 give null, and so does a stored null element.
        return (E) (i < $receiver.size() && i >= 0 ? $receiver.get(i) : null);
    }

    public static final boolean isActive(Activity instance) {
        return !isFinishingOrDestroyed(instance);
    }

    public static final boolean isFinishingOrDestroyed(Activity instance) {
        boolean ok = false;
        // isDestroyed exists only from API 17, so older devices check isFinishing alone. A null
        // Activity gives false, which makes isActive(Activity) return true for null.
        if (Build.VERSION.SDK_INT>=17 && instance !=null){
            if (instance.isFinishing() || instance.isDestroyed()){
                ok = true;
            }
        }else if (instance!=null){
            ok = instance.isFinishing();
        }
        return ok;
    }

    /**
     * Null is not active; an Activity is checked with {@link #isActive(Activity)}; any other context is active.
     */
    public static final boolean isActive(Context anyContext) {
        boolean ok = false;
        if (anyContext != null && anyContext instanceof Activity) {
            ok = isActive((Activity) anyContext);
        } else if (anyContext!=null){
            ok = true;
        }
        return ok;
    }

    public static final boolean isCurrentActivity(@NotNull Activity $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        StateManager obj = StateManager.getInstance();
        // Throws if StateManager.getInstance() returns null, instead of answering false.
        Intrinsics.checkExpressionValueIsNotNull(obj, "StateManager.getInstance()");
        return Intrinsics.areEqual(obj.getTopActivity(), $receiver);
    }
    public static final boolean orFalse(@Nullable Boolean $receiver){
        // Null counts as false.
        return $receiver != null && $receiver;
    }

    public static final <T> T getOrNull(@Nullable List<? extends T> $receiver, @Nullable Integer index) {
        // A null list, a null index or an index outside 0..size-1 all give null.
        return $receiver != null && !$receiver.isEmpty() && index != null && index >= 0 && index < $receiver.size() ? $receiver.get(index) : null;
    }

    public static final <T> boolean listsEqual(@Nullable List<? extends T> $receiver, @Nullable List<? extends T> list2) {
        // Lists that are equal by equals() match at once; otherwise two non-empty lists of the
        // same size are compared element by element.
        boolean result=Intrinsics.areEqual($receiver, list2);
        if (!result) {
            if (!CollectionsKt.isNullOrEmpty($receiver) && !CollectionsKt.isNullOrEmpty(list2)) {
                if ($receiver == null) {
                    Intrinsics.throwNpe();
                }
                if (list2 == null) {
                    Intrinsics.throwNpe();
                }
                if ($receiver.size() != list2.size()) {
                    return result;
                }

                int i = 0;
                for (int size = $receiver.size(); i < size; ++i) {
                    T t = $receiver.get(i);
                    T other = list2.get(i);
                    if (!Intrinsics.areEqual(t, other)) {
                        return result;
                    }
                }
                return true;
            }
            // Reached when either side is null or empty and equals() failed; for example, null
            // against an empty list gives false.
            return false;
        }

        return result;
    }

    public static final <T> void removeAll(@NotNull List<T> $receiver, @NotNull Function1<? super T, Boolean> filter) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        // Removes through the iterator, so the list must support removal; fixed-size lists such as
        // Arrays.asList throw UnsupportedOperationException.
        Iterator<T> it = $receiver.iterator();

        while (it.hasNext()) {
            T item = it.next();
            // The Boolean from filter is unboxed, so a null result throws NullPointerException.
            if (filter.invoke(item)) {
                it.remove();
            }
        }

    }
    
    @Nullable
    public static final String toStringOrNull(@Nullable Integer $receiver) {
        // Null maps to 0, which toDisplayString turns into null; for example, 5 is converted,
        // while 0 and negatives give null.
        return toDisplayString($receiver != null ? $receiver.intValue() : (long)0);
    }

    @Nullable
    public static final String toDisplayString(@Nullable Long $receiver) {
        String result = null;
        if ($receiver != null) {
            // Only positive values are converted; zero, negatives and null give null.
            if ($receiver > 0L) {
                result = StringUtils.convert($receiver);
            }
        }
        return result;
    }
    public static final void moveCursorToEnd(@Nullable EditText $receiver) {
        if ($receiver != null) {
            Editable editable = $receiver.getEditableText();
            if (editable != null) {
                // Puts the cursor after the last character; a null view or null editable does
                // nothing.
                $receiver.setSelection(editable.length());
            }
        }
    }

    public static final boolean isTrue(@Nullable Boolean $receiver) {
        return orFalse($receiver);
    }

    @Nullable
    public static final <T> T safeGet(@Nullable List<? extends T> $receiver, @Nullable Integer index) {
        return getOrNull($receiver, index);
    }

    public static final <T> boolean isSameList(@Nullable List<? extends T> $receiver, @Nullable List<? extends T> list2) {
        return listsEqual($receiver, list2);
    }
}
