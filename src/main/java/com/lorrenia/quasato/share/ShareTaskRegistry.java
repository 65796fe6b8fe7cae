/*
 * Keeps one pending share task per activity, keyed by the activity's hash code, and acts on it the
 * next time that activity resumes. A static initializer registers the lifecycle callbacks with the
 * application when the class is first used. On resume, type 0 posts a live share event, type 1
 * requests a recording update and posts the result through EventBus, type 2 marks the task done
 * and type 3 marks it started. Types 1 to 3 also flag that the share tasks changed. The task is
 * then removed, so it is handled on one resume only.
 */
package com.lorrenia.quasato.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.liveinterfacelib.event.LiveShareTaskEvent;
import com.lorrenia.quasato.share.model.RecordingUpdateEvent;
import com.lorrenia.quasato.share.model.RecordingUpdateModel;
import com.lorrenia.quasato.share.model.ShareTask;
import com.lorrenia.quasato.user.UserAccount;

import java.lang.ref.WeakReference;

public final class ShareTaskRegistry {
    public static final ShareTaskRegistry instance = new ShareTaskRegistry();
    /**
     * Keyed by hash code, so the map holds no reference to the activity. A second putTask for the
     * same activity replaces the first task.
     */
    private static ArrayMap<Integer, ShareTask> taskMap = new ArrayMap<>();
    private static final ShareLifecycleCallbacks lifecycleCallbacks = new ShareLifecycleCallbacks();

    private ShareTaskRegistry() {
    }

    static {
        // Without this registration onActivityResumed never fires, and tasks would stay in the
        // map.
        App.INSTANCE.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallbacks);
    }

    public final void putTask(Activity activity, ShareTask task) {
        taskMap.put(Integer.valueOf(activity.hashCode()), task);
    }

    public final void removeTask(Activity activity) {
        taskMap.remove(Integer.valueOf(activity.hashCode()));
    }

    static final class ShareLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        ShareLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A null activity looks up a null key, so no task is found.
            ShareTask task = (ShareTask) ShareTaskRegistry.taskMap.get(activity != null ? Integer.valueOf(activity.hashCode()) : null);
            if (task != null) {
                int taskType = task.taskType;
                if (taskType != 0) {
                    if (taskType != 1) {
                        if (taskType == 2) {
                            UserAccount.instance.setShareTaskChanged(true);
                            ShareRepository.instance.markTaskDone(task.id, task.typeId);
                        } else if (taskType == 3) {
                            UserAccount.instance.setShareTaskChanged(true);
                            ShareRepository.instance.markTaskStarted(task.id, task.typeId);
                        }
                    } else {
                        UserAccount.instance.setShareTaskChanged(true);
                        // The activity is held weakly, so the pending request does not keep it
                        // alive.
                        ShareRepository.instance.fetchRecordingUpdate(task.id, task.typeId).subscribe(new TaskRequestCallback(new WeakReference(activity)));
                    }
                } else {
                    EventBus eventBus = EventBus.getInstance();
                    LiveShareTaskEvent event = new LiveShareTaskEvent(activity != null ? Integer.valueOf(activity.hashCode()) : null, task.typeId);
                    eventBus.post(event);
                }
                // The task is removed after any type, including unknown types that trigger no
                // action, so it never runs twice.
                if (activity != null) {
                    ShareTaskRegistry.instance.removeTask(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Failures, network errors and dropped results post nothing, so subscribers get no event in
     * those cases.
     */
    private static final class TaskRequestCallback extends ApiObserver<RecordingUpdateModel> {
        private final WeakReference<Activity> activityRef;

        public TaskRequestCallback(WeakReference<Activity> activityWeak) {
            this.activityRef = activityWeak;
        }

        @Override
        public void onSuccess(RecordingUpdateModel model) {
            Activity activity = this.activityRef.get();
            // The event is posted only when the activity still exists, is an AppCompatActivity,
            // fails the isActive check and has a fragment manager that is not destroyed.
            if (activity != null && (activity instanceof AppCompatActivity) && !ActivityUtils.instance.isActive(activity)) {
                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                if (!fragmentManager.isDestroyed()) {
                    // A null model gives null fields in the event. The activity hash code lets
                    // subscribers match the event to the activity that registered the task.
                    EventBus.getInstance().post(new RecordingUpdateEvent(model != null ? model.needUpdate : null, model != null ? model.recordingId : null, Integer.valueOf(activity.hashCode())));
                }
            }
        }

        @Override
        public void onFailure(int code, String message) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onNetworkError() {
        }
    }
}
