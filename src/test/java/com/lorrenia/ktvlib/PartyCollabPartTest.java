package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.fragment.PartySingFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.ktv.util.SongMenuHelper;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/**
 * The collab part picker as a person reaches it: in a party room open to collab singing,
 * Tomas taps River Lights in the jukebox and picks "Start collab"; the room downloads the song
 * (PartyLyricDownloadFragment) and shows the part picker (LyricSelectFragment) with the song and both
 * parts; the part he taps goes back to the room, which closes the picker and queues the song with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyCollabPartTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        PlayerManager.getInstance().stop();
        new KtvProvider().onRegister();
    }

    /** The part picker inside the room's download step, or null. */
    private static LyricSelectFragment picker(PartyKtvActivity ktv) {
        for (Fragment f : ktv.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartyLyricDownloadFragment && f.isAdded()) {
                return (LyricSelectFragment) f.getChildFragmentManager().findFragmentByTag(LyricSelectFragment.TAG);
            }
        }
        return null;
    }

    @Test
    public void thePartPickedForACollabGoesBackToTheRoom() throws Exception {
        AppDriver driver = new AppDriver();
        RoomBean room = PartyJukeboxTest.signInAndPickRoom();
        Store.Room seeded = TestServer.get().store().room(room.id);
        seeded.chorus = true;
        try {
            pickAPart(driver, room);
        } finally {
            seeded.chorus = false;
        }
    }

    /** The app's queued entry of this song, once its room knows of it, or null. */
    private static QueueItem queued(PartyKtvActivity ktv, String songName) {
        if (ktv.getRoomInterface().getQueueItems() != null) {
            for (QueueItem item : ktv.getRoomInterface().getQueueItems()) {
                if (songName.equals(item.song_name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The room's sing screen, once it is up, or null. */
    private static PartySingFragment singScreen(PartyKtvActivity ktv) {
        for (Fragment f : ktv.getPartyFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof PartySingFragment && f.getView() != null) {
                return (PartySingFragment) f;
            }
        }
        return null;
    }

    /**
     * Chorus join: Noor sings, then her collab (the seed's song 3) is next; Tomas joins it from the room's
     * queue (its Join, then the part she left free in the part picker). When the collab's turn starts his
     * room asks him in the join dialog, joining tells the room (Noor's device) that he is ready, and when
     * she starts the collab with him his room takes him as its second singer: once the room engine plays
     * her stream his phone shows the sing screen, the collab's bar with both singers, his part (blue, the
     * second) beside hers (pink, the first) and the song's time left, which his recorder counts.
     */
    @Test
    public void anApplicantIsAskedToJoinWhenTheCollabStarts() throws Exception {
        AppDriver driver = new AppDriver();
        RoomBean room = PartyJukeboxTest.signInAndPickRoom();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store store = TestServer.get().store();
        store.room(room.id).chorus = true;
        try (GatewayMember noor = new GatewayMember(TestServer.get().gatewayPort(), 1003,
                store.openSession(store.user(1003)).token, "Noor")) {
            noor.joinRoom(room.id);
            PartyKtvActivity ktv = (PartyKtvActivity) PartyJukeboxTest.enterRoom(driver, room);
            PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().isActive());
            PartyJukeboxTest.closeGuides(ktv);
            noor.joinQueue(2, "Paper Moon Waltz", 0, 0);
            // the room's queue carries a song by its number: the seed's collab song 3, which the joiner loads
            noor.joinQueue(3, "Harbour Duet", 1, 1);
            PartyJukeboxTest.waitFor(() -> queued(ktv, "Harbour Duet") != null);
            // Noor sings: her picture in the room's head opens her card
            PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().getSinger() != null && ktv.getRoomInterface().getSinger().uid == 1003L);
            // the head names her beside her picture; his download's button (in the sing button's place) covers neither
            TextView singerName = ktv.findViewById(R.id.head_bar_tv_singer);
            PartyJukeboxTest.waitFor(() -> "Noor".contentEquals(singerName.getText()) && PartyJukeboxTest.wholeShown(singerName));
            Rect picture = new Rect();
            Rect name = new Rect();
            Rect download = new Rect();
            assertTrue(ktv.findViewById(R.id.head_bar_img_singer).getGlobalVisibleRect(picture) && singerName.getGlobalVisibleRect(name)
                    && ktv.findViewById(R.id.queue_btn).getGlobalVisibleRect(download));
            assertFalse(Rect.intersects(download, picture) || Rect.intersects(download, name));
            AppDriver.touch(ktv.findViewById(R.id.head_bar_img_singer));
            android.app.Dialog card = com.lorrenia.livelib.LiveScreens.shownDialogWith(ktv, R.id.btn_at);
            PartyJukeboxTest.waitFor(() -> AppDriver.findText(card.getWindow().getDecorView(), "Noor") != null);
            AppDriver.touch(card.findViewById(R.id.img_close));
            // the room's head swiped to its queue page
            ((ViewPager) ktv.findViewById(R.id.head_view_pager)).setCurrentItem(0, false);
            // it opens on the current singer's row, one line: its singer's picture, song and time wholly shown
            PartyJukeboxTest.waitFor(() -> {
                for (Fragment f : ktv.getPartyFragment().getChildFragmentManager().getFragments()) {
                    if (f instanceof PartySingerQueueFragment && f.getView() != null) {
                        RecyclerView.ViewHolder first = ((RecyclerView) f.getView().findViewById(R.id.queue_recycler_view))
                                .findViewHolderForAdapterPosition(0);
                        return first != null && PartyJukeboxTest.wholeShown(first.itemView.findViewById(R.id.civ_avatar))
                                && PartyJukeboxTest.wholeShown(first.itemView.findViewById(R.id.tv_song))
                                && PartyJukeboxTest.wholeShown(first.itemView.findViewById(R.id.tv_time));
                    }
                }
                return false;
            });
            PartyJukeboxTest.waitFor(() -> joinButton(ktv, "Harbour Duet") != null);
            shadowOf(driver.app).clearNextStartedActivities();
            TextView join = (TextView) joinButton(ktv, "Harbour Duet");
            AppDriver.touch(join);
            // it turns to the applicants' count beside the ready icon, drawn at the icon's size
            assertFalse(join.getCompoundDrawablesRelative()[0].getBounds().isEmpty());
            // the collab comes back to the room screen as a new intent; Noor sings the pink part, the blue is his
            Intent pick = driver.waitForNextActivity(ktv, Duration.ofSeconds(10));
            assertEquals(PartyKtvActivity.class.getName(), pick.getComponent().getClassName());
            new Instrumentation().callActivityOnNewIntent(ktv, pick);
            PartyJukeboxTest.waitFor(() -> picker(ktv) != null && picker(ktv).getView() != null);
            View parts = picker(ktv).getView();
            View blue = parts.findViewById(com.lorrenia.quasato.general.R.id.blue_part_tv);
            assertTrue(blue.isShown());
            AppDriver.touch(blue);
            PartyJukeboxTest.waitFor(() -> queued(ktv, "Harbour Duet").queueExtra.chorus_applys_map.containsKey(1002L));

            noor.finishSinging();
            Intent ask = driver.waitForNextActivity(ktv, Duration.ofSeconds(20));
            while (ask != null && !PartyChorusJoinDialogActivity.class.getName().equals(ask.getComponent().getClassName())) {
                ask = driver.waitForNextActivity(ktv, Duration.ofSeconds(20));
            }
            Activity dialog = driver.launch(ask);
            assertTrue(((TextView) dialog.findViewById(R.id.sing_tips)).getText().toString().contains("Noor"));
            dialog.findViewById(R.id.join_sing_start).performClick();
            PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().getSinger().queueExtra.chorus_applys_map.get(1002L).isReady());
            assertEquals(1002L, noor.nextKtvNotice(9).fromUid);
            // she starts the collab with him: his room takes him as its second singer
            noor.startSinging(1002L);
            PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().getSinger().isMeChorusSecondary()
                    && ktv.getRoomInterface().getSinger().status == Singer.SingerStatus.SINGING);
            PartyJukeboxTest.waitFor(() -> singScreen(ktv) != null && singScreen(ktv).getView().isShown());
            View sing = singScreen(ktv).getView();
            assertTrue("the collab's bar shows both singers", sing.findViewById(R.id.chorus_singer_pk).isShown());
            TextView timeLeft = sing.findViewById(R.id.sing_duration);
            PartyJukeboxTest.waitFor(() -> timeLeft.getText().toString().matches("0[0-3]:\\d\\d"));
            assertEquals("3", ktv.getRoomInterface().getSingerSongData().getSongId());
            assertTrue("he sings the part she left, blue", ktv.getRoomInterface().getSingerMedia().isChorusJoin());
            assertEquals("Noor sings the first, pink", 1, ktv.getRoomInterface().getSinger().queueExtra.sing_part);
            noor.finishSinging();
            PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().getSinger().status == Singer.SingerStatus.FINISH);
            // her solo next: the room's head no longer reads the collab's invitation
            noor.joinQueue(2, "Paper Moon Waltz", 0, 0);
            PartyJukeboxTest.waitFor(() -> "Paper Moon Waltz".equals(ktv.getRoomInterface().getSinger().song_name));
            assertFalse(driver.shownTexts(ktv).contains(ktv.getString(R.string.party_chorus_singer_init_info, "Noor")));
            // her song ends and nobody sings after her: the head no longer names her
            noor.finishSinging();
            PartyJukeboxTest.waitFor(() -> !Singer.isSingerActive(ktv.getRoomInterface().getSinger()));
            AppDriver.waitFor(() -> !singerName.isShown(), Duration.ofSeconds(2));
            assertFalse("the head still names " + singerName.getText(), singerName.isShown());
            PartyJukeboxTest.leaveRoom(ktv, room);
        } finally {
            store.room(room.id).chorus = false;
        }
    }

    /** The Join button of the queue's row of this song, scrolled to on the room's queue page, or null. */
    private static View joinButton(PartyKtvActivity ktv, String songName) {
        for (Fragment f : ktv.getPartyFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof PartySingerQueueFragment && f.getView() != null) {
                RecyclerView queue = f.getView().findViewById(R.id.queue_recycler_view);
                queue.scrollToPosition(queue.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                View row = AppDriver.findText(f.getView(), songName);
                while (row != null && row.findViewById(R.id.bt_join) == null) {
                    row = (View) row.getParent();
                }
                // the row's Join and its song name show together on the queue page
                return row == null || !PartyJukeboxTest.wholeShown(row.findViewById(R.id.tv_song))
                        || !PartyJukeboxTest.wholeShown(row.findViewById(R.id.bt_join)) ? null : row.findViewById(R.id.bt_join);
            }
        }
        return null;
    }

    private static void pickAPart(AppDriver driver, RoomBean room) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PartyKtvActivity ktv = (PartyKtvActivity) PartyJukeboxTest.enterRoom(driver, room);
        PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().isActive());

        PartyJukeboxTest.closeGuides(ktv);
        AppDriver.touch(ktv.findViewById(R.id.fab_act_sing));
        View decor = ktv.getWindow().getDecorView();
        PartyJukeboxTest.waitFor(() -> AppDriver.findText(decor, "River Lights") != null);
        View row = (View) AppDriver.findText(decor, "River Lights").getParent();
        while (row.findViewById(R.id.tv_sing) == null) {
            row = (View) row.getParent();
        }
        AppDriver.touch(row.findViewById(R.id.tv_sing));
        PartyJukeboxTest.waitFor(() -> SongMenuHelper.dialog != null);
        ListView choices = SongMenuHelper.dialog.findViewById(com.lorrenia.quasato.general.R.id.dialog_list);
        assertTrue(SongMenuHelper.dialog.isShowing());
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("Start collab", ((DialogItem) choices.getAdapter().getItem(1)).title);
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(AppDriver.findText(choices, "Start collab"));

        // the pick comes back to the room screen, a single-top activity, as a new intent
        Intent pick = driver.waitForNextActivity(ktv, Duration.ofSeconds(10));
        assertEquals(PartyKtvActivity.class.getName(), pick.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(ktv, pick);
        PartyJukeboxTest.waitFor(() -> picker(ktv) != null && picker(ktv).getView() != null);

        View parts = picker(ktv).getView();
        // drawn over the room's chat, the picker and its download step hide it
        assertEquals(PixelFormat.OPAQUE, parts.getBackground().getOpacity());
        assertEquals(PixelFormat.OPAQUE, picker(ktv).getParentFragment().getView().getBackground().getOpacity());
        assertEquals("River Lights", ((TextView) parts.findViewById(com.lorrenia.quasato.general.R.id.song_name_tv)).getText().toString());
        View pink = parts.findViewById(com.lorrenia.quasato.general.R.id.pink_part_tv);
        View blue = parts.findViewById(com.lorrenia.quasato.general.R.id.blue_part_tv);
        assertTrue("both parts are offered", pink.isShown() && blue.isShown());

        AppDriver.touch(pink);
        assertEquals("the room took the pink part", 1, ktv.getRoomInterface().getPendingPart());
        assertNull("the picker closed", picker(ktv));
        assertFalse(pink.isShown());
        // the room queues the song as a collab with that part; with no one singing, its turn starts
        // (the pending slot is only a step: once the song's data is in, the room files it as his own song)
        PartyJukeboxTest.waitFor(() -> ktv.getRoomInterface().getSinger() != null
                && ktv.getRoomInterface().getSinger().queueExtra.sing_part == 1);
        assertEquals(1, ktv.getRoomInterface().getSinger().sing_way);
        assertTrue(ktv.getRoomInterface().getSingerMedia().isChorusInvite());
        PartyJukeboxTest.leaveRoom(ktv, room);
    }
}
