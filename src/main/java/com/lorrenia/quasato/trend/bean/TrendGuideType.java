/*
 * Guide card description deserialized from JSON by Gson and carried across Android components as a
 * Parcelable. All six instance fields are strings, written and read back in one fixed order. The
 * CARD_TYPE_ constants are named string values for the card kinds noted beside them.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class TrendGuideType implements Parcelable {
    public static final String CARD_TYPE_EMAIL_VERIFY = "email_auth"; // 认证邮箱
    public static final String CARD_TYPE_INVITE = "invite_friends"; // 邀请好友
    public static final String CARD_TYPE_FB = "fb_friend_auth"; // 关联facebook
    public static final String CARD_TYPE_CONTACT = "contact_friend_auth"; // 关联通讯录
    public static final String CARD_TYPE_GPS = "gps_auth"; // 关联位置
    public static final String CARD_TYPE_PUSH = "push_auth"; // 通知权限

    @SerializedName("guide_card_type")
    public String guideCardType;

    @Keep
    public String title;

    @Keep
    public String desc;

    @SerializedName("btn_text")
    public String btnText;

    /**
     * Kept as the raw JSON string; nothing here parses it into a color value.
     */
    @SerializedName("btn_color")
    public String btnColor;

    @Keep
    public String url;

    public TrendGuideType() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; null strings survive the round
     * trip because Parcel stores a null marker for them.
     */
    protected TrendGuideType(Parcel in) {
        this.guideCardType = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.btnText = in.readString();
        this.btnColor = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guideCardType);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.btnText);
        dest.writeString(this.btnColor);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable(TrendGuideType.class.getClassLoader()) in TrendResponseItemModel finds this
     * CREATOR to rebuild nested guide cards.
     */
    public static final Creator<TrendGuideType> CREATOR = new Creator<TrendGuideType>() {
        @Override
        public TrendGuideType createFromParcel(Parcel in) {
            return new TrendGuideType(in);
        }

        @Override
        public TrendGuideType[] newArray(int size) {
            return new TrendGuideType[size];
        }
    };
}
