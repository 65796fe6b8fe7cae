package com.lorrenia.quasato.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.user.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/**
 * Playing recordings from a list or one alone: the chosen one plays and the play list holds the
 * list; a position outside the list changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFacaderTest {

    @BeforeClass
    public static void startBackend() {
        // before the application is created, so that its API clients point at the replacement
        TestServer.get();
    }

    private static Recordings recording(String id) {
        Recordings recordings = new Recordings();
        recordings.recording = new RecordingBean();
        recordings.recording.id = id;
        recordings.recording.media_type = "audio";
        recordings.recording.media_url = "http://127.0.0.1:1/" + id + ".m4a";
        return recordings;
    }

    @After
    public void clear() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void theChosenRecordingPlaysAndABadPositionChangesNothing() {
        List<Recordings> list = Arrays.asList(recording("r1"), recording("r2"), recording("r3"));
        PlayerFacader.playListInBackground(list, 1, new PlayerExtras(), "test");
        ShadowLooper.idleMainLooper();
        assertEquals("r2", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());
        assertEquals(3, PlayListManager.INSTANCE.getPlayList().size());
        assertTrue(PlayerManager.getInstance().isPlayWhenReady());

        PlayerFacader.playListInBackground(list, 3, new PlayerExtras(), "test");
        assertEquals("r2", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());

        PlayerFacader.playSingleInBackground(recording("r9"), new PlayerExtras(), "test");
        ShadowLooper.idleMainLooper();
        assertEquals("r9", PlayListManager.PlayerState.getCurrentMediaSrc().getRecordingId());
        assertEquals(1, PlayListManager.INSTANCE.getPlayList().size());
    }
}
