/*
 * Completion callback for the fetch that RemoteConfigManager.fetchConfig starts; it logs on every
 * completion and activates the fetched values only when the task succeeded.
 */
package com.lorrenia.framework.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorrenia.framework.utils.LogUtils2;

import kotlin.jvm.internal.Intrinsics;

final class FetchCompleteListener<TResult> implements OnCompleteListener<Void> {
    public static final FetchCompleteListener instance = new FetchCompleteListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        LogUtils2.logInfo("sync remote config success");
        if (task.isSuccessful()) {
            // Once activated, the values are what later getBoolean calls return.
            RemoteConfigManager.instance.getConfig().activateFetched();
        }
    }
}
