/*
 * Records one video segment: its output file and its start and end in milliseconds. The fields are
 * public and mutable. CaptureInfo.CREATOR.appendSegment creates a segment with endTimeMs 0, and
 * setLastSegmentEnd fills in the end later. Equality and hashing cover all three fields, so a
 * segment's hash changes once its end is set.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureSegmentInfo implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public long endTimeMs;
    public long startTimeMs;
    public String videoOutputPath;

    public static final class Creator implements android.os.Parcelable.Creator {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CaptureSegmentInfo parseParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new CaptureSegmentInfo(parcel);
        }

        public CaptureSegmentInfo[] createArray(int size) {
            return new CaptureSegmentInfo[size];
        }
    }

    public CaptureSegmentInfo(String videoOutputPath, long startTimeMs, long endTimeMs) {
        // The path must be non-null or this check throws, including when a null string is read
        // from a parcel.
        Intrinsics.checkParameterIsNotNull(videoOutputPath, "videoOutputPath");
        this.videoOutputPath = videoOutputPath;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    // Default-argument constructor: bit 4 of defaultsMask selects endTimeMs = 0.
    public CaptureSegmentInfo(String videoOutputPath, long startTimeMs, long endTimeMs, int defaultsMask, DefaultConstructorMarker marker) {
        this(videoOutputPath, startTimeMs, (defaultsMask & 4) != 0 ? 0L : endTimeMs);
    }

    public CaptureSegmentInfo(Parcel parcel) {
        // Reads the path, the start and the end, in the order writeToParcel writes them.
        this(parcel.readString(), parcel.readLong(), parcel.readLong());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.videoOutputPath);
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptureSegmentInfo)) {
            return false;
        }
        CaptureSegmentInfo captureSegmentInfo = (CaptureSegmentInfo) other;
        return Intrinsics.areEqual(this.videoOutputPath, captureSegmentInfo.videoOutputPath) && this.startTimeMs == captureSegmentInfo.startTimeMs && this.endTimeMs == captureSegmentInfo.endTimeMs;
    }

    @Override
    public int hashCode() {
        int endHash = 0;
        String path = this.videoOutputPath;
        int pathHash = path != null ? path.hashCode() : 0;
        long time = this.startTimeMs;
        // Folds each long into an int the way Long.hashCode does; e.g. startTimeMs 3200 folds to
        // 3200 because its high bits are zero.
        int result = (pathHash * 31) + ((int) (time ^ (time >>> 32)));
        time = this.endTimeMs;
        // A zero end would fold to 0 anyway, so this branch gives the same value as folding
        // directly.
        if (time != 0) {
            endHash = (int) (time ^ (time >>> 32));
        }
        return (result * 31) + endHash;
    }

    @Override
    public String toString() {
        return "CaptureSegmentInfo(videoOutputPath=" + this.videoOutputPath + ", startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ")";
    }
}
