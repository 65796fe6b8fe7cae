/*
 * Tracks activities so a swiped page can find the one beneath it, and keeps one SwipePage per
 * activity. After init registers lifecycle callbacks, each created or resumed activity moves to
 * the front of a list of weak references, ordered from most recently resumed to oldest. Destroying
 * an activity drops both its page and its entry. attachPage creates or reuses an activity's page
 * and binds its layout, and the setters forward options to that page when one exists.
 */
package com.quavarex.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SwipeManager {

    private static SwipeManager instance;

    /**
     * Pages are matched to activities by identity and removed only when their activity is
     * destroyed.
     */
    private List<SwipePage> pages = new ArrayList<>();
    /**
     * Newest first; weak references let finished activities be collected, and cleared entries are
     * pruned whenever the list is walked.
     */
    private List<WeakReference<Activity>> activityRefs = new LinkedList<>();

    private SwipeManager() {}

    public static SwipeManager getInstance() {
        if (instance == null) {
            synchronized (SwipeManager.class) {
                if (instance == null) {
                    instance = new SwipeManager();
                }
            }
        }
        return instance;
    }

    public void attachPage(Activity activity) {
        // 只支持API 19以上
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Reusing an existing page keeps one page per activity, but the layout is rebound on every
        // call.
        SwipePage page = findPage(activity);
        if (page == null) {
            page = new SwipePage(activity);
            pages.add(page);
        }
        page.bindSwipeLayout();
    }

    private void removePage(Activity activity) {
        SwipePage page = findPage(activity);
        if (page != null) {
            pages.remove(page);
        }

        // Also drops the activity from the recency list, so getPreviousActivity can no longer
        // return it.
        removeActivity(activity);
    }

    public SwipePage findPage(Activity activity) {
        SwipePage thePage = null;
        for (SwipePage page : pages) {
            if (activity == page.getActivity()) {
                thePage = page;
                break;
            }
        }
        return thePage;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("SwipeManager", "create");
                pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("SwipeManager", "start");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("SwipeManager", "resumed");
                // Pushing again on resume moves the activity back to the front when it returns to
                // the foreground.
                pushActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("SwipeManager", "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("SwipeManager", "stop");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("SwipeManager", "destroy");
                removePage(activity);
            }
        });
    }

    public void pushActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once.
        removeActivity(activity);
        activityRefs.add(0, new WeakReference<Activity>(activity));
    }

    private void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> aRef = it.next();
            // Cleared references met before the match are pruned on the way; the loop stops at the
            // first match.
            if (aRef.get() == null) {
                it.remove();
            } else if (aRef.get() == activity) {
                it.remove();
                break;
            }
        }
    }

    public Activity getPreviousActivity(Activity activity) {

        boolean findSelf = false;

        // Returns the first live entry after the given activity. Example: list [C, B, A] with C
        // gives B; with A, or an activity not listed, it gives null.
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            Activity previous = it.next().get();
            if (previous == null) {
                it.remove();
                continue;
            }

            if (findSelf) {
                return previous;
            } else if (previous == activity) {
                findSelf = true;
            }
        }
        return null;
    }

    public void setSwipeEnabled(Activity activity, boolean enabled) {
        SwipePage page = findPage(activity);
        if (page != null) {
            page.setSwipeEnabled(enabled);
        }
    }

    public void setRestoreWhenCancelled(Activity activity, boolean restoreWhenCancelled) {
        SwipePage page = findPage(activity);
        if (page != null) {
            page.setRestoreWhenCancelled(restoreWhenCancelled);
        }
    }
}
