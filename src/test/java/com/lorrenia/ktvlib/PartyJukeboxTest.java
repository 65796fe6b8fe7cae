package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.JukeboxFragment;
import com.lorrenia.ktvlib.fragment.MySongsFragment;
import com.lorrenia.ktvlib.fragment.RoomLibraryFragment;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Picking a song as a person does it: in the party room, the sing button opens the room's jukebox,
 * which lists the songs the backend offers the room (ktv/songs/main/{room}).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyJukeboxTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Whether the whole view shows on the screen, none of it cut off by its parents. */
    public static boolean wholeShown(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0;
    }

    /** Opens the room from the lobby as its row does; returns the room's ktv screen once Tomas is a member. */
    static Activity enterRoom(AppDriver driver, RoomBean room) throws Exception {
        ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
        Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        }
        Activity ktv = driver.launch(next);
        waitFor(() -> TestServer.get().store().members(room.id).contains(1002L));
        return ktv;
    }

    /** Closes the room's first-visit guides (the sing button's, then the queue's) by a touch on each, as a new member does. */
    static void closeGuides(Activity ktv) throws Exception {
        waitFor(() -> guide(ktv) != null);
        // (a touch that only unfolds the room's head leaves the guide up: the member touches it again)
        for (int touches = 0; touches < 8 && guide(ktv) != null; touches++) {
            AppDriver.touch(guide(ktv));
            AppDriver.waitFor(() -> false, Duration.ofMillis(300));
        }
        assertNull("the guides closed", guide(ktv));
    }

    private static View guide(Activity ktv) {
        View guide = ktv.findViewById(R.id.guide_root_view);
        return guide != null && guide.isShown() ? guide : null;
    }

    private static boolean quitAsked() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && shown.findViewById(R.id.bt_leave) != null;
    }

    /** Signs Tomas in and picks the seed's room, Friday Karaoke, in the lobby (rooms that earlier tests made are listed too). */
    static RoomBean signInAndPickRoom() {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        return HttpClient.KtvApiClient.getApi().getKtvLobby(1, 1).blockingFirst().get(0).rooms.stream()
                .filter(room -> room.id == 5001).findFirst().get();
    }

    /**
     * He leaves as a person does: he confirms a notice that shows over the room (the end of his
     * song), the phone's back closes what lies over the room (the jukebox, a part picker) or asks to
     * quit; where it doesn't ask, he touches the room's close; once the quit dialog asks, he touches
     * its Exit.
     */
    static void leaveRoom(Activity ktv, RoomBean room) throws Exception {
        for (int tries = 0; tries < 6 && !quitAsked(); tries++) {
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof AlertDialog && shown.isShowing()) {
                AppDriver.touch(((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE));
            } else {
                ktv.onBackPressed();
            }
            shadowOf(Looper.getMainLooper()).idle();
            View close = ktv.findViewById(R.id.head_bar_close);
            if (!quitAsked() && close.isShown()) {
                AppDriver.touch(close);
            }
            AppDriver.waitFor(PartyJukeboxTest::quitAsked, Duration.ofMillis(500));
        }
        AppDriver.touch(ShadowDialog.getLatestDialog().findViewById(R.id.bt_leave));
        waitFor(() -> !TestServer.get().store().members(room.id).contains(1002L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the live SDK's session is per process: let the next test's app start its own
        LiveSdk.release();
        // and so is the gateway's client: the app logs its replaced one out on a main looper that the next test resets
        Gateway.logout(Gateway.getClient());
    }

    @Test
    public void theSingButtonOpensTheJukeboxWithTheRoomsSongs() throws Exception {
        AppDriver driver = new AppDriver();
        signInAndPickRoom();
        // a room that Mira made, with a song of hers on its list, where he is a member
        Store store = TestServer.get().store();
        Store.Room miras = store.createRoom(store.user(1001), "Mira Tunes", "");
        miras.songs.add("s2");
        RoomBean room = HttpClient.KtvApiClient.getApi().getKtvRoom(miras.id).blockingFirst().room;
        // asked before, the microphone is granted: the jukebox shows its songs, not its permission page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity ktv = enterRoom(driver, room);

        closeGuides(ktv);
        AppDriver.touch(ktv.findViewById(R.id.fab_act_sing));
        waitFor(() -> driver.shownTexts(ktv).contains("River Lights"));
        // drawn over the room's chat, the jukebox hides it
        View jukebox = ((PartyKtvActivity) ktv).getPartyFragment().getChildFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
        assertEquals(PixelFormat.OPAQUE, jukebox.getBackground().getOpacity());
        // its tabs' titles read on its white, and its song list takes the height the bars leave
        com.flyco.tablayout.SlidingTabLayout tabs = jukebox.findViewById(R.id.jukebox_tabLayout);
        for (int tab = 0; tab < 2; tab++) {
            assertTrue("tab " + tab + " reads", tabs.getTitleView(tab).getCurrentTextColor() != Color.WHITE
                    && tabs.getTitleView(tab).getText().length() > 0 && wholeShown(tabs.getTitleView(tab)));
        }
        View list = jukebox.findViewById(R.id.jukebox_viewPager);
        assertTrue("the song list has the free height", list.getHeight() > jukebox.getHeight() / 2);
        // a song's row is one line: its name, and its Sing button beside it, wholly shown
        View name = AppDriver.findText(jukebox, "River Lights");
        View row = (View) name.getParent();
        while (row.findViewById(R.id.tv_sing) == null) {
            row = (View) row.getParent();
        }
        TextView sing = row.findViewById(R.id.tv_sing);
        assertEquals(ktv.getString(R.string.sing), sing.getText().toString());
        Rect nameShown = new Rect();
        Rect singShown = new Rect();
        assertTrue(wholeShown(name) && wholeShown(sing) && name.getGlobalVisibleRect(nameShown) && sing.getGlobalVisibleRect(singShown)
                && nameShown.top < singShown.bottom && singShown.top < nameShown.bottom);
        // its search opens the room's own song search (songs and singers, not the app's all page): a song of the library shows
        // with its Add, whole; its back goes back to the room
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(jukebox.findViewById(R.id.jukebox_search));
        Activity search = driver.launch(driver.waitForNextActivity(ktv, Duration.ofSeconds(5)));
        EditText field = search.findViewById(R.id.searchView);
        AppDriver.touch(field);
        field.setText("River");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> driver.shownTexts(search).containsAll(Arrays.asList(search.getString(R.string.search_title_singers), "River Lights")));
        assertFalse(driver.shownTexts(search).contains(search.getString(R.string.search_title_all)));
        java.util.function.Supplier<View> found = () -> {
            View shown = AppDriver.findText(search.getWindow().getDecorView(), "River Lights");
            while (shown.findViewById(R.id.tv_add_sing) == null) {
                shown = (View) shown.getParent();
            }
            return shown;
        };
        assertEquals(search.getString(R.string.party_myroom_add_song), ((TextView) found.get().findViewById(R.id.tv_add_sing)).getText().toString());
        assertTrue(wholeShown(found.get().findViewById(R.id.lyt_sing)));
        // its Add adds the song to the room's list, though he doesn't own the room
        AppDriver.touch(found.get().findViewById(R.id.lyt_sing));
        waitFor(() -> miras.songs.contains("s1"));
        // touched again, the row takes it off the room's list: it reads Add again, and the song leaves the room
        waitFor(() -> search.getString(R.string.party_myroom_added_song).contentEquals(((TextView) found.get().findViewById(R.id.tv_add_sing)).getText()));
        AppDriver.touch(found.get().findViewById(R.id.lyt_sing));
        waitFor(() -> search.getString(R.string.party_myroom_add_song).contentEquals(((TextView) found.get().findViewById(R.id.tv_add_sing)).getText()));
        AppDriver.waitFor(() -> !miras.songs.contains("s1"), Duration.ofSeconds(2));
        assertEquals("the room's songs after his removal", Arrays.asList("s2"), miras.songs);
        // his search's one song is all it finds: dragged up, the list asks for the next page, gets none and says so
        View results = found.get();
        while (!(results instanceof android.support.v7.widget.RecyclerView)) {
            results = (View) results.getParent();
        }
        int[] at = new int[2];
        results.getLocationInWindow(at);
        float x = at[0] + results.getWidth() / 2f;
        AppDriver.drag(results.getRootView(), x, at[1] + results.getHeight() * 0.6f, x, at[1] + results.getHeight() * 0.2f);
        View resultList = results;
        waitFor(() -> AppDriver.findText(resultList, search.getString(R.string.list_no_more)) != null);
        search.finish();
        AppDriver.touch(jukebox.findViewById(R.id.imb_backward));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((PartyKtvActivity) ktv).getPartyFragment().getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof JukeboxFragment);
        // the room's info from its "more" drawer: its songs page lists Mira's song, and offers him, no editor, no Edit
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(ktv.findViewById(R.id.player_act_more));
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.touch(AppDriver.findText(drawer, ktv.getString(R.string.multi_voice_drawer_room_info)));
        Activity info = driver.launch(driver.waitForNextActivity(ktv, Duration.ofSeconds(5)));
        waitFor(() -> driver.shownTexts(info).contains("Mira Tunes"));
        // (he swipes the page up to its songs' row and touches it: a first touch may only stop the page's fling, as on a phone)
        View songs = info.findViewById(R.id.lyt_songs);
        View page = info.getWindow().getDecorView();
        for (int swipes = 0; swipes < 4 && !wholeShown(songs); swipes++) {
            AppDriver.drag(page, page.getWidth() / 2f, page.getHeight() * 0.75f, page.getWidth() / 2f, page.getHeight() * 0.25f);
            AppDriver.framesPassed(page);
        }
        for (int touches = 0; touches < 2 && !driver.shownTexts(info).contains("Paper Moon Waltz"); touches++) {
            AppDriver.touch(songs);
            AppDriver.waitFor(() -> driver.shownTexts(info).contains("Paper Moon Waltz"), Duration.ofSeconds(5));
        }
        assertTrue("his song page lists Mira's song", driver.shownTexts(info).contains("Paper Moon Waltz"));
        assertFalse("his song page offers Edit", driver.shownTexts(info).contains(info.getString(R.string.album_edit)));
        info.finish();
        leaveRoom(ktv, room);
    }

    /** Opened while the server is down, the jukebox's tabs offer Reconnect; touched once the server answers, each lists its songs. */
    @Test
    public void theJukeboxTabsListTheirSongsAfterAReconnect() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend server = TestServer.get();
        int http = server.httpPort(), gateway = server.gatewayPort();
        FragmentActivity jukebox;
        try {
            server.stop();
            jukebox = (FragmentActivity) driver.launch(new Intent(driver.app, JukeboxActivity.class).putExtra("roomid", 5001L));
            waitFor(() -> tab(jukebox, RoomLibraryFragment.class).findViewById(R.id.tv_refresh).isShown()
                    && tab(jukebox, MySongsFragment.class).findViewById(R.id.tv_refresh).isShown());
        } finally {
            server.start(http, gateway);
        }
        AppDriver.touch(tab(jukebox, RoomLibraryFragment.class).findViewById(R.id.tv_refresh));
        waitFor(() -> AppDriver.findText(tab(jukebox, RoomLibraryFragment.class), "River Lights") != null);
        // his own songs' tab: River Lights, which he has sung
        AppDriver.touch(AppDriver.findText(jukebox.getWindow().getDecorView(), jukebox.getString(R.string.party_mysongs_tab_mysongs)));
        AppDriver.framesPassed(jukebox.getWindow().getDecorView());
        AppDriver.touch(tab(jukebox, MySongsFragment.class).findViewById(R.id.tv_refresh));
        waitFor(() -> AppDriver.findText(tab(jukebox, MySongsFragment.class), "River Lights") != null);
    }

    private static View tab(FragmentActivity jukebox, Class<? extends Fragment> type) {
        return jukebox.getSupportFragmentManager().findFragmentById(R.id.jukeboxContent).getChildFragmentManager()
                .getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** The system's permission dialog answered for all it asks: the request ends as Android ends it. */
    private static void answerPermissions(Activity ktv, int answer) {
        Intent asked = shadowOf(ktv).getNextStartedActivity();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) {
            asked = shadowOf(ktv).getNextStartedActivity();
        }
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, answer);
        shadowOf(ktv).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The jukebox's recording-permission page: a refusal sends to the app's settings, a grant removes it. */
    @Test
    public void theJukeboxAsksForTheMicrophoneAndTakesTheAnswer() throws Exception {
        AppDriver driver = new AppDriver();
        RoomBean room = signInAndPickRoom();
        FragmentActivity ktv = (FragmentActivity) enterRoom(driver, room);
        FragmentManager party = ((PartyKtvActivity) ktv).getPartyFragment().getChildFragmentManager();

        ktv.findViewById(R.id.fab_act_sing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment jukebox = party.findFragmentById(R.id.fragment_container);
        jukebox.getChildFragmentManager().findFragmentByTag("PermissionFragment").getView()
                .findViewById(com.lorrenia.quasato.general.R.id.permissionOkTv).performClick();
        answerPermissions(ktv, PackageManager.PERMISSION_DENIED);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(ktv).getNextStartedActivity().getAction());
        assertFalse("the refused jukebox stays open", jukebox.isAdded());

        ktv.findViewById(R.id.fab_act_sing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = party.findFragmentById(R.id.fragment_container);
        again.getChildFragmentManager().findFragmentByTag("PermissionFragment").getView()
                .findViewById(com.lorrenia.quasato.general.R.id.permissionOkTv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissions(ktv, PackageManager.PERMISSION_GRANTED);
        assertNull(again.getChildFragmentManager().findFragmentByTag("PermissionFragment"));
        assertTrue(again.isAdded());
        leaveRoom(ktv, room);
    }

    /** He touches the round button and, in the jukebox, River Lights' Sing: the pick comes back to the room screen. */
    static void pickRiverLights(AppDriver driver, Activity ktv) throws Exception {
        AppDriver.touch(ktv.findViewById(R.id.fab_act_sing));
        waitFor(() -> AppDriver.findText(ktv.getWindow().getDecorView(), "River Lights") != null);
        View row = (View) AppDriver.findText(ktv.getWindow().getDecorView(), "River Lights").getParent();
        while (row.findViewById(R.id.tv_sing) == null) {
            row = (View) row.getParent();
        }
        AppDriver.touch(row.findViewById(R.id.tv_sing));
        // the pick comes back to the room screen, a single-top activity, as a new intent
        Intent pick = driver.waitForNextActivity(ktv, Duration.ofSeconds(10));
        ReflectionHelpers.callInstanceMethod(ktv, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, pick));
    }

    /** Once the chat has turned to this colour, its shown song lines of River Lights (queued up, start sing) read on it at 4.5:1 or more. */
    private static void songLineReads(Activity ktv, int chatColor) throws InterruptedException {
        View chat = ktv.findViewById(R.id.ll_recycler_view);
        android.support.v7.widget.RecyclerView lines = ktv.findViewById(R.id.type_recycler_view);
        int shade = ktv.getResources().getColor(chatColor);
        java.util.List<TextView> songLines = new java.util.ArrayList<>();
        boolean settled = AppDriver.waitFor(() -> {
            // (he scrolls the chat to its latest lines)
            lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
            songLines.clear();
            for (int i = 0; i < lines.getChildCount(); i++) {
                TextView line = lines.getChildAt(i).findViewById(R.id.tv_name);
                if (line != null && line.isShown() && line.getText().toString().endsWith("\"River Lights\"")) {
                    songLines.add(line);
                }
            }
            return chat.getBackground() instanceof ColorDrawable && ((ColorDrawable) chat.getBackground()).getColor() == shade
                    && !songLines.isEmpty();
        }, Duration.ofSeconds(20));
        assertTrue("the chat shows " + chat.getBackground() + " and the song lines " + songLines, settled);
        for (TextView line : songLines) {
            // (a see-through colour is drawn over the chat)
            readsOn(line, shade, "the chat");
        }
    }

    /** The words of the text view, drawn over this colour (a see-through colour is blended on it), read at 4.5:1 or more. */
    public static void readsOn(TextView text, int shade, String where) {
        double contrast = contrast(text.getCurrentTextColor(), shade);
        assertTrue(String.format("\"%s\" #%08x reads %.2f:1 on %s #%08x", text.getText(), text.getCurrentTextColor(), contrast, where, shade), contrast >= 4.5);
    }

    /** How words of this colour read on the shade: a see-through colour is drawn over it. */
    public static double contrast(int color, int shade) {
        int a = Color.alpha(color);
        int words = Color.rgb((Color.red(color) * a + Color.red(shade) * (255 - a)) / 255,
                (Color.green(color) * a + Color.green(shade) * (255 - a)) / 255, (Color.blue(color) * a + Color.blue(shade) * (255 - a)) / 255);
        return (Math.max(luminance(words), luminance(shade)) + 0.05) / (Math.min(luminance(words), luminance(shade)) + 0.05);
    }

    /** The chat bar's hint reads on what the screen shows behind it (beside its words, at its end), once the bar's colour has settled. */
    private static void hintReads(Activity ktv) throws InterruptedException {
        TextView hint = ktv.findViewById(R.id.party_act_start_comment);
        AppDriver.waitFor(() -> false, Duration.ofMillis(400));
        assertTrue(wholeShown(hint));
        View window = ktv.getWindow().getDecorView();
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shown));
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        readsOn(hint, shown.getPixel(at[0] + hint.getWidth() - 2, at[1] + hint.getHeight() / 2), "the chat bar");
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** Whether the room's song queue on the server holds an entry of this member. */
    private static boolean queued(GatewayMember member, long uid) {
        try {
            return member.queue().stream().anyMatch(item -> item.uid == uid);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Tomas picks a song in the jukebox while Noor sings: once it has downloaded, the round button's
     * Queue opens his place in the queue, with his song, whose leave takes it off the room's queue. Her song
     * ends; he picks it again, the room has no singer, so the gateway starts his turn
     * and the countdown asks him to sing, with its two buttons; starting it opens the sing screen. He ends
     * the song, the turn passes, and his sing button opens the jukebox again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawn: the download's word, the chat bar
    @Config(qualifiers = "w320dp-h533dp-hdpi") // 480x800: the queue sheet's leave at its foot is in the window
    public void aPickedSongStartsTheTurnAndTheCountdownShows() throws Exception {
        AppDriver driver = new AppDriver();
        RoomBean room = signInAndPickRoom();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store store = TestServer.get().store();
        GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor");
        noor.joinRoom(room.id);
        noor.joinQueue(2, "Paper Moon Waltz", 0, 0);
        noor.startSinging();
        Activity ktv = enterRoom(driver, room);
        closeGuides(ktv);
        // the chat bar's "Say something…" reads on the bar
        hintReads(ktv);

        // while his song still downloads (its instrumental on a server that has not answered yet), the download's ring
        // shows its word whole, and its touch opens his place, whose Cancel reads and ends the download
        com.google.gson.JsonObject riverLights = store.song("s1");
        com.google.gson.JsonElement instrumental = riverLights.get("instrumental");
        try (java.net.ServerSocket held = new java.net.ServerSocket(0)) {
            riverLights.addProperty("instrumental", "http://127.0.0.1:" + held.getLocalPort() + "/held-" + System.nanoTime() + ".wav");
            pickRiverLights(driver, ktv);
            View ring = ktv.findViewById(R.id.queue_btn);
            waitFor(() -> wholeShown(ring));
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            ring.draw(new android.graphics.Canvas(drawn));
            // (its word's pixels, white on its pink, keep off the circle's sides, where a longer word is cut)
            int left = drawn.getWidth();
            int right = -1;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    int p = drawn.getPixel(x, y);
                    if (Color.alpha(p) > 128 && Color.red(p) > 180 && Color.green(p) > 180 && Color.blue(p) > 180) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            assertTrue("the download's word spans " + left + ".." + right + " px of its " + drawn.getWidth() + " px circle",
                    right >= left && left > 2 && right < drawn.getWidth() - 3);
            AppDriver.touch(ring);
            android.app.Dialog downloading = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.cancel_downloading);
            TextView cancel = downloading.findViewById(R.id.cancel_downloading);
            waitFor(() -> wholeShown(cancel));
            assertEquals(ktv.getString(R.string.Cancel), cancel.getText().toString());
            AppDriver.touch(cancel);
            waitFor(() -> !downloading.isShowing() && !ring.isShown());
        } finally {
            riverLights.add("instrumental", instrumental);
            if (instrumental == null) {
                riverLights.remove("instrumental");
            }
        }
        assertFalse(queued(noor, 1002L));

        // (the kept events are not sent on while he picks, so the download's event stays in the log)
        com.lorrenia.quasato.common.log.EventLogStore.INSTANCE.setMaxRecordCount(Integer.MAX_VALUE);
        long picked = System.currentTimeMillis();
        pickRiverLights(driver, ktv);
        waitFor(() -> queued(noor, 1002L));
        // the finished download is logged with its song, its time and its result
        waitFor(() -> AppDriver.keptEvents(picked).stream()
                .filter(event -> "download".equals(event.optString("action")) && event.has("params"))
                .map(event -> event.optJSONObject("params"))
                .anyMatch(params -> params.has("song_id") && "s1".equals(params.optString("song_id"))
                        && params.has("cost_time") && params.has("result")
                        && "success".equals(params.optString("result"))));
        com.lorrenia.quasato.common.log.EventLogStore.INSTANCE.setMaxRecordCount(50);
        // the round button turns to Queue once the song has downloaded
        android.widget.ImageView round = ktv.findViewById(R.id.fab_act_sing);
        waitFor(() -> round.isShown() && shadowOf(round.getDrawable()).getCreatedFromResId() == R.drawable.ic_party_queuing_btn);
        AppDriver.touch(round);
        android.app.Dialog place = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.remove_from_queue);
        assertEquals("River Lights", ((TextView) place.findViewById(R.id.tv_song)).getText().toString());
        // (the sheet slides up)
        waitFor(() -> wholeShown(place.findViewById(R.id.remove_from_queue)));
        AppDriver.touch(place.findViewById(R.id.remove_from_queue));
        waitFor(() -> !queued(noor, 1002L) && !place.isShowing());
        noor.finishSinging();
        noor.close();
        PartyRoomState state = ((PartyKtvActivity) ktv).getRoomInterface();
        waitFor(() -> !Singer.isSingerActive(state.getSinger()));

        pickRiverLights(driver, ktv);

        // (the app also opens its home screen for each screen that starts as its task's root, as each one does here)
        Intent countdown = driver.waitForNextActivity(ktv, Duration.ofSeconds(20));
        while (countdown != null && !SingCountDownActivity.class.getName().equals(countdown.getComponent().getClassName())) {
            countdown = driver.waitForNextActivity(ktv, Duration.ofSeconds(20));
        }
        Activity dialog = driver.launch(countdown);
        assertTrue(driver.shownTexts(dialog).containsAll(Arrays.asList(dialog.getString(R.string.Cancel),
                dialog.getString(R.string.sing))));
        dialog.findViewById(R.id.sing_start).performClick();
        waitFor(() -> ktv.findViewById(R.id.sing_layout) != null
                && ((ViewGroup) ktv.findViewById(R.id.sing_layout)).getChildCount() > 0);

        // he ends the song (the sing screen's finish, "yes"); once the gateway has passed the turn on,
        // the round button opens the jukebox, not the effects tray
        waitFor(() -> state.getSinger().status == Singer.SingerStatus.SINGING);
        // while he sings the chat is near-black: its song lines ("Tomas   Room play start sing "River Lights"") read on it
        songLineReads(ktv, R.color.st_black_0e);
        // and so does the chat bar's hint
        hintReads(ktv);
        ktv.findViewById(R.id.sing_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> state.getSinger().status == Singer.SingerStatus.FINISH);
        // and on the light chat after
        songLineReads(ktv, R.color.white_fa);
        ktv.findViewById(R.id.fab_act_sing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager party = ((PartyKtvActivity) ktv).getPartyFragment().getChildFragmentManager();
        assertTrue(party.findFragmentById(R.id.fragment_container) instanceof JukeboxFragment);
        leaveRoom(ktv, room);
    }
}
