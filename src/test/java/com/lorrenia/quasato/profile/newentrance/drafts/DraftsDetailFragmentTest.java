package com.lorrenia.quasato.profile.newentrance.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.SaveLocalPostActivity;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivityTest;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * The drafts that Save in the recorder opens: the saved recording is listed, reopens on its own
 * page, and is deleted from there with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsDetailFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** The row of the list that shows the text, or null. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View waitForRow(RecyclerView list, String text) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        View row = null;
        while (row == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            row = rowShowing(list, text);
            Thread.sleep(50);
        }
        return row;
    }

    @Test
    public void aSavedRecordingIsListedReopenedAndDeleted() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.registerAndSignIn("drafts");
        Activity drafts = driver.launch(UpdateRecordInfoActivityTest.sungAndFinished(driver, R.id.btn_record_save));
        MyRecordings saved = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId()).get(0);
        File take = new File(saved.getRecordingPath());
        RecyclerView list = drafts.findViewById(R.id.rcc_list);
        View row = waitForRow(list, "River Lights");
        assertNotNull("the saved recording is not among the drafts", row);

        row.performClick();
        Intent reopened = driver.waitForNextActivity(drafts, Duration.ofSeconds(2));
        assertEquals(SaveLocalPostActivity.class.getName(), reopened.getComponent().getClassName());
        Activity post = driver.launch(reopened);
        assertEquals("River Lights", ((TextView) post.findViewById(R.id.tv_title_activity_savelocal_post)).getText().toString());

        post.findViewById(R.id.iv_opration_activity_savelocal_post).performClick();

        assertNull(RecordingManager.getInstance().getRecording(saved.getId()));
        assertFalse(take.exists());
        Activity again = driver.launch(new Intent(driver.app, drafts.getClass()));
        assertNull(waitForRow(again.findViewById(R.id.rcc_list), "River Lights"));
    }
}
