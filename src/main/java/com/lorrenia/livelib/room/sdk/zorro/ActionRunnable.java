/*
 * Adapts a Kotlin Function0 to a Runnable. Each run invokes it once and throws when it returns
 * null.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ActionRunnable implements Runnable {

    private final Function0 action;

    ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(action.invoke(), "invoke(...)");
    }
}
