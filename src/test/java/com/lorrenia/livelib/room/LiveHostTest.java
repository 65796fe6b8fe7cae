package com.lorrenia.livelib.room;

import static com.lorrenia.livelib.LiveScreens.shownDialogWith;
import static com.lorrenia.livelib.LiveScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.view.View;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.GatewayMember;
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean;
import com.lorrenia.ktvlib.OnlineRoomDanmuTest;
import com.lorrenia.ktvlib.PartyJukeboxTest;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.LiveProvider;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.livelib.LiveTests;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.hall.LiveHallActivity;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager;
import com.lorrenia.quasato.activity.SearchActivityTest;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.live.video.PreviewFilterType;
import com.lorrenia.quasato.online.helper.RoomSongManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;


/**
 * Hosting a live from the hall's start button: the prepare page names the live and takes a
 * category, Go live starts it on the server with the stream the push stand-in reports, Back ends
 * it and shows the end page, whose rank opens the live's top gifts and whose "more lives" opens
 * the live hall (sm://live).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveHostTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    /** A fresh process's random-PK round: the process-wide manager outlives the rooms of the tests before. */
    @Before
    public void freshRandomPkRound() {
        LiveRandomPkRoundManager.Companion.getInstance().reset();
    }

    /** Noor's live and Tomas's second live (in a PK), when the test put them on air. */
    private long noorLive;
    private long pkLive;

    @After
    public void signOut() throws Exception {
        if (noorLive != 0) {
            // the process-wide PK manager is released as closing the room does
            LivePKRoleManager.Companion.getInstance().release();
            LivePkTest.endPk(pkLive, noorLive);
        }
        // and a fresh process's random-PK round for the tests after this one
        LiveRandomPkRoundManager.Companion.getInstance().reset();
        UserAccount.helper.clearUserData();
    }

    /** The live of that id as the hall lists it, or null when it is not on air. */
    static LiveModel onAir(long liveId) {
        try {
            for (LiveModel live : LiveTests.result(LiveRepository.INSTANCE.getLiveData()).data.lives) {
                if (live.live_id == liveId) {
                    return live;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the live's room has had a notice of that type for that PK. */
    private static boolean pkNotice(GatewayMember member, long liveId, int type, String pkId) {
        try {
            return member.notices(liveId, 0).stream().map(n -> new String(n.data, java.nio.charset.StandardCharsets.UTF_8))
                    .anyMatch(t -> t.contains("live_room_pk_notify") && t.contains("\"type\":" + type + ",") && t.contains(pkId));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Tomas opens the hall, taps start, names the live, picks #Music and taps Go live; gives the host's room. */
    static LiveRoomActivity goLive(AppDriver driver, String name) throws Exception {
        return goLive(driver, name, false);
    }

    /** As goLive; when he looks (the class draws as a phone does), the page covers the room and its words read on what they lie on. */
    static LiveRoomActivity goLive(AppDriver driver, String name, boolean looks) throws Exception {
        LiveRoomActivity room = openGoLivePage(driver);
        // the page is a page of its own: no picker shows before one is opened, the room shows nowhere through it, and
        // the room's bar under it takes no touch
        assertFalse("the page shows a picker's OK: " + driver.shownTexts(room), driver.shownTexts(room).contains(room.getString(android.R.string.ok)));
        if (looks) {
            View window = room.getWindow().getDecorView();
            Bitmap withRoom = drawn(window);
            room.findViewById(R.id.fram_room_root).setVisibility(View.INVISIBLE);
            Bitmap withoutRoom = drawn(window);
            room.findViewById(R.id.fram_room_root).setVisibility(View.VISIBLE);
            assertTrue("the room shows through the go-live page", withRoom.sameAs(withoutRoom));
        }
        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(driver.app).clearNextStartedActivities();
        for (int control : new int[] {R.id.img_gift, R.id.img_shareroom, R.id.img_sing, R.id.layout_chat_edittext}) {
            AppDriver.touch(room.findViewById(control));
        }
        assertTrue("the room's bar under the go-live page took a touch", ShadowDialog.getLatestDialog() == last
                && shadowOf(driver.app).getNextStartedActivity() == null);
        AppDriver.touch(room.findViewById(R.id.rlyt_live_category));
        View tags = room.findViewById(R.id.viewgroup_tag);
        waitUntil(room, () -> AppDriver.findText(tags, "#Music") != null);
        // the picker's Back is a picture of the project's own, with its word, not the platform's grey arrow
        org.junit.Assert.assertNotEquals(room.getDrawable(android.R.drawable.ic_media_previous).getConstantState(),
                ((android.widget.ImageView) room.findViewById(R.id.icon_back)).getDrawable().getConstantState());
        AppDriver.touch(AppDriver.findText(tags, "#Music"));
        // its tags, the one picked and the others, read on their pictures
        for (int i = 0; looks && i < ((android.view.ViewGroup) tags).getChildCount(); i++) {
            reads((TextView) ((android.view.ViewGroup) tags).getChildAt(i), ((android.view.ViewGroup) tags).getChildAt(i));
        }
        AppDriver.touch(room.findViewById(R.id.btn_ok));
        TextView category = room.findViewById(R.id.txt_category);
        waitUntil(room, () -> "#Music".contentEquals(category.getText()));
        // without a title Go live is refused
        EditText title = room.findViewById(R.id.edit_roomname);
        AppDriver.touch(title);
        title.setText("");
        AppDriver.touch(room.findViewById(R.id.rlyt_start_live));
        assertTrue(ShadowToast.showedCustomToast(room.getString(R.string.live_prepare_without_title_or_category), R.id.tv_message_frawork_view_smtoast));
        title.setText(name);
        // the category row and Go live read on what they lie on
        if (looks) {
            reads(category, room.findViewById(R.id.rlyt_live_category));
            reads(room.findViewById(R.id.txv_start_live_content), room.findViewById(R.id.rlyt_start_live));
        }
        AppDriver.touch(room.findViewById(R.id.rlyt_start_live));
        // on air under its name, with the stream the host submitted
        waitUntil(room, () -> {
            LiveModel live = onAir(room.getLiveId());
            return live != null && name.equals(live.name) && live.stream_info != null && !live.stream_info.isEmpty();
        });
        // the room's head names the live by its number
        String liveId = room.getString(R.string.live_room_host_live_id) + room.getLiveId();
        waitUntil(room, () -> liveId.contentEquals(((TextView) room.findViewById(R.id.tv_host_live_id)).getText()));
        return room;
    }

    /** Tomas opens the hall and touches its start button; gives the host's room, its go-live page shown. */
    private static LiveRoomActivity openGoLivePage(AppDriver driver) throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        Activity hall = LiveScreens.openLiveHall(driver);
        waitUntil(hall, () -> hall.findViewById(R.id.btn_start_live).isShown());
        AppDriver.touch(hall.findViewById(R.id.btn_start_live));
        Intent next = driver.waitForNextActivity(hall, Duration.ofSeconds(5));
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomActivity room = (LiveRoomActivity) driver.launch(next);
        String goLive = room.getString(R.string.live_golive);
        waitUntil(room, () -> driver.shownTexts(room).contains(goLive));
        return room;
    }

    /**
     * The go-live page's Close, camera switch and cover draw their pictures, whole in the window, the cover's word beside
     * it: the camera switch turns the (stand-in's) camera about; the cover offers the album, whose picture he picks and
     * crops shows in the cover's place and goes up as his live cover (which the server's live takes: gives its address);
     * Close leaves the page.
     */
    private static String usesTheGoLivePagesButtons(AppDriver driver) throws Exception {
        LiveRoomActivity room = openGoLivePage(driver);
        View window = room.getWindow().getDecorView();
        View prepare = room.findViewById(R.id.room_live_prepare_view);
        Bitmap shown = drawn(window);
        for (int control : new int[] {R.id.img_close, R.id.img_camera, R.id.switch_cover_head_iv}) {
            View button = prepare.findViewById(control);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            int drawnOn = 0;
            for (int x = Math.max(at[0], 0); x < Math.min(at[0] + button.getWidth(), window.getWidth()); x++) {
                for (int y = Math.max(at[1], 0); y < Math.min(at[1] + button.getHeight(), window.getHeight()); y++) {
                    drawnOn += shown.getPixel(x, y) != android.graphics.Color.WHITE ? 1 : 0;
                }
            }
            assertTrue(room.getResources().getResourceEntryName(control) + " at " + at[0] + "," + at[1] + " " + button.getWidth() + "x"
                    + button.getHeight() + " draws " + drawnOn + " px in the window", PartyJukeboxTest.wholeShown(button)
                    && at[0] + button.getWidth() <= window.getWidth() && button.getWidth() >= 40 && drawnOn > button.getWidth() * button.getHeight() / 2);
        }
        assertTrue(driver.shownTexts(room).toString(), driver.shownTexts(room).contains(room.getString(R.string.edit_record_change_cover)));
        com.lorrenia.quasato.live.video.camera.SMVideoCamera camera = ReflectionHelpers.getField(
                ReflectionHelpers.getField(room, "prepareDelegate"), "camera");
        boolean front = camera.isFrontFacing();
        AppDriver.touch(prepare.findViewById(R.id.img_camera));
        assertEquals("the camera switch turned the camera about", !front, camera.isFrontFacing());

        Dialog last = ShadowDialog.getLatestDialog();
        AppDriver.touch(prepare.findViewById(R.id.switch_cover_head_iv));
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        Dialog sources = ShadowDialog.getLatestDialog();
        shadowOf(room).clearNextStartedActivities();
        TextView album = AppDriver.findText(sources.getWindow().getDecorView(), room.getString(R.string.action_dialog_choose_album));
        AppDriver.touch(album);
        // (the list takes its row's tap once its pressed state has shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick == null ? null : pick.intent.getAction());
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(com.lorrenia.ktvlib.BuildActivityTest.photo(room)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(room).getNextStartedActivityForResult();
        Activity clip = driver.launch(crop.intent);
        AppDriver.touch(clip.findViewById(com.lorrenia.quasato.R.id.clip_ok));
        waitUntil(clip, clip::isFinishing);
        shadowOf(room).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // his (blue) picture shows in the cover's place, uploaded as his cover
        View cover = prepare.findViewById(R.id.switch_cover_head_iv);
        waitUntil(room, () -> {
            int[] at = new int[2];
            cover.getLocationInWindow(at);
            int centre = drawn(window).getPixel(at[0] + cover.getWidth() / 2, at[1] + cover.getHeight() / 2);
            String url = ReflectionHelpers.getField(prepare, "coverUrl");
            return android.graphics.Color.blue(centre) > 200 && android.graphics.Color.red(centre) < 60 && url != null && url.startsWith("http");
        });
        String coverUrl = ReflectionHelpers.getField(prepare, "coverUrl");
        AppDriver.touch(prepare.findViewById(R.id.img_close));
        assertTrue("Close left the go-live page open", room.isFinishing());
        // and Android ends the closed room (which releases the room's song list with it)
        android.app.Instrumentation ends = new android.app.Instrumentation();
        ends.callActivityOnPause(room);
        ends.callActivityOnStop(room);
        ends.callActivityOnDestroy(room);
        return coverUrl;
    }

    /** The window as the phone draws it. */
    public static Bitmap drawn(View window) {
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        return shown;
    }

    /** The words read at 4.5:1 or more on what the window shows at the top corner of the view they lie on. */
    private static void reads(TextView words, View on) {
        reads(words, on, 4.5);
    }

    /** The words read at that bound or more on what the window shows at the top corner of the view they lie on. */
    private static void reads(TextView words, View on, double bound) {
        int[] at = new int[2];
        on.getLocationInWindow(at);
        int shade = drawn(words.getRootView()).getPixel(at[0] + 1, at[1] + 1);
        double contrast = PartyJukeboxTest.contrast(words.getCurrentTextColor(), shade);
        assertTrue(String.format("\"%s\" #%08x reads %.2f:1 on #%08x", words.getText(), words.getCurrentTextColor(), contrast, shade), contrast >= bound);
    }

    /**
     * The host's own controls, touched as a person does: the head's level area (when shown) opens
     * the level pages; the camera settings' rows switch to the flash; the audio effects and the
     * PK users' dialogs show their controls (the PK users the hosts on air under the tip).
     */
    private static void touchesTheHostsControls(LiveRoomActivity room, AppDriver driver) throws Exception {
        // his head, once he is live: his name, no Follow beside his own picture, and his level, which opens his level page
        View level = room.findViewById(R.id.host_level_container);
        waitUntil(room, () -> level.isShown() && "Tomas".contentEquals(((TextView) room.findViewById(R.id.tv_host_name)).getText()));
        assertFalse(room.findViewById(R.id.tv_follow).isShown());
        AppDriver.touch(level);
        Intent next = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertEquals(BroadcasterLevelActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // the bar's Comment entry has room beside his seven controls, its word on one line
        AppDriver.touch(room.findViewById(R.id.layout_chat_edittext));
        assertEquals(1, ((TextView) room.findViewById(R.id.txv_chat)).getLineCount());
        headphones(room, driver);

        AppDriver.touch(room.findViewById(R.id.img_camera));
        PopupWindow camera = shadowOf(driver.app).getLatestPopupWindow();
        waitUntil(room, () -> camera != null && camera.isShowing() && camera.getContentView().isShown());
        AppDriver.touch(camera.getContentView().findViewById(R.id.btn_camera));
        TextView more = camera.getContentView().findViewById(R.id.txt_more_action);
        assertEquals(room.getString(R.string.live_room_flash), more.getText().toString());
        AppDriver.touch(camera.getContentView().findViewById(R.id.btn_more_action));
        // the beauty row: the picture follows its icon, beauty on at the first touch and off at the next
        Object preview = ReflectionHelpers.getField(room.getLiveSdk(), "previewScheduler");
        AppDriver.touch(camera.getContentView().findViewById(R.id.btn_beauty));
        assertEquals(PreviewFilterType.PREVIEW_ORIGIN, ReflectionHelpers.getField(preview, "filterType"));
        AppDriver.touch(camera.getContentView().findViewById(R.id.btn_beauty));
        assertEquals(PreviewFilterType.PREVIEW_NONE, ReflectionHelpers.getField(preview, "filterType"));
        camera.dismiss();

        AppDriver.touch(room.findViewById(R.id.img_audio));
        Dialog effects = shownDialogWith(room, R.id.icon_close);
        AppDriver.touch(effects.findViewById(R.id.icon_close));
        assertFalse(effects.isShowing());
        // and the dim strip under its list closes it too
        AppDriver.touch(room.findViewById(R.id.img_audio));
        Dialog again = shownDialogWith(room, R.id.temp_view);
        AppDriver.touch(again.findViewById(R.id.temp_view));
        assertFalse(again.isShowing());

        AppDriver.touch(room.findViewById(R.id.img_sing));
        // no song in the host's list yet: the song search opens, whose Add puts a song on his list
        Intent search = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertTrue(search != null);
        addsSongsFromTheSearch(driver, search, "River Lights");
        playsAndRemovesFromTheSongList(room, driver);

        // the PK button's interaction dialog, its PK row: the hosts on air
        AppDriver.touch(room.findViewById(R.id.img_pk));
        shownDialogWith(room, R.id.layout_pk).findViewById(R.id.layout_pk).performClick();
        Dialog pk = shownDialogWith(room, R.id.live_room_users_recycler);
        // under the tip: the hosts on air to invite (a live of a test before may be), or the word that there are none
        View window = pk.getWindow().getDecorView();
        String none = room.getString(R.string.live_room_pk_with_friends_empty);
        String invite = room.getString(R.string.live_room_pk_invite);
        waitUntil(room, () -> AppDriver.findText(window, none) != null || AppDriver.findText(window, invite) != null);
        View shown = AppDriver.findText(window, none) != null ? AppDriver.findText(window, none) : AppDriver.findText(window, invite);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        assertTrue("the PK users' list lies at " + at[1] + " of " + window.getHeight(), at[1] + shown.getHeight() <= window.getHeight());
        AppDriver.touch(pk.findViewById(R.id.iv_tip));
        waitUntil(room, () -> ShadowDialog.getLatestDialog() != pk);
        ShadowDialog.getLatestDialog().dismiss();
        pk.dismiss();
    }

    /**
     * He plugs a headset in (Android's headset broadcast): Headphones shows in the bar, beside which Comment and each of
     * his controls stay whole, each word on one line; its touch opens the ear monitor's popup, whose box reads on the
     * popup's own ground, and whose touch turns his saved ear monitor and the live audio's ears-back on, a second off.
     */
    private static void headphones(LiveRoomActivity room, AppDriver driver) throws Exception {
        room.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        View headphones = room.findViewById(R.id.img_headphone);
        waitUntil(room, headphones::isShown);
        android.view.ViewGroup bar = room.findViewById(R.id.live_chat_default);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            TextView words = item instanceof TextView ? (TextView) item : room.findViewById(R.id.txv_chat);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue("\"" + words.getText() + "\" " + item.getWidth() + " px wide, " + words.getLineCount() + " lines",
                    item.getVisibility() == View.GONE || PartyJukeboxTest.wholeShown(item) && item.getGlobalVisibleRect(shown)
                    && shown.width() == item.getWidth() && words.getLineCount() == 1 && words.getLayout().getEllipsisCount(0) == 0);
        }
        AppDriver.touch(headphones);
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        assertTrue("Headphones opened no popup", popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.cb_earback) != null);
        android.widget.CheckBox box = popup.getContentView().findViewById(R.id.cb_earback);
        assertEquals(room.getString(R.string.settings_earback), box.getText().toString());
        int[] at = new int[2];
        box.getLocationOnScreen(at);
        View screen = room.getWindow().getDecorView();
        assertTrue("the box lies at " + at[0] + "," + at[1] + " on the " + screen.getWidth() + "x" + screen.getHeight() + " screen", at[0] >= 0 && at[1] >= 0
                && at[0] + box.getWidth() < screen.getWidth() && at[1] + box.getHeight() <= screen.getHeight());
        assertEquals("the popup's ground is see-through", 255, android.graphics.Color.alpha(drawn(box.getRootView()).getPixel(1, 1)));
        reads(box, popup.getContentView());
        Object audio = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(room.getLiveSdk(), "streamer"), "getCurrentController"), "liveService");
        for (boolean on : new boolean[] {!box.isChecked(), box.isChecked()}) {
            AppDriver.touch(box);
            assertEquals(on, com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings.getInstance().isNeedEarback());
            assertEquals(on, (boolean) ReflectionHelpers.getField(audio, "earsBackEnabled"));
        }
        popup.dismiss();
    }

    /**
     * The room's song search: for each title (as its row shows it: a VIP song's with the VIP label) he types its first
     * word and searches; the song's row offers Add (not Sing), whose touch shows Added and puts the song on the room's
     * list.
     */
    private static void addsSongsFromTheSearch(AppDriver driver, Intent intent, String... titles) throws Exception {
        Activity search = driver.launch(intent);
        EditText field = search.findViewById(com.lorrenia.quasato.R.id.searchView);
        View window = search.getWindow().getDecorView();
        for (String title : titles) {
            field.setText(title.split(" ")[0]);
            field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            // the results' page takes the place of the song picker (whose My songs may hold the same song) first
            shadowOf(Looper.getMainLooper()).idle();
            waitUntil(search, () -> SearchActivityTest.singOf(window, title) != null);
            TextView add = SearchActivityTest.singOf(window, title);
            assertEquals(search.getString(R.string.live_add), add.getText().toString());
            AppDriver.touch(add);
            waitUntil(search, () -> search.getString(R.string.live_added).contentEquals(SearchActivityTest.singOf(window, title).getText()));
            assertTrue("the room's list: " + RoomSongManager.INSTANCE.getPlaylist(),
                    RoomSongManager.INSTANCE.getPlaylist().stream().anyMatch(song -> title.startsWith(song.title)));
        }
        search.finish();
    }

    /**
     * His song list (Sing, once a song of his list is loaded): a row's Remove takes River Lights off, and the empty
     * list's words show (under a full list they don't), whose Search songs opens the search, where he adds three
     * songs. With the three, a touch on the second's title starts it, its row marked as playing; each end of a song
     * goes on in the play mode he picks (Loop: the next; Single: the same; Shuffle: either, in no order), among the
     * songs the room can sing; a row's Remove takes that song off the list only.
     */
    private static void playsAndRemovesFromTheSongList(LiveRoomActivity room, AppDriver driver) throws Exception {
        RoomSongManager songs = RoomSongManager.INSTANCE;
        waitUntil(room, () -> songs.getPlayableSongs().size() == 1);
        AppDriver.touch(room.findViewById(R.id.img_sing));
        Dialog list = shownDialogWith(room, R.id.live_room_songs_recycler);
        View window = list.getWindow().getDecorView();
        String tips = room.getString(R.string.live_songlist_tips_data);
        waitUntil(room, () -> songTitle(window, "River Lights") != null);
        assertTrue("the empty list's words under a full list", AppDriver.findText(window, tips) == null);
        AppDriver.touch(((View) songTitle(window, "River Lights").getParent()).findViewById(R.id.iv_delete_song));
        waitUntil(room, () -> songs.getPlaylist().isEmpty() && AppDriver.findText(window, tips) != null);
        // the empty list's words and its Search songs read on the host's list, as its Live add and Close do
        for (TextView words : new TextView[] {AppDriver.findText(window, tips), AppDriver.findText(window, room.getString(R.string.live_serachnow)),
                list.findViewById(R.id.tv_songs_add), list.findViewById(R.id.tv_close)}) {
            reads(words, words);
        }
        AppDriver.touch(AppDriver.findText(window, room.getString(R.string.live_serachnow)));
        Intent search = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertTrue(search != null);
        addsSongsFromTheSearch(driver, search, "River Lights", "Harbour Duet", "Paper Moon Waltz VIP");
        // the two the room can sing are loaded (the seed gives Paper Moon Waltz no lyrics and no accompaniment)
        waitUntil(room, () -> songs.getPlayableSongs().size() == 2);
        AppDriver.touch(list.findViewById(R.id.tv_close));
        AppDriver.touch(room.findViewById(R.id.img_sing));
        waitUntil(room, () -> list.isShowing() && songTitle(window, "Paper Moon Waltz") != null);
        assertTrue("the empty list's words under a full list", AppDriver.findText(window, tips) == null);
        java.util.List<String> titles = java.util.Arrays.asList("River Lights", "Harbour Duet", "Paper Moon Waltz");
        assertEquals(titles, songTitles(window));

        AppDriver.touch(songTitle(window, "Harbour Duet"));
        SongList.Song started = songs.getCurrentSong();
        assertEquals("the touch on the second song started", "Harbour Duet", started == null ? null : started.title);
        waitUntil(room, () -> songTitle(window, "Harbour Duet").getCurrentTextColor() == room.getColor(R.color.st_pink)
                && ((View) songTitle(window, "Harbour Duet").getParent()).findViewById(R.id.iv_wavebar).isShown());
        assertEquals(room.getColor(R.color.white), songTitle(window, "River Lights").getCurrentTextColor());
        // on the host's list the playing mark reads at 3:1 or more, the white words at 4.5:1 or more
        reads(songTitle(window, "Harbour Duet"), (View) songTitle(window, "Harbour Duet").getParent(), 3);
        reads(songTitle(window, "River Lights"), (View) songTitle(window, "River Lights").getParent());
        reads(list.findViewById(R.id.tv_play_mode), list.findViewById(R.id.play_mode_container));

        // the play mode, touched until it reads Loop: an end goes on to the next song it can sing (past the last, the first)
        TextView mode = list.findViewById(R.id.tv_play_mode);
        while (!room.getString(R.string.live_loop).contentEquals(mode.getText())) {
            AppDriver.touch(list.findViewById(R.id.play_mode_container));
        }
        assertEquals("River Lights", songEnds(room));
        assertEquals("Harbour Duet", songEnds(room));
        AppDriver.touch(list.findViewById(R.id.play_mode_container));
        assertEquals(room.getString(R.string.live_single_loop), mode.getText().toString());
        assertEquals("Harbour Duet", songEnds(room));
        AppDriver.touch(list.findViewById(R.id.play_mode_container));
        assertEquals(room.getString(R.string.live_random), mode.getText().toString());
        java.util.List<String> shuffled = new java.util.ArrayList<>();
        for (int i = 0; i < 30; i++) {
            shuffled.add(songEnds(room));
        }
        boolean inOrder = true;
        for (int i = 1; i < shuffled.size(); i++) {
            inOrder &= !shuffled.get(i).equals(shuffled.get(i - 1));
        }
        assertTrue("shuffled: " + shuffled, titles.subList(0, 2).containsAll(shuffled) && new java.util.HashSet<>(shuffled).size() == 2 && !inOrder);

        // a row's Remove takes that song off the list only
        String playing = songs.getCurrentSong().title;
        AppDriver.touch(((View) songTitle(window, "Paper Moon Waltz").getParent()).findViewById(R.id.iv_delete_song));
        java.util.List<String> left = titles.subList(0, 2);
        waitUntil(room, () -> left.equals(songTitles(window)));
        assertEquals(left, songs.getPlaylist().stream().map(song -> song.title).collect(java.util.stream.Collectors.toList()));
        assertEquals(playing, songs.getCurrentSong().title);
        assertTrue("the empty list's words under a full list", AppDriver.findText(window, tips) == null);
        AppDriver.touch(list.findViewById(R.id.tv_close));
        assertFalse(list.isShowing());
        usesThePlayingSongsBar(room);
    }

    /**
     * The playing song's bar: its lyrics show, room for its lines across the window, and
     * Effects, Play and Close lie whole in the window, the chat's top row and the random-PK status (and its countdown once
     * he quits a search) readable beside the band: Effects opens the effects dialog (no ear-monitor box; closed by its Done), Play pauses the song and plays it again (its word changing),
     * Close stops it.
     */
    private static void usesThePlayingSongsBar(LiveRoomActivity room) throws Exception {
        View window = room.getWindow().getDecorView();
        View lyrics = room.findViewById(R.id.lyric_view);
        waitUntil(room, () -> lyrics != null && lyrics.isShown());
        String size = "the lyrics at " + lyrics.getWidth() + "x" + lyrics.getHeight();
        assertTrue(size, PartyJukeboxTest.wholeShown(lyrics) && lyrics.getWidth() >= window.getWidth() / 2
                && lyrics.getHeight() >= 2 * ((TextView) room.findViewById(R.id.txt_play)).getLineHeight());
        // as the song plays, its lines light up on the band one after another, the first, then the next
        assertFalse("the band shows the same as the song goes on", java.util.Arrays.equals(showsLine(room, lyrics, 0), showsLine(room, lyrics, 1)));
        TextView play = room.findViewById(R.id.txt_play);
        if (!play.isShown()) {
            // the bar's words come back at a touch on the lyrics
            AppDriver.touch(lyrics);
        }
        for (int word : new int[] {R.id.txt_effects, R.id.txt_play, R.id.txt_close}) {
            View shown = room.findViewById(word);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(((TextView) shown).getText() + " at " + at[0] + "," + at[1] + " " + shown.getWidth() + "x" + shown.getHeight(),
                    PartyJukeboxTest.wholeShown(shown) && shown.getWidth() > 0 && at[0] >= 0 && at[0] + shown.getWidth() <= window.getWidth());
            reads((TextView) shown, room.findViewById(R.id.rly_lycir));
        }
        // the band lies above the chat's top row and leaves the random-PK queue's status readable
        reads(AppDriver.findText(room.findViewById(R.id.listview_public_chat), room.getString(R.string.live_broadcaster_tip1)), room.findViewById(R.id.layout_chat));
        TextView status = room.findViewById(R.id.live_random_pk_status_txv);
        assertTrue("the random-PK status is not shown", status.isShown());
        reads(status, status);
        // he starts a random-PK search and quits it: the round's countdown beside Join reads on the band too; Join takes him back
        AppDriver.touch(room.findViewById(R.id.img_pk));
        AppDriver.touch(ShadowDialog.getLatestDialog().findViewById(R.id.layout_random_pk));
        TextView action = room.findViewById(R.id.live_random_pk_action_txv);
        waitUntil(room, () -> room.getString(R.string.live_random_pk_quit).contentEquals(action.getText()));
        AppDriver.touch(action);
        TextView countdown = room.findViewById(R.id.live_random_pk_times_txv);
        waitUntil(room, () -> countdown.isShown() && countdown.length() > 0);
        reads(countdown, countdown);
        AppDriver.touch(action);
        // the effects dialog: several effects side by side, a touch on one choosing it; sliders a finger drags across;
        // no ear-monitor box (the room's own is its headphone popup); and Done, whose touch closes it
        AppDriver.touch(room.findViewById(R.id.txt_effects));
        Dialog effects = shownDialogWith(room, R.id.done_tv);
        View sheet = effects.getWindow().getDecorView();
        com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView tray = effects.findViewById(R.id.audioEffectTray);
        waitUntil(room, () -> tray.recyclerView.getChildCount() > 0);
        int whole = 0;
        for (int i = 0; i < tray.recyclerView.getChildCount(); i++) {
            whole += tray.recyclerView.getChildAt(i).getLeft() >= 0 && tray.recyclerView.getChildAt(i).getRight() <= sheet.getWidth() ? 1 : 0;
        }
        assertTrue(whole + " effects shown whole side by side", whole >= 3);
        AppDriver.touch(tray.recyclerView.getChildAt(2));
        assertEquals(2, tray.getSelectIndex());
        com.lorrenia.quasato.online.view.KtvVolumeTrayView volumes = effects.findViewById(R.id.volumeTray);
        for (android.widget.SeekBar slider : new android.widget.SeekBar[] {volumes.guideSeekBar, volumes.musicSeekBar, volumes.voiceSeekBar}) {
            if (!slider.isShown()) {
                continue;
            }
            int[] at = new int[2];
            slider.getLocationInWindow(at);
            float y = at[1] + slider.getHeight() / 2f;
            assertTrue("a slider " + slider.getWidth() + " px wide", slider.getWidth() >= sheet.getWidth() / 2);
            AppDriver.drag(sheet, at[0] + slider.getWidth() / 2f, y, at[0] + slider.getWidth() / 5f, y);
            assertTrue("the slider dragged to " + slider.getProgress(), slider.getProgress() < 30);
        }
        assertFalse("the live room's effects show an ear-monitor box", effects.findViewById(R.id.cb_earback).isShown());
        TextView done = effects.findViewById(R.id.done_tv);
        assertEquals(room.getString(R.string.DONE), done.getText().toString());
        AppDriver.touch(done);
        assertFalse(effects.isShowing());
        String pause = room.getString(R.string.live_pause);
        assertEquals(pause, play.getText().toString());
        AppDriver.touch(play);
        assertEquals(room.getString(R.string.live_play), play.getText().toString());
        AppDriver.touch(play);
        assertEquals(pause, play.getText().toString());
        AppDriver.touch(room.findViewById(R.id.txt_close));
        assertTrue("Close left a song playing: " + RoomSongManager.INSTANCE.getCurrentSong(), RoomSongManager.INSTANCE.getCurrentSong() == null);
        assertFalse(lyrics.isShown());
    }

    /**
     * Waits until the song's lyrics light that line (one of the seed's lines of the playing song) with its sung part,
     * drawn in their area: its words and their sung part read at 4.5:1 or more on the band, in letters as large as the
     * bar's words, its rows broken between words; gives the area as shown.
     */
    private static int[] showsLine(LiveRoomActivity room, View lyrics, int line) throws Exception {
        int[] at = new int[2];
        lyrics.getLocationInWindow(at);
        int[] area = new int[lyrics.getWidth() * lyrics.getHeight()];
        int words = ((android.graphics.Paint) ReflectionHelpers.getField(lyrics, "playPaint")).getColor();
        int sung = ((android.graphics.Paint) ReflectionHelpers.getField(lyrics, "highlightPaint")).getColor();
        waitUntil(room, () -> {
            drawn(lyrics.getRootView()).getPixels(area, 0, lyrics.getWidth(), at[0], at[1], lyrics.getWidth(), lyrics.getHeight());
            return (int) ReflectionHelpers.getField(lyrics, "currentLine") == line && java.util.Arrays.stream(area).anyMatch(shown -> shown == words)
                    && java.util.Arrays.stream(area).anyMatch(shown -> shown == sung);
        });
        com.lorrenia.quasato.general.recorder.lyric.LyricInfo.LyricLine lit = ((java.util.List<com.lorrenia.quasato.general.recorder.lyric.LyricInfo.LyricLine>)
                ReflectionHelpers.getField(lyrics, "lines")).get(line);
        String text = lit.getText();
        // its rows break between words, in letters as large as the bar's words
        assertEquals(text, lit.getSubLines().stream().map(row -> row.getText()).collect(java.util.stream.Collectors.joining(" ")));
        float size = ((android.graphics.Paint) ReflectionHelpers.getField(lyrics, "playPaint")).getTextSize();
        assertTrue("the line's letters at " + size + " px", size >= ((TextView) room.findViewById(R.id.txt_play)).getTextSize());
        assertEquals(("River Lights".equals(RoomSongManager.INSTANCE.getCurrentSong().title) ? java.util.Arrays.asList("Down by the water the lanterns glow",
                "River lights carry me home") : java.util.Arrays.asList("Ships come in on the evening tide", "Sing the harbour song by my side")).get(line), text);
        for (int colour : new int[] {words, sung}) {
            double contrast = PartyJukeboxTest.contrast(colour, area[lyrics.getWidth() + 1]);
            assertTrue(String.format("\"%s\" #%08x reads %.2f:1 on #%08x", text, colour, contrast, area[lyrics.getWidth() + 1]), contrast >= 4.5);
        }
        return area;
    }

    /** The engine tells the room that the song it plays has ended; gives the title of the song the room goes on to. */
    private static String songEnds(LiveRoomActivity room) throws Exception {
        Object pusher = ReflectionHelpers.getField(room.getLiveSdk(), "streamer");
        com.lorrenia.quasato.controller.LiveController engine = ReflectionHelpers.callInstanceMethod(pusher, "getController");
        Object forwarder = ReflectionHelpers.getField(engine, "callbackAdapter");
        ((com.lorrenia.quasato.audio.engine.IAudioEngine.LiveAccompanyCallback) forwarder).playCallback(5);
        shadowOf(((android.os.Handler) ReflectionHelpers.getField(engine, "handler")).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return RoomSongManager.INSTANCE.getCurrentSong().title;
    }

    /** The song list's shown title of that song ("title -artist"), or null. */
    private static TextView songTitle(View view, String title) {
        if (view.getId() == R.id.tv_song_title && view.isShown() && ((TextView) view).getText().toString().startsWith(title + " -")) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup && view.isShown()) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = songTitle(((android.view.ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The songs the song list shows, top down. */
    private static java.util.List<String> songTitles(View view) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        if (view.getId() == R.id.tv_song_title && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            titles.add(shown.substring(0, shown.lastIndexOf(" -")));
        } else if (view instanceof android.view.ViewGroup && view.isShown()) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                titles.addAll(songTitles(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }

    /**
     * Noor's phone asks him to a PK: his room shows her request, whose level badge opens his followees and whose Reject
     * refuses it (no PK starts). Mira's phone asks to connect with him: his connect button's panel lists her row among
     * those waiting, with its Accept, once her phone (on the gateway) tells him of it; when she takes her request back, his
     * panel, opened again, drops her; she asks again, and Accept takes her in, her window
     * shows when her stream joins his, and a touch on it opens her call's card, whose End ends her call; so does Noor's
     * voice call's window. With two callers accepted, a third's Accept shows the call list.
     */
    private void receivesAPkRequestAndConnectRequests(LiveRoomActivity room, GatewayMember noor) throws Exception {
        java.util.Map<String, String> apply = new java.util.HashMap<>();
        apply.put("fromRoomId", String.valueOf(noorLive));
        apply.put("toRoomId", String.valueOf(room.getLiveId()));
        apply.put("toUid", "1002");
        noor.commonMethod("live_pk_apply", apply);
        Dialog request = shownDialogWith(room, R.id.txt_reject);
        waitUntil(room, () -> AppDriver.findText(request.getWindow().getDecorView(), "Noor") != null);
        assertTrue(request.findViewById(R.id.txt_accept).isShown());
        // her level badge opens his own followees (the dialog shares his id: his level is open)
        shadowOf(room.getApplication()).clearNextStartedActivities();
        AppDriver.touch(request.findViewById(R.id.live_room_host_level));
        waitUntil(room, () -> shadowOf(room.getApplication()).peekNextStartedActivity() != null);
        Intent followees = shadowOf(room.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(followees), followees.getComponent().getClassName().contains("Followee"));
        AppDriver.touch(request.findViewById(R.id.txt_reject));
        assertFalse(request.isShowing());
        assertFalse(TestServer.get().store().livePks.containsKey(room.getLiveId()));

        postAs(1001, "live/connect/add?live_id=" + room.getLiveId() + "&call_type=video");
        Store store = TestServer.get().store();
        GatewayMember mira = new GatewayMember(TestServer.get().gatewayPort(), 1001,
                store.openSession(store.user(1001)).token, "Mira");
        mira.joinLiveRoom(room.getLiveId());
        // her phone tells him (to his uid alone) as its joinConnect does: subtype 12 with her place on the list
        mira.sendRaw(6, "{\"subtype\":12,\"fromUid\":\"1001\",\"toUid\":\"1002\",\"message\":\"1\"}", 1002);
        View connect = room.findViewById(R.id.img_connect);
        waitUntil(room, () -> connect.isShown() && ((TextView) connect).getText().toString().endsWith(" 1"));
        AppDriver.touch(connect);
        View panel = room.findViewById(R.id.layout_users);
        View waiting = (View) panel.findViewById(R.id.tv_waitinglist_hint).getParent(); // its waiting tab (the audience tab beside it lists the viewers too)
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, "Mira") != null
                && AppDriver.findText(waiting, room.getString(R.string.live_videocall_text_accept)) != null);
        // her row is a row a finger finds (a tap outside the delete mode does nothing)
        AppDriver.touch(waiting.findViewById(R.id.live_room_online_user_item_root));
        assertTrue(panel.isShown());
        // a tap on the dim room above the panel closes it
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        assertTrue("the panel lies at " + at[1], at[1] > 0);
        View window = panel.getRootView();
        AppDriver.touchAt(window, window.getWidth() / 2f, at[1] / 2f);
        waitUntil(room, () -> !panel.isShown());
        // Noor's phone asks too: his panel lists both under its tabs, which read on the white panel, the chosen one told
        // apart from the other; a long press on Noor's row marks her, and Delete takes her off the server's list, not Mira
        postAs(1003, "live/connect/add?live_id=" + room.getLiveId() + "&call_type=video");
        AppDriver.touch(connect);
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, "Mira") != null && AppDriver.findText(waiting, "Noor") != null);
        com.flyco.tablayout.SlidingTabLayout tabs = room.findViewById(R.id.live_tab_layout);
        int chosen = tabs.getTitleView(tabs.getCurrentTab()).getCurrentTextColor();
        int other = tabs.getTitleView(1 - tabs.getCurrentTab()).getCurrentTextColor();
        for (int color : new int[] {chosen, other}) {
            double contrast = com.lorrenia.ktvlib.PartyJukeboxTest.contrast(color, android.graphics.Color.WHITE);
            assertTrue(String.format("a tab #%08x reads %.2f:1 on the white panel", color, contrast), contrast >= 4.5);
        }
        assertTrue("the chosen tab looks as the other", chosen != other);
        longPress(AppDriver.findText(waiting, "Noor"));
        AppDriver.touch(panel.findViewById(R.id.iv_delete));
        waitUntil(room, () -> LiveRoomWatchTest.waiting(room.getLiveId()).equals(java.util.Collections.singletonList("Mira")));
        // while she waits and no one is on his call, the panel's hint says so
        TextView hint = panel.findViewById(R.id.tv_waitinglist_hint);
        String waitlist = room.getString(R.string.live_videocall_waitlist);
        waitUntil(room, () -> AppDriver.findText(waiting, "Mira") != null && (waitlist + "(1)").contentEquals(tabs.getTitleView(0).getText())
                && hint.isShown() && room.getString(R.string.live_videocall_waiting_no_one).contentEquals(hint.getText()));
        // Noor asks again: he marks Mira's row and unmarks it, and Delete, with no one marked, takes no one off; after
        // it a long press on Noor's row offers Delete again, which takes her off
        postAs(1003, "live/connect/add?live_id=" + room.getLiveId() + "&call_type=video");
        AppDriver.touchAt(window, window.getWidth() / 2f, at[1] / 2f);
        waitUntil(room, () -> !panel.isShown());
        AppDriver.touch(connect);
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, "Mira") != null && AppDriver.findText(waiting, "Noor") != null);
        longPress(AppDriver.findText(waiting, "Mira"));
        AppDriver.touch(AppDriver.findText(waiting, "Mira"));
        AppDriver.touch(panel.findViewById(R.id.iv_delete));
        waitUntil(room, () -> (waitlist + "(2)").contentEquals(tabs.getTitleView(0).getText()) && AppDriver.findText(waiting, "Noor") != null);
        longPress(AppDriver.findText(waiting, "Noor"));
        AppDriver.touch(panel.findViewById(R.id.iv_delete));
        waitUntil(room, () -> LiveRoomWatchTest.waiting(room.getLiveId()).equals(java.util.Collections.singletonList("Mira")));
        AppDriver.touchAt(window, window.getWidth() / 2f, at[1] / 2f);
        waitUntil(room, () -> !panel.isShown());
        // her phone takes her request back as its Quit does (live/connect/delete for her, subtype 13 to him): his panel,
        // opened again, drops her: its waiting tab without a count, the empty list's words, and no hint
        postAs(1001, "live/connect/delete?live_id=" + room.getLiveId() + "&user_id=1001");
        mira.sendRaw(6, "{\"subtype\":13,\"fromUid\":\"1001\",\"toUid\":\"1002\"}", 1002);
        AppDriver.touch(connect);
        String empty = room.getString(R.string.live_videocall_waiting_empty_pub);
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, "Mira") == null && AppDriver.findText(panel, empty) != null
                && waitlist.contentEquals(tabs.getTitleView(0).getText()));
        assertFalse("the hint shows with no one waiting: " + hint.getText(), hint.isShown());
        AppDriver.touchAt(window, window.getWidth() / 2f, at[1] / 2f);
        waitUntil(room, () -> !panel.isShown());
        // she asks again, her phone telling him
        postAs(1001, "live/connect/add?live_id=" + room.getLiveId() + "&call_type=video");
        mira.sendRaw(6, "{\"subtype\":12,\"fromUid\":\"1001\",\"toUid\":\"1002\",\"message\":\"1\"}", 1002);
        waitUntil(room, () -> ((TextView) connect).getText().toString().endsWith(" 1"));
        // her row's Accept takes her in (subtype 3 to her phone): the panel closes
        AppDriver.touch(connect);
        waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, "Mira") != null);
        AppDriver.touch(waiting.findViewById(R.id.txt_video_call));
        waitUntil(room, () -> !panel.isShown());
        // her phone's stream joins his channel: his engine gives her a call window and receives her stream at once
        com.lorrenia.livelib.room.sdk.publisher2.TttPublisher.joinChannel("1002", "1001", true);
        waitUntil(room, () -> callSlotOf(window, 1001) != null && callSlotOf(window, 1001).findViewById(R.id.room_video_call_root_rl).getWidth() > 0);
        // (the Accept's check 5 s on finds her connected, before he ends and calls her again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // her window opens the call's card with her name, Video and End: its close and Video close it, the call on
        for (int control : new int[] {R.id.iv_close, R.id.txt_video_call_switch, R.id.txt_voice_call_end}) {
            AppDriver.touch(callSlotOf(window, 1001).findViewById(R.id.room_video_call_root_rl));
            Dialog card = shownDialogWith(room, R.id.txt_call_nick);
            assertEquals("Mira", ((TextView) card.findViewById(R.id.txt_call_nick)).getText().toString());
            AppDriver.touch(card.findViewById(control));
            assertFalse(card.isShowing());
        }
        // End asks to confirm; Confirm ends her call: her window goes and her phone is told (subtype 9)
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.touch(AppDriver.findText(confirm.getWindow().getDecorView(), room.getString(R.string.txt_confirm)));
        waitUntil(room, () -> callSlotOf(window, 1001) == null);
        assertTrue(mira.nextWith("\"subtype\":9,").contains("\"toUid\":\"1001\""));
        callsFromTheAudienceTabAndLosesHer(room, mira);
        // Noor (by voice), Mira and a guest ask to connect: he accepts two (Noor's voice stream joins at once, and a touch
        // on her window opens her card), and the third's Accept asks whom she is to replace (the call list), whose cancel
        // and close close it
        Store.User guest = store.guest();
        String[] names = {"Noor", "Mira", guest.stageName};
        for (long user : new long[] {1001, 1003, guest.id}) {
            postAs(user, "live/connect/add?live_id=" + room.getLiveId() + "&call_type=" + (user == 1003 ? "audio" : "video"));
        }
        for (int i = 0; i < 4; i++) {
            String name = names[Math.min(i, 2)];
            AppDriver.touch(connect);
            waitUntil(room, () -> panel.isShown() && AppDriver.findText(waiting, name) != null);
            View row = AppDriver.findText(waiting, name);
            while (row.getId() != R.id.live_room_online_user_item_root) {
                row = (View) row.getParent();
            }
            AppDriver.touch(row.findViewById(R.id.txt_video_call));
            if (i == 0) {
                com.lorrenia.livelib.room.sdk.publisher2.TttPublisher.joinChannel("1002", "1003", false);
                waitUntil(room, () -> callSlotOf(window, 1003) != null && callSlotOf(window, 1003).findViewById(R.id.room_video_call_root_rl).getWidth() > 0);
                AppDriver.touch(callSlotOf(window, 1003));
                Dialog card = shownDialogWith(room, R.id.txt_call_nick);
                assertEquals("Noor", ((TextView) card.findViewById(R.id.txt_call_nick)).getText().toString());
                AppDriver.touch(card.findViewById(R.id.iv_close));
            }
            if (i >= 2) {
                Dialog list = shownDialogWith(room, R.id.txt_cancel);
                AppDriver.touch(list.findViewById(i == 2 ? R.id.txt_cancel : R.id.iv_close));
                assertFalse(list.isShowing());
            }
        }
        mira.close();
    }

    /**
     * With Mira and a guest in his room, his panel's Audience tab lists both by name; Mira's row's call button calls her
     * (subtype 1 to her phone), and her calling slot's hang-up takes the call back before she answers (subtype 14 to her
     * phone, and his room lets her go: her slot goes and he can call her again); called again, her phone takes the call
     * (subtype 2 to him) and her stream joins his channel: her window shows. Her phone's heartbeat comes in once, then she
     * hangs up on her phone (her heartbeat stops, nothing is sent to him): within his heartbeat timeout the timeout's toast
     * shows, her window leaves his room and the room's other viewers are told (subtype 10 for her).
     */
    private static void callsFromTheAudienceTabAndLosesHer(LiveRoomActivity room, GatewayMember mira) throws Exception {
        Store store = TestServer.get().store();
        Store.User guest = store.guest();
        try (GatewayMember viewer = new GatewayMember(TestServer.get().gatewayPort(), guest.id, store.openSession(guest).token, guest.stageName)) {
            viewer.joinLiveRoom(room.getLiveId());
            View window = room.getWindow().getDecorView();
            View panel = room.findViewById(R.id.layout_users);
            com.flyco.tablayout.SlidingTabLayout tabs = room.findViewById(R.id.live_tab_layout);
            View pager = room.findViewById(R.id.live_view_pager);
            for (int call = 0; call < 2; call++) {
                AppDriver.touch(room.findViewById(R.id.img_connect));
                waitUntil(room, panel::isShown);
                AppDriver.touch(tabs.getTitleView(1));
                waitUntil(room, () -> pager.getScrollX() == pager.getWidth() && LiveScreens.onScreen(room).containsAll(java.util.Arrays.asList("Mira", guest.stageName)));
                // (her row on the tab he sees, not on the waiting tab beside it)
                java.util.ArrayList<View> named = new java.util.ArrayList<>();
                panel.findViewsWithText(named, "Mira", View.FIND_VIEWS_WITH_TEXT);
                View row = named.stream().filter(v -> v.getGlobalVisibleRect(new android.graphics.Rect())).findFirst().get();
                while (row.getId() != R.id.live_room_online_user_item_root) {
                    row = (View) row.getParent();
                }
                AppDriver.touch(row.findViewById(R.id.txt_video_call));
                assertTrue(mira.nextWith("\"subtype\":1,").contains("\"toUid\":\"1001\""));
                if (call == 0) {
                    // (the gateway has taken his call, so his room holds her as called)
                    waitUntil(room, () -> ((android.util.LongSparseArray<?>) ReflectionHelpers.getField(room.videoCallController, "callers")).get(1001L) != null);
                    // her calling slot shows her picture (or its placeholder), its ring counting down
                    View head = callSlotOf(window, 1001).findViewById(R.id.room_video_call_head);
                    waitUntil(room, () -> (float) ReflectionHelpers.getField(head, "currentAngle") > 1);
                    assertTrue("her picture in the calling slot is " + head.getWidth() + "x" + head.getHeight(),
                            PartyJukeboxTest.wholeShown(head) && head.getWidth() >= 40 && head.getWidth() == head.getHeight());
                    int[] at = new int[2];
                    head.getLocationInWindow(at);
                    int centre = drawn(window).getPixel(at[0] + head.getWidth() / 2, at[1] + head.getHeight() / 2);
                    head.setVisibility(View.INVISIBLE);
                    int without = drawn(window).getPixel(at[0] + head.getWidth() / 2, at[1] + head.getHeight() / 2);
                    head.setVisibility(View.VISIBLE);
                    assertTrue("her calling slot shows neither her picture nor its placeholder", centre != without);
                    AppDriver.touch(callSlotOf(window, 1001).findViewById(R.id.room_video_call_call_iv));
                    String ended = mira.nextWith("\"subtype\":14,");
                    assertTrue(ended, ended.contains("\"toUid\":\"1001\"") && ended.contains("\"message\":\"false\""));
                    waitUntil(room, () -> callSlotOf(window, 1001) == null);
                }
            }
            mira.sendRaw(6, "{\"subtype\":2,\"fromUid\":\"1001\",\"toUid\":\"1002\",\"isVideoFlag\":true}", 1002);
            com.lorrenia.livelib.room.sdk.publisher2.TttPublisher.joinChannel("1002", "1001", true);
            waitUntil(room, () -> callSlotOf(window, 1001) != null && callSlotOf(window, 1001).findViewById(R.id.room_video_call_root_rl).getWidth() > 0);
            mira.sendRaw(7, "", 1002);
            // (his room has taken her heartbeat in)
            Object heartbeats = ReflectionHelpers.getField(room.videoCallController, "heartbeatManager");
            waitUntil(room, () -> ((java.util.Map<?, ?>) ReflectionHelpers.getField(heartbeats, "callerHeartbeats")).containsKey(1001L));
            // (his heartbeat check runs on the phone's own clock: about 25 s on)
            assertTrue("her window stays on his room", AppDriver.waitFor(() -> callSlotOf(window, 1001) == null, Duration.ofSeconds(35)));
            assertTrue(ShadowToast.showedCustomToast(room.getString(R.string.live_videocall_user_heartbeat_timeout), R.id.tv_message_frawork_view_smtoast));
            assertTrue(viewer.nextWith("\"subtype\":10,").contains("\"callerUid\":\"1001\""));
            // he takes his panel back to its waiting tab, and closes it with a tap on the room above it
            AppDriver.touch(room.findViewById(R.id.img_connect));
            waitUntil(room, panel::isShown);
            AppDriver.touch(tabs.getTitleView(0));
            waitUntil(room, () -> pager.getScrollX() == 0);
            AppDriver.touchAt(window, window.getWidth() / 2f, 10);
            waitUntil(room, () -> !panel.isShown());
        }
    }

    /** A finger held on the control's centre past the long-press time, then lifted. */
    private static void longPress(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View window = control.getRootView();
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room's call window that holds this user, if any. */
    static View callSlotOf(View view, long uid) {
        if (view instanceof com.lorrenia.livelib.room.view.RoomVideoCallView) {
            com.lorrenia.quasato.online.smgateway.bean.UserInfo user = ((com.lorrenia.livelib.room.view.RoomVideoCallView) view).getUserInfo();
            return user != null && user.uid == uid && ((android.view.ViewGroup) view).getChildCount() > 0 ? view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = callSlotOf(((android.view.ViewGroup) view).getChildAt(i), uid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    public void hostGoesLiveFromTheHallAndEndsOnTheEndPage() throws Exception {
        // Noor is on air on her own phone, in the round's queue
        noorLive = LiveTests.noorStartsALive();
        LiveTests.<LiveRandomPkInfoBean>call(o -> LiveRepository.INSTANCE.loadRandomPkInfo(noorLive, o), null);
        Store store = TestServer.get().store();
        GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor");
        noor.joinRoom(noorLive);
        AppDriver driver = new AppDriver();
        String cover = usesTheGoLivePagesButtons(driver);
        LiveRoomActivity room = goLive(driver, "Tomas live", true);
        long liveId = room.getLiveId();
        assertEquals("the server's live takes his cover", cover, onAir(liveId).live_photo);
        // on air in the seed's running random-PK round (live/pk/random), his live is in its queue
        waitUntil(room, () -> room.findViewById(R.id.live_random_pk_layout).isShown()
                && driver.shownTexts(room).contains(room.getString(R.string.live_random_pk_in_queue)));
        // the PK button's sheet names Sing, PK and Random PK; PK opens the invitation panel, which lists Noor
        AppDriver.touch(room.findViewById(R.id.img_pk));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<String> words = new java.util.ArrayList<>();
        LiveScreens.collect(sheet, words);
        for (int word : new int[] {R.string.sing, R.string.live_room_pk, R.string.live_room_random_pk}) {
            assertTrue("the sheet shows " + words, words.contains(room.getString(word)));
        }
        AppDriver.touch(sheet.findViewById(R.id.layout_pk));
        waitUntil(room, () -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.live_room_users_recycler) != null
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Noor") != null);
        ShadowDialog.getLatestDialog().dismiss();
        touchesTheHostsControls(room, driver);
        receivesAPkRequestAndConnectRequests(room, noor);
        // the stream stand-in reports its rate, so the room's bandwidth check (10 s in, then every 10 s) passes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(ShadowToast.showedCustomToast(room.getString(R.string.live_network_anomaly), R.id.tv_message_frawork_view_smtoast));
        // Mira's phone sends him a Crown while he is on air
        store.liveGold.remove(1001L);
        TextView starlight = room.findViewById(R.id.txt_starlight_count);
        long starlightBefore = Long.parseLong(starlight.getText().toString());
        // frames come at their times, so the 6 s flight of the gift's banner is not run through in one looper pass
        ShadowChoreographer.setPaused(true);
        assertEquals(200, OnlineRoomDanmuTest.sendGift(TestServer.get(), store.openSession(store.user(1001)).token,
                "{\"gift_id\":\"2\",\"touid\":\"1002\",\"count\":\"1\",\"work_id\":\"" + liveId + "\"}"));
        // she has the seed's gold again for the tests after this one
        store.liveGold.remove(1001L);
        // his room hears of it: its starlight takes the Crown's 60, and (a Crown is the seed's big_gift_gold) its banner flies
        waitUntil(room, () -> Long.parseLong(starlight.getText().toString()) == starlightBefore + 60);
        String banner = room.getString(R.string.party_danmu_system_gift_msg1, "Mira");
        waitUntil(room, () -> LiveScreens.onScreen(room).stream().anyMatch(t -> t.startsWith(banner)));
        ShadowChoreographer.setPaused(false);

        room.onBackPressed();
        // the end page shown and laid out (its gift ranking has its size)
        waitUntil(room, () -> room.findViewById(R.id.live_finish_layout).isShown() && onAir(liveId) == null
                && room.findViewById(R.id.live_check_rank_tv).getWidth() > 0);
        // the end page covers the whole room: a touch on the room's bar below it (its Audio) opens nothing
        Dialog last = ShadowDialog.getLatestDialog();
        AppDriver.touch(room.findViewById(R.id.img_audio));
        assertTrue("the bar under the end page took the touch", ShadowDialog.getLatestDialog() == last);
        AppDriver.touch(room.findViewById(R.id.live_check_rank_tv));
        Intent rank = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertEquals(LiveCurTopGiftActivity.class.getName(), rank.getComponent().getClassName());
        // the live's top gifts: Mira's Crown
        Activity top = driver.launch(rank);
        waitUntil(top, () -> LiveScreens.onScreen(top).contains("Mira") && LiveScreens.onScreen(top).contains("50"));
        // its level line opens the broadcaster level pages, and its close ends the room (whose page stays until it goes)
        AppDriver.touch(room.findViewById(R.id.txt_title_host_level_txv));
        Intent level = driver.waitForNextActivity(room, Duration.ofSeconds(5));
        assertEquals(BroadcasterLevelActivity.class.getName(), level == null ? null : level.getComponent().getClassName());
        // its Follow asks to follow the host, which the server refuses for the host himself: it stays
        View follow = room.findViewById(R.id.live_finish_layout).findViewById(R.id.tv_follow);
        int toasts = ShadowToast.shownToastCount();
        AppDriver.touch(follow);
        waitUntil(room, () -> ShadowToast.shownToastCount() > toasts);
        assertTrue(follow.isShown());
        AppDriver.touch(room.findViewById(R.id.iv_quit));
        assertTrue(room.isFinishing());
        // its Know more opens the host's profile
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(room.findViewById(R.id.tv_know_more));
        Intent profile = shadowOf(driver.app).getNextStartedActivity();
        assertTrue(String.valueOf(profile), profile != null && profile.getComponent().getClassName().contains("Profile")
                && String.valueOf(profile.getExtras()).contains("1002"));
        // and its "more lives" opens the live hall (the plug-in's routes: as a fresh process's start)
        new LiveProvider().onRegister();
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(room.findViewById(R.id.tv_see_more_live));
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(driver.app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue("the end page's more lives opened " + opened, opened.contains(LiveHallActivity.class.getName()));
        // he goes live again (a new room, with a fresh process's round manager) and takes the sheet's Random PK, searching
        // first and so inviting; then, his PK over, a third time, searching after Noor and so invited: each time his room
        // shows the PK with both hosts
        randomPk(driver, noor, true);
        LivePKRoleManager.Companion.getInstance().release();
        store.livePks.remove(pkLive);
        store.livePks.remove(noorLive);
        LiveTests.hostEndsALive("tomas@example.com", "tomas-sings", pkLive);
        randomPk(driver, noor, false);
        noor.close();
    }

    /**
     * Tomas goes live again and takes the sheet's Random PK: its tip tells of it, the entry searches (the bar shows the
     * search); Noor's phone takes its Random PK entry (search/join) after him or before him, the earlier searcher
     * inviting, who waits for the other's answer (its close withdraws the invitation), and the other accepts. Both
     * confirm; with Noor inviting, her phone's 3T engine links his stream as her room does on ready. His room shows the
     * PK with both hosts.
     */
    private void randomPk(AppDriver driver, GatewayMember noor, boolean tomasFirst) throws Exception {
        Store store = TestServer.get().store();
        LiveRandomPkRoundManager.Companion.getInstance().reset();
        LiveRoomActivity pkRoom = goLive(driver, "Tomas random PK");
        pkLive = pkRoom.getLiveId();
        waitUntil(pkRoom, () -> driver.shownTexts(pkRoom).contains(pkRoom.getString(R.string.live_random_pk_in_queue)));
        if (!tomasFirst) {
            noorSearches(store);
        }
        AppDriver.touch(pkRoom.findViewById(R.id.img_pk));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.touch(again.findViewById(R.id.iv_tip_random_pk));
        waitUntil(pkRoom, () -> AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                pkRoom.getString(R.string.live_room_random_pk_tip)) != null);
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.touch(again.findViewById(R.id.layout_random_pk));
        waitUntil(pkRoom, () -> driver.shownTexts(pkRoom).contains(pkRoom.getString(R.string.live_random_pk_search)));
        if (tomasFirst) {
            // his search is in at the server (its request answered) before Noor's phone searches
            Object searchCall = ReflectionHelpers.getField(LiveRandomPkRoundManager.Companion.getInstance(), "startMatchCallback");
            waitUntil(pkRoom, () -> ((Number) ReflectionHelpers.getField(searchCall, "nextStatus")).intValue() == 0);
            noorSearches(store);
            // matched with Noor, his room waits for her answer (type 20): its close withdraws his invitation and puts
            // him back in the queue; he searches again, so does Noor's phone, and this time she accepts
            Dialog waiting = shownDialogWith(pkRoom, R.id.live_dialog_close);
            waitUntil(pkRoom, () -> AppDriver.findText(waiting.getWindow().getDecorView(), "Noor") != null);
            AppDriver.touch(waiting.findViewById(R.id.live_dialog_close));
            assertFalse(waiting.isShowing());
            waitUntil(pkRoom, () -> driver.shownTexts(pkRoom).contains(pkRoom.getString(R.string.live_random_pk_in_queue)));
            AppDriver.touch(pkRoom.findViewById(R.id.img_pk));
            AppDriver.touch(ShadowDialog.getLatestDialog().findViewById(R.id.layout_random_pk));
            Object research = ReflectionHelpers.getField(LiveRandomPkRoundManager.Companion.getInstance(), "startMatchCallback");
            waitUntil(pkRoom, () -> driver.shownTexts(pkRoom).contains(pkRoom.getString(R.string.live_random_pk_search))
                    && ((Number) ReflectionHelpers.getField(research, "nextStatus")).intValue() == 0);
            noorSearches(store);
            waitUntil(pkRoom, () -> ShadowDialog.getLatestDialog() != waiting && ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_close) != null);
            noor.commonMethod("live_pk_accept", java.util.Collections.singletonMap("pkId", "pk-" + pkLive + "-" + noorLive));
        } else {
            // matched with Noor, who searched first and so invites: his room asks him (type 1) and he accepts
            Dialog invite = shownDialogWith(pkRoom, R.id.txt_accept);
            AppDriver.touch(invite.findViewById(R.id.txt_accept));
        }
        LivePKRoleManager pk = LivePKRoleManager.Companion.getInstance();
        waitUntil(pkRoom, () -> !pk.getPkId().isEmpty() && store.livePks.containsKey(pkLive));
        assertEquals(tomasFirst ? pkLive : noorLive, store.livePks.get(pkLive)[0]);
        // Noor's room hears of the PK and her phone confirms its side
        waitUntil(pkRoom, () -> pkNotice(noor, noorLive, 2, pk.getPkId()));
        java.util.Map<String, String> confirm = new java.util.HashMap<>();
        confirm.put("pkId", pk.getPkId());
        confirm.put("point", tomasFirst ? "to" : "from");
        noor.commonMethod("live_pk_confirm", confirm);
        com.lorrenia.livelib.room.sdk.publisher2.TttPublisher noorStream = new com.lorrenia.livelib.room.sdk.publisher2.TttPublisher(null);
        if (!tomasFirst) {
            waitUntil(pkRoom, () -> pkNotice(noor, noorLive, 3, pk.getPkId()) && "pk_status_confirm".equals(pk.getPkStatus()));
            noorStream.setEventListener((com.lorrenia.livelib.room.sdk.LiveEventListener) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {com.lorrenia.livelib.room.sdk.LiveEventListener.class}, (o, m, a) -> null));
            noorStream.start(pkRoom, "1003", 0, noorLive, null, null);
            noorStream.setUserId(1002);
        }
        waitUntil(pkRoom, () -> LivePkTest.pkTexts(pkRoom).contains("Tomas") && LivePkTest.pkTexts(pkRoom).contains("Noor"));
        noorStream.pause();
    }

    /** Noor's phone takes its Random PK entry (search/join). */
    private void noorSearches(Store store) throws Exception {
        postAs(1003, "live/pk/random/search/join?live_id=" + noorLive);
    }

    /** A user's phone posts that request of the live API. */
    private static void postAs(long user, String path) throws Exception {
        Store store = TestServer.get().store();
        assertEquals(200, OnlineRoomDanmuTest.post(TestServer.get(), store.openSession(store.user(user)).token, path, "{}"));
    }
}
