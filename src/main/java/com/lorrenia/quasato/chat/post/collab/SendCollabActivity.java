package com.lorrenia.quasato.chat.post.collab;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.quasato.chat.post.SendPostActivity;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * Picks one of the user's open collab invites to send into a chat, as SendPostActivity picks a
 * post.
 */
public class SendCollabActivity extends SendPostActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SendCollabActivity.class), requestCode);
    }

    @Override
    protected void addComponent() {
        adapter.addComponent(new SendCollabComponent(new SendCollabComponent.OnCollabClickListener() {
            @Override
            public void onCollabClick(SendCollabComponent.SendCollabModel model) {
                pick(model.collab);
            }
        }));
    }

    @Override
    protected Object toModel(Recordings recordings) {
        if (recordings.recording == null || !recordings.recording.isCollabInvite()) {
            return null;
        }
        SendCollabComponent.SendCollabModel model = new SendCollabComponent.SendCollabModel();
        model.collabId = recordings.recording.id;
        model.collab = recordings;
        model.title = recordings.song != null ? recordings.song.title : null;
        model.content = recordings.recording.recording_desc;
        model.cover = recordings.recording.cover_image;
        return model;
    }
}
