package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.MessageTag;

/**
 * A recording shared into a chat: its singer, cover, song and description.
 */
@MessageTag(value = "SMIM:SharePostMsg", flag = 3)
public class SharePostMessage extends BaseMessage {
    public String ownerId;
    public String ownerAvatar;
    public String ownerName;
    public boolean ownerIsVerified;
    public String recordingCover;
    public String recordingName;
    public String recordingDesc;
    public String recordingId;

    protected SharePostMessage() {
    }

    public SharePostMessage(byte[] data) {
        super(data);
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            ownerId = jsonObj.optString("ownerId", null);
            ownerAvatar = jsonObj.optString("ownerAvatar", null);
            ownerName = jsonObj.optString("ownerName", null);
            ownerIsVerified = jsonObj.optBoolean("ownerIsVerified", false);
            recordingCover = jsonObj.optString("recordingCover", null);
            recordingName = jsonObj.optString("recordingName", null);
            recordingDesc = jsonObj.optString("recordingDesc", null);
            recordingId = jsonObj.optString("recordingId", null);
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    @Override
    void encodeToJsonObject(JSONObject jsonObj) {
        super.encodeToJsonObject(jsonObj);
        try {
            jsonObj.put("ownerId", ownerId)
                    .put("ownerAvatar", ownerAvatar)
                    .put("ownerName", ownerName)
                    .put("ownerIsVerified", ownerIsVerified)
                    .put("recordingCover", recordingCover)
                    .put("recordingName", recordingName)
                    .put("recordingDesc", recordingDesc)
                    .put("recordingId", recordingId);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    protected SharePostMessage(Parcel in) {
        super(in);
        ownerId = in.readString();
        ownerAvatar = in.readString();
        ownerName = in.readString();
        ownerIsVerified = in.readByte() != 0;
        recordingCover = in.readString();
        recordingName = in.readString();
        recordingDesc = in.readString();
        recordingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ownerId);
        dest.writeString(ownerAvatar);
        dest.writeString(ownerName);
        dest.writeByte((byte) (ownerIsVerified ? 1 : 0));
        dest.writeString(recordingCover);
        dest.writeString(recordingName);
        dest.writeString(recordingDesc);
        dest.writeString(recordingId);
    }

    public static final Parcelable.Creator<SharePostMessage> CREATOR = new Parcelable.Creator<SharePostMessage>() {
        @Override
        public SharePostMessage createFromParcel(Parcel in) {
            return new SharePostMessage(in);
        }

        @Override
        public SharePostMessage[] newArray(int size) {
            return new SharePostMessage[size];
        }
    };

    public static SharePostMessage obtain(ChatRecordingBean chatRecordingBean) {
        SharePostMessage message = new SharePostMessage();
        message.ownerId = chatRecordingBean.userId;
        message.ownerAvatar = chatRecordingBean.avatar;
        message.ownerName = chatRecordingBean.stageName;
        message.ownerIsVerified = chatRecordingBean.isVerified;
        message.recordingCover = chatRecordingBean.coverUrl;
        message.recordingName = chatRecordingBean.songName;
        message.recordingDesc = chatRecordingBean.shareDesc;
        message.recordingId = chatRecordingBean.recordingId;
        return message;
    }
}
