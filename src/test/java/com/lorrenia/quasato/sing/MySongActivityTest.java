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
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // its Live add's ground drawn as a phone draws it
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

        // a live room's Sing opens the song search, which shows the live song picker: its "My songs" tab, touched, slides
        // to the same rows, each offering Live add, whose touch shows Live added and puts the song on the room's list
        RoomSongManager.INSTANCE.clearSongs();
        com.lorrenia.livelib.LiveRouter.launchSearch(page);
        Activity search = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(2)));
        View window = search.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.findText(window, "My songs") != null, Duration.ofSeconds(10));
        // the Songs tab, first: the room's list is empty, and says so in words, with its Add songs
        assertTrue(driver.shownTexts(search).toString(), AppDriver.findText(window, "No songs on the list yet") != null
                && AppDriver.findText(window, "Add songs") != null);
        TextView tab = AppDriver.findText(window, "My songs");
        assertNotNull("no My songs tab: " + driver.shownTexts(search), tab);
        com.flyco.tablayout.SlidingTabLayout strip = search.findViewById(R.id.sing_tabLayout);
        for (int i = 0; i < 2; i++) {
            double contrast = com.lorrenia.ktvlib.PartyJukeboxTest.contrast(strip.getTitleView(i).getCurrentTextColor(), android.graphics.Color.WHITE);
            assertTrue("the tab " + strip.getTitleView(i).getText() + " reads at " + contrast + ":1 on the white page", contrast >= 4.5);
        }
        AppDriver.touch(tab);
        boolean slid = false;
        for (int i = 0; i < 100 && !slid; i++) {
            AppDriver.framesPassed(window);
            TextView sing = SearchActivityTest.singOf(window, "River Lights");
            int[] at = new int[2];
            if (sing != null) {
                sing.getLocationInWindow(at);
            }
            // (the pager at rest on its second page: a touch while it settles is the pager's)
            android.support.v4.view.ViewPager pager = search.findViewById(R.id.sing_viewPager);
            // (and the list settled: its row whole in the window, below no refreshing header)
            slid = sing != null && at[0] >= 0 && at[0] + sing.getWidth() <= window.getWidth() && pager.getScrollX() == pager.getWidth()
                    && at[1] >= 0 && at[1] + sing.getHeight() <= window.getHeight() && !sing.isLayoutRequested();
            if (!slid && pager.getScrollX() == pager.getWidth() && (sing == null || at[1] < 0 || at[1] + sing.getHeight() > window.getHeight())) {
                // River Lights lies further down his songs (the songs he sang after it first): he scrolls the list a little
                float from = window.getHeight() * 0.75f;
                float to = sing != null && at[1] < 0 ? from + window.getHeight() * 0.15f : from - window.getHeight() * 0.15f;
                AppDriver.drag(window, window.getWidth() / 2f, from, window.getWidth() / 2f, to);
            }
        }
        assertTrue("the My songs tab's touch did not slide to its rows", slid);
        TextView add = SearchActivityTest.singOf(window, "River Lights");
        assertNotNull("no Live add on the row of River Lights", add);
        assertEquals(search.getString(R.string.live_add), add.getText().toString());
        // its white word reads at 3:1 or more on its ground, as the search rows' #212121 (item_search_song.xml) does on the same ground
        android.graphics.Bitmap drawn = com.lorrenia.livelib.room.LiveHostTest.drawn(window);
        int[] corner = new int[2];
        add.getLocationInWindow(corner);
        int ground = drawn.getPixel(corner[0] + 1, corner[1] + 1);
        for (int words : new int[] {add.getCurrentTextColor(), 0xFF212121}) {
            double contrast = com.lorrenia.ktvlib.PartyJukeboxTest.contrast(words, ground);
            assertTrue(String.format("#%08x reads %.2f:1 on Live add's #%08x", words, contrast, ground), contrast >= 3);
        }
        View mySongs = add;
        while (!(mySongs instanceof android.support.v7.widget.RecyclerView)) {
            mySongs = (View) mySongs.getParent();
        }
        int[] at = new int[2];
        add.getLocationInWindow(at);
        String touched = add + " at " + at[0] + "," + at[1] + " of " + window.getWidth() + "x" + window.getHeight();
        AppDriver.touch(add);
        View list = mySongs;
        AppDriver.waitFor(() -> RoomSongManager.INSTANCE.getPlaylist().stream().anyMatch(song -> "River Lights".equals(song.title))
                && search.getString(R.string.live_added).contentEquals(SearchActivityTest.singOf(list, "River Lights").getText()), Duration.ofSeconds(5));
        assertTrue("the room's list after the touch on " + touched + ": " + RoomSongManager.INSTANCE.getPlaylist(),
                RoomSongManager.INSTANCE.getPlaylist().stream().anyMatch(song -> "River Lights".equals(song.title)));
        assertEquals(search.getString(R.string.live_added), SearchActivityTest.singOf(mySongs, "River Lights").getText().toString());
        RoomSongManager.INSTANCE.clearSongs();
    }
}
