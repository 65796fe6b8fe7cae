package com.lorrenia.quasato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen as the feed's search button opens it: the hot searches, suggestions while
 * typing, the result tabs of a search (a tag of them lists its songs), the search kept in the
 * history, and a person that a search finds followed from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    @Test
    public void theFeedsSearchSuggestsAndShowsTheResultTabsAndKeepsTheHistory() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        View button = main.findViewById(R.id.imb_search);
        assertNotNull(button);
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages the home screen opened by itself
        }
        button.performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the search button opened nothing", next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = driver.launch(next);

        // with a hot topic on the server (an earlier test's #posts) the button searches it: clearing the field leaves the hot searches
        EditText field = search.findViewById(R.id.searchView);
        if (field.length() > 0) {
            search.findViewById(R.id.delete_iv).performClick();
        }
        // hot searches: the most sung songs of the server
        waitForTexts(driver, search, "River Lights", "Paper Moon Waltz");

        // a keyword with Turkish capitals: the suggestions' first row offers to search it
        field.setText("İzmir İstanbul");
        waitForTexts(driver, search, search.getString(R.string.search_suggest_default, "İzmir İstanbul"));

        field.setText("lant");
        waitForTexts(driver, search, "The Lanterns");

        // the result tabs; the all tab shows the song of that singer
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForTexts(driver, search, "All", "Songs", "Singers", "People", "Tags", "River Lights", "Lantern folk");

        // a song row's Sing shows the ways to sing it, and opens no song page
        singShowsTheWaysToSing(driver, search.getWindow().getDecorView(), "River Lights");
        CollabDialogHelper.dialog.dismiss();

        // a tag of the results lists its songs
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages opened before the tap
        }
        View tag = AppDriver.findText(search.getWindow().getDecorView(), "Lantern folk");
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        Intent tagIntent = driver.waitForNextActivity(search, Duration.ofSeconds(5));
        assertNotNull("the tag opened nothing", tagIntent);
        assertEquals(TagSongListActivity.class.getName(), tagIntent.getComponent().getClassName());
        Activity tagSongs = driver.launch(tagIntent);
        waitForTexts(driver, tagSongs, "Lantern folk", "River Lights");
        assertFalse(driver.shownTexts(tagSongs).contains("Paper Moon Waltz"));

        // the search is kept: with the field cleared, the history lists it
        search.findViewById(R.id.delete_iv).performClick();
        assertEquals("", field.getText().toString());
        waitForTexts(driver, search, "lant", "River Lights");

        // a search that finds one person offers to follow them; once followed, the row stays so
        // when it is scrolled away and back
        field.setText("Noor");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View window = search.getWindow().getDecorView();
        try {
            assertTrue("no FOLLOW for Noor", AppDriver.waitFor(() -> AppDriver.findText(window, "FOLLOW") != null, Duration.ofSeconds(10)));
            AppDriver.touch(scrollToFollow(window));
            assertTrue("the follow did not take", AppDriver.waitFor(() -> AppDriver.findText(window, "FOLLOWING") != null, Duration.ofSeconds(5)));
            for (int i = 0; i < 4; i++) {
                AppDriver.drag(window, 160, 440, 160, 100);
                AppDriver.framesPassed(window);
            }
            for (int i = 0; i < 6; i++) {
                AppDriver.drag(window, 160, 120, 160, 460);
                AppDriver.framesPassed(window);
            }
            assertEquals("FOLLOWING", scrollToFollow(window).getText().toString());
        } finally {
            UserManager.INSTANCE.unfollow("test", "1003").blockingFirst();
        }
    }

    /** Scrolls the search's list in short drags until the follow button of its people row is whole on the screen. */
    private static TextView scrollToFollow(View window) throws InterruptedException {
        Rect shown = new Rect();
        for (int i = 0; i < 20; i++) {
            TextView follow = window.findViewById(R.id.btn_follow);
            if (follow != null && follow.getGlobalVisibleRect(shown) && shown.height() == follow.getHeight()) {
                return follow;
            }
            AppDriver.drag(window, 160, 400, 160, 370);
            AppDriver.framesPassed(window);
        }
        throw new AssertionError("the people row's follow button never came on screen");
    }

    /** The word Sing on the song row that shows the title shows the ways to sing it, and opens no page; their window. */
    public static View singShowsTheWaysToSing(AppDriver driver, View window, String title) throws InterruptedException {
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // pages opened before the touch
        }
        TextView sing = singOf(window, title);
        assertNotNull("no Sing on the row of " + title, sing);
        assertEquals("Sing", sing.getText().toString());
        CollabDialogHelper.dialog = null;
        AppDriver.touch(sing);
        assertTrue("Sing showed no ways to sing: it opened " + shadowOf(driver.app).peekNextStartedActivity(), AppDriver.waitFor(
                () -> CollabDialogHelper.dialog != null && CollabDialogHelper.dialog.isShowing(), Duration.ofSeconds(5)));
        return CollabDialogHelper.dialog.getWindow().getDecorView();
    }

    /** The Sing (Queue, Add) word on the search's song row that shows the title, or null. */
    public static TextView singOf(View view, String title) {
        if (view.getId() == R.id.tv_sing && view.isShown()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return AppDriver.findText(row, title) != null ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = singOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForTexts(AppDriver driver, Activity activity, String... texts) throws InterruptedException {
        List<String> wanted = Arrays.asList(texts);
        List<String> shown = new ArrayList<>();
        boolean all = AppDriver.waitFor(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            shown.clear();
            shown.addAll(driver.shownTexts(activity));
            return shown.containsAll(wanted);
        }, Duration.ofSeconds(10));
        assertTrue("not shown: " + wanted + " in " + shown, all);
    }
}
