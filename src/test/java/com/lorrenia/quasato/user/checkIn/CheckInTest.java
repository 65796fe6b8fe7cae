package com.lorrenia.quasato.user.checkIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The daily check-in from the Me tab: the screen shows the run's rewards, checking in counts the
 * day, adds the day's gold to what the user holds and shows the reward with the new total, and the
 * server keeps it (the screen opened again offers no second one).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(15));
    }

    /** A finger's tap: the check-in button answers touches, not clicks. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void checkingInFromTheMeTabCountsTheDayOnce() throws Exception {
        long me = Long.parseLong(TestAccounts.registerAndSignIn("checkin"));
        // the user holds 100 gold before the check-in
        TestServer.get().store().liveGold.put(me, 100L);
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_4).performClick();
        waitFor(() -> main.findViewById(R.id.imb_check_in) != null && main.findViewById(R.id.imb_check_in).isShown());
        shadowOf(driver.app).clearNextStartedActivities();
        main.findViewById(R.id.imb_check_in).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CheckInActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = driver.launch(next);
        String zeroDays = screen.getString(R.string.user_check_in_days, 0);
        waitFor(() -> text(screen, R.id.tv_check_in_days).equals(zeroDays));
        assertEquals(zeroDays, text(screen, R.id.tv_check_in_days));
        assertEquals(screen.getString(R.string.user_text_check_in), text(screen, R.id.btn_check_in));
        // the seed's run of three rewards
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_award_list)).getAdapter().getItemCount());

        tap(screen.findViewById(R.id.btn_check_in));
        String oneDay = screen.getString(R.string.user_check_in_days, 1);
        waitFor(() -> text(screen, R.id.tv_check_in_days).equals(oneDay));
        assertEquals(oneDay, text(screen, R.id.tv_check_in_days));
        // the first day's award of the seed is 5 gold
        waitFor(() -> driver.shownTexts(screen).contains("+5 (105)"));
        assertTrue(driver.shownTexts(screen).toString(), driver.shownTexts(screen).contains("+5 (105)"));
        assertEquals(Long.valueOf(105), TestServer.get().store().liveGold.get(me));

        Activity again = driver.launch(new Intent(driver.app, CheckInActivity.class));
        String checked = again.getString(R.string.user_text_have_checked_in);
        waitFor(() -> text(again, R.id.btn_check_in).equals(checked));
        assertEquals(checked, text(again, R.id.btn_check_in));
        assertEquals(oneDay, text(again, R.id.tv_check_in_days));
    }
}
