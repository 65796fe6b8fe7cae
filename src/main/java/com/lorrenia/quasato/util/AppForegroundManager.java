package com.lorrenia.quasato.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last activity stops), and which page is on top.
 */
public class AppForegroundManager implements Application.ActivityLifecycleCallbacks {

    /**
     * onForeground gets the time in seconds the app came to the foreground; onBackground the
     * start and end of the foreground stretch in milliseconds.
     */
    public interface ForegroundObserver {
        void onForeground(long startTimeSec);

        void onBackground(long startTimeMills, long endTimeMills);
    }

    private static volatile AppForegroundManager instance;

    private final CopyOnWriteArrayList<ForegroundObserver> observers = new CopyOnWriteArrayList<>();
    private int startedCount;
    private long foregroundStartMillis;
    private String currentPage = "";

    private AppForegroundManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static AppForegroundManager getInstance(Application application) {
        if (instance == null) {
            synchronized (AppForegroundManager.class) {
                if (instance == null) {
                    instance = new AppForegroundManager(application);
                }
            }
        }
        return instance;
    }

    public static AppForegroundManager getInstance() {
        return getInstance(App.INSTANCE);
    }

    public void register(ForegroundObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void registerObserver(ForegroundObserver observer) {
        register(observer);
    }

    public void unregisterObserver(ForegroundObserver observer) {
        observers.remove(observer);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Page name of the activity last resumed.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public String getCurrentPageName() {
        return currentPage;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            foregroundStartMillis = System.currentTimeMillis();
            for (ForegroundObserver observer : observers) {
                observer.onForeground(foregroundStartMillis / 1000);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                long end = System.currentTimeMillis();
                for (ForegroundObserver observer : observers) {
                    observer.onBackground(foregroundStartMillis, end);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPage = activity instanceof BaseActivity2
                ? ((BaseActivity2) activity).getPageName() : activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
