package com.lorrenia.quasato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.search.fragment.SearchSingerFragment;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A search's Singers tab opens a singer's songs page, which lists that singer's songs; a song opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SingerSongListActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void aSearchedSingerOpensTheSingersSongsAndASongItsPage() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        while (driver.waitForNextActivity(main, Duration.ofMillis(300)) != null) {
            // pages the home screen opened by itself
        }
        main.findViewById(R.id.imb_search).performClick();
        Activity search = launchOnTop(driver, driver.waitForNextActivity(main, Duration.ofSeconds(5)));
        EditText field = search.findViewById(R.id.searchView);
        field.setText("lant");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivityTest.waitForTexts(driver, search, "Singers");
        ((View) AppDriver.findText(search.getWindow().getDecorView(), "Singers").getParent()).performClick();

        SearchSingerFragment singers = find(((FragmentActivity) search).getSupportFragmentManager().getFragments());
        assertNotNull("no Singers tab", singers);
        AppDriver.waitFor(() -> singers.getView() != null && AppDriver.findText(singers.getView(), "The Lanterns") != null, Duration.ofSeconds(10));
        View row = AppDriver.findText(singers.getView(), "The Lanterns");
        assertNotNull("the Singers tab doesn't list The Lanterns", row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = driver.waitForNextActivity(search, Duration.ofSeconds(5));
        assertEquals(SingerSongListActivity.class.getName(), next.getComponent().getClassName());

        Activity songs = launchOnTop(driver, next);
        SearchActivityTest.waitForTexts(driver, songs, "The Lanterns", "River Lights");
        assertFalse(driver.shownTexts(songs).contains("Paper Moon Waltz"));
        View song = AppDriver.findText(songs.getWindow().getDecorView(), "River Lights");
        while (!(song.getParent() instanceof RecyclerView)) {
            song = (View) song.getParent();
        }
        song.performClick();
        Intent page = driver.waitForNextActivity(songs, Duration.ofSeconds(5));
        assertEquals(SingSongDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("s1", page.getStringExtra("songId"));
    }

    /** Launches the page and drops the home page that the app starts under a page opened as its task's root. */
    private static Activity launchOnTop(AppDriver driver, Intent intent) throws Exception {
        Activity page = driver.launch(intent);
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // MainInitTask's lifecycle callback
        }
        return page;
    }

    private static SearchSingerFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof SearchSingerFragment) {
                return (SearchSingerFragment) f;
            }
            SearchSingerFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
