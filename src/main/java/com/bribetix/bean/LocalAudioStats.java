/*
 * Holds three integer audio statistics (capture frame size, encode bitrate and sent bitrate) and
 * makes them Parcelable so Android can pass them between components or processes. writeToParcel
 * writes the three ints and the Parcel constructor reads them back in the same order. CREATOR is
 * what Android calls to rebuild an instance or an array.
 */
package com.bribetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地音频统计属性。
 */
@SuppressWarnings("unused")
public class LocalAudioStats implements Parcelable {
    private int mCaptureFrameSize;
    private int mEncodeBitrate;
    private int mSentBitrate;

    public LocalAudioStats(int mCaptureFrameSize, int mEncodeBitrate, int mSentBitrate){
        this.mCaptureFrameSize = mCaptureFrameSize;
        this.mEncodeBitrate = mEncodeBitrate;
        this.mSentBitrate = mSentBitrate;
    }

    public int getSentBitrate() {
        return mSentBitrate;
    }

    public void setSentBitrate(int sentBitrate) {
        mSentBitrate = sentBitrate;
    }

    public int getmCaptureFrameSize() {
        return mCaptureFrameSize;
    }

    public void setmCaptureFrameSize(int mCaptureFrameSize) {
        this.mCaptureFrameSize = mCaptureFrameSize;
    }

    public int getmEncodeBitrate() {
        return mEncodeBitrate;
    }

    public void setmEncodeBitrate(int mEncodeBitrate) {
        this.mEncodeBitrate = mEncodeBitrate;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; swapping two lines on one side only
        // would, for example, load the capture frame size into the encode bitrate.
        dest.writeInt(this.mCaptureFrameSize);
        dest.writeInt(this.mEncodeBitrate);
        dest.writeInt(this.mSentBitrate);
    }

    protected LocalAudioStats(Parcel in) {
        this.mCaptureFrameSize = in.readInt();
        this.mEncodeBitrate = in.readInt();
        this.mSentBitrate = in.readInt();
    }

    /**
     * Parcel looks this field up by the exact name CREATOR, so it must stay public, static and
     * final.
     */
    public static final Creator<LocalAudioStats> CREATOR = new Creator<LocalAudioStats>() {
        @Override
        public LocalAudioStats createFromParcel(Parcel source) {
            return new LocalAudioStats(source);
        }

        @Override
        public LocalAudioStats[] newArray(int size) {
            return new LocalAudioStats[size];
        }
    };

    @Override
    public String toString() {
        return "LocalAudioStats{" +
                "mCaptureFrameSize=" + mCaptureFrameSize +
                ", mEncodeBitrate=" + mEncodeBitrate +
                ", mSentBitrate=" + mSentBitrate +
                '}';
    }
}
