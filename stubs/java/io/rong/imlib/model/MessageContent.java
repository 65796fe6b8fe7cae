/*
 * Stand-in for RongCloud IM (not served by any registry): the content of a message. A content type
 * is named by its @MessageTag, is written to bytes by encode() and read back by its constructor that
 * takes those bytes.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    /** The sender's details carried with the content, or null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Writes the user info under "user" of the content's JSON. */
    protected void putUserInfo(JSONObject json) throws JSONException {
        if (userInfo != null) {
            json.put("user", new JSONObject().put("id", userInfo.getUserId()).put("name", userInfo.getName())
                    .put("portrait", userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null));
        }
    }

    /** Reads the user info that putUserInfo wrote. */
    protected void readUserInfo(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            String portrait = user.optString("portrait", null);
            userInfo = new UserInfo(user.optString("id", null), user.optString("name", null),
                    portrait != null ? Uri.parse(portrait) : null);
        }
    }
}
