package com.lorrenia.quasato.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home screen's mini player bar: a recording played from the feed shows in it, its button
 * pauses and resumes, and its play list window lists the recording; deleting the last one there
 * stops the player and the bar goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayControlBarTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Before
    @After
    public void stopPlaying() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void aRecordingPlayedFromTheFeedShowsInTheBarWhichPausesAndListsIt() throws Exception {
        Store store = TestServer.get().store();
        Store.User singer = store.userByEmail("tomas@example.com");
        Store.Recording rec = store.createRecording(singer, "s2", "audio", "waltz for the mini bar");
        rec.mediaUrl = TestServer.get().baseUrl() + "/media/mini-bar";
        store.publish(rec, rec.description, System.currentTimeMillis() / 1000);
        TestAccounts.signIn("mira@example.com", "mira-sings");

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        View bar = main.findViewById(R.id.root);
        assertNotNull("the home screen has no player bar", bar);
        assertFalse("the bar shows with nothing playing", bar.isShown());

        View[] card = new View[1];
        assertTrue("the post never showed in the feed", AppDriver.waitFor(() -> {
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            View text = AppDriver.findText(root, "waltz for the mini bar");
            while (text != null && !(text.getParent() instanceof RecyclerView)) {
                text = (View) text.getParent();
            }
            card[0] = text;
            return text != null;
        }, Duration.ofSeconds(15)));
        card[0].performClick();
        assertTrue("the recording never played",
                AppDriver.waitFor(() -> PlayerManager.getInstance().isPlaying(), Duration.ofSeconds(5)));

        assertTrue("the bar did not show what plays", AppDriver.waitFor(bar::isShown, Duration.ofSeconds(2)));
        assertEquals("Paper Moon Waltz", ((TextView) main.findViewById(R.id.song_name)).getText().toString());
        assertEquals("Tomas", ((TextView) main.findViewById(R.id.singer_name)).getText().toString());

        View playStatus = main.findViewById(R.id.play_status);
        playStatus.performClick();
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertTrue(playStatus.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        playStatus.performClick();
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertFalse(playStatus.isSelected());
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.play_list).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        assertNotNull("no play list window", window);
        assertTrue(window.isShowing());
        View sheet = window.getWindow().getDecorView();
        assertTrue(((TextView) window.findViewById(R.id.popwindow_play_list_title)).getText().toString().endsWith("(1)"));
        assertTrue("the play list lacks the recording", AppDriver.waitFor(() -> {
            sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            sheet.layout(0, 0, 480, 1600);
            return AppDriver.findText(sheet, "Paper Moon Waltz") != null;
        }, Duration.ofSeconds(2)));
        // Delete all, Close and a row's Remove each show a picture of their own, told apart
        org.junit.Assert.assertNotEquals("Close and Remove look the same", pictureOf(window, R.id.popwindow_play_list_close),
                pictureOf(window, R.id.item_trend_play_list_delete));
        org.junit.Assert.assertNotEquals(main.getDrawable(android.R.drawable.ic_menu_delete).getConstantState(),
                pictureOf(window, R.id.popwindow_play_list_delete_all));

        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.item_trend_play_list_delete).performClick();
        assertTrue("the emptied list left the player on",
                AppDriver.waitFor(() -> !PlayerManager.getInstance().hasMedia(), Duration.ofSeconds(2)));
        assertFalse(window.isShowing());
        assertTrue("the bar stayed", AppDriver.waitFor(() -> !bar.isShown(), Duration.ofSeconds(2)));
    }

    private static android.graphics.drawable.Drawable.ConstantState pictureOf(Dialog window, int id) {
        return ((android.widget.ImageView) window.findViewById(id)).getDrawable().getConstantState();
    }
}
