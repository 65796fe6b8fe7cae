package com.lorrenia.quasato.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.quasato.LogsEntity;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as Android would: the Application comes from the manifest,
 * activities are created from the intents the app starts, and the main looper runs in real time.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();

    {
        // Butter Knife takes the next click only once the last clicked view's post has run: one an
        // earlier test's screen left unrun would swallow this test's clicks
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The launcher intent of the manifest, as the home screen sends it. */
    public Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names or resolves to. */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity of the manifest handles " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Lets the main looper and the app's background threads run for up to the given time, until
     * the app starts another activity; returns its intent, or null when none was started.
     */
    public Intent waitForNextActivity(Activity current, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (current != null && current.isFinishing()) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Lets the main looper and the app's background threads run, in real time, until the condition
     * holds or the time is up; tells whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts that the activity's window shows, in the order of its views. */
    public List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown text view under the view whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches the control at its centre as a person does: the touch goes to the window that shows
     * it, so a view laid over the control takes it instead. Fails on a control that is not shown,
     * is 0 px in a side, or draws nothing a person could see.
     */
    public static void touch(View control) {
        if (!control.isShown() || control.getWidth() == 0 || control.getHeight() == 0 || !draws(control)) {
            throw new AssertionError("a person can't see " + control + " (" + control.getWidth() + "x"
                    + control.getHeight() + (control.isShown() ? ")" : ", not shown)"));
        }
        int[] at = new int[2];
        control.getLocationInWindow(at);
        touchAt(control.getRootView(), at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    /** A finger's tap at this point of the window, whatever lies there. */
    public static void touchAt(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's drag over the window from one point to another, in ten moves 16 ms apart. */
    public static void drag(View window, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The window drawn as the phone draws it once 300 ms of its frames have passed, which ends a scroll it runs. */
    public static void framesPassed(View window) throws InterruptedException {
        waitFor(() -> false, Duration.ofMillis(300));
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The events the app has kept (not yet sent on) that it logged at or after the time (ms), in their order. */
    public static List<JSONObject> keptEvents(long since) {
        List<JSONObject> events = new ArrayList<>();
        for (LogsEntity log : DatabaseManager.instance.getLogsDao().loadAll()) {
            if (log.getDate() >= since) {
                try {
                    events.add(new JSONObject(log.getData()));
                } catch (JSONException e) {
                    throw new AssertionError(log.getData(), e);
                }
            }
        }
        return events;
    }

    /** Whether the view, or a shown view inside it, puts a background, word or picture on the screen. */
    private static boolean draws(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        Drawable background = v.getBackground();
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
            return true;
        }
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            if (text.getText().toString().trim().length() > 0) {
                return true;
            }
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        } else if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (draws(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a custom view that draws itself (a heart, a seek bar) counts; a bare View draws nothing
        return !(v instanceof TextView) && v.getClass() != View.class;
    }

    /** Draws the activity's window into a PNG file. */
    public void savePng(Activity activity, File file) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
