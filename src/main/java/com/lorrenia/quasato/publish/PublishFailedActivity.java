package com.lorrenia.quasato.publish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

/**
 * The recordings whose upload failed, each with its retry.
 */
public class PublishFailedActivity extends AppCompatActivity {
    private LinearLayout list;

    /** Published, with an upload begun, and not on the server. */
    public static boolean isFailed(MyRecordings recording) {
        return recording.getId() != null && recording.getUploadInfoInJson() != null
                && Boolean.FALSE.equals(recording.isPublish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.publish_failed);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFailed();
    }

    private void showFailed() {
        list.removeAllViews();
        List<MyRecordings> recordings = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
        if (recordings == null) {
            return;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final MyRecordings recording : recordings) {
            if (!isFailed(recording)) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView name = new TextView(this);
            name.setText(recording.getSongName());
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            final Button retry = new Button(this);
            retry.setText(R.string.publish_retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.setEnabled(false);
                    BackgroundService.upload(PublishFailedActivity.this, recording.getId());
                }
            });
            row.addView(retry);
            list.addView(row);
        }
    }
}
