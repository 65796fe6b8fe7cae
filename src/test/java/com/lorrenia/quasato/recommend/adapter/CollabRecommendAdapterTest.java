package com.lorrenia.quasato.recommend.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collabs recommended after a recording: the button of a collab invitation joins it, the button of
 * any other recording sings its song, and the row plays the recording.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CollabRecommendAdapterTest {

    private static Recordings recording(String id, String mediaType) {
        Recordings recordings = new Recordings();
        recordings.recording = new RecordingBean();
        recordings.recording.id = id;
        recordings.recording.media_type = mediaType;
        return recordings;
    }

    @Test
    public void anInvitationIsJoinedAndOtherRecordingsAreSung() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        CollabRecommendAdapter adapter = new CollabRecommendAdapter(activity, "recommend", "record_exit",
                new CollabRecommendAdapter.OnCollabActionListener() {
                    @Override
                    public void onSingClick(Recordings recordings, int position) {
                        calls.add("sing " + recordings.recording.id);
                    }

                    @Override
                    public void onJoinClick(Recordings recordings, int position) {
                        calls.add("join " + recordings.recording.id);
                    }

                    @Override
                    public void onPlayClick(Recordings recordings, int position) {
                        calls.add("play " + recordings.recording.id);
                    }
                });
        adapter.setData(Arrays.asList(recording("r1", "audio_collab_invite"), recording("r2", "audio")));
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CollabRecommendAdapter.Holder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.btn_action).performClick();
            holder.itemView.performClick();
        }
        assertEquals(Arrays.asList("join r1", "play r1", "sing r2", "play r2"), calls);
    }
}
