/*
 * Pairs a user, one of their recordings and a rank badge, filled by Gson from the user,
 * recording_detail and rank keys and parceled as three nested Parcelables. The nested Rank class
 * holds the is_top flag and a title and parcels itself the same way. The parcel order is user,
 * rank, recordingDetail, which differs from the field order, and writeToParcel and the Parcel
 * constructor must keep that order in step.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * 排名详情
 */
public final class RankDetail implements Parcelable {
    public static final RankDetailCreator CREATOR = new RankDetailCreator();

    @SerializedName("user")
    private UserModel user;
    @SerializedName("recording_detail")
    private Recordings recordingDetail;
    @SerializedName("rank")
    private Rank rank;

    public RankDetail() {
    }

    public final UserModel getUser() {
        return this.user;
    }

    public final void setUser(UserModel user) {
        this.user = user;
    }

    public final Recordings getRecordingDetail() {
        return this.recordingDetail;
    }

    public final void setRecordingDetail(Recordings recordingDetail) {
        this.recordingDetail = recordingDetail;
    }

    public final Rank getRank() {
        return this.rank;
    }

    public final void setRank(Rank rank) {
        this.rank = rank;
    }

    public  RankDetail(Parcel parcel) {
        this();
        // Each readParcelable uses the expected class's loader to find its creator. A null written
        // by writeParcelable reads back as null, and the cast assumes the stored object has that
        // type.
        this.user = (UserModel) parcel.readParcelable(UserModel.class.getClassLoader());
        this.rank = (Rank) parcel.readParcelable(Rank.class.getClassLoader());
        this.recordingDetail = (Recordings) parcel.readParcelable(Recordings.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The casts require UserModel and Recordings to implement Parcelable at runtime, or the
        // write throws ClassCastException. flags pass through unchanged to each nested write.
        parcel.writeParcelable((Parcelable) this.user, flags);
        parcel.writeParcelable((Parcelable) this.rank, flags);
        parcel.writeParcelable((Parcelable) this.recordingDetail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class RankDetailCreator implements Parcelable.Creator<RankDetail> {
        private RankDetailCreator() {
        }

        @Override
        public RankDetail createFromParcel(Parcel parcel) {
            return new RankDetail(parcel);
        }

        @Override
        public RankDetail[] newArray(int size) {
            return new RankDetail[size];
        }
    }

    public static final class Rank implements Parcelable {
        public static final RankCreator CREATOR = new RankCreator();

        @SerializedName("is_top")
        private boolean isTop;
        @SerializedName("title")
        private String title;

        public Rank() {
        }

        /**
         * Backed by a primitive, so a Rank parsed without is_top reports false.
         */
        public final boolean isTop() {
            return this.isTop;
        }

        public final void setTop(boolean isTop) {
            this.isTop = isTop;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public Rank(Parcel parcel) {
            this();
            // isTop travels as one byte, written as 1 or 0, and any non-zero byte reads as true.
            // The nullable title string follows it.
            this.isTop = parcel.readByte() != (byte) 0;
            this.title = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeByte(this.isTop ? (byte) 1 : (byte) 0);
            parcel.writeString(this.title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class RankCreator implements Creator<Rank> {
            private RankCreator() {
            }

            @Override
            public Rank createFromParcel(Parcel parcel) {
                return new Rank(parcel);
            }

            @Override
            public Rank[] newArray(int size) {
                return new Rank[size];
            }
        }
    }
}
