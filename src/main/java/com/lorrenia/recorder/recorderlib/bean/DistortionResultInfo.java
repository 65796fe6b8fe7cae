/*
 * Describes one mode's run in a distortion test and can be passed between Android components as a
 * Parcelable. The public constructor takes the audio format from ModeConfig and builds three
 * sibling file paths from it. The Parcel constructor and writeToParcel move the same ten fields in
 * the same order, so a field added to one must be added to the other at the same position. Quality
 * and the start and end times are filled in later through setters.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.recorderinterfacelib.bean.ModeConfig;

import java.io.File;

/**
 * 失真测试的结果类
 */
public class DistortionResultInfo implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor. Android looks this field up by
     * name, so it must stay public, static and named CREATOR.
     */
    public static final Creator<DistortionResultInfo> CREATOR = new Creator<DistortionResultInfo>() {
        @Override
        public DistortionResultInfo createFromParcel(Parcel source) {
            return new DistortionResultInfo(source);
        }

        @Override
        public DistortionResultInfo[] newArray(int size) {
            return new DistortionResultInfo[size];
        }
    };

    private int mode;
    private int samplerate;
    private int channelCount;

    private String fileName;

    private String wavFilePath;
    private String tempFilePath;
    private String encodedFilePath;
    /**
     * 文件质量
     */
    private int fileQuality = 0;

    private long startTime;
    private long endTime;


    public DistortionResultInfo(int mode, String processingDir) {
        this.mode = mode;
        initPaths(mode, processingDir);
    }

    protected DistortionResultInfo(Parcel in) {
        mode = in.readInt();
        samplerate = in.readInt();
        channelCount = in.readInt();
        fileName = in.readString();
        wavFilePath = in.readString();
        tempFilePath = in.readString();
        encodedFilePath = in.readString();
        fileQuality = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public int getMode() {
        return mode;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getFileQuality() {
        return fileQuality;
    }

    public void setFileQuality(int quality) {
        fileQuality = quality;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public String getWavFilePath() {
        return wavFilePath;
    }

    public String getEncodedFilePath() {
        return encodedFilePath;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Sets the end 5000 units after the start, in whatever unit songTime uses: a start of 12000
     * gives an end of 17000. endTime has no setter of its own, so outside parceling this is the
     * only way it changes.
     */
    public void setStartTime(long songTime) {
        this.startTime = songTime;
        endTime = 5000L + songTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 初始化文件路径
     */
    private void initPaths(int mode, String processingDir) {
        // The sample rate and channel count from ModeConfig are folded into the file name. If mode
        // 3 maps to 44100 and 2, the name is Mode3_44100_2, and the three paths are
        // processingDir/Mode3_44100_2 followed by .temp, .wav and .m4a.
        ModeConfig modeConfig = new ModeConfig(mode);
        samplerate = modeConfig.getSampleRate();
        channelCount = modeConfig.getChannelCount();
        fileName = "Mode" + mode + "_" + samplerate + "_" + channelCount;
        StringBuilder sbPath = new StringBuilder(processingDir).append(File.separator).append(fileName);
        tempFilePath = new StringBuilder(sbPath).append(".temp").toString();
        wavFilePath = new StringBuilder(sbPath).append(".wav").toString();
        encodedFilePath = new StringBuilder(sbPath).append(".m4a").toString();
    }

    @Override
    public String toString() {
        return "DistortionResultInfo{" +
                "mode=" + mode +
                ", samplerate=" + samplerate +
                ", channelCount=" + channelCount +
                ", fileName= " + fileName +
                ", fileQuality= " + fileQuality +
                ", tempFilePath= " + tempFilePath +
                ", wavFilePath= " + wavFilePath +
                ", encodedFilePath= " + encodedFilePath +
                "}\n";
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(samplerate);
        dest.writeInt(channelCount);
        dest.writeString(fileName);
        dest.writeString(wavFilePath);
        dest.writeString(tempFilePath);
        dest.writeString(encodedFilePath);
        dest.writeInt(fileQuality);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }
}
