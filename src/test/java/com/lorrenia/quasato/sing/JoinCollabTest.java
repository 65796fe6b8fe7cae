package com.lorrenia.quasato.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorrenia.quasato.detail.RepostTest.laidOut;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.backend.Store;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.playdetail.PlayDetailActivity;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivityTest;
import com.lorrenia.quasato.sing.adapter.SubPageItemBinder;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.recorder.RecordActivity;
import com.lorrenia.recorderinterfacelib.RecorderCommon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Joining a video collab from the song library: the Sing tab's list of recordings just sung, Join
 * on the collab, the recorder sings against that collab with the camera recording beside the
 * voice, Finish keeps the joined recording as a video, and Done on its publish page publishes it as
 * a video, whose page shows the collab's singer as its partner.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCollabTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static SubPageItemBinder.SubPageViewHolder rowOf(RecyclerView list, String recordingId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SubPageItemBinder.SubPageViewHolder) {
                SubPageItemBinder.SubPageViewHolder row = (SubPageItemBinder.SubPageViewHolder) holder;
                if (row.getRecording() != null && recordingId.equals(row.getRecording().recording.id)) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void joiningAVideoCollabRecordsAVideoAgainstItAndKeepsTheJoin() throws Exception {
        // Mira's video collab of River Lights, the newest recording on the server
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        Store.Recording collab = store.createRecording(mira, "s1", "video_collab_invite", "River Lights with me, on camera");
        collab.mediaUrl = TestServer.get().baseUrl() + "/media/collab.mp4";
        store.publish(collab, collab.description, collab.created);
        // Tomas joined it already: his join is counted on the collab's row, not listed itself
        Store.User tomas = store.userByEmail("tomas@example.com");
        Store.Recording join = store.createRecording(tomas, "s1", "video_collab_join", "River Lights with Mira");
        join.mediaUrl = collab.mediaUrl;
        join.inviteId = collab.id;
        try {
            joinAndSing(collab.id, join.id);
        } finally {
            store.deleteRecording(tomas, join.id);
            store.deleteRecording(mira, collab.id);
        }
    }

    private void joinAndSing(String collabId, String joinId) throws Exception {
        TestAccounts.signIn("noor@example.com", "noor-sings");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.vpg_pager) != null
                && ((ViewPager) main.findViewById(R.id.vpg_pager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.vpg_pager)).getAdapter().getCount() == 4, Duration.ofSeconds(10));
        SlidingTabLayout tabs = main.findViewById(R.id.vtb_pager);
        ViewPager pages = main.findViewById(R.id.vpg_pager);
        assertEquals("Just sung", tabs.getTitleView(3).getText().toString());
        ((View) tabs.getTitleView(3).getParent()).performClick();
        AppDriver.waitFor(() -> pages.getCurrentItem() == 3, Duration.ofSeconds(3));
        shadowOf(driver.app).clearNextStartedActivities();

        // the tab's list of recordings: Mira's collab has a Join button
        SubPageItemBinder.SubPageViewHolder[] row = new SubPageItemBinder.SubPageViewHolder[1];
        AppDriver.waitFor(() -> {
            for (int i = 0; i < pages.getChildCount() && row[0] == null; i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.rcc_list);
                row[0] = list == null ? null : rowOf(list, collabId);
            }
            return row[0] != null;
        }, Duration.ofSeconds(10));
        assertNotNull("the collab is not listed", row[0]);
        // collab invites only, each with its joins: not Tomas's join, nor the seed's solo
        assertEquals("1 joined", ((TextView) row[0].itemView.findViewById(R.id.txt_uploader)).getText().toString());
        RecyclerView list = (RecyclerView) row[0].itemView.getParent();
        assertNull("a join is listed as a collab", rowOf(list, joinId));
        assertNull("a solo is listed as a collab", rowOf(list, "2001"));
        assertNotNull("the seed's collab is not listed", rowOf(list, "2002"));
        TextView join = row[0].itemView.findViewById(R.id.btn_sing);
        laidOut(main);
        // the tab's page slides in over a device's frames, each of which moves the pager's scroll on
        AppDriver.waitFor(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
        }, Duration.ofSeconds(3));
        pages.computeScroll();
        AppDriver.touch(join);
        Intent recorderIntent = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("no recorder", recorderIntent);
        assertEquals(RecordActivity.class.getName(), recorderIntent.getComponent().getClassName());
        SMMediaBean joined = recorderIntent.getParcelableExtra(RecorderCommon.EXTRA_MEDIA_BEAN);
        assertEquals("video_collab_join", joined.getMedia_type());
        assertEquals(collabId, joined.getStartRecordingsId());

        Activity recorder = driver.launch(recorderIntent);
        TextView finish = recorder.findViewById(R.id.btn_record_finish);
        AppDriver.waitFor(finish::isEnabled, Duration.ofSeconds(20));
        assertTrue("the collab's files were not ready", finish.isEnabled());
        AppDriver.waitFor(() -> false, Duration.ofMillis(1200)); // sings about a second
        finish.performClick();
        Intent publish = driver.waitForNextActivity(recorder, Duration.ofSeconds(10));

        assertNotNull("no publish page", publish);
        assertEquals(UpdateRecordInfoActivity.class.getName(), publish.getComponent().getClassName());
        MyRecordings kept = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId()).get(0);
        assertEquals(collabId, kept.getStartRecordingId());
        assertEquals("video_collab_join", TestServer.get().store().recording(kept.getRecordingId()).mediaType);
        // kept as a video: the camera's MP4 of the time sung, not the voice's WAV
        assertTrue("kept as audio", kept.isVideo());
        byte[] head = new byte[8];
        try (java.io.InputStream in = new java.io.FileInputStream(kept.getRecordingPath())) {
            assertEquals(8, in.read(head));
        }
        assertEquals("ftyp", new String(head, 4, 4, java.nio.charset.StandardCharsets.US_ASCII));

        Activity edit = driver.launch(publish);
        UpdateRecordInfoActivityTest.doneAndPublished(driver, edit, kept, TestServer.get().store().userByEmail("noor@example.com"));
        String media = TestServer.get().store().recording(kept.getRecordingId()).mediaUrl;
        assertTrue("published as " + media, media.endsWith(".mp4"));

        // the join's page shows both singers: beside Noor, Mira, whose collab it joined; her follow button follows her
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com"), noor = store.userByEmail("noor@example.com");
        store.unfollow(noor, mira.id);
        Activity page = driver.launch(new Intent(driver.app, PlayDetailActivity.class)
                .putExtra(PlayDetailActivity.KEY_RECORDING_ID, kept.getRecordingId()));
        View[] info = new View[1];
        assertTrue("the join's page shows no partner", AppDriver.waitFor(() -> (info[0] = laidOut(page).findViewById(R.id.user_info)) != null
                && info[0].findViewById(R.id.ll_player2_info).isShown()
                && AppDriver.findText(info[0].findViewById(R.id.ll_player2_info), "Mira") != null, Duration.ofSeconds(10)));
        info[0].findViewById(R.id.v_follow_player2).performClick();
        assertTrue("the partner's follow did not reach the server", AppDriver.waitFor(() -> {
            synchronized (store) {
                return noor.following.contains(mira.id);
            }
        }, Duration.ofSeconds(5)));
    }
}
