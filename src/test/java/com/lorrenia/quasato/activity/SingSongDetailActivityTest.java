package com.lorrenia.quasato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A song's page opens on its daily chart: the song's recordings ranked, and the signed-in singer's
 * own place on it in the bar below, the header's white words readable on any cover, and a pull to refresh
 * loads it again; a song the server doesn't hold shows the chart's error state.
 */
@RunWith(RobolectricTestRunner.class)
public class SingSongDetailActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    // the header's words measured as drawn
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDailyChartRanksTheSongsRecordingsAndTheSingersPlace() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        ActivityJumpUtil.openSongDetailFrom(driver.app, "River Lights", "s1", 0);
        Intent opened = driver.waitForNextActivity(null, Duration.ofSeconds(2));
        assertNotNull(opened);
        Activity page = driver.launch(opened);

        TextView rank = page.findViewById(R.id.txt_sing_rank_desc);
        ViewPager tabs = page.findViewById(R.id.vp_activity_sing_song_detail_new);
        for (int i = 0; i < 100 && !"No. 1 today".contentEquals(rank.getText()); i++) {
            driver.waitForNextActivity(page, Duration.ofMillis(100));
        }
        Fragment daily = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
        RecyclerView list = daily.getView().findViewById(R.id.fragmentBasePullRecyclerView);

        assertTrue(daily instanceof com.lorrenia.quasato.fragment.SongDetailDailyChartsFragment);
        assertEquals(0, tabs.getCurrentItem());
        // the tab strip's titles, the chosen one and the others, read dark on its white
        com.flyco.tablayout.SlidingTabLayout strip = page.findViewById(R.id.tl_tab_activity_sing_song_detail_new);
        assertTrue("white on white", android.graphics.Color.luminance(strip.getTitleView(0).getCurrentTextColor()) < 0.5f
                && android.graphics.Color.luminance(strip.getTitleView(1).getCurrentTextColor()) < 0.5f);
        // the chart's head row, then the seed's recording of the song (recordings that earlier
        // tests of the run sang may follow it)
        assertTrue("rank '" + rank.getText() + "'", list.getAdapter().getItemCount() >= 2);
        assertEquals("No. 1 today", rank.getText().toString());
        assertEquals("Tomas", ((TextView) page.findViewById(R.id.txt_sing_user_name)).getText().toString());
        // the head row's chart rules button shows a picture of the project's own with its word, not the platform's grey "?"
        org.junit.Assert.assertNotEquals(page.getDrawable(android.R.drawable.ic_menu_help).getConstantState(),
                ((android.widget.ImageView) list.findViewById(R.id.iv_daily_rank)).getDrawable().getConstantState());
        // the header's white words (the song, its singer, its sings, its uploader, the chart's singer and place) read
        // at 4.5:1 or more on the placeholder cover, and on a white one
        int[] words = {R.id.atv_title_oncover_activity_sing_song_detail_new, R.id.tv_singer_name_oncover_activity_sing_song_detail_new,
                R.id.tv_sing_num_activity_sing_song_detail_new, R.id.tv_uploader_activity_sing_song_detail_new,
                R.id.txt_sing_user_name, R.id.txt_sing_rank_desc};
        wordsRead(page, words);
        ((android.widget.ImageView) page.findViewById(R.id.iv_cover_bg_activity_sing_song_detail_new)).setImageDrawable(new ColorDrawable(Color.WHITE));
        wordsRead(page, words);

        // a pull to refresh loads the chart again, topped by a take of the song that is new on the server
        Store store = TestServer.get().store();
        String singer = "chart" + System.nanoTime();
        Store.Recording take = store.createRecording(store.register(singer + "@example.com", "secret-1", null), "s1", "audio", "new take");
        take.likes.addAll(java.util.Arrays.asList(1001L, 1002L, 1003L, 1004L));
        assertFalse(driver.shownTexts(page).contains(singer));
        // the page's first load sent two requests (showLoading pulls the list too); when the older one
        // answers after this pull it shows its page without the take, and the person pulls again
        XRecyclerView pulled = (XRecyclerView) list;
        boolean brought = false;
        for (int pull = 0; pull < 5 && !brought; pull++) {
            pulled.setRefreshing(true);
            AppDriver.waitFor(() -> !pulled.isRefreshing(), Duration.ofSeconds(10));
            AppDriver.waitFor(() -> false, Duration.ofMillis(500));
            brought = driver.shownTexts(page).contains(singer);
        }
        assertTrue("the refresh brought no new take: " + driver.shownTexts(page), brought);

        // the top bar's Back and Search are seen over the open header, and Search opens the search
        View back = page.findViewById(R.id.iv_back_activity_sing_song_detail_new);
        View search = page.findViewById(R.id.iv_search_activity_sing_song_detail_new);
        assertEquals("Back is seen over the open header", 1f, seen(back), 0.01f);
        assertEquals("Search is seen over the open header", 1f, seen(search), 0.01f);
        while (driver.waitForNextActivity(page, Duration.ofMillis(100)) != null) {
            // pages opened before the touch
        }
        AppDriver.touch(search);
        Intent searched = driver.waitForNextActivity(page, Duration.ofSeconds(5));
        assertEquals(SearchActivity.class.getName(), searched == null ? null : searched.getComponent().getClassName());
        // a drag up the header collapses it: the bar stays at the top with its dark title, Back and Search
        View window = page.getWindow().getDecorView();
        TextView title = page.findViewById(R.id.atv_title_activity_sing_song_detail_new);
        View header = page.findViewById(R.id.abl_activity_sing_song_detail_new);
        float dp = page.getResources().getDisplayMetrics().density;
        for (int drag = 0; drag < 3 && title.getCurrentTextColor() != android.graphics.Color.BLACK; drag++) {
            int[] at = new int[2];
            header.getLocationInWindow(at);
            float from = at[1] + header.getHeight() - 8 * dp;
            AppDriver.drag(window, window.getWidth() / 2f, from, window.getWidth() / 2f, Math.max(0f, from - 200 * dp));
            AppDriver.framesPassed(window);
        }
        assertEquals("the header did not collapse", android.graphics.Color.BLACK, title.getCurrentTextColor());
        assertEquals("Search is seen over the collapsed header", 1f, seen(search), 0.01f);
        assertEquals("Back is seen over the collapsed header", 1f, seen(back), 0.01f);
        // another song's page opened since leaves this chart's friends ranking on this song
        ActivityJumpUtil.openSongDetailFrom(driver.app, "Paper Moon Waltz", "s2", 0);
        driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(2))).finish();
        AppDriver.touch(list.findViewById(R.id.txt_song_rank_title));
        Intent friends = driver.waitForNextActivity(page, Duration.ofSeconds(2));
        assertEquals("s1", friends == null ? null : friends.getStringExtra("songId"));
        AppDriver.touch(back);
        assertTrue("Back did not close the page", page.isFinishing());
    }

    /** Each shown word of these reads at 4.5:1 or more on the lightest point drawn under its text (the word hidden). */
    private static void wordsRead(Activity page, int... ids) {
        View window = page.getWindow().getDecorView();
        for (int id : ids) {
            TextView word = page.findViewById(id);
            if (!word.isShown() || word.getText().length() == 0) {
                continue;
            }
            word.setVisibility(View.INVISIBLE);
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(drawn));
            word.setVisibility(View.VISIBLE);
            int[] at = new int[2];
            word.getLocationInWindow(at);
            int under = Color.BLACK;
            for (int x = Math.max(0, at[0] + word.getTotalPaddingLeft()); x < Math.min(window.getWidth(), at[0] + word.getWidth() - word.getTotalPaddingRight()); x++) {
                for (int y = Math.max(0, at[1] + word.getTotalPaddingTop()); y < Math.min(window.getHeight(), at[1] + word.getHeight() - word.getTotalPaddingBottom()); y++) {
                    if (Color.luminance(drawn.getPixel(x, y)) > Color.luminance(under)) {
                        under = drawn.getPixel(x, y);
                    }
                }
            }
            double contrast = com.lorrenia.ktvlib.PartyJukeboxTest.contrast(word.getCurrentTextColor(), under);
            assertTrue(String.format("\"%s\" #%08x reads %.2f:1 on the header's #%08x", word.getText(), word.getCurrentTextColor(), contrast, under),
                    contrast >= 4.5);
        }
    }

    /** How much of the control a person sees: its alpha with its parents', none once it is above the window's top. */
    private static float seen(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        if (!control.isShown() || at[1] + control.getHeight() / 2 < 0) {
            return 0f;
        }
        float alpha = 1f;
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            alpha *= v.getAlpha();
        }
        return alpha;
    }

    @Test
    public void aSongTheServerDoesNotHoldShowsTheChartsErrorState() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        ActivityJumpUtil.openSongDetailFrom(driver.app, "Gone", "s-missing", 0);
        Activity page = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(2)));
        ViewPager tabs = page.findViewById(R.id.vp_activity_sing_song_detail_new);
        View daily = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        XRecyclerView list = daily.findViewById(R.id.fragmentBasePullRecyclerView);
        View empty = daily.findViewById(R.id.layout_empty);
        AppDriver.waitFor(() -> !list.isRefreshing() && empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(10));

        // the server's "No such song" ends the refresh on the list's error view (here the same
        // view as for an empty chart), with no rows
        assertFalse(list.isRefreshing());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
