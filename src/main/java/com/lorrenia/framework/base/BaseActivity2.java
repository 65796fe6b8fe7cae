package com.lorrenia.framework.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ActivityUtils;
import com.quavarex.swipeback.SwipeManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's base activity. It names its page for the event log (the page name and the source the
 * user came from, given as the "source" extra), tells registered callbacks when an activity
 * starts, and lets the page be swiped back unless the subclass turns that off.
 */
public class BaseActivity2 extends AppCompatActivity implements LogPageProvider {

    /** The log tag of this page: its class name. */
    protected final String TAG = getClass().getSimpleName();

    /** Told of every base activity as it is created. */
    public interface ActivityCallback {
        void onActivityStart(BaseActivity2 activity);
    }

    private static final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void registerCallback(ActivityCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterCallback(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    private boolean resolvingPageName;
    private boolean resolvingSourceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityCallback callback : callbacks) {
            callback.onActivityStart(this);
        }
        onSetup();
        if (isSwipeBackEnabled()) {
            SwipeManager.getInstance().attachPage(this);
        }
    }

    /** Whether the page may be closed by swiping from its left edge. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /** The page's own window setup, run as it is created: by default its status bar. */
    protected void onSetup() {
        setFullscreenFlags();
        initStatusBar();
    }

    /** The window flags of a page that covers the whole screen; none by default. */
    public void setFullscreenFlags() {
    }

    /** Sets up the status bar; pages that draw under it override this. */
    protected void initStatusBar() {
    }

    /** Lets the page draw full screen: the system bars hide until the user swipes them in. */
    protected void applyImmersiveMode() {
        hideSystemUi();
    }

    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    protected void onPause() {
        onPageHide();
        super.onPause();
    }

    /** The page comes into view (each resume). */
    protected void onPageShow() {
    }

    /** The page goes out of view (each pause). */
    protected void onPageHide() {
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Work of the page that is cancelled when the page is destroyed. */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addDispose(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** True while the page can be used: not finishing and not destroyed. */
    public boolean isActivityReady() {
        return ActivityUtils.isAlive(this);
    }

    public boolean isActivityDestroyed() {
        return !ActivityUtils.isAlive(this);
    }

    // ---- names for the event log. A page names itself by overriding any one of the names below;
    // each of them answers with the name the page gave.

    @Override
    public String getPageName() {
        return resolvePageName();
    }

    /** White status bar icons over a dark header (true) or dark icons over a light one (false). */
    public void updateStatusBarStyle(boolean whiteIcons) {
        com.lorrenia.framework.utils.DeviceUtils.setStatusBarDarkIcon(this, !whiteIcons);
    }

    /** The id the page's events are logged under: by default its name. */
    public String getPageId() {
        return getPageName();
    }

    @Override
    public String getCurrentPageName() {
        return resolvePageName();
    }

    public String getLogPage() {
        return resolvePageName();
    }

    @Override
    public String getSourceName() {
        return resolveSourceName();
    }

    public String getSource() {
        return resolveSourceName();
    }

    @Override
    public String getPageSource() {
        return resolveSourceName();
    }

    public String getSourcePage() {
        return resolveSourceName();
    }

    /** The source when the page is given none: the "source" extra of its intent, or "". */
    public String getDefaultSource() {
        String source = getIntent() != null ? getIntent().getStringExtra("source") : null;
        return source != null ? source : "";
    }

    private String resolvePageName() {
        if (resolvingPageName) {
            return null;
        }
        resolvingPageName = true;
        try {
            String name = getPageName();
            if (name == null) {
                name = getCurrentPageName();
            }
            if (name == null) {
                name = getLogPage();
            }
            return name != null ? name : getClass().getSimpleName();
        } finally {
            resolvingPageName = false;
        }
    }

    private String resolveSourceName() {
        if (resolvingSourceName) {
            return null;
        }
        resolvingSourceName = true;
        try {
            String name = getSourceName();
            if (TextUtils.isEmpty(name)) {
                name = getSource();
            }
            if (TextUtils.isEmpty(name)) {
                name = getPageSource();
            }
            if (TextUtils.isEmpty(name)) {
                name = getSourcePage();
            }
            return !TextUtils.isEmpty(name) ? name : getDefaultSource();
        } finally {
            resolvingSourceName = false;
        }
    }
}
