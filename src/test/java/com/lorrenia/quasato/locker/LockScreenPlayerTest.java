package com.lorrenia.quasato.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;


import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The lock-screen player: turned on in the general settings, the screen going off while a
 * recording plays brings up the lock screen with the song and its singer, and its button pauses
 * and resumes the player; with nothing playing the screen going off shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPlayerTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    /** The player is one for the JVM: an earlier test's recording may still play. */
    @Before
    @After
    public void stopPlaying() {
        PlayerManager.getInstance().stop();
        PlayListManager.PlayerState.clearPlayList();
    }

    @Test
    public void theScreenGoingOffShowsWhatPlaysAndItsButtonPausesAndResumes() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("mira@example.com", "mira-sings");

        // Settings -> General -> lock-screen player on
        Activity settings = driver.launch(new Intent(driver.app, SettingsActivity.class));
        settings.findViewById(R.id.rl_settings_general).performClick();
        Activity general = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        driver.waitForNextActivity(general, Duration.ofMillis(200));
        CheckBox locker = general.findViewById(R.id.cb_settings_locker);
        assertFalse(locker.isChecked());
        locker.performClick();

        // nothing plays: the screen going off shows nothing
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // the screens the steps above started
        }
        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(driver.waitForNextActivity(null, Duration.ofMillis(300)));

        Recordings recording = new Recordings();
        recording.recording = new RecordingBean();
        recording.recording.id = "2001";
        recording.recording.media_type = "audio";
        recording.recording.media_url = TestServer.get().baseUrl() + "/media/2001.m4a";
        recording.song = new SongBean();
        recording.song.title = "River Lights";
        recording.user = new UserModel();
        recording.user.stageName = "Tomas";
        PlayerFacader.playSingleInBackground(recording, new PlayerExtras(), "test");
        assertTrue("the recording never played",
                AppDriver.waitFor(() -> PlayerManager.getInstance().isPlaying(), Duration.ofSeconds(5)));

        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = driver.waitForNextActivity(null, Duration.ofSeconds(2));
        assertNotNull("the screen went off and no lock screen came", lock);
        assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());
        Activity lockScreen = driver.launch(lock);
        assertTrue(driver.shownTexts(lockScreen).toString(), driver.shownTexts(lockScreen).contains("River Lights"));
        assertTrue(driver.shownTexts(lockScreen).contains("Tomas"));
        assertTrue(lockScreen.findViewById(R.id.play_status).isSelected());

        lockScreen.findViewById(R.id.play_status).performClick();
        driver.waitForNextActivity(lockScreen, Duration.ofMillis(200));
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertFalse(lockScreen.findViewById(R.id.play_status).isSelected());

        lockScreen.findViewById(R.id.play_status).performClick();
        driver.waitForNextActivity(lockScreen, Duration.ofMillis(200));
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertTrue(lockScreen.findViewById(R.id.play_status).isSelected());
    }
}
