package com.lorrenia.livelib;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a person sees and taps in the live screens, under Robolectric. */
public final class LiveScreens {
    private LiveScreens() {
    }

    /** Signed-in home -> Discover tab -> its Live page, once the hall's tabs show. */
    public static Activity openLiveHall(AppDriver driver) throws Exception {
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(com.lorrenia.quasato.R.id.main_tab_1).performClick();
        String live = main.getString(com.lorrenia.quasato.R.string.main_page_entertainment_live);
        waitUntil(main, () -> onScreen(main).contains(live));
        tapTab(main.findViewById(com.lorrenia.quasato.R.id.entertainment_tab_layout), live);
        waitUntil(main, () -> main.findViewById(R.id.live_hall_tab_layout) != null
                && main.findViewById(R.id.live_hall_tab_layout).getGlobalVisibleRect(new Rect()));
        return main;
    }

    /** Taps the hall row of a live by its title; gives the intent the app starts. */
    public static Intent tapLive(AppDriver driver, Activity hall, String title) throws Exception {
        waitUntil(hall, () -> onScreen(hall).contains(title));
        shadowOf(driver.app).clearNextStartedActivities();
        List<View> found = new ArrayList<>();
        hall.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            View row = view;
            while (row != null && row.getId() != R.id.layout_live_content) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null && view.getGlobalVisibleRect(new Rect())) {
                row.performClick();
                Intent next = driver.waitForNextActivity(hall, Duration.ofSeconds(5));
                assertNotNull(next);
                return next;
            }
        }
        throw new AssertionError("no row of " + title);
    }

    public static void tapTab(SlidingTabLayout tabs, String title) {
        for (int i = 0; ; i++) {
            TextView tab = tabs.getTitleView(i);
            if (title.contentEquals(tab.getText())) {
                ((View) tab.getParent()).performClick();
                return;
            }
        }
    }

    /**
     * The line of the room's chat list with that text, once the list is scrolled to its newest line
     * as a reader scrolls it (only the rows within the list are laid out), or null.
     */
    public static TextView chatLine(Activity room, String text) {
        android.support.v7.widget.RecyclerView chat = room.findViewById(R.id.listview_public_chat);
        if (chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0) {
            chat.scrollToPosition(chat.getAdapter().getItemCount() - 1);
        }
        return AppDriver.findText(chat, text);
    }

    /** The texts a person sees: shown and within the screen (not on a pager's other pages). */
    public static List<String> onScreen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs the app in real time (main looper, its threads, and a frame drawn each tick, which moves
     * a pager's running scroll and a view's running animation on) until the condition holds, at most 10 s.
     */
    public static void waitUntil(Activity shown, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out; on screen: " + onScreen(shown));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = shown.getWindow().getDecorView();
            // drawn at this time, as a frame is (a view's running animation moves on with its frames' times)
            Object attached = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
            if (attached != null) {
                org.robolectric.util.ReflectionHelpers.setField(attached, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            }
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
            Thread.sleep(30);
        }
    }

    /** The dialog shown last, once it shows and holds a view of that id. */
    public static Dialog shownDialogWith(Activity room, int id) throws InterruptedException {
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }
}
