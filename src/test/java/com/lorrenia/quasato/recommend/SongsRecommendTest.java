package com.lorrenia.quasato.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.recorder.RecordActivity;
import com.lorrenia.recorderinterfacelib.RecorderCommon;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.recorder.RecordActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Leaving the recorder opens its exit screen: the song's collabs to join (the app's default), or
 * the recommended songs, one of which opens its song page.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsRecommendTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        CollabDialogHelper.dialog = null;
    }

    /** Sings s1 solo as Tomas, then leaves the recorder with Back; returns the exit screen. */
    private Activity leaveTheRecorder(AppDriver driver) throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        Activity page = RecordActivityTest.openSongAndTapSing(driver);
        ListView choices = RecordActivityTest.findList(CollabDialogHelper.dialog.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(0), 0, 0); // Solo
        Activity recorder = driver.launch(driver.waitForNextActivity(page, Duration.ofSeconds(5)));
        assertTrue(recorder instanceof RecordActivity);
        assertTrue("the recorder did not start", AppDriver.waitFor(recorder.findViewById(R.id.btn_record_finish)::isEnabled, Duration.ofSeconds(20)));
        AppDriver.waitFor(SongsRecommendManager.getInstance()::hasCachedSongs, Duration.ofSeconds(5));
        CollabDialogHelper.dialog = null;
        recorder.onBackPressed();
        Intent next = driver.waitForNextActivity(recorder, Duration.ofSeconds(5));
        assertNotNull("no exit screen", next);
        assertEquals(SMSongsRecommendActivity.class.getName(), next.getComponent().getClassName());
        return driver.launch(next);
    }

    /** The row of the list that shows the given text, scrolled to; null when none does. */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle(); // the window lays the rows out
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.findText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void leavingTheRecorderOffersTheSongsCollabsToJoin() throws Exception {
        AppDriver driver = new AppDriver();
        Activity screen = leaveTheRecorder(driver);
        assertEquals("Sing with others", ((TextView) screen.findViewById(R.id.lyt_songs_recommend_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rcc_sublist);
        assertTrue("no collab listed", AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0, Duration.ofSeconds(10)));
        View row = rowWith(list, "Mira"); // her open collab of the song just left
        assertNotNull("Mira's collab not offered", row);
        assertNotNull(AppDriver.findText(row, "River Lights"));
        row.findViewById(R.id.btn_action).performClick(); // Join: the recorder opens on Mira's part
        Intent join = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertEquals(RecordActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("audio_collab_join", ((SMMediaBean) join.getParcelableExtra(RecorderCommon.EXTRA_MEDIA_BEAN)).getMedia_type());
    }

    @Test
    public void withCollabsOffTheRecommendedSongsListAndOneOpensItsPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.app.getSharedPreferences("appGeneralData", Context.MODE_PRIVATE).edit().putBoolean("collab_recommend_enabled", false).commit();
        Activity screen = leaveTheRecorder(driver);
        RecyclerView list = screen.findViewById(R.id.rcc_sublist);
        assertEquals(3, list.getAdapter().getItemCount()); // the seed's three songs: three are picked at random only from more
        View row = rowWith(list, "Paper Moon Waltz");
        assertNotNull("Paper Moon Waltz not recommended", row);
        row.performClick();
        Intent song = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertEquals(SingSongDetailActivity.class.getName(), song.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
