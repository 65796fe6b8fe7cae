/*
 * Wraps a Kotlin Function0 as a Runnable. Every run calls it and requires the returned value to be
 * non-null, failing with an exception otherwise.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ActionTask implements Runnable {

    private final Function0 action;

    ActionTask(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(action.invoke(), "invoke(...)");
    }
}
