/*
 * Small null-tolerant helpers for lists, booleans, activities, numbers and an EditText. Several
 * methods only forward to another: isTrue to orFalse, safeGet to the nullable getOrNull,
 * isSameList to listsEqual, toStringOrNull to toDisplayString. Both isActive overloads rest on
 * isFinishingOrDestroyed, while isCurrentActivity asks StateManager for its top activity.
 */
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
    public static final <T> T applyWith(T target, @NotNull Function2<? super T, ? super Boolean, ? extends T> action2, boolean flag) {
        Intrinsics.checkParameterIsNotNull(action2, "action2");
        // The result is whatever the action returns, which need not be target.
        return action2.invoke(target, flag);
    }

    @Nullable
    public static final <E> E getOrNull(@NotNull List<? extends E> list, int i) {
        Intrinsics.checkParameterIsNotNull(list, "$receiver");
        // For a list of 3, index 2 returns the last element while 3 or -1 return null; a stored
        // null element also comes back as null.
        return i < list.size() && i >= 0 ? list.get(i) : null;
    }

    public static final boolean isActive(Activity instance) {
        // A null activity yields true, since isFinishingOrDestroyed reports false for null.
        return !isFinishingOrDestroyed(instance);
    }

    public static final boolean isFinishingOrDestroyed(Activity instance) {
        boolean ok = false;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && instance !=null){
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

    public static final boolean isCurrentActivity(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "$receiver");
        StateManager stateManager = StateManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(stateManager, "StateManager.getInstance()");
        // True only when the top activity equals this one; a null top activity never matches.
        return Intrinsics.areEqual(stateManager.getTopActivity(), activity);
    }
    public static final boolean orFalse(@Nullable Boolean value){
        return value != null && value;
    }

    public static final <T> T getOrNull(@Nullable List<? extends T> list, @Nullable Integer index) {
        // Also accepts a null list or a null index, both yielding null, on top of the range check.
        return list != null && !list.isEmpty() && index != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static final <T> boolean listsEqual(@Nullable List<? extends T> list, @Nullable List<? extends T> otherList) {
        // Lists that are equal by equals, including two nulls, return true at once. After that a
        // null or empty list returns false, and two non-empty lists are compared by size and then
        // index by index with areEqual. For example, [1, 2] and [1, 3] stop at index 1 and return
        // false.
        boolean result=Intrinsics.areEqual(list, otherList);
        if (!result) {
            if (!CollectionsKt.isNullOrEmpty(list) && !CollectionsKt.isNullOrEmpty(otherList)) {
                if (list == null) {
                    Intrinsics.throwNpe();
                }
                if (otherList == null) {
                    Intrinsics.throwNpe();
                }
                if (list.size() != otherList.size()) {
                    return result;
                }

                int i = 0;
                for (int size = list.size(); i < size; ++i) {
                    T t = list.get(i);
                    T other = otherList.get(i);
                    if (!Intrinsics.areEqual(t, other)) {
                        return result;
                    }
                }
                return true;
            }
            return false;
        }

        return result;
    }

    public static final <T> void removeAll(@NotNull List<T> list, @NotNull Function1<? super T, Boolean> filter) {
        Intrinsics.checkParameterIsNotNull(list, "$receiver");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        // Removing through the iterator avoids a ConcurrentModificationException, so the list must
        // support Iterator.remove; a filter returning null fails when unboxed.
        Iterator<T> it = list.iterator();

        while (it.hasNext()) {
            T item = it.next();
            if (filter.invoke(item)) {
                it.remove();
            }
        }

    }
    
    @Nullable
    public static final String toStringOrNull(@Nullable Integer value) {
        // A null Integer becomes 0, which toDisplayString turns into null.
        return toDisplayString(value != null ? value.intValue() : (long)0);
    }

    @Nullable
    public static final String toDisplayString(@Nullable Long value) {
        String result = null;
        if (value != null) {
            // Only strictly positive values are converted; 0 and negatives give null.
            if (value > 0L) {
                result = StringUtils.convert(value);
            }
        }
        return result;
    }
    public static final void moveCursorToEnd(@Nullable EditText editText) {
        if (editText != null) {
            Editable editable = editText.getEditableText();
            if (editable != null) {
                // Places the caret after the last character; nothing happens without editable
                // text.
                editText.setSelection(editable.length());
            }
        }
    }

    public static final boolean isTrue(@Nullable Boolean value) {
        return orFalse(value);
    }

    @Nullable
    public static final <T> T safeGet(@Nullable List<? extends T> list, @Nullable Integer index) {
        return getOrNull(list, index);
    }

    public static final <T> boolean isSameList(@Nullable List<? extends T> list, @Nullable List<? extends T> otherList) {
        return listsEqual(list, otherList);
    }
}
