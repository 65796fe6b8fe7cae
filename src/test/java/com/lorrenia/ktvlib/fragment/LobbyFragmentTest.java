package com.lorrenia.ktvlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.HistoryActivity;
import com.lorrenia.ktvlib.KtvProvider;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.SearchRoomActivity;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The party lobby as a person uses it: the home's Discover tab opens on the party lobby (the ktvlib plug-in's
 * LobbyFragment), whose tab of rooms lists the backend's rooms; its search button opens the room
 * search, which finds a room by a part of its name; tapping the room opens the party room on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void signedRequests() {
        // the plug-in registers its routes only on the JVM's first app start: as a fresh process's start
        new KtvProvider().onRegister();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void theLobbyListsAndTheSearchFindsARoomThatThenOpens() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        assertNotNull(waitForText(main.getWindow().getDecorView(), "Friday Karaoke"));

        shadowOf(driver.app).clearNextStartedActivities();
        ((View) main.findViewById(R.id.entertainment_tab_layout).getParent()).findViewById(R.id.imb_search).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SearchRoomActivity.class.getName(), next.getComponent().getClassName());

        Activity search = driver.launch(next);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.setText("friday");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView found = waitForText(search.getWindow().getDecorView(), "Friday Karaoke");
        assertNotNull(found);

        shadowOf(driver.app).clearNextStartedActivities();
        itemOf(found).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5001, ((RoomBean) room.getParcelableExtra("ktv_room_bean")).id);
    }

    @Test
    public void theLobbysHistoryReopensARoomOnceJoined() throws Exception {
        String me = TestAccounts.registerAndSignIn("ktv-history");
        Store store = TestServer.get().store();
        store.join(5001, Long.parseLong(me), null);
        store.leave(5001, Long.parseLong(me));
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        TextView history = waitForText(main.getWindow().getDecorView(), main.getString(com.lorrenia.ktvlib.R.string.party_quickentry_history));
        assertNotNull(history);

        shadowOf(driver.app).clearNextStartedActivities();
        itemOf(history).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());

        Activity historyPage = driver.launch(next);
        TextView room = waitForText(historyPage.getWindow().getDecorView(), "Friday Karaoke");
        assertNotNull(room);
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(room);
        shadowOf(Looper.getMainLooper()).idle();
        Intent party = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), party.getComponent().getClassName());
        assertEquals(5001, ((RoomBean) party.getParcelableExtra("ktv_room_bean")).id);
        // the page's back closes it
        AppDriver.touch(historyPage.findViewById(com.lorrenia.ktvlib.R.id.back_iv));
        assertTrue(historyPage.isFinishing());
    }

    @Test
    public void theLobbysHotTabListsTheRooms() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        FragmentActivity main = (FragmentActivity) driver.launch(new Intent(driver.app, MainActivity.class));
        // the lobby's first page when the server names no tabs of its own (LobbyPagerAdapter)
        LobbyHotFragment hot = new LobbyHotFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        assertNotNull(waitForText(hot.getView(), "Friday Karaoke"));
    }

    /** Runs the app until the view shows the text (at most 10 s); the text's view, or null. */
    private static TextView waitForText(View root, String text) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        TextView shown = AppDriver.findText(root, text);
        while (shown == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            shown = AppDriver.findText(root, text);
        }
        return shown;
    }

    /** The list row that holds the view. */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
