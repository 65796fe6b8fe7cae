package com.lorrenia.quasato.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity;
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
 * Joining a collab from the song library: the Sing tab's list of recordings just sung, Join on a
 * collab, the recorder sings against that collab, Finish keeps the joined recording.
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
    public void joiningACollabRecordsAgainstItAndKeepsTheJoin() throws Exception {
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

        // the tab's list of recordings: the seed's collab (Mira's, 2002) has a Join button
        SubPageItemBinder.SubPageViewHolder[] row = new SubPageItemBinder.SubPageViewHolder[1];
        AppDriver.waitFor(() -> {
            for (int i = 0; i < pages.getChildCount() && row[0] == null; i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.rcc_list);
                row[0] = list == null ? null : rowOf(list, "2002");
            }
            return row[0] != null;
        }, Duration.ofSeconds(10));
        assertNotNull("the seed's collab is not listed", row[0]);
        TextView join = row[0].itemView.findViewById(R.id.btn_sing);
        join.performClick();
        Intent recorderIntent = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("no recorder", recorderIntent);
        assertEquals(RecordActivity.class.getName(), recorderIntent.getComponent().getClassName());
        SMMediaBean joined = recorderIntent.getParcelableExtra(RecorderCommon.EXTRA_MEDIA_BEAN);
        assertEquals("audio_collab_join", joined.getMedia_type());
        assertEquals("2002", joined.getStartRecordingsId());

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
        assertEquals("2002", kept.getStartRecordingId());
        assertEquals("audio_collab_join", kept.getPublishType());
        assertEquals("audio_collab_join", TestServer.get().store().recording(kept.getRecordingId()).mediaType);
    }
}
