package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Tells whether a page can still be used: its activity is there, not finishing and not destroyed.
 * A context that is not an activity (the application, a service) counts as alive when it is not null.
 * The "alive / valid / active / available" checks answer yes for a usable page; the "destroyed /
 * invalid / finishing / released" checks are their opposites.
 */
public class ActivityUtils {

    public static final ActivityUtils INSTANCE = new ActivityUtils();
    public static final ActivityUtils Companion = INSTANCE;
    public static final ActivityUtils helper = INSTANCE;
    public static final ActivityUtils instance = INSTANCE;

    private ActivityUtils() {
    }

    /** The activity behind a context, unwrapping context wrappers; null when there is none. */
    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    public static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Context context) { return isAlive(context); }
    public static boolean isActivityValid(Context context) { return isAlive(context); }
    public static boolean checkActivityValid(Context context) { return isAlive(context); }
    public static boolean isActive(Context context) { return isAlive(context); }
    /**
     * Given an activity itself, isActive tells the opposite: whether it is finishing or destroyed.
     * Its callers (GuideManager, ShareTaskRegistry, LibraryKtvLabelAdapter2) go ahead only when it is false.
     */
    public static boolean isActive(Activity activity) { return !isAlive(activity); }
    public static boolean isValid(Context context) { return isAlive(context); }
    public static boolean isValidContext(Context context) { return isAlive(context); }
    public static boolean isActivityAvailable(Context context) { return isAlive(context); }
    public static boolean isContextAlive(Context context) { return isAlive(context); }
    public static boolean isContextValid(Context context) { return isAlive(context); }
    public static boolean isContextAvailable(Context context) { return isAlive(context); }

    public static boolean isDestroyed(Context context) { return !isAlive(context); }
    public static boolean isActivityDestroyed(Context context) { return !isAlive(context); }
    public static boolean isFinishing(Context context) { return !isAlive(context); }
    public static boolean isFinishingOrDestroyed(Context context) { return !isAlive(context); }
    public static boolean isInvalid(Context context) { return !isAlive(context); }
    public static boolean isReleased(Context context) { return !isAlive(context); }
    public static boolean isActivityInvalid(Context context) { return !isAlive(context); }

    /** Whether the activity is the one the user sees now: alive and resumed (on top). */
    public static boolean isForeground(Activity activity) {
        return isAlive(activity) && activity.hasWindowFocus();
    }
}
