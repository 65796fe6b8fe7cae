package com.lorrenia.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.chatlib.conversation.ChatActivityTest;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.audio2.WavHeaderReader;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.share.InviteCollabActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * Singing a song from its page: Sing, Start collab, the recorder gets the song's accompaniment and
 * lyrics from the backend, the singer sings along with an effect picked, Finish keeps the recording
 * and opens its publish page, whose Done opens the invite picker: the friend picked gets the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Opens the seed's song s1 as its link does and taps Sing once the song's own data is in (its title comes
     * with the link first, its singer with the data; the page ignores Sing until then); returns the song page
     * with the sing choices showing.
     */
    public static Activity openSongAndTapSing(AppDriver driver) throws Exception {
        ActivityJumpUtil.openSongDetailFrom(driver.app, "River Lights", "s1", 0);
        Activity page = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(2)));
        // (the app opens its home under a page started as the root of its task, as this one is here)
        shadowOf(driver.app).clearNextStartedActivities();
        TextView title = page.findViewById(R.id.atv_title_activity_sing_song_detail_new);
        TextView singer = page.findViewById(R.id.tv_singer_name_oncover_activity_sing_song_detail_new);
        AppDriver.waitFor(() -> "River Lights".contentEquals(title.getText()) && "The Lanterns".contentEquals(singer.getText()), Duration.ofSeconds(10));
        page.findViewById(R.id.bt_sing_activity_sing_song_detail).performClick();
        assertTrue("the sing choices did not show", AppDriver.waitFor(() -> CollabDialogHelper.dialog != null, Duration.ofSeconds(5)));
        return page;
    }

    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCollabsStartIsKeptAtTheLengthSungAndItsPublishPageInvitesAFriend() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        Activity page = openSongAndTapSing(driver);
        AppDriver.touch(AppDriver.findText(CollabDialogHelper.dialog.getWindow().getDecorView(), "Start collab"));
        Intent recorderIntent = driver.waitForNextActivity(page, Duration.ofSeconds(5));
        assertEquals(RecordActivity.class.getName(), recorderIntent.getComponent().getClassName());

        Activity recorder = driver.launch(recorderIntent);
        TextView finish = recorder.findViewById(R.id.btn_record_finish);
        TextView lyric = recorder.findViewById(R.id.txt_record_lyric);
        AppDriver.waitFor(finish::isEnabled, Duration.ofSeconds(20));
        assertTrue("the song's files were not ready", finish.isEnabled());
        AppDriver.waitFor(() -> lyric.getText().length() > 0, Duration.ofSeconds(3));
        assertEquals("Down by the water the lanterns glow", lyric.getText().toString());
        // the lyric line and the buttons are on the screen, above its bottom
        int screen = recorder.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        lyric.getLocationInWindow(at);
        assertTrue("the lyric line has no room", lyric.getHeight() > 0 && at[1] + lyric.getHeight() <= screen);
        finish.getLocationInWindow(at);
        assertTrue("Finish is below the screen", finish.getHeight() > 0 && at[1] + finish.getHeight() <= screen);
        RecyclerView effects = ((AudioEffectsTrayView) recorder.findViewById(R.id.tray_record_effects)).recyclerView;
        effects.scrollToPosition(2); // the tray's effects: None, Party, Hall, ...
        effects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        effects.layout(0, 0, 1080, effects.getMeasuredHeight());
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();

        finish.performClick();
        Intent publish = driver.waitForNextActivity(recorder, Duration.ofSeconds(10));

        assertNotNull("no publish page", publish);
        assertEquals(UpdateRecordInfoActivity.class.getName(), publish.getComponent().getClassName());
        MyRecordings kept = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId()).get(0);
        assertEquals("s1", kept.getSongId());
        assertEquals("HALL", kept.getAudioEffect());
        assertEquals(kept.getRecordingId(), TestServer.get().store().recording(kept.getRecordingId()).id);
        WavHeaderReader.WavHeaderInfo wav = WavHeaderReader.readWavHeader(new File(kept.getRecordingPath()));
        long sungMs = wav.getAudioDataLen() * 1000L / (wav.getSamplerate() * wav.getChannelCount() * 2L);
        assertTrue("recorded " + sungMs + " ms", sungMs >= 1000 && sungMs < 30000);

        // Done on the publish page opens the invite picker; Mira, picked, gets the invitation in her chat
        Activity edit = driver.launch(publish);
        AppDriver.touch(edit.findViewById(R.id.tv_done_activity_update_record_info));
        Intent invite = driver.waitForNextActivity(edit, Duration.ofSeconds(10));
        assertNotNull("Done opened nothing", invite);
        assertEquals(InviteCollabActivity.class.getName(), invite.getComponent().getClassName());
        Activity picker = driver.launch(invite);
        ChatActivityTest.pickMiraAndSend(picker, picker.getString(R.string.invite_collab_send));
        Store store = TestServer.get().store();
        assertTrue("Mira got no invitation", AppDriver.waitFor(() -> {
            for (Store.ChatMessage m : store.chatFor(store.userByEmail("mira@example.com"), 0)) {
                if ("SMIM:ChorusInvitedMsg".equals(m.objectName) && m.content.getAsString().contains(kept.getRecordingId())) {
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(10)));
        // the server's answer, which comes after it kept the invitation, closes the picker
        assertTrue("the picker stayed open", AppDriver.waitFor(picker::isFinishing, Duration.ofSeconds(5)));
        // the song's list of open collabs is as other tests expect it
        store.deleteRecording(store.userByEmail("tomas@example.com"), kept.getRecordingId());
    }
}
