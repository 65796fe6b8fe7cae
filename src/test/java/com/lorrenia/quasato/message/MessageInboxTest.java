package com.lorrenia.quasato.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.message.activity.MessageCollabActivity;
import com.lorrenia.quasato.message.activity.MessageGiftActivity;
import com.lorrenia.quasato.message.activity.MessageRankActivity;
import com.lorrenia.quasato.message.activity.MessageSystemActivity;
import com.lorrenia.quasato.profile.ProfileActivity;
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
 * The messages tab's lists: each of the system, collab, gift and rank rows opens its list with the
 * signed-in user's messages from the server, and tapping a message opens the screen it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxTest {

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

    /** The first row of the list, once the list shows one. */
    private static View firstRow(RecyclerView list) throws InterruptedException {
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void eachInboxListShowsItsMessagesAndAMessageOpensItsScreen() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_3).performClick();
        waitFor(() -> main.findViewById(R.id.message_row_system) != null && main.findViewById(R.id.message_row_system).isShown());

        int[] rows = {R.id.message_row_system, R.id.message_row_collab, R.id.message_row_gift, R.id.message_row_rank};
        Class<?>[] screens = {MessageSystemActivity.class, MessageCollabActivity.class, MessageGiftActivity.class, MessageRankActivity.class};
        String[] texts = {"Welcome! Tomas sings River Lights: say hello.", "Tomas joined your collab of River Lights",
                "Noor sent you a Rose", "Your River Lights is No. 1 today"};
        String[] openedUsers = {"1002", "1002", "1003", "1001"};
        for (int i = 0; i < rows.length; i++) {
            shadowOf(driver.app).clearNextStartedActivities();
            main.findViewById(rows[i]).performClick();
            Intent listIntent = shadowOf(driver.app).getNextStartedActivity();
            assertEquals(screens[i].getName(), listIntent.getComponent().getClassName());

            Activity listScreen = driver.launch(listIntent);
            View row = firstRow(listScreen.findViewById(R.id.rv_message));
            assertNotNull("no message in " + screens[i].getSimpleName(), row);
            assertEquals(texts[i], String.valueOf(((TextView) row.findViewById(R.id.item_message_content)).getText()));

            shadowOf(driver.app).clearNextStartedActivities();
            row.performClick();
            Intent opened = driver.waitForNextActivity(listScreen, Duration.ofSeconds(5));
            assertNotNull(opened);
            assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(openedUsers[i], opened.getStringExtra("userId"));
            assertTrue(listScreen.findViewById(R.id.tv_empty).getVisibility() != View.VISIBLE);
        }
    }
}
