package com.lorrenia.quasato.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.PlayerManagerHolder;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A video post full screen: the page plays the shared player's video when it starts, a tap on the
 * video pauses it and the next tap plays it again, and close leaves the page, giving the player back
 * its own looping.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** The player reads the media on a thread of its own and reports back on the main looper. */
    private static void waitUntilPrepared(DelegatingPlayer player) throws InterruptedException {
        for (int i = 0; i < 200 && !player.isPrepared(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void playsTheVideoAndATapPausesAndResumesIt() throws InterruptedException {
        DelegatingPlayer player = PlayerManagerHolder.getPlayerManager();
        player.openUri("http://127.0.0.1:1/clip.mp4", false, new java.util.HashMap<String, Object>());
        player.setLooping(false); // as the feed plays it (an earlier test's page may have left it looping)

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        waitUntilPrepared(player);
        assertTrue(player.isPlaying());

        View video = activity.findViewById(R.id.ttr_video);
        video.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        video.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.imb_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // opened again while the video plays on, not looping, and left
        assertTrue(player.isPlaying());
        ActivityController<VideoActivity> again = Robolectric.buildActivity(VideoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        AppDriver.touch(again.get().findViewById(R.id.imb_close));
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        assertFalse("the video loops on after the screen was left", player.isLooping());
    }
}
