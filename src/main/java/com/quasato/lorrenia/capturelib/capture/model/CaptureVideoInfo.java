/*
 * Holds the video side of a capture: the audio, original-video and final-video paths under one
 * directory, an optional processed-audio path and the ordered list of recorded segments. The
 * constructor derives the three paths from filesDir and businessType through CaptureInfo.CREATOR.
 * Segments are added and removed in place through that same Creator via getSegments. Everything is
 * written to and read from a Parcel in one fixed order.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureVideoInfo implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    private String audioPath;
    private int businessType;
    private String filesDir;
    private String processedAudioPath;
    /**
     * The live list handed out by getSegments; CaptureInfo.CREATOR and the Parcel constructor
     * change it in place.
     */
    private ArrayList<CaptureSegmentInfo> segments;
    private String videoOriginPath;
    private String videoPath;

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

        public CaptureVideoInfo parseParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new CaptureVideoInfo(parcel);
        }

        public CaptureVideoInfo[] createArray(int size) {
            return new CaptureVideoInfo[size];
        }
    }

    /**
     * Changes only the stored directory; paths already built by the constructor keep the old one.
     */
    public final void setFilesDir(String filesDir) {
        this.filesDir = filesDir;
    }

    public final String getAudioPath() {
        return this.audioPath;
    }

    public final void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public final void setProcessedAudioPath(String processedAudioPath) {
        this.processedAudioPath = processedAudioPath;
    }

    public final ArrayList<CaptureSegmentInfo> getSegments() {
        return this.segments;
    }

    public final String getVideoOriginPath() {
        return this.videoOriginPath;
    }

    public final void setVideoOriginPath(String videoOriginPath) {
        this.videoOriginPath = videoOriginPath;
    }

    public final String getVideoPath() {
        return this.videoPath;
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /** The capture makes no cover of its own: the edit page's cover choice is kept by its presenter. */
    public final String getCoverPath() {
        return null;
    }

    /** The segments' path hashes summed, as CaptureInfo.sumSegmentHashes; "0" with no segment. */
    public final String getSegmentHash() {
        // Each int hash is widened to long before it is added, so e.g. hashes 5 and -3 give "2".
        long sum = 0;
        for (CaptureSegmentInfo segment : segments) {
            sum += PathHashFunction.INSTANCE.hashOf(segment);
        }
        return String.valueOf(sum);
    }

    public CaptureVideoInfo(String filesDir, int businessType) {
        this.filesDir = filesDir;
        this.businessType = businessType;
        // Paths are fixed at construction. Each is null when the directory can't be ensured, and
        // the audio path is also null when businessType is neither 1 nor 2. processedAudioPath
        // stays null until it is set.
        this.audioPath = CaptureInfo.CREATOR.createAudioPath(this.filesDir, this.businessType);
        this.segments = new ArrayList();
        this.videoOriginPath = CaptureInfo.CREATOR.createVideoOriginPath(this.filesDir);
        this.videoPath = CaptureInfo.CREATOR.createVideoPath(this.filesDir);
    }

    public CaptureVideoInfo(Parcel parcel) {
        // The delegated constructor makes fresh timestamped paths and may call FileUtils.makeDirs.
        // The reads below then overwrite them with the parceled values, in writeToParcel's order.
        this(parcel.readString(), parcel.readInt());
        this.audioPath = parcel.readString();
        this.processedAudioPath = parcel.readString();
        parcel.readTypedList(this.segments, CaptureSegmentInfo.CREATOR);
        this.videoOriginPath = parcel.readString();
        this.videoPath = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order must match the Parcel constructor: filesDir, businessType, audio, processed
        // audio, segments, origin video, video.
        parcel.writeString(this.filesDir);
        parcel.writeInt(this.businessType);
        parcel.writeString(this.audioPath);
        parcel.writeString(this.processedAudioPath);
        parcel.writeTypedList(this.segments);
        parcel.writeString(this.videoOriginPath);
        parcel.writeString(this.videoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
