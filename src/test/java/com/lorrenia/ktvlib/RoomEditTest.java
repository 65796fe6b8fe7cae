package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.lorrenia.quasato.detail.RepostTest;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Editing a room as a person does it: a room's owner opens the room from "My rooms", opens the
 * room's info from the room's "more" drawer (BuildActivity's settings page, BuildModifyFragment),
 * renames it, changes its notice and crops a new cover; the backend keeps all three. Someone
 * else sees the same page but cannot change the room. The owner adds a song to the room's songs
 * from the song search.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEditTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void routes() {
        new KtvProvider().onRegister();
    }

    @After
    public void tearDown() {
        // the live SDK's session is per process: let the next test's app start its own
        LiveSdk.release();
        Gateway.logout(Gateway.getClient());
        UserAccount.helper.clearUserData();
    }

    @Test
    public void theOwnerRenamesTheRoomChangesItsNoticeAndCover() throws Exception {
        TestAccounts.registerAndSignIn("ktv-edit");
        long roomId = HttpClient.INSTANCE.getService()
                .postKtvRoom(new BaseRoomBean("Quiet Corner", "Be kind", null, null, null, null, null))
                .blockingFirst().room.id;
        Store.Room kept = TestServer.get().store().room(roomId);
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        TextView myRooms = waitForText(main, main.getString(R.string.party_quickentry_myroom));
        shadowOf(driver.app).clearNextStartedActivities();
        ((View) myRooms.getParent()).performClick();
        Activity rooms = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
        row(waitForText(rooms, "Quiet Corner")).performClick();

        Activity build = openRoomInfo(driver, rooms);
        waitForText(build, "Be kind");
        assertEquals(build.getString(R.string.party_room_title_edittheroom),
                ((TextView) build.findViewById(R.id.title_tv)).getText().toString());

        // the name opens its editor once the page has the room's settings (the owner may edit): until then a tap does nothing
        waitFor(() -> {
            build.findViewById(R.id.lyt_name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return build.findViewById(R.id.stb_fragment).findViewById(R.id.edt_text) != null;
        });
        edit(build, "Loud Corner");
        waitFor(() -> "Loud Corner".equals(kept.name));
        waitForText(build, "Loud Corner");

        // the notice's editor is a page of its own: a touch on it reaches no row under it; its Back leaves unsaved, Done saves
        View editor = build.findViewById(R.id.stb_fragment);
        AppDriver.touch(build.findViewById(R.id.lyt_announce));
        waitFor(() -> editor.findViewById(R.id.edt_text) != null);
        EditText field = editor.findViewById(R.id.edt_text);
        AppDriver.touch(build.findViewById(R.id.lyt_announce));
        assertTrue("a touch on the editor opened another", field == editor.findViewById(R.id.edt_text));
        field.setText("Not this");
        AppDriver.touch(editor.findViewById(R.id.back_iv));
        AppDriver.touch(AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), build.getString(R.string.exit)));
        waitFor(() -> editor.findViewById(R.id.edt_text) == null);
        assertEquals("Be kind", kept.announcement);
        AppDriver.touch(build.findViewById(R.id.lyt_announce));
        edit(build, "Sing along");
        waitFor(() -> "Sing along".equals(kept.announcement));

        build.findViewById(R.id.lyt_cover).performClick();
        ListView sources = BuildActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(build).getNextStartedActivityForResult();
        shadowOf(build).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(BuildActivityTest.photo(build)));
        ShadowActivity.IntentForResult cropRequest = shadowOf(build).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        Activity clip = driver.launch(cropRequest.intent);
        clip.findViewById(R.id.clip_ok).performClick();
        waitFor(clip::isFinishing);
        shadowOf(build).receiveResult(cropRequest.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor(() -> kept.cover != null);

        // the owner's language row opens the language picker
        View language = build.findViewById(R.id.lyt_language);
        language.requestRectangleOnScreen(new android.graphics.Rect(0, 0, language.getWidth(), language.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PartyJukeboxTest.wholeShown(language));
        AppDriver.touch(language);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView languages = picker.findViewById(R.id.rcy_content_language_list);
        waitFor(() -> languages.getAdapter() != null && languages.getAdapter().getItemCount() > 0);
        // with its languages listed, it shows no network error and no retry
        View pickerRoot = picker.getWindow().getDecorView();
        assertEquals(null, AppDriver.findText(pickerRoot, build.getString(R.string.network_error)));
        assertEquals(null, AppDriver.findText(pickerRoot, build.getString(R.string.common_reconnect)));
        picker.dismiss();
        // and the page's back closes it
        AppDriver.touch(build.findViewById(R.id.back_iv));
        assertTrue(build.isFinishing());
    }

    @Test
    public void someoneElseSeesTheRoomInfoButCannotRenameIt() throws Exception {
        Activity build = openRoomInfoAs(new AppDriver(), "tomas@example.com", "tomas-sings", "Friday Karaoke");
        waitForText(build, "Friday Karaoke");
        build.findViewById(R.id.lyt_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(build.findViewById(R.id.stb_fragment).findViewById(R.id.edt_text) != null);
        assertEquals("Friday Karaoke", TestServer.get().store().room(5001).name);

        // the owner's row opens Mira's card, with her Report and close; its close closes it
        AppDriver.touch(build.findViewById(R.id.lyt_owner));
        waitFor(() -> RepostTest.tagged(((FragmentActivity) build).getSupportFragmentManager(), "user") != null
                && RepostTest.tagged(((FragmentActivity) build).getSupportFragmentManager(), "user").getDialog() != null
                && RepostTest.tagged(((FragmentActivity) build).getSupportFragmentManager(), "user").getDialog().isShowing());
        android.support.v4.app.DialogFragment card = RepostTest.tagged(((FragmentActivity) build).getSupportFragmentManager(), "user");
        View shown = card.getDialog().getWindow().getDecorView();
        waitFor(() -> AppDriver.findText(shown, "Mira") != null);
        for (int id : new int[] {R.id.tv_report, R.id.img_close}) {
            assertTrue(build.getResources().getResourceEntryName(id) + " shows", PartyJukeboxTest.wholeShown(shown.findViewById(id)));
        }
        AppDriver.touch(shown.findViewById(R.id.img_close));
        assertFalse(card.getDialog() != null && card.getDialog().isShowing());

        // the level row opens the room's level page, whose back goes back to the room's info
        AppDriver.touch(build.findViewById(R.id.lyt_level));
        View page = build.findViewById(R.id.stb_fragment);
        waitFor(() -> AppDriver.findText(page, build.getString(R.string.party_room_level_title_prefix, 2)) != null);
        AppDriver.touch(page.findViewById(R.id.back_iv));
        waitFor(() -> AppDriver.findText(page, build.getString(R.string.party_room_level_title_prefix, 2)) == null);
        assertFalse(build.isFinishing());
    }

    /**
     * The room's songs: the owner's "+" opens the song search, a found song's Add puts it on the room's own
     * list, and the room's songs list it.
     */
    @Test
    public void theOwnerAddsASongToTheRoomsSongsFromTheSearch() throws Exception {
        Store.Room kept = TestServer.get().store().room(5001);
        try {
            AppDriver driver = new AppDriver();
            Activity build = openRoomInfoAs(driver, "mira@example.com", "mira-sings", "Friday Karaoke");
            View page = build.findViewById(R.id.stb_fragment);
            // the songs' "+" shows once the page has the room's settings (the owner may edit)
            waitFor(() -> {
                build.findViewById(R.id.lyt_songs).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                View append = page.findViewById(R.id.imb_append);
                return append != null && append.getVisibility() == View.VISIBLE;
            });
            shadowOf(driver.app).clearNextStartedActivities();
            page.findViewById(R.id.imb_append).performClick();
            Intent next = driver.waitForNextActivity(build, Duration.ofSeconds(5));
            assertNotNull("the songs' + opened nothing", next);
            Activity search = driver.launch(next);
            EditText field = search.findViewById(R.id.searchView);
            field.setText("Paper");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            row(waitForText(search, "Ada Quell")).findViewById(R.id.lyt_sing).performClick();
            waitFor(() -> kept.songs.contains("s2"));
            waitForText(search, search.getString(R.string.party_myroom_added_song));

            // back from the search and the songs' page, the room's songs list it
            search.finish();
            page.findViewById(R.id.back_iv).performClick();
            // Butter Knife takes the next click once this one's post has run
            shadowOf(Looper.getMainLooper()).idle();
            build.findViewById(R.id.lyt_songs).performClick();
            waitForText(build, "Paper Moon Waltz");
        } finally {
            kept.songs.clear();
        }
    }

    /** Signs in, opens the lobby's room of that name and the room's info page. */
    private static Activity openRoomInfoAs(AppDriver driver, String email, String password, String room) throws Exception {
        TestAccounts.signIn(email, password);
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        shadowOf(driver.app).clearNextStartedActivities();
        row(waitForText(main, room)).performClick();
        return openRoomInfo(driver, main);
    }

    /** From a room's list, follows the room screen to the KTV room and opens "Room info" from its "more" drawer. */
    private static Activity openRoomInfo(AppDriver driver, Activity from) throws Exception {
        Activity party = driver.launch(driver.waitForNextActivity(from, Duration.ofSeconds(5)));
        Intent next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        while (next != null && !PartyKtvActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(party, Duration.ofSeconds(15));
        }
        assertNotNull(next);
        Activity ktv = driver.launch(next);
        View more = ktv.findViewById(R.id.player_act_more);
        waitFor(more::isShown);
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView info = AppDriver.findText(drawer, ktv.getString(R.string.multi_voice_drawer_room_info));
        shadowOf(driver.app).clearNextStartedActivities();
        row(info).performClick();
        Intent build = driver.waitForNextActivity(ktv, Duration.ofSeconds(5));
        assertEquals(BuildActivity.class.getName(), build.getComponent().getClassName());
        // Butter Knife takes the next click once the last clicked view's post has run; a view that left its window never runs it
        return driver.launch(build);
    }

    /**
     * Types the text into the editor that opened over the settings page, saves it and waits for the
     * editor to close, as it does once the server has answered: until then it covers the page.
     */
    private static void edit(Activity build, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View editor = build.findViewById(R.id.stb_fragment);
        ((EditText) editor.findViewById(R.id.edt_text)).setText(text);
        AppDriver.touch(editor.findViewById(R.id.right_tv));
        waitFor(() -> editor.findViewById(R.id.edt_text) == null);
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", AppDriver.waitFor(condition, Duration.ofSeconds(15)));
    }

    private static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = AppDriver.findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }
}
