/*
 * Extends the base user model with live-room fields read from JSON and parcels them after the base
 * class's data. writeToParcel calls the superclass first and then appends its own six fields. The
 * Parcel constructor calls super(parcel) first and reads those six back in the same order, so the
 * base class must read exactly what it wrote. The getters prefer a base-class field and fall back
 * to the local one when the base value is null or empty.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.AdvanceUserModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public class LiveUserModel extends AdvanceUserModel {
    /**
     * A shared creator instance. The nested class's constructor that takes a marker ignores its
     * argument and only delegates to the private one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("uid")
    public String uid = "";
    @SerializedName("nick")
    public String nick;
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("is_pking")
    public int isPking;
    @SerializedName("live_id")
    public String liveId;
    @SerializedName("pk_rating")
    public LivePkRating pkRating;

    public LiveUserModel() {
        super();
    }

    public LiveUserModel(Parcel parcel) {
        super(parcel);
        uid = parcel.readString();
        nick = parcel.readString();
        portrait = parcel.readString();
        isPking = parcel.readInt();
        liveId = parcel.readString();
        pkRating = parcel.readParcelable(LivePkRating.class.getClassLoader());
    }

    /**
     * avatar wins when non-empty. Otherwise portrait is returned, which may itself be null.
     */
    public final String getProfileImage() {
        String image = !TextUtils.isEmpty(this.avatar) ? this.avatar :
                this.portrait;
        return image;
    }

    /**
     * stageName wins when non-empty. Otherwise nick is returned, which may be null.
     */
    public final String getNickName() {
        String image = !TextUtils.isEmpty(this.stageName) ? this.stageName :
                this.nick;
        return image;
    }

    /**
     * userID wins when non-empty. Otherwise uid is returned, which starts as "" rather than null
     * unless JSON sets it to null.
     */
    public final String getUid() {
        String image = !TextUtils.isEmpty(this.userID) ? this.userID :
                this.uid;
        return image;
    }

    /**
     * Yields -1 when verifiedInfo is null or its verifiedType is null, and that type otherwise.
     * The repeated null checks reduce to this one rule.
     */
    public final int getVerifiedType() {
        return (this.verifiedInfo != null && (this.verifiedInfo != null ? this.verifiedInfo.verifiedType : null) != null) ?
                this.verifiedInfo != null ? this.verifiedInfo.verifiedType :
                        -1 :
                -1;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(uid);
        parcel.writeString(nick);
        parcel.writeString(portrait);
        parcel.writeInt(isPking);
        parcel.writeString(liveId);
        parcel.writeParcelable(pkRating, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<LiveUserModel> {

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public LiveUserModel createFromParcel(Parcel parcel) {
            return new LiveUserModel(parcel);
        }

        @Override
        public LiveUserModel[] newArray(int size) {
            return new LiveUserModel[size];
        }
    }


}
