package com.lorrenia.quasato.sing.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.backend.Backend;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.PlaylistActivity;
import com.lorrenia.quasato.activity.PlaylistSongsActivity;
import com.lorrenia.quasato.activity.SingArtistActivity;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.activity.SortArtistActivity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.sing.MySongActivity;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.bean.TabBean;
import com.lorrenia.quasato.sing.entity.SongEntity;
import com.lorrenia.quasato.sing.entity.TabEntity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The song library as the backend replacement serves it: its tabs and a tab's songs, and the Sing
 * tab's tab strip, readable, and its label row, each label leading to its screen: Genres to a genre's songs, Artists to the
 * singers by letter and a singer's songs, Top hits to the library's top tab, My songs to the
 * singer's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class SongLibraryTest {
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = TestServer.get();
    }

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the screen shows the text, then taps the list row that holds it; returns the screen it opens. */
    private static Intent tapRow(AppDriver driver, Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        assertTrue("not shown: " + text + " in " + driver.shownTexts(screen),
                AppDriver.waitFor(() -> AppDriver.findText(root, text) != null, Duration.ofSeconds(10)));
        View row = AppDriver.findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = driver.waitForNextActivity(screen, Duration.ofSeconds(5));
        assertNotNull(text + " opened nothing", next);
        return next;
    }

    /** Opens the screen; drops the home page that the app starts under a screen opened as its task's root. */
    private static Activity open(AppDriver driver, Intent intent, Class<?> expected) throws Exception {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = driver.launch(intent);
        shadowOf(driver.app).clearNextStartedActivities();
        return screen;
    }

    @Test
    public void theLibraryTabsAndLabelsLeadToTheirSongs() throws Exception {
        String page = get(backend.baseUrl() + "/api/v17/android/stm/en/phone/xhdpi/library/main?is_new_user=false");
        List<LibraryBean> beans = new Gson().fromJson(page, new TypeToken<List<LibraryBean>>() { }.getType());
        List<SubListEntity<?>> blocks = new LibraryListMapper().apply(beans);

        TabEntity tabs = (TabEntity) blocks.get(blocks.size() - 1);
        TabBean vip = null;
        for (TabBean tab : tabs.list) {
            if ("vip".equals(tab.key)) {
                vip = tab;
            }
        }
        assertTrue(tabs.list.get(0).active);

        SongEntity newest = LibraryEntityMapperKt.toSongEntity(new Gson().fromJson(get(tabs.list.get(0).url), LibraryBean.class));
        assertEquals(3, newest.list.size());
        assertEquals("3", newest.list.get(0).id);
        assertNull(newest.callback);

        SongEntity vipSongs = LibraryEntityMapperKt.toSongEntity(new Gson().fromJson(get(vip.url), LibraryBean.class));
        assertEquals(1, vipSongs.list.size());
        assertEquals("Paper Moon Waltz", vipSongs.list.get(0).title);

        // the Sing tab's label row, from the home screen
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        while (driver.waitForNextActivity(main, Duration.ofMillis(300)) != null) {
            // pages the home screen opened by itself
        }
        main.findViewById(R.id.main_tab_2).performClick();
        // the tab strip's titles, the chosen one and the others, read dark on its white
        assertTrue("no tabs", AppDriver.waitFor(() -> main.findViewById(R.id.vtb_pager) != null
                && AppDriver.findText(main.findViewById(R.id.vtb_pager), "Just sung") != null, Duration.ofSeconds(10)));
        SlidingTabLayout strip = main.findViewById(R.id.vtb_pager);
        assertTrue("white on white", Color.luminance(strip.getTitleView(0).getCurrentTextColor()) < 0.5f
                && Color.luminance(strip.getTitleView(1).getCurrentTextColor()) < 0.5f);

        Activity genres = open(driver, tapRow(driver, main, "Genres"), PlaylistActivity.class);
        Activity folk = open(driver, tapRow(driver, genres, "Folk"), PlaylistSongsActivity.class);
        assertTrue("the genre's songs are not listed: " + driver.shownTexts(folk), AppDriver.waitFor(() ->
                AppDriver.findText(folk.getWindow().getDecorView(), "River Lights") != null, Duration.ofSeconds(10)));
        assertNull(AppDriver.findText(folk.getWindow().getDecorView(), "Paper Moon Waltz"));
        // a song row's Sing button shows the sing choices
        View song = AppDriver.findText(folk.getWindow().getDecorView(), "River Lights");
        while (song.findViewById(R.id.common_song_item_sing) == null) {
            song = (View) song.getParent();
        }
        CollabDialogHelper.dialog = null;
        AppDriver.touch(song.findViewById(R.id.common_song_item_sing));
        assertTrue("the sing choices did not show", AppDriver.waitFor(
                () -> CollabDialogHelper.dialog != null && CollabDialogHelper.dialog.isShowing(), Duration.ofSeconds(5)));
        CollabDialogHelper.dialog.dismiss();

        Activity artists = open(driver, tapRow(driver, main, "Artists"), SingArtistActivity.class);
        Activity byLetter = open(driver, tapRow(driver, artists, "All artists"), SortArtistActivity.class);
        Intent singer = tapRow(driver, byLetter, "The Lanterns");
        assertEquals("The Lanterns", singer.getStringExtra("singerId"));
        Activity songs = open(driver, singer, SingerSongListActivity.class);
        assertTrue("the singer's songs are not listed: " + driver.shownTexts(songs), AppDriver.waitFor(() ->
                AppDriver.findText(songs.getWindow().getDecorView(), "River Lights") != null, Duration.ofSeconds(10)));

        Intent mySongs = tapRow(driver, main, "My songs");
        assertEquals(MySongActivity.class.getName(), mySongs.getComponent().getClassName());

        // the home screen is the task's one MainActivity: the link comes back to it
        Intent topHits = tapRow(driver, main, "Top hits");
        assertEquals(MainActivity.class.getName(), topHits.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, topHits));
        ViewPager pages = main.findViewById(R.id.vpg_pager);
        assertTrue("the top tab is not shown", AppDriver.waitFor(() -> pages.getCurrentItem() == 1, Duration.ofSeconds(3)));
        assertEquals("hot", tabs.list.get(1).key);
        assertNull("the home screen opened the link again", shadowOf(driver.app).getNextStartedActivity());
    }

    /** In a right-to-left language the Sing tab opens on the tab that the library flags (New), at the strip's right end. */
    @Test
    public void rightToLeftTheSingTabOpensOnTheFlaggedTab() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Locale before = Locale.getDefault();
        DeviceUtils.updateLocale(new Locale("ar"), driver.app);
        try {
            Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
            while (driver.waitForNextActivity(main, Duration.ofMillis(300)) != null) {
                // pages the home screen opened by itself
            }
            AppDriver.touch(main.findViewById(R.id.main_tab_2));
            assertTrue("no tabs", AppDriver.waitFor(() -> main.findViewById(R.id.vtb_pager) != null
                    && AppDriver.findText(main.findViewById(R.id.vtb_pager), "New") != null, Duration.ofSeconds(10)));
            ViewPager pages = main.findViewById(R.id.vpg_pager);
            SlidingTabLayout strip = main.findViewById(R.id.vtb_pager);
            assertEquals(3, pages.getCurrentItem());
            assertEquals("New", strip.getTitleView(pages.getCurrentItem()).getText().toString());
        } finally {
            DeviceUtils.updateLocale(before, driver.app);
        }
    }
}
