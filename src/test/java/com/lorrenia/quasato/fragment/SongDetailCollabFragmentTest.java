package com.lorrenia.quasato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.recorder.RecordActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Joining a collab from a song's page: Sing, Join collab, the page turns to the song's collabs. */
@RunWith(RobolectricTestRunner.class)
public class SongDetailCollabFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void joinCollabTurnsTheSongPageToTheCollabsToJoin() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("noor@example.com", "noor-sings");
        Activity page = RecordActivityTest.openSongAndTapSing(driver);
        ViewPager tabs = page.findViewById(R.id.vp_activity_sing_song_detail_new);
        assertEquals(0, tabs.getCurrentItem());
        ListView choices = RecordActivityTest.findList(CollabDialogHelper.dialog.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(1), 1, 1); // Join collab, after Solo
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tabs.getCurrentItem());
        Fragment collabs = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1);
        RecyclerView list = collabs.getView().findViewById(R.id.fragmentBasePullRecyclerView);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // the seed's one collab of the song (Mira's); the solo recordings stay on the daily chart
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView author = list.getChildAt(i).findViewById(R.id.item_play_up_next_author);
            if (author != null) {
                shown.append(author.getText()).append(';');
            }
        }
        assertEquals("Mira;", shown.toString());
        assertTrue(CollabDialogHelper.dialog == null || !CollabDialogHelper.dialog.isShowing());
    }
}
