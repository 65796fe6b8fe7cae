/*
 * Invitation message carrying the owner's id, avatar, name and verified flag, plus the recording's
 * cover, name, description and id. It is encoded to JSON by encodeToJsonObject and decoded by the
 * byte-array constructor. It is parcelled in a fixed field order, and obtain builds it for sending
 * from a recording bean.
 */
package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多人合唱邀请的消息体
 */
@MessageTag(value = "SMIM:ChorusInvitedMsg", flag = 3)
public class InviteCollabMessage extends BaseMessage {
    public String ownerId;
    public String ownerAvatar;
    public String ownerName;
    public boolean ownerIsVerified;
    public String recordingCover;
    public String recordingName;
    public String recordingDesc;
    public String recordingId;

    protected InviteCollabMessage() {
    }

    public InviteCollabMessage(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // Malformed JSON throws here before any assignment, so all fields stay null or false
            // and the error is only logged; a missing key gives null or false.
            JSONObject jsonObj = new JSONObject(jsonStr);
            ownerId = jsonObj.optString("ownerId", null);
            ownerAvatar = jsonObj.optString("ownerAvatar", null);
            ownerName = jsonObj.optString("ownerName", null);
            ownerIsVerified = jsonObj.optBoolean("ownerIsVerified", false);
            recordingCover = jsonObj.optString("recordingCover", null);
            recordingName = jsonObj.optString("recordingName", null);
            recordingDesc = jsonObj.optString("recordingDesc", null);
            recordingId = jsonObj.optString("recordingId", null);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    @Override
    void encodeToJsonObject(JSONObject jsonObj) {
        super.encodeToJsonObject(jsonObj);
        try {
            // Null fields are dropped from the JSON because put with a null value removes the key,
            // and they decode back as null.
            jsonObj.put("ownerId", ownerId).put("ownerAvatar", ownerAvatar).put("ownerName", ownerName).put("ownerIsVerified", ownerIsVerified)
                    .put("recordingCover", recordingCover).put("recordingName", recordingName).put("recordingDesc", recordingDesc).put("recordingId", recordingId);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    /**
     * Must read in the same order writeToParcel writes: the base state, then the four owner
     * fields, then the four recording fields, with the verified flag as a byte.
     */
    protected InviteCollabMessage(Parcel in) {
        super(in);
        this.ownerId = in.readString();
        this.ownerAvatar = in.readString();
        this.ownerName = in.readString();
        this.ownerIsVerified = in.readByte() != 0;
        this.recordingCover = in.readString();
        this.recordingName = in.readString();
        this.recordingDesc = in.readString();
        this.recordingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ownerId);
        dest.writeString(ownerAvatar);
        dest.writeString(ownerName);
        // Writes 1 or 0 so that the Parcel constructor's readByte() != 0 restores the flag.
        dest.writeByte((byte) (ownerIsVerified ? 1 : 0));
        dest.writeString(recordingCover);
        dest.writeString(recordingName);
        dest.writeString(recordingDesc);
        dest.writeString(recordingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<InviteCollabMessage> CREATOR = new Parcelable.Creator<InviteCollabMessage>() {
        @Override
        public InviteCollabMessage createFromParcel(Parcel in) {
            return new InviteCollabMessage(in);
        }

        @Override
        public InviteCollabMessage[] newArray(int size) {
            return new InviteCollabMessage[size];
        }
    };

    /**
     * Maps bean fields that carry different names: userId to ownerId, stageName to ownerName,
     * coverUrl to recordingCover, songName to recordingName and shareDesc to recordingDesc. The
     * bean must be non-null; RecordingMessageBuilder calls this only after reading recordingType 2
     * from a non-null bean.
     */
    public static InviteCollabMessage obtain(ChatRecordingBean chatRecordingBean) {
        InviteCollabMessage sharePostMessage = new InviteCollabMessage();
        sharePostMessage.ownerId = chatRecordingBean.userId;
        sharePostMessage.ownerAvatar = chatRecordingBean.avatar;
        sharePostMessage.ownerName = chatRecordingBean.stageName;
        sharePostMessage.ownerIsVerified = chatRecordingBean.isVerified;

        sharePostMessage.recordingCover = chatRecordingBean.coverUrl;
        sharePostMessage.recordingName = chatRecordingBean.songName;
        sharePostMessage.recordingDesc = chatRecordingBean.shareDesc;
        sharePostMessage.recordingId = chatRecordingBean.recordingId;
        return sharePostMessage;
    }
}
