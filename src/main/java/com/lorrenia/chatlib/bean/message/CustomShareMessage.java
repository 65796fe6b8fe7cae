/*
 * Share card message carrying the owner's details plus a share title, description, image, an
 * optional action button, a link and an icon type. It round-trips through two encodings. JSON goes
 * through encodeToJsonObject and comes back through the byte-array constructor. A Parcel goes
 * through writeToParcel and comes back through the Parcel constructor, and the field order must
 * match exactly. In both paths the base class handles its own state first. obtain builds an
 * outgoing instance by copying a share bean field by field.
 */
package com.lorrenia.chatlib.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * custom shared message
 */
@MessageTag(value = "SMIM:CustomSharedMsg", flag = 3)
public class CustomShareMessage extends BaseMessage {
    public String ownerId;
    public String ownerAvatar;
    public String ownerName;
    public boolean ownerIsVerified;

    public String shareId;
    public String shareTitle;
    public String shareDesc;
    public String shareImageURL;
    public boolean isShowButton;
    public String shareActionButtonName;
    public String shareActionLink;
    /**
     * Decodes to "none" when the JSON key is missing, unlike the other strings, which fall back to
     * null.
     */
    public String shareFeaturesIconType;

    /**
     * Empty instance for obtain to fill in.
     */
    protected CustomShareMessage() {
    }

    public CustomShareMessage(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            // The checked encoding exception is only printed; UTF-8 is a standard charset that
            // Java always supports.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // Only this constructor throws JSONException here, because the opt calls return
            // fallbacks. Malformed JSON therefore leaves every field at null or false, including
            // the icon type, and only logs the error.
            JSONObject jsonObj = new JSONObject(jsonStr);
            ownerId = jsonObj.optString("ownerId", null);
            ownerAvatar = jsonObj.optString("ownerAvatar", null);
            ownerName = jsonObj.optString("ownerName", null);
            ownerIsVerified = jsonObj.optBoolean("ownerIsVerified", false);
            shareId = jsonObj.optString("shareId", null);
            shareTitle = jsonObj.optString("shareTitle", null);
            shareDesc = jsonObj.optString("shareDesc", null);
            shareImageURL = jsonObj.optString("shareImageURL", null);
            isShowButton = jsonObj.optBoolean("isShowButton", false);
            shareActionButtonName = jsonObj.optString("shareActionButtonName", null);
            shareActionLink = jsonObj.optString("shareActionLink", null);
            shareFeaturesIconType = jsonObj.optString("shareFeaturesIconType", "none");
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    @Override
    void encodeToJsonObject(JSONObject jsonObj) {
        super.encodeToJsonObject(jsonObj);
        try {
            // org.json put with a null value removes the key, so null fields are absent from the
            // JSON. They decode back as null, or as "none" for shareFeaturesIconType.
            jsonObj.put("ownerId", ownerId)
                    .put("ownerAvatar", ownerAvatar)
                    .put("ownerName", ownerName)
                    .put("ownerIsVerified", ownerIsVerified)
                    .put("shareId", shareId)
                    .put("shareTitle", shareTitle)
                    .put("shareDesc", shareDesc)
                    .put("shareImageURL", shareImageURL)
                    .put("isShowButton", isShowButton)
                    .put("shareActionButtonName", shareActionButtonName)
                    .put("shareActionLink", shareActionLink)
                    .put("shareFeaturesIconType", shareFeaturesIconType);
        } catch (JSONException e) {
            LogUtils2.logError("JSONException " + e.getMessage());
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base class state;
     * each boolean travels as one byte, where any nonzero value means true.
     */
    protected CustomShareMessage(Parcel in) {
        super(in);
        this.ownerId = in.readString();
        this.ownerAvatar = in.readString();
        this.ownerName = in.readString();
        this.ownerIsVerified = in.readByte() != 0;

        this.shareId = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareImageURL = in.readString();
        this.isShowButton = in.readByte() != 0;
        this.shareActionButtonName = in.readString();
        this.shareActionLink = in.readString();
        this.shareFeaturesIconType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ownerId);
        dest.writeString(ownerAvatar);
        dest.writeString(ownerName);
        // Writes 1 or 0 to match the readByte() != 0 checks in the Parcel constructor.
        dest.writeByte((byte) (ownerIsVerified ? 1 : 0));

        dest.writeString(shareId);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(shareImageURL);
        dest.writeByte((byte) (isShowButton ? 1 : 0));
        dest.writeString(shareActionButtonName);
        dest.writeString(shareActionLink);
        dest.writeString(shareFeaturesIconType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CustomShareMessage> CREATOR = new Parcelable.Creator<CustomShareMessage>() {
        @Override
        public CustomShareMessage createFromParcel(Parcel in) {
            return new CustomShareMessage(in);
        }

        @Override
        public CustomShareMessage[] newArray(int size) {
            return new CustomShareMessage[size];
        }
    };

    /**
     * Returns null for a null bean and otherwise copies all twelve bean fields one to one. For
     * example, a null shareFeaturesIconType on the bean stays null here rather than becoming
     * "none".
     */
    public static CustomShareMessage obtain(ChatShareBean chatShareBean) {
        if (chatShareBean == null) {
            return null;
        }

        CustomShareMessage customShareMessage = new CustomShareMessage();
        customShareMessage.ownerId = chatShareBean.ownerId;
        customShareMessage.ownerAvatar = chatShareBean.ownerAvatar;
        customShareMessage.ownerName = chatShareBean.ownerName;
        customShareMessage.ownerIsVerified = chatShareBean.ownerIsVerified;
        customShareMessage.shareId = chatShareBean.shareId;
        customShareMessage.shareTitle = chatShareBean.shareTitle;
        customShareMessage.shareDesc = chatShareBean.shareDesc;
        customShareMessage.shareImageURL = chatShareBean.shareImageURL;
        customShareMessage.isShowButton = chatShareBean.isShowButton;
        customShareMessage.shareActionButtonName = chatShareBean.shareActionButtonName;
        customShareMessage.shareActionLink = chatShareBean.shareActionLink;
        customShareMessage.shareFeaturesIconType = chatShareBean.shareFeaturesIconType;

        return customShareMessage;
    }
}
