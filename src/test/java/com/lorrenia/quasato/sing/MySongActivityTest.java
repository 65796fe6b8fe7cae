package com.lorrenia.quasato.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SearchActivityTest;
import com.lorrenia.quasato.live.fragment.LiveSongsTabFragment;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The my-songs link (the search page's and the library's) opens the singer's songs, each row with its Sing (the ways
 * to sing it); in a live room's my songs the same rows offer Live add.
 */
@RunWith(RobolectricTestRunner.class)
public class MySongActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void theMySongsLinkListsTheSongsTheSingerSang() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.getMySongsLink());
        Intent opened = driver.waitForNextActivity(null, Duration.ofSeconds(2));
        assertNotNull("the link opened nothing", opened);
        assertEquals(MySongActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = driver.launch(opened);
        AppDriver.waitFor(() -> driver.shownTexts(page).contains("River Lights"), Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.shownTexts(page).toString(), driver.shownTexts(page).contains("River Lights"));

        // a row's Sing shows the ways to sing the song, and opens no song page
        View choices = SearchActivityTest.singShowsTheWaysToSing(driver, page.getWindow().getDecorView(), "River Lights");
        assertTrue("no Solo and Join collab", AppDriver.findText(choices, "Solo") != null && AppDriver.findText(choices, "Join collab") != null);
        CollabDialogHelper.dialog.dismiss();

        // a live room's my songs (the live song picker's tab, LiveSongsTabFragment, which no screen of this build shows
        // yet, here in the page's place): the same row offers Live add, whose touch shows Live added
        RoomSongManager.INSTANCE.clearSongs();
        ((MySongActivity) page).getSupportFragmentManager().beginTransaction().replace(android.R.id.content + 1, new LiveSongsTabFragment()).commitNow();
        View window = page.getWindow().getDecorView();
        AppDriver.waitFor(() -> SearchActivityTest.singOf(window, "River Lights") != null, Duration.ofSeconds(10));
        TextView add = SearchActivityTest.singOf(window, "River Lights");
        assertNotNull("no Live add on the row of River Lights", add);
        assertEquals(page.getString(R.string.live_add), add.getText().toString());
        AppDriver.touch(add);
        assertEquals(page.getString(R.string.live_added), SearchActivityTest.singOf(window, "River Lights").getText().toString());
        assertTrue("the room's list: " + RoomSongManager.INSTANCE.getPlaylist(),
                RoomSongManager.INSTANCE.getPlaylist().stream().anyMatch(song -> "River Lights".equals(song.title)));
        RoomSongManager.INSTANCE.clearSongs();
    }
}
