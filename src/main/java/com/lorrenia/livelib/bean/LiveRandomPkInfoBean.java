/*
 * Models a random-PK response: an error code and message plus an optional nested block holding
 * start and end times and a flag for a following round. Gson fills the private fields through
 * their SerializedName keys, while callers use the getters and setters. Both levels are
 * Parcelable. The outer writeToParcel writes the error code, the message and then the nested
 * object via writeParcelable, and the Parcel constructor reads them back in that order, so the two
 * must change together.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间PK信息
 */

public final class LiveRandomPkInfoBean implements Parcelable {
    /**
     * Mapped from the JSON key error, unlike the dm_error key used by the anchor-info beans.
     */
    @SerializedName("error")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg = "";
    @SerializedName("data")
    private RandomPkInfoBean randomPkInfo;

    public static final class RandomPkInfoBean implements Parcelable {
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;
        /**
         * Mapped from is_next; it is exposed through isHaveNext and setHaveNext.
         */
        @SerializedName("is_next")
        private boolean isHaveNext;

        public final long getStartTime() {
            return startTime;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public final long getEndTime() {
            return endTime;
        }

        public final void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public final boolean isHaveNext() {
            return isHaveNext;
        }

        public final void setHaveNext(boolean isHaveNext) {
            this.isHaveNext = isHaveNext;
        }

        public RandomPkInfoBean() {
        }

        public RandomPkInfoBean(Parcel parcel) {
            this();
            startTime = parcel.readLong();
            endTime = parcel.readLong();
            // The flag travels as one byte: 1 for true, 0 for false. Any non-zero byte reads back
            // as true.
            isHaveNext = parcel.readByte() != 0;
        }

        public static final ParcelCreator CREATOR = new ParcelCreator();

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(startTime);
            parcel.writeLong(endTime);
            parcel.writeByte(isHaveNext ? (byte) 1 : 0);
        }

        public int describeContents() {
            return 0;
        }

        public static final class ParcelCreator implements Parcelable.Creator<RandomPkInfoBean> {
            private ParcelCreator() {
            }

            public RandomPkInfoBean createFromParcel(Parcel parcel) {
                return new RandomPkInfoBean(parcel);
            }

            public RandomPkInfoBean[] newArray(int size) {
                return new RandomPkInfoBean[size];
            }
        }
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final RandomPkInfoBean getRandomPkInfo() {
        return randomPkInfo;
    }

    public final void setRandomPkInfo(RandomPkInfoBean randomPkInfo) {
        this.randomPkInfo = randomPkInfo;
    }

    public LiveRandomPkInfoBean() {
    }

    /**
     * Reads errorCode, errorMsg and then the nested block, the same order writeToParcel writes
     * them.
     */
    public LiveRandomPkInfoBean(Parcel parcel) {
        this();
        errorCode = parcel.readInt();
        String s = parcel.readString();
        errorMsg = s;
        // readParcelable resolves the class name stored by writeParcelable and returns null when
        // null was written, so randomPkInfo can be null here.
        randomPkInfo = parcel.readParcelable(RandomPkInfoBean.class.getClassLoader());
    }

    public static final ParcelCreator CREATOR = new ParcelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(errorCode);
        parcel.writeString(errorMsg);
        parcel.writeParcelable(randomPkInfo, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<LiveRandomPkInfoBean> {
        private ParcelCreator() {
        }

        public LiveRandomPkInfoBean createFromParcel(Parcel parcel) {
            return new LiveRandomPkInfoBean(parcel);
        }

        public LiveRandomPkInfoBean[] newArray(int size) {
            return new LiveRandomPkInfoBean[size];
        }
    }
}
