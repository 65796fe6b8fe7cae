/*
 * A Parcelable holder for one room's logging state: timing marks, flags that allow each report
 * only once, and stream outcomes. The party log reporter reads it, and it can be passed through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order and the same
 * field types, or the fields will be read into the wrong places. Each boolean travels as a single
 * byte.
 */
package com.lorrenia.ktvlib.log;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.log.model.LogRecordBean;

public class PartyLogExtras implements Parcelable {
    public LogRecordBean logRecord;

    /**
     * The visit report subtracts startTime from each of the other marks. All marks default to
     * zero, so a mark that was never set gives a negative difference.
     */
    public long startTime = 0;
    public long finishTime = 0;
    /**
     * These flags make reportVisitRoom and reportLeaveRoom send their event at most once for each
     * extras object.
     */
    public boolean visitReported = false;
    public boolean leaveReported = false;

    public long loginTime = 0;
    public long loginSuccessTime = 0;
    public long joinStartTime = 0;
    public long onlineTime = 0;

    public boolean hasStreamPullSuccess = false;
    public boolean hasStreamPushSuccess = false;
    /**
     * This is sent as stream_pull_failed_time when the user leaves the room.
     */
    public int streamPullFailedTimes = 0;

    public PartyLogExtras() {
    }

    protected PartyLogExtras(Parcel in) {
        logRecord = in.readParcelable(LogRecordBean.class.getClassLoader());
        startTime = in.readLong();
        finishTime = in.readLong();
        // Any non-zero byte reads back as true, which matches the 1 or 0 that writeToParcel
        // writes.
        visitReported = in.readByte() != 0;
        leaveReported = in.readByte() != 0;

        loginTime = in.readLong();
        loginSuccessTime = in.readLong();
        joinStartTime = in.readLong();
        onlineTime = in.readLong();

        hasStreamPullSuccess = in.readByte() != 0;
        hasStreamPushSuccess = in.readByte() != 0;
        streamPullFailedTimes = in.readInt();
    }

    public static final Creator<PartyLogExtras> CREATOR = new Creator<PartyLogExtras>() {
        @Override
        public PartyLogExtras createFromParcel(Parcel in) {
            return new PartyLogExtras(in);
        }

        @Override
        public PartyLogExtras[] newArray(int size) {
            return new PartyLogExtras[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(logRecord, flags);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeByte((byte) (visitReported ? 1 : 0));
        dest.writeByte((byte) (leaveReported ? 1 : 0));

        dest.writeLong(loginTime);
        dest.writeLong(loginSuccessTime);
        dest.writeLong(joinStartTime);
        dest.writeLong(onlineTime);

        dest.writeByte((byte) (hasStreamPullSuccess ? 1 : 0));
        dest.writeByte((byte) (hasStreamPushSuccess ? 1 : 0));
        dest.writeInt(streamPullFailedTimes);
    }
}
