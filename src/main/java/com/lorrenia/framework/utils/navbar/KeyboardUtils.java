package com.lorrenia.framework.utils.navbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity2;

/**
 * Shows and hides the soft keyboard, and keeps a full-screen page's navigation bar hidden.
 */
public class KeyboardUtils {

    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        Context c = context != null ? context : App.INSTANCE;
        return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of the activity's focused view; nothing when there is none. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus.getWindowToken());
    }

    public static void hideKeyboard(IBinder windowToken) {
        InputMethodManager imm = imm(null);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(IBinder windowToken) {
        hideKeyboard(windowToken);
    }

    /** Focuses the view and shows the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /**
     * Hides the navigation bar again a moment after the system shows it (a swipe, a dialog),
     * for as long as the activity lives; {@link NavBarObserver#dispose()} stops it.
     */
    public static NavBarObserver observeNavBar(Activity activity) {
        return new NavBarObserver(activity);
    }

    public static final class NavBarObserver implements View.OnSystemUiVisibilityChangeListener {

        private static final long HIDE_DELAY_MS = 2000L;

        private final Activity activity;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable hide = new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseActivity2 && !activity.isFinishing()) {
                    ((BaseActivity2) activity).hideSystemUi();
                }
            }
        };

        NavBarObserver(Activity activity) {
            this.activity = activity;
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                handler.removeCallbacks(hide);
                handler.postDelayed(hide, HIDE_DELAY_MS);
            }
        }

        public void dispose() {
            handler.removeCallbacks(hide);
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
    }
}
