package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;

import com.lorrenia.framework.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.model.MessageContent;

/**
 * The base of the app's own chat message contents: each is carried as one JSON object (UTF-8) whose
 * keys each subclass writes in encodeToJsonObject and reads in its byte constructor; the sender's
 * user info travels with it under "user".
 */
public abstract class BaseMessage extends MessageContent {

    protected BaseMessage() {
    }

    public BaseMessage(byte[] data) {
        super(data);
        try {
            readUserInfo(new JSONObject(new String(data, "UTF-8")));
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    protected BaseMessage(Parcel in) {
        String json = in.readString();
        if (json != null) {
            try {
                readUserInfo(new JSONObject(json));
            } catch (JSONException e) {
                LogUtils2.logError("JSONException " + e.getMessage());
            }
        }
    }

    /** Writes the fields of the content into the JSON object; subclasses write theirs after these. */
    void encodeToJsonObject(JSONObject jsonObj) {
        try {
            putUserInfo(jsonObj);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        encodeToJsonObject(jsonObj);
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject user = new JSONObject();
        try {
            putUserInfo(user);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
        dest.writeString(user.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
