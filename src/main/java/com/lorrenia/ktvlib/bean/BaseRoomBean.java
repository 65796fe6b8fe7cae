/*
 * Holds a room's settings (name, announcement, join and sing rules, cut-sing limit and time,
 * language, mode) as a bean that Gson fills by the JSON key on each field and that moves between
 * Android components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, ending with roomMode, so the two must change together. The
 * announcement is normalized by its getter, and that normalized text is what gets parceled.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseRoomBean implements Parcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<BaseRoomBean> CREATOR = new Parcelable.Creator<BaseRoomBean>() {

        @Override
        public BaseRoomBean createFromParcel(Parcel parcel) {
            return new BaseRoomBean(parcel);
        }

        @Override
        public BaseRoomBean[] newArray(int size) {
            return new BaseRoomBean[size];
        }
    };
    @SerializedName("room_name")
    public String name;
    @SerializedName("announcement")
    private String announcement;
    /**
     * Gson reads this field from either who_can_join or room_access_way and writes it under
     * who_can_join.
     */
    @SerializedName(value ="who_can_join", alternate = {"room_access_way"})
    public JoinRule joinRule;
    @SerializedName("room_mode")
    public int roomMode;
    @SerializedName("who_can_sing")
    public SingRule singRule;
    @SerializedName("cutsing_limit")
    public SingCutLimit cutsingLimit;
    @SerializedName("cutsing_time")
    public SingCutTime cutsingTime;
    @SerializedName("language")
    public String languageCode;

    public BaseRoomBean() {
    }

    public final void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    // Collapses runs of three or more line breaks into a single blank line.
    public final String getAnnouncement() {
        String announcement = this.announcement;
        // For example "Hi\n\n\n\nall" becomes "Hi\n\nall"; text with at most two line breaks in a
        // row comes back unchanged, and null stays null.
        return announcement != null ? new kotlin.text.Regex("\n{3,}").replace(announcement, "\n\n") : null;
    }

    /**
     * roomMode is not a parameter here, so it keeps its default of 0.
     */
    public BaseRoomBean(String name, String announcement, JoinRule joinRule, SingRule singRule, SingCutLimit singCutLimit, SingCutTime singCutTime, String languageCode) {
        this();
        this.name = name;
        this.announcement = announcement;
        this.joinRule = joinRule;
        this.singRule = singRule;
        this.cutsingLimit = singCutLimit;
        this.cutsingTime = singCutTime;
        this.languageCode = languageCode;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public BaseRoomBean(String name, String announcement, JoinRule joinRule, SingRule singRule, SingCutLimit singCutLimit, SingCutTime singCutTime, String languageCode, int defaultsMask, DefaultConstructorMarker marker) {
        // For example a mask of 6 (bits 2 and 4) nulls announcement and joinRule while the other
        // five arguments pass through; the marker argument is not used.
        this((defaultsMask & 1) != 0 ? null : name, (defaultsMask & 2) != 0 ? null : announcement, (defaultsMask & 4) != 0 ? null : joinRule, (defaultsMask & 8) != 0 ? null : singRule, (defaultsMask & 16) != 0 ? null : singCutLimit, (defaultsMask & 32) != 0 ? null : singCutTime, (defaultsMask & 64) != 0 ? null : languageCode);
    }

    public BaseRoomBean(Parcel parcel) {
        this();
        this.name = parcel.readString();
        this.announcement = parcel.readString();
        this.joinRule = (JoinRule) parcel.readSerializable();
        this.singRule = (SingRule) parcel.readSerializable();
        this.cutsingLimit = (SingCutLimit) parcel.readSerializable();
        this.cutsingTime = (SingCutTime) parcel.readSerializable();
        this.languageCode = parcel.readString();
        this.roomMode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        // Writes through the getter, so text read back from the parcel already has its line-break
        // runs collapsed.
        parcel.writeString(getAnnouncement());
        // The casts let a null through, but a non-null rule object that does not implement
        // Serializable throws ClassCastException here.
        parcel.writeSerializable((Serializable) this.joinRule);
        parcel.writeSerializable((Serializable) this.singRule);
        parcel.writeSerializable((Serializable) this.cutsingLimit);
        parcel.writeSerializable((Serializable) this.cutsingTime);
        parcel.writeString(this.languageCode);
        parcel.writeInt(this.roomMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
