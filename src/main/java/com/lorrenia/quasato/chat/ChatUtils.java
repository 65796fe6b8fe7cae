/*
 * Chat sharing helpers. One opens the post or the collab sender screen for a result, chosen by an
 * int type. The other flattens a Recordings aggregate of user, recording and song into a
 * ChatRecordingBean.
 */
package com.lorrenia.quasato.chat;

import android.app.Activity;

import com.lorrenia.quasato.chat.post.SendPostActivity;
import com.lorrenia.quasato.chat.post.collab.SendCollabActivity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.user.model.UserModel;

public class ChatUtils {

    /**
     * Type 1 opens the post sender and type 2 the collab sender, both with the caller's
     * requestCode; any other type does nothing and no result arrives.
     */
    public static void startSendActivity(Activity activity, int requestCode, int type) {
        if (type == 1) {
            SendPostActivity.startForResult(activity, requestCode);
        } else if (type == 2) {
            SendCollabActivity.startForResult(activity, requestCode);
        }
    }

    /**
     * Each of user, recording and song may be null, and a null part leaves its fields at the
     * bean's defaults, so a bean is always returned; recordings itself must be non-null.
     */
    public static ChatRecordingBean toChatRecording(Recordings recordings) {
        UserModel user = recordings.user;
        RecordingBean recording = recordings.recording;
        SongBean song = recordings.song;

        ChatRecordingBean chatRecording = new ChatRecordingBean();
        if (user != null) {
            chatRecording.userId = user.userID;
            chatRecording.avatar = user.avatar;
            chatRecording.stageName = user.stageName;
            chatRecording.isVerified = user.isBlueVerify();
            chatRecording.verifiedInfoModel = user.verifiedInfo;
        }

        if (recording != null) {
            chatRecording.coverUrl = recording.cover_image;
            chatRecording.shareDesc = recording.recording_desc;
            chatRecording.recordingId = recording.id;
            // 2 marks a collaboration invite and 1 anything else; when recording is null the field
            // keeps its default.
            chatRecording.recordingType = recording.isCollabInvite() ? 2 : 1;
        }

        if (song != null) {
            chatRecording.songName = song.title;
        }

        return chatRecording;
    }
}
