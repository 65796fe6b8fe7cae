/*
 * Executor that runs each command on the Android main thread through one Handler bound to the main
 * Looper. It also supports delayed posting and cancelling.
 */
package com.lorrenia.framework.utils.threading;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NotNull Runnable command) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        // Always posts, even from the main thread, so the command runs on a later loop turn.
        handler.post(command);
    }

    public final void postDelayed(@NotNull Runnable command, long delayed) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        handler.postDelayed(command, delayed);
    }

    public final void cancel(@NotNull Runnable command) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        // Removes only pending posts of this very Runnable instance; a command that is already
        // running is not stopped.
        handler.removeCallbacks(command);
    }
}
