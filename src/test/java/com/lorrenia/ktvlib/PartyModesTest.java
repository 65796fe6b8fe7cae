package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomModeBean;
import com.lorrenia.ktvlib.controller.VoiceChatManager;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncPacket;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomCommon;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Room modes and turn rules: while a member sings, the room's head shows her time and lyric line to the
 * others, and counts them on; an owner in his room switches it to multi-voice in its settings, and back; the room's screen follows, with its seats, and its members are told; the gateway ends a singing turn whose time is up; a member
 * who joins is not sent the room's earlier notices.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyModesTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        new KtvProvider().onRegister();
        // the voice chat manager is per process: it must not hold an earlier test's app (its headset receiver)
        ReflectionHelpers.setField(com.lorrenia.voicechat.VoiceChatManager.Companion.getInstance(), "context", null);
    }

    @After
    public void tearDown() {
        LiveSdk.release();
        Gateway.logout(Gateway.getClient());
        UserAccount.helper.clearUserData();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawn: the singer's lyric line
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280, where the lyric view's fallback 15 px letters were half the head's
    public void aRoomSwitchedToMultiVoiceOpensTheMultiVoiceScreenWithItsSeats() throws Exception {
        TestAccounts.registerAndSignIn("ktv-multi");
        // the sign-in reloads the app config, whose "ktv" switches open the room mode picker
        PartyJukeboxTest.waitFor(() -> LanguagePrefs.getInstance().getBoolean("ktv_room_mode", false));
        RoomBean room = HttpClient.INSTANCE.getService()
                .postKtvRoom(new BaseRoomBean("Many Voices", "", null, null, null, null, null)).blockingFirst().room;
        Store store = TestServer.get().store();
        Store.Room kept = store.room(room.id);
        long owner = kept.ownerId;
        AppDriver driver = new AppDriver();
        LiveSdk.initialize(RuntimeEnvironment.getApplication());
        LiveSdk.loginWithToken(UserAccount.INSTANCE.getToken());
        try (GatewayMember tomas = new GatewayMember(TestServer.get().gatewayPort(), 1002,
                store.openSession(store.user(1002)).token, "Tomas")) {
            tomas.joinRoom(room.id);
            // the owner is in his room, a KTV room
            ActivityJumpUtil.startPartyRoom(driver.app, room, LogRecordBean.obtain("party_lobby", "hot"));
            Activity party = driver.launch(shadowOf(driver.app).getNextStartedActivity());
            Activity ktv = driver.launch(next(driver, party, PartyKtvActivity.class));
            PartyJukeboxTest.waitFor(() -> store.members(room.id).contains(owner));
            // Tomas takes his turn with the seed's Harbour Duet (song 3, with lyrics, here with lines of 53 letters at 8 s and 60
            // at 14 s): while he sings, the room's head shows his time and his lyric line; ten seconds on, his time reads ten
            // seconds less and the line he is at, the long one, is lit; five seconds later the longer one is
            com.google.gson.JsonArray lines = store.song("3").getAsJsonArray("lyrics");
            String[] longLines = {"Rowing slowly through the amber evening haze together", "And every single lantern on the water carried our names away"};
            lines.add("[00:08.00]" + longLines[0]);
            lines.add("[00:14.00]" + longLines[1]);
            tomas.joinQueue(3, "Harbour Duet", 0, 0);
            tomas.startSinging();
            TextView time = ktv.findViewById(R.id.head_bar_tv_time);
            View lyric = ktv.findViewById(R.id.party_control_preview);
            // (the phone draws the lyric line at each of its frames, 16 ms apart)
            android.os.Handler screen = new android.os.Handler(Looper.getMainLooper());
            Runnable frames = new Runnable() {
                @Override
                public void run() {
                    if (lyric.isShown() && lyric.getWidth() > 0) {
                        com.lorrenia.livelib.room.LiveHostTest.drawn(lyric);
                    }
                    screen.postDelayed(this, 16);
                }
            };
            frames.run();
            PartyJukeboxTest.waitFor(() -> PartyJukeboxTest.wholeShown(time) && PartyJukeboxTest.wholeShown(lyric) && time.length() > 0);
            lines.remove(3);
            lines.remove(2);
            // no other words lie on them, not even the room's first-visit guides', which he then touches away as a new member does
            android.graphics.Rect head = new android.graphics.Rect(), shownLine = new android.graphics.Rect();
            time.getGlobalVisibleRect(head);
            lyric.getGlobalVisibleRect(shownLine);
            head.union(shownLine);
            TextView over = wordsOver(ktv.getWindow().getDecorView(), head, time);
            assertTrue("\"" + (over == null ? "" : over.getText()) + "\" lies over the time and lyric line", over == null);
            PartyJukeboxTest.closeGuides(ktv);
            int left = seconds(time);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("his time read " + left + " s, ten seconds on " + time.getText(), left - 10, seconds(time), 1);
            for (String longLine : longLines) {
                PartyJukeboxTest.waitFor(() -> {
                    List<com.lorrenia.quasato.general.recorder.lyric.LyricInfo.LyricLine> shown = ReflectionHelpers.getField(lyric, "lines");
                    int at = ReflectionHelpers.getField(lyric, "currentLine");
                    return at >= 0 && longLine.equals(shown.get(at).getText());
                });
                android.graphics.Bitmap line = com.lorrenia.livelib.room.LiveHostTest.drawn(lyric);
                int[] pixels = new int[line.getWidth() * line.getHeight()];
                line.getPixels(pixels, 0, line.getWidth(), 0, 0, line.getWidth(), line.getHeight());
                assertTrue("no lyric line is lit", Arrays.stream(pixels).anyMatch(p -> android.graphics.Color.alpha(p) > 128));
                // (drawn whole, not cut at the view's edges)
                int lastRow = pixels.length - line.getWidth();
                assertTrue("the lit line of " + longLine.length() + " letters is cut at the lyric view's top or bottom",
                        java.util.stream.IntStream.range(0, line.getWidth())
                        .allMatch(x -> android.graphics.Color.alpha(pixels[x]) == 0 && android.graphics.Color.alpha(pixels[lastRow + x]) == 0));
            }
            // both read on what the window shows beside them, the lit line's letters as large as the time's
            android.graphics.Bitmap window = com.lorrenia.livelib.room.LiveHostTest.drawn(ktv.getWindow().getDecorView());
            int[] where = new int[2];
            time.getLocationInWindow(where);
            PartyJukeboxTest.readsOn(time, window.getPixel(where[0] + time.getWidth() - 2, where[1] + time.getHeight() / 2), "the room's head");
            lyric.getLocationInWindow(where);
            android.graphics.Paint lit = ReflectionHelpers.getField(lyric, "playPaint");
            int shade = window.getPixel(where[0] + 1, where[1] + 1);
            double reads = PartyJukeboxTest.contrast(lit.getColor(), shade);
            assertTrue(String.format("the lit line #%08x at %.0f px reads %.2f:1 on #%08x", lit.getColor(), lit.getTextSize(), reads, shade),
                    reads >= 4.5 && lit.getTextSize() >= time.getTextSize());
            tomas.finishSinging();
            PartyJukeboxTest.waitFor(() -> !time.isShown() && !lyric.isShown());
            screen.removeCallbacks(frames);

            // its settings, as its "Room info" opens them: room mode, multi-voice, confirm
            switchMode(driver, room, R.id.tv_mode_multi);
            PartyJukeboxTest.waitFor(() -> "1".equals(kept.rules.get("room_mode")));
            // the gateway tells the room: his room turns to its multi-voice screen with the room's eight seats
            new Instrumentation().callActivityOnNewIntent(party, next(driver, ktv, PartyActivity.class));
            Activity multi = driver.launch(next(driver, party, PartyMultiVoiceActivity.class));
            assertTrue(((PartyMultiVoiceActivity) multi).getSupportFragmentManager()
                    .findFragmentById(R.id.rootContent) instanceof MultiVoiceFragment);
            RecyclerView seats = multi.findViewById(R.id.multi_seat_recycle_view);
            PartyJukeboxTest.waitFor(() -> seats.getChildCount() > 0 && seats.getAdapter().getItemCount() == 8);
            // and so are the other members' phones
            IncrSyncRoomCommon told = null;
            for (IncrSyncPacket p : tomas.notices(room.id, 0)) {
                told = "common_msg".equals(p.type) ? new IncrSyncRoomCommon(p.data) : told;
            }
            assertEquals("room_mode_change", told.type);
            assertEquals(1, JsonUtils.fromJson(told.content, RoomModeBean.class).roomMode);

            // he touches the empty host seat ("Room host"): the phone's main thread ends its work, and he sits on it
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            View hostSeat = multi.findViewById(R.id.multi_voice_host_head_fl);
            PartyJukeboxTest.waitFor(() -> PartyJukeboxTest.wholeShown(hostSeat));
            // (a finger's tap at its centre, whose click the main thread then runs task by task)
            int[] at = new int[2];
            hostSeat.getLocationInWindow(at);
            long t = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(t, t, action, at[0] + hostSeat.getWidth() / 2f, at[1] + hostSeat.getHeight() / 2f, 0);
                hostSeat.getRootView().dispatchTouchEvent(touch);
                touch.recycle();
            }
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            for (int tasks = 0; tasks < 10000 && !main.isIdle(); tasks++) {
                main.runOneTask();
            }
            assertTrue("the main thread is still busy 10000 tasks after his touch on the host seat", main.isIdle());
            String name = store.user(owner).stageName;
            View host = multi.findViewById(R.id.head_bar_lyt_host);
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(host, name) != null);
            // seated, his drawer (More) offers the host's background music, whose play mode switches by touch: Loop, Single, Shuffle
            AppDriver.touch(multi.findViewById(R.id.multi_drawer_img));
            Dialog drawer = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.recylerview);
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(drawer.getWindow().getDecorView(), multi.getString(R.string.multi_voice_drawer_music)) != null);
            AppDriver.touch(AppDriver.findText(drawer.getWindow().getDecorView(), multi.getString(R.string.multi_voice_drawer_music)));
            Dialog music = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.play_mode_container);
            // the sheet lies on its own ground, not over the room's dark bar; each of its controls shows its whole word or picture
            View sheet = ((android.view.ViewGroup) music.findViewById(android.support.design.R.id.design_bottom_sheet)).getChildAt(0);
            PartyJukeboxTest.waitFor(() -> PartyJukeboxTest.wholeShown(music.findViewById(R.id.tv_close)));
            assertTrue("the sheet's ground is " + sheet.getBackground(), sheet.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && sheet.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
            for (int id : new int[] {R.id.tv_close, R.id.multi_voice_add_song, R.id.iv_songs_add, R.id.iv_music_delete_all, R.id.play_mode_container}) {
                showsWhole(music.findViewById(id));
            }
            // he adds two songs of his: the sheet's Add opens the room's song search, where he adds River Lights and Harbour Duet
            shadowOf(driver.app).clearNextStartedActivities();
            AppDriver.touch(music.findViewById(R.id.iv_songs_add));
            Activity search = driver.launch(driver.waitForNextActivity(multi, Duration.ofSeconds(5)));
            // (the room goes under the search, and comes back when he leaves it)
            new Instrumentation().callActivityOnPause(multi);
            // (first a song that leaves the library once his search has shown it: it can't load, and the next ones still do)
            java.util.Map<String, JsonObject> library = ReflectionHelpers.getField(store, "songs");
            JsonObject vanished = library.get("s1").deepCopy();
            vanished.addProperty("id", "s-vanished");
            vanished.addProperty("title", "Vanished Tune");
            synchronized (store) {
                library.put("s-vanished", vanished);
            }
            for (String song : new String[] {"Vanished Tune", "River Lights", "Harbour Duet"}) {
                EditText field = search.findViewById(R.id.searchView);
                AppDriver.touch(field);
                field.setText(song.split(" ")[0]);
                field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                PartyJukeboxTest.waitFor(() -> addOf(search, song) != null);
                synchronized (store) {
                    library.remove("s-vanished");
                }
                AppDriver.touch(addOf(search, song));
            }
            // once they have downloaded he goes back to the room: the sheet lists them, with the play and volume controls
            PartyJukeboxTest.waitFor(() -> RoomSongManager.INSTANCE.getPlayableSongs().size() == 2);
            search.finish();
            new Instrumentation().callActivityOnResume(multi);
            PartyJukeboxTest.waitFor(() -> listed(music, "River Lights") != null && listed(music, "Harbour Duet") != null);
            int ground = ((android.graphics.drawable.ColorDrawable) sheet.getBackground()).getColor();
            for (TextView words : new TextView[] {listed(music, "River Lights"), listed(music, "Harbour Duet"), music.findViewById(R.id.tv_close), music.findViewById(R.id.tv_play_mode)}) {
                PartyJukeboxTest.readsOn(words, ground, "the music sheet");
            }
            for (int id : new int[] {R.id.cb_music_control, R.id.iv_vol_down, R.id.iv_vol_up, R.id.type_recycler_view}) {
                showsWhole(music.findViewById(id));
            }
            // play, then pause
            AppDriver.touch(music.findViewById(R.id.cb_music_control));
            PartyJukeboxTest.waitFor(() -> VoiceChatManager.INSTANCE.getState() == VoiceChatManager.PlayState.PLAYING);
            // (the playing song's row turns pink: it reads too)
            PartyJukeboxTest.waitFor(() -> listed(music, "River Lights") != null);
            PartyJukeboxTest.readsOn(listed(music, "River Lights"), ground, "the music sheet");
            AppDriver.touch(music.findViewById(R.id.cb_music_control));
            assertEquals(VoiceChatManager.PlayState.PAUSE, VoiceChatManager.INSTANCE.getState());
            // the volume a step down, then up again
            android.widget.SeekBar volume = music.findViewById(R.id.sb_music_vol);
            int level = volume.getProgress();
            AppDriver.touch(music.findViewById(R.id.iv_vol_down));
            assertEquals(level - 10, volume.getProgress());
            AppDriver.touch(music.findViewById(R.id.iv_vol_up));
            assertEquals(level, volume.getProgress());
            List<String> modes = Arrays.asList(multi.getString(R.string.live_loop), multi.getString(R.string.live_single_loop),
                    multi.getString(R.string.live_random));
            TextView mode = music.findViewById(R.id.tv_play_mode);
            for (int touches = 0; touches < 3; touches++) {
                int before = modes.indexOf(mode.getText().toString());
                assertTrue("the play mode reads " + mode.getText(), before >= 0 && PartyJukeboxTest.wholeShown(mode));
                AppDriver.touch(music.findViewById(R.id.play_mode_container));
                assertEquals(modes.get((before + 1) % 3), mode.getText().toString());
            }
            // he adds two more songs, the first of them held on a server that has not answered yet, the second waiting behind it
            ServerSocket held = new ServerSocket(0);
            synchronized (store) {
                for (String tune : new String[] {"Held", "Queued", "Fresh"}) {
                    JsonObject copy = library.get("s1").deepCopy();
                    copy.addProperty("id", "s-" + tune);
                    copy.addProperty("title", tune + " Tune");
                    library.put("s-" + tune, copy);
                }
                library.get("s-Held").addProperty("instrumental", "http://127.0.0.1:" + held.getLocalPort() + "/held-" + System.nanoTime() + ".wav");
            }
            addInSearch(driver, multi, music.findViewById(R.id.iv_songs_add), "Held Tune", "Queued Tune");
            // delete all empties the list: the sheet offers its Add again
            AppDriver.touch(music.findViewById(R.id.iv_music_delete_all));
            assertTrue(RoomSongManager.INSTANCE.getPlayableSongs().isEmpty());
            assertTrue(listed(music, "River Lights") == null && music.findViewById(R.id.multi_voice_add_song).isShown());
            // a song he adds after downloads once the held one has failed, and the sheet lists it
            addInSearch(driver, multi, music.findViewById(R.id.multi_voice_add_song), "Fresh Tune");
            held.close();
            PartyJukeboxTest.waitFor(() -> listed(music, "Fresh Tune") != null);
            synchronized (store) {
                library.keySet().removeAll(Arrays.asList("s-Held", "s-Queued", "s-Fresh"));
            }
            AppDriver.touch(music.findViewById(R.id.tv_close));
            PartyJukeboxTest.waitFor(() -> !music.isShowing());

            // and back to KTV
            switchMode(driver, room, R.id.tv_mode_solo);
            PartyJukeboxTest.waitFor(() -> "0".equals(kept.rules.get("room_mode")));
            new Instrumentation().callActivityOnNewIntent(party, next(driver, multi, PartyActivity.class));
            PartyKtvActivity again = (PartyKtvActivity) driver.launch(next(driver, party, PartyKtvActivity.class));
            // he leaves the room as the quit dialog's "leave" does
            again.getPartyFragment().runOnUi(null);
            PartyJukeboxTest.waitFor(() -> !store.members(room.id).contains(owner));
        }
    }

    /**
     * The singer's effects tray (the round button while he sings) offers his ear monitor while a headset is plugged, its
     * box showing his stored choice: he touches it off, and it is off when he opens the tray again; on, it stays on.
     * Unplugged, the tray has no ear-monitor row.
     */
    @Test
    public void theSingersEffectsTrayKeepsHisEarMonitorChoice() throws Exception {
        AppDriver driver = new AppDriver();
        // his headset is plugged in
        android.media.AudioManager audio = (android.media.AudioManager) driver.app.getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setWiredHeadsetOn(true);
        RoomBean room = PartyJukeboxTest.signInAndPickRoom();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity ktv = PartyJukeboxTest.enterRoom(driver, room);
        PartyJukeboxTest.closeGuides(ktv);
        // he picks River Lights; the room has no singer, so his turn starts: the countdown's Sing opens his sing screen
        PartyJukeboxTest.pickRiverLights(driver, ktv);
        Activity countdown = driver.launch(next(driver, ktv, SingCountDownActivity.class));
        AppDriver.touch(countdown.findViewById(R.id.sing_start));
        PartyJukeboxTest.waitFor(() -> ((android.view.ViewGroup) ktv.findViewById(R.id.sing_layout)).getChildCount() > 0);
        com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings settings =
                com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings.getInstance();
        for (int opening = 0; opening < 4; opening++) {
            if (opening == 3) {
                // he unplugs the headset
                audio.setWiredHeadsetOn(false);
                driver.app.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
            }
            boolean chosen = settings.isEarbackOn();
            AppDriver.touch(ktv.findViewById(R.id.fab_act_sing));
            Dialog tray = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.cb_earback);
            android.widget.CheckBox box = tray.findViewById(R.id.cb_earback);
            PartyJukeboxTest.waitFor(() -> PartyJukeboxTest.wholeShown(tray.findViewById(R.id.done_tv)));
            assertEquals("at opening " + opening + " the ear-monitor row shows", opening < 3, PartyJukeboxTest.wholeShown(box));
            if (opening < 3) {
                assertEquals("at opening " + opening + " the stored ear monitor was " + chosen + ", the box shows", chosen, box.isChecked());
                assertEquals("at opening " + opening + " the stored ear monitor turned", chosen, settings.isEarbackOn());
            }
            if (opening < 2) {
                AppDriver.touch(box);
                assertEquals(!chosen, settings.isEarbackOn());
            }
            AppDriver.touch(tray.findViewById(R.id.done_tv));
            PartyJukeboxTest.waitFor(() -> !tray.isShowing());
        }
        PartyJukeboxTest.leaveRoom(ktv, room);
    }

    /** The first shown words under this view, other than own, that lie on the area, or null. */
    private static TextView wordsOver(View view, android.graphics.Rect area, TextView own) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (view == own || !view.isShown() || !view.getGlobalVisibleRect(shown) || !android.graphics.Rect.intersects(shown, area)) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = wordsOver(((android.view.ViewGroup) view).getChildAt(i), area, own);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The seconds that a time ("03:16") reads. */
    private static int seconds(TextView time) {
        String[] read = time.getText().toString().split(":");
        return Integer.parseInt(read[0]) * 60 + Integer.parseInt(read[1]);
    }

    /** The shown row title of this song ("title -artist") in the music sheet's list, or null. */
    private static TextView listed(Dialog music, String song) {
        RecyclerView list = music.findViewById(R.id.type_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_song_title);
            if (title != null && title.isShown() && title.getText().toString().startsWith(song + " -")) {
                return title;
            }
        }
        return null;
    }

    /** Through this Add of the music sheet he opens the room's song search, adds these songs there and goes back to the room. */
    private static void addInSearch(AppDriver driver, Activity multi, View add, String... songs) throws Exception {
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(add);
        Activity search = driver.launch(driver.waitForNextActivity(multi, Duration.ofSeconds(5)));
        new Instrumentation().callActivityOnPause(multi);
        for (String song : songs) {
            EditText field = search.findViewById(R.id.searchView);
            AppDriver.touch(field);
            field.setText(song.split(" ")[0]);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            PartyJukeboxTest.waitFor(() -> addOf(search, song) != null);
            AppDriver.touch(addOf(search, song));
        }
        search.finish();
        new Instrumentation().callActivityOnResume(multi);
    }

    /** The Add on the search's row of this song, or null while no such row shows. */
    private static View addOf(Activity search, String song) {
        View row = AppDriver.findText(search.getWindow().getDecorView(), song);
        while (row != null && row.findViewById(R.id.lyt_sing) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row == null ? null : row.findViewById(R.id.lyt_sing);
    }

    /** The control shows whole, at least the height of its word or picture. */
    private static void showsWhole(View control) {
        int needs = 1;
        if (control instanceof android.widget.CheckBox) {
            needs = android.support.v4.widget.CompoundButtonCompat.getButtonDrawable((android.widget.CheckBox) control).getIntrinsicHeight();
        } else if (control instanceof TextView) {
            needs = ((TextView) control).getLayout().getHeight() + ((TextView) control).getTotalPaddingTop() + ((TextView) control).getTotalPaddingBottom();
        } else if (control instanceof android.widget.ImageView) {
            android.graphics.drawable.Drawable picture = ((android.widget.ImageView) control).getDrawable();
            needs = picture == null ? Integer.MAX_VALUE : picture.getIntrinsicHeight();
        }
        assertTrue(control + " is " + control.getHeight() + " px high and needs " + needs, PartyJukeboxTest.wholeShown(control) && control.getHeight() >= needs);
    }

    /**
     * The owner of a multi-voice room invites a member to a seat from the member's card, by its Invite to seat and
     * the seat chooser's first seat; the member accepts and both see her on seat 1. The owner's touch on her seat
     * then offers to take her off it, and its touch does, on the server and on both phones.
     */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // 480x800, where Invite to seat was a 14 px strip
    public void theOwnerInvitesAMemberToASeatAndTakesHimOff() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        Store.Room voice = store.createRoom(store.user(1002), "Seat Invites", "");
        voice.rules.put("room_mode", "1");
        try (GatewayMember noor = new GatewayMember(backend.gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(voice.id);
            // Tomas, the room's owner, opens it
            PartyJukeboxTest.signInAndPickRoom();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Activity multi = PartyActivityTest.enterMultiVoiceRoom(new AppDriver(), voice.id);
            RecyclerView grid = multi.findViewById(R.id.multi_seat_recycle_view);
            PartyJukeboxTest.waitFor(() -> store.members(voice.id).contains(1002L) && grid.getChildCount() == 8);

            // his card of Noor, from Noor's name on her line in the room's chat: Invite to seat and Manage show whole, as Mention does
            noor.sendChat("Hello from Noor");
            RecyclerView chat = multi.findViewById(R.id.type_recycler_view);
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(chat, "Noor") != null);
            AppDriver.touch(AppDriver.findText(chat, "Noor"));
            Dialog card = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.btn_request_mic);
            View invite = card.findViewById(R.id.btn_request_mic);
            View mention = card.findViewById(R.id.btn_at);
            TextView manage = card.findViewById(R.id.tv_manager);
            PartyJukeboxTest.waitFor(() -> invite.isShown());
            assertTrue("Invite to seat is " + invite.getWidth() + "x" + invite.getHeight() + ", Mention " + mention.getWidth() + "x" + mention.getHeight(),
                    PartyJukeboxTest.wholeShown(invite) && PartyJukeboxTest.wholeShown(mention)
                            && invite.getWidth() == mention.getWidth() && invite.getHeight() == mention.getHeight());
            assertTrue("Manage reads \"" + manage.getText() + "\" in " + manage.getWidth() + "x" + manage.getHeight(),
                    PartyJukeboxTest.wholeShown(manage) && multi.getString(R.string.live_manage).contentEquals(manage.getText()));

            // Invite to seat opens the seat chooser; its first seat sends Noor the invitation
            AppDriver.touch(invite);
            Dialog chooser = com.lorrenia.livelib.LiveScreens.shownDialogWith(multi, R.id.multi_voice_choose_seat_recycle_view);
            RecyclerView choices = chooser.findViewById(R.id.multi_voice_choose_seat_recycle_view);
            PartyJukeboxTest.waitFor(() -> choices.getChildCount() == 8);
            assertTrue("the chooser's close shows", PartyJukeboxTest.wholeShown(chooser.findViewById(R.id.multi_voice_choose_seat_close_civ)));
            AppDriver.touch(choices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_multi_voice_fl_id));
            assertTrue(noor.nextWith("\"seatId\":101").contains("Tomas"));
            // she accepts: both see her on seat 1
            noor.joinSeat(101, 1);
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(grid.findViewHolderForAdapterPosition(0).itemView, "Noor") != null);
            assertEquals(1003L, noor.seats().stream().filter(seat -> seat.seatId == 101).findFirst().get().userId);

            // the owner's touch on Noor's seat offers to take her off it, and its touch (confirmed) does
            AppDriver.touch(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_multi_voice_fl_id));
            String off = multi.getString(R.string.party_multi_voice_leave);
            PartyJukeboxTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog menu = ShadowDialog.getLatestDialog();
            assertNotNull("the seat's menu offers " + off, AppDriver.findText(menu.getWindow().getDecorView(), off));
            // on its own ground, so that its words read over the dark room
            android.graphics.drawable.Drawable ground = ((View) menu.findViewById(R.id.multi_video_operate_recycler).getParent()).getBackground();
            assertTrue("the seat's menu has no ground", ground != null && ground.getOpacity() == android.graphics.PixelFormat.OPAQUE);
            AppDriver.touch(AppDriver.findText(menu.getWindow().getDecorView(), off));
            PartyJukeboxTest.waitFor(() -> ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing());
            Dialog confirm = ShadowDialog.getLatestDialog();
            AppDriver.touch(AppDriver.findText(confirm.getWindow().getDecorView(), multi.getString(R.string.txt_confirm)));
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(grid.findViewHolderForAdapterPosition(0).itemView, "Noor") == null);
            assertEquals(0L, noor.seats().stream().filter(seat -> seat.seatId == 101).findFirst().get().userId);
            multi.finish();
        }
    }

    /** The next screen of this class that the app starts from the activity (others it starts are passed over). */
    private static Intent next(AppDriver driver, Activity from, Class<?> screen) throws InterruptedException {
        Intent next = driver.waitForNextActivity(from, Duration.ofSeconds(15));
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = driver.waitForNextActivity(from, Duration.ofSeconds(15));
        }
        assertNotNull("no " + screen.getSimpleName() + " opened", next);
        return next;
    }

    /** The owner picks a mode in the room's settings (its mode sheet shows both modes and Cancel) and confirms. */
    private static void switchMode(AppDriver driver, RoomBean room, int mode) throws Exception {
        ActivityJumpUtil.startBuild(driver.app, room);
        Activity build = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        PartyJukeboxTest.waitFor(() -> AppDriver.findText(build.getWindow().getDecorView(), "Many Voices") != null);
        // the page opens with the room as the caller had it (and a cached copy): its mode line shows the room's mode once its load is in
        int current = mode == R.id.tv_mode_multi ? R.string.party_room_info_room_mode_type_solo : R.string.party_room_info_room_mode_type_multi;
        PartyJukeboxTest.waitFor(() -> AppDriver.findText(build.getWindow().getDecorView(), build.getString(current)) != null);
        build.findViewById(R.id.lyt_room_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog modes = ShadowDialog.getLatestDialog();
        for (int word : new int[] {R.string.party_room_info_room_mode_type_solo, R.string.party_room_info_room_mode_type_multi,
                R.string.Cancel}) {
            assertTrue(AppDriver.findText(modes.getWindow().getDecorView(), build.getString(word)).isShown());
        }
        modes.findViewById(mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        build.finish();
    }

    /**
     * A chorus turn still singing past its duration (the app caps it at the room's cut-sing time) is finished by the
     * gateway: the chorus lead's app ends its song without reporting it.
     */
    @Test
    public void theGatewayEndsAChorusTurnWhoseTimeIsUp() throws Exception {
        Store store = TestServer.get().store();
        try (GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(5001);
            noor.joinQueue(1, "River Lights", 1, 1, 1);
            noor.nextKtvNotice(5);
            noor.startSinging();
            assertEquals("Finish Sing, the time is up", 2, noor.nextKtvNotice(3).finishReason);
        }
    }

    /** A member who joins syncs the room's notices from the version of the join: earlier ones are not replayed. */
    @Test
    public void aJoiningMemberIsNotSentEarlierNotices() throws Exception {
        Backend backend = TestServer.get();
        Store store = backend.store();
        String annToken = store.openSession(store.user(1001)).token;
        String rose = "{\"gift_id\":\"1\",\"touid\":\"0\",\"count\":\"1\",\"work_id\":\"5001\",\"work_type\":\"2\",\"uids\":\"[]\"}";
        try (GatewayMember ann = new GatewayMember(backend.gatewayPort(), 1001, annToken, "Ann");
             GatewayMember noor = new GatewayMember(backend.gatewayPort(), 1003,
                     store.openSession(store.user(1003)).token, "Noor")) {
            ann.joinRoom(5001);
            assertEquals(200, OnlineRoomDanmuTest.sendGift(backend, annToken, rose));
            noor.joinRoom(5001);
            List<IncrSyncPacket> first = noor.notices(5001, 0);
            assertEquals(1, first.size());
            assertEquals("empty", first.get(0).type);
            long joined = first.get(0).version;

            assertEquals(200, OnlineRoomDanmuTest.sendGift(backend, annToken, rose));
            List<IncrSyncPacket> later = noor.notices(5001, joined);
            assertEquals(1, later.size());
            assertEquals("send_gift", later.get(0).type);
        } finally {
            store.liveGold.remove(1001L);
        }
    }
}
