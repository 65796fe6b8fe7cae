/*
 * Runs live-room tasks on one background HandlerThread. Tasks are collected with registerTask, and
 * runAllTasks posts each one once after its own interval, for example 3000 ms. removeAllTasks
 * drops every pending post, quits the thread's looper, calls onDestroy on each task and empties
 * the list. The thread is created lazily on the first call that needs the handler, so calling
 * removeAllTasks first still starts a thread, only to quit it.
 */
package com.lorrenia.livelib.room.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.lorrenia.framework.utils.LogUtils2;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LiveTaskManager {
    private ArrayList<BaseLiveTask> tasks;
    /**
     * The kotlin lazy default is synchronized, so only one thread and handler are ever created per
     * manager.
     */
    private final Lazy<Handler> handlerLazy = LazyKt.lazy(new Function0<Handler>() {
        @Override
        public Handler invoke() {
            return createHandler();
        }
    });

    public LiveTaskManager() {
        tasks = new ArrayList<>();
    }

    private Handler createHandler() {
        HandlerThread thread = new HandlerThread("Live-Task-Manager-Thread");
        thread.start();
        return new Handler(thread.getLooper());
    }

    public void registerTask(@NonNull BaseLiveTask task) {
        LogUtils2.log("TaskManager", "Live Task register:" + task);
        tasks.add(task);
    }

    public void runAllTasks() {
        LogUtils2.log("TaskManager", "Live Task runAllTask");
        for (BaseLiveTask task : tasks) {
            getLazyHandler().postDelayed(task, task.getInterval());
        }
    }

    public void removeAllTasks() {
        LogUtils2.log("TaskManager", "Live Task removeAllTask");
        // A null token removes every queued callback and message, including tasks still waiting
        // for their delay.
        getLazyHandler().removeCallbacksAndMessages(null);
        getLazyHandler().getLooper().quit();
        for (BaseLiveTask task : tasks) {
            // Each task is destroyed only after the looper is told to quit.
            task.onDestroy();
        }
        tasks.clear();
    }

    private Handler getLazyHandler() {
        return handlerLazy.getValue();
    }
}
