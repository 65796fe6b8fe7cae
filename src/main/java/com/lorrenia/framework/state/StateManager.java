/*
 * Tracks app start-up and the activity stack for the process as one lazily created singleton.
 * After init registers it for lifecycle callbacks, created and resumed activities are moved to the
 * end of a list of weak references and destroyed ones are removed, so queries find the newest live
 * activity by scanning from the end. Start-up work is done by StateLoader objects registered by
 * id. startLoader lets only one run of each loader at a time, drops a loader from the table after
 * success so it cannot run again, and keeps it after failure so it can be retried. Page names and
 * sources for logging come from BaseActivity2 activities in that list.
 */
package com.lorrenia.framework.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.bugly.crashreport.BuglyLog;
import com.lorrenia.framework.base.BaseActivity2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 状态管理者：管理启动加载器，并记录Activity栈和页面名字。
 * 需要调用 #init 注册Activity生命周期回调。
 */
public class StateManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile together with the double-checked lock in getInstance makes other threads see a
     * fully built instance.
     */
    private static volatile StateManager instance;

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    private Context appContext;
    /**
     * Set once in the constructor to the time in ms at which the singleton was built.
     */
    private long createTime = -1L;
    private boolean coldBoot = true;

    private SparseArray<StateLoader> loaders;
    /**
     * Holds loaders between startLoader and their callback, so a second start of the same loader
     * is refused.
     */
    private Set<StateLoader> runningLoaders;
    /**
     * Weak references keep the list from holding destroyed activities alive; cleared entries are
     * pruned by addActivity and removeActivity as they pass them.
     */
    private List<WeakReference<Activity>> activityRefs;
    /**
     * Names set by setActivityName, keyed by the activity's hashCode, so two activities with equal
     * hash codes share one entry.
     */
    private SparseArray<String> activityNames;
    private String logTag;

    private StateManager() {
        logTag = getClass().getSimpleName();
        if (createTime < 0) {
            createTime = System.currentTimeMillis();
        }
        loaders = new SparseArray<>();
        runningLoaders = new HashSet<>();
        activityRefs = new ArrayList<>();
        activityNames = new SparseArray<>();
    }

    /**
     * 必须调用，注册Activity生命周期回调
     */
    public void init(Context appContext) {
        // The argument is cast to Application, so passing any other Context throws
        // ClassCastException.
        this.appContext = appContext.getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(this);
    }

    public boolean isFirstBoot() {
        // True while loader id 1 is absent, either because it was never registered or because it
        // was removed after it succeeded.
        return loaders.get(1) == null;
    }

    public void registerLoader(StateLoader loader) {
        // SparseArray.append falls back to put when the id is not above existing keys, and a
        // duplicate id replaces the earlier loader.
        loaders.append(loader.getLoaderId(), loader);
    }

    public void startLoader(int loaderID) {
        startLoader(loaderID, null);
    }

    /** Moves the app's start to the stage of loaderID by starting that loader. */
    public void updateState(int loaderID) {
        startLoader(loaderID);
    }

    /**
     * Lookup and already-running failures go only to the callback, so with a null callback they
     * are silent. Example: after loader 3 succeeds, a second startLoader(3) gets
     * NoSuchElementException because the loader was removed.
     */
    public synchronized void startLoader(int loaderID, LoaderCallback callback) {
        final StateLoader loader = loaders.get(loaderID);
        if (loader == null) {
            if (callback != null) {
                callback.onFailure(new NoSuchElementException("StateManager Error: loader not exist."));
            }
            return;
        }
        if (runningLoaders.contains(loader)) {
            if (callback != null) {
                callback.onFailure(new IllegalStateException("StateManager Error: loader is already running"));
            }
            return;
        }
        runningLoaders.add(loader);
        loader.attach(appContext, new LoaderCallback() {
            @Override
            public void onSuccess() {
                // The caller's callback runs before the loader leaves runningLoaders, so
                // restarting the same loader from inside it is refused as already running.
                if (callback != null) callback.onSuccess();
                synchronized (StateManager.this) {
                    runningLoaders.remove(loader);
                    loaders.remove(loaderID);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) callback.onFailure(e);
                synchronized (StateManager.this) {
                    // After a failure only the running mark is cleared; the loader stays
                    // registered, so it can be started again.
                    runningLoaders.remove(loader);
                }
            }
        });
        // start runs inside this synchronized method, so a loader that finishes synchronously
        // re-enters the lock from its callback on the same thread, which Java allows.
        loader.start();
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isColdBoot() {
        return coldBoot;
    }

    public void setColdBoot(boolean coldBoot) {
        this.coldBoot = coldBoot;
    }

    public Activity getTopActivity() {
        Activity activity = null;
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref != null && ref.get() != null) {
                activity = ref.get();
                break;
            }
        }
        return activity;
    }

    /**
     * 获取打开当前Activity前，顶部那个Activity，一般也就是之前的Activity
     */
    public Activity getPreviousActivity() {
        // found marks the first live entry from the end, which is the top one, so the second live
        // entry is returned; with fewer than two the result is null.
        boolean found = false;
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref != null && ref.get() != null) {
                if (found) {
                    return ref.get();
                }
                found = true;
            }
        }
        return null;
    }

    public List<WeakReference<Activity>> getActivityRefs() {
        return activityRefs;
    }

    public String getTopPageName() {
        // Activities that are not BaseActivity2 are skipped, and an empty string is returned when
        // none is found.
        String pageName = "";
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref != null && ref.get() != null) {
                Activity act = ref.get();
                if (act instanceof BaseActivity2) {
                    pageName = ((BaseActivity2) act).getPageName();
                    break;
                }
            }
        }
        return pageName;
    }

    public String getPreviousPageName() {
        String pageName = null;
        // The scan starts one below the last entry, whatever that entry is, and returns null
        // rather than an empty string. Example: for [A, B] with A a BaseActivity2, A's page name
        // is returned even if B is not one.
        for (int i = activityRefs.size() - 2; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref != null && ref.get() != null) {
                Activity act = ref.get();
                if (act instanceof BaseActivity2) {
                    pageName = ((BaseActivity2) act).getPageName();
                    break;
                }
            }
        }
        return pageName;
    }

    /**
     * 获取顶层页面的来源：顶层 BaseActivity2 有不同于页面名的来源时返回它，
     * 否则返回前一个 BaseActivity2 记录的名字，没有记录时返回其页面名
     */
    public String getTopPageSource() {
        // Example: a top page whose page name and source are both "detail" falls through; the next
        // BaseActivity2 below has the recorded name "banner", so "banner" is returned. Cleared
        // references and activities that are not BaseActivity2 are skipped.
        String source = "";
        boolean findPrev = false;
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref != null) {
                BaseActivity2 activity = null;
                Activity act = ref.get();
                if (act != null && act instanceof BaseActivity2) {
                    activity = (BaseActivity2) act;
                    if (findPrev == true) {
                        source = resolvePageSource(activity);
                        break;
                    }
                    findPrev = true;
                    if (!TextUtils.isEmpty(activity.getSourceName())
                            && !activity.getSourceName().equals(activity.getPageName())) {
                        source = activity.getSourceName();
                        break;
                    }
                }
            }
        }
        return source;
    }

    private String resolvePageSource(BaseActivity2 activity) {
        // A name recorded with setActivityName takes precedence; an empty or missing entry falls
        // back to the page name.
        String source = getActivityName(activity);
        if (TextUtils.isEmpty(source)) {
            source = activity.getPageName();
        }
        return source;
    }

    private String getActivityName(Activity activity) {
        return activity == null ? null : activityNames.get(activity.hashCode());
    }

    public void setActivityName(Activity activity, String name) {
        if (activity != null) {
            // A null activity is ignored, so setCurrentActivityName does nothing when no live top
            // activity exists.
            activityNames.put(activity.hashCode(), name);
        }
    }

    public void setCurrentActivityName(String name) {
        setActivityName(getTopActivity(), name);
    }

    private void removeActivityName(Activity activity) {
        if (activity != null) {
            activityNames.remove(activity.hashCode());
        }
    }

    /**
     * An activity already in the list keeps its reference and moves to the end, and cleared
     * references before it are dropped on the way. This is called on both create and resume, so
     * the resumed activity becomes the top.
     */
    private void addActivity(Activity activity) {
        WeakReference<Activity> actRef = null;
        for (Iterator<WeakReference<Activity>> iterator = activityRefs.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> ref = iterator.next();
            if (ref == null || ref.get() == null) {
                iterator.remove();
                continue;
            }
            if (ref.get() == activity) {
                actRef = ref;
                iterator.remove();
                break;
            }
        }
        if (actRef == null) {
            actRef = new WeakReference<>(activity);
        }
        activityRefs.add(actRef);
    }

    private void removeActivity(Activity activity) {
        // Cleared references met before the match are pruned; those after it stay until a later
        // pass.
        for (Iterator<WeakReference<Activity>> iterator = activityRefs.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> ref = iterator.next();
            if (ref == null || ref.get() == null) {
                iterator.remove();
                continue;
            }
            if (ref.get() == activity) {
                iterator.remove();
                break;
            }
        }
        removeActivityName(getTopActivity());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        addActivity(activity);
        trackPageResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trackPagePause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    private void trackPageResume(Activity activity) {
        // Any Throwable is swallowed, so logging never breaks the lifecycle callback.
        try {
            if (activity instanceof BaseActivity2) {
                BuglyLog.d(logTag, "trackPageResume(page=" + ((BaseActivity2) activity).getPageName() + " source=" + ((BaseActivity2) activity).getSourceName() + ")");
            }
        } catch (Throwable e) {
        }
    }

    private void trackPagePause(Activity activity) {
        try {
            if (activity instanceof BaseActivity2) {
                BuglyLog.d(logTag, "trackPagePause(page=" + ((BaseActivity2) activity).getPageName() + " source=" + ((BaseActivity2) activity).getSourceName() + ")");
            }
        } catch (Throwable e) {
        }
    }

}
