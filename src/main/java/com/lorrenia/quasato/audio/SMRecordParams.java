/*
 * Serializable settings for a recording session, filled through chainable setters that return
 * this, together with a list of recorded segments. updateSegment drives that list: when the state
 * reports voice recording it opens a new segment with numbered voice and mixer paths built from
 * getOutputPath(), and otherwise it closes the last segment. endSegment may cut the list back
 * through trimFragments. getStartTime and getEndTime read the first and last segments. @Keep marks
 * the fields and the segment getter so that code shrinking keeps them.
 */
package com.lorrenia.quasato.audio;

import android.support.annotation.Keep;
import android.util.Log;

import com.lorrenia.quasato.controller.RecordState;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class SMRecordParams implements Serializable {
    public static final String TAG = SMRecordParams.class.getSimpleName();

    /**
     * Range in milliseconds, stored as doubles by setRange from long values.
     */
    @Keep
    double start;
    @Keep
    double end;

    @Keep
    public int buffersize;

    @Keep
    public String artist;

    @Keep
    public String title;

    @Keep
    public int fileAlength;
    @Keep
    public String fileApath = "";
    @Keep
    public int fileAoffset;

    @Keep
    public int fileBlength;
    @Keep
    public int fileBoffset;
    @Keep
    public String fileBpath;

    @Keep
    public int channelCount = 2;//默认2

    @Keep
    public String fileCpath;

    @Keep
    public boolean noiseReductionEnable;
    @Keep
    public boolean inputEnable;
    @Keep
    public boolean outputEnable;

    @Keep
    public String voicepath;

    @Keep
    public String mixerpath;

    @Keep
    public String outputDir;
    @Keep
    public String outputName;
    /**
     * Increases by one for each opened segment and is never reset, so path suffixes keep counting
     * up for the life of the object.
     */
    @Keep
    private int segmentCount = 0;

    @Keep
    private int status = 0;

    @Keep
    private ArrayList<SMSegment> fragments = new ArrayList<>();
    /**
     * Scratch list used only while trimFragments rebuilds fragments.
     */
    @Keep
    private ArrayList<SMSegment> tempFragments = new ArrayList<>();
    @Keep
    public int sampleRate;
    @Keep
    public double latencyadjust;

    @Keep
    public double hardwareLatency;

    @Keep
    public double voiceStartTime;

    @Keep
    private int voiceStatus = 0;

    @Keep
    public boolean isSupportVideoCall = false;

    @Keep
    public int operateType = 1;//操作类型

    @Keep
    public boolean isVideoType = false;//用于录制时候是否为视频

    @Keep
    public float voicePreGain = 1.0f;

    @Keep
    public int pushSdkType = -1;//默认值为 -1

    public void setStatus(int status) {
        this.status = status;
    }


    public static SMRecordParams create() {
        return new SMRecordParams();

    }


    public SMRecordParams setBuffersize(int size) {
        buffersize = size;
        return this;
    }

    public SMRecordParams setFileAlength(int length) {
        fileAlength = length;
        return this;
    }


    public SMRecordParams setLatencyAdjust(double adjust) {
        latencyadjust = adjust;
        return this;
    }

    public SMRecordParams setHardwareLatency(double value) {
        hardwareLatency = value;
        return this;
    }

    public SMRecordParams setFileAoffset(int offset) {
        fileAoffset = offset;
        return this;

    }

    public SMRecordParams setFileBlength(int length) {
        fileBlength = length;
        return this;
    }

    public SMRecordParams setFileBoffset(int offset) {
        fileBoffset = offset;
        return this;
    }

    public SMRecordParams setFileApath(String path) {
        fileApath = path;
        return this;
    }

    public SMRecordParams setInputEnable(boolean inputEnable) {
        this.inputEnable = inputEnable;
        return this;
    }

    public SMRecordParams setOutputEnable(boolean outputEnable) {
        this.outputEnable = outputEnable;
        return this;
    }

    public SMRecordParams setFileBpath(String path) {
        fileBpath = path;
        return this;
    }

    public SMRecordParams setFileCpath(String path) {
        fileCpath = path;
        return this;
    }


    public SMRecordParams setOutputDir(String dir) {
        outputDir = dir;

        return this;
    }

    public SMRecordParams setSupportVideoCall(boolean isSupportVideoCall) {
        this.isSupportVideoCall = isSupportVideoCall;
        return this;
    }


    public SMRecordParams setOutputName(String name) {
        outputName = name;
        return this;
    }

    /**
     * Plain string join; a null directory or name shows up as the text "null" in the path.
     */
    public String getOutputPath() {
        return outputDir + File.separator + outputName;
    }


    public SMRecordParams setSampleRate(int rate) {
        sampleRate = rate;
        return this;
    }


    public SMRecordParams setChannelCount(int channel_count) {
        channelCount = channel_count;
        return this;
    }

    public SMRecordParams setRange(long start, long end) {
        this.start = start;
        this.end = end;
        return this;
    }


    /**
     * For example, with output "/x/rec" the third opened segment gets "/x/rec_mixer3" and
     * "/x/rec_voice3". Segments opened here always have type 0, and a stop uses the given PTS as
     * the end time.
     */
    public void updateSegment(RecordState state, long vidoePTS, double startTime) {
        voiceStatus = state.getRecordVoiceState();
        if (state.isVoiceRecording()) {
            String suffix = String.valueOf(++segmentCount);
            mixerpath = getOutputPath() + "_mixer" + suffix;
            voicepath = getOutputPath() + "_voice" + suffix;
            addSegment(0, state.getStarTime(), voicepath, mixerpath);
        } else {//结束
            endSegment(vidoePTS, startTime);
        }
    }


    /**
     * The instrumental path is copied from fileBpath as it is at this moment, so later changes to
     * fileBpath do not affect existing segments.
     */
    public void addSegment(int type, long starttime, String voicepath, String mixerpath) {
        SMSegment segment = new SMSegment(mixerpath, voicepath, starttime);
        segment.type = type;
        segment.instrumentalPath = this.fileBpath;
        fragments.add(segment);
        Log.i(TAG, "onSegmentStart()--->size = " + fragments.size() + "\nfragments:" + fragments.toString());
    }

    /**
     * Closes the most recent segment and does nothing when the list is empty. Trimming happens
     * only for a type-1 segment whose end is not after its start.
     */
    public void endSegment(long endtime, double mRecordRealStartTimeMs) {
        Log.i(TAG, "onSegmentEnd()--->endTime = " + endtime + "--->mRecordRealStartTimeMs = " + mRecordRealStartTimeMs);
        if (fragments.size() > 0) {
            SMSegment fragment = fragments.get(fragments.size() - 1);
            fragment.end = endtime;
            fragment.mRecordRealStartTimeMs = (long) mRecordRealStartTimeMs;
            if ((1 == fragment.type) && (1 == fragment.type) && (fragment.end <= fragment.start)) {
                //avoid rollback video
                trimFragments(fragment);
            }
        }
        Log.i(TAG, "onSegmentEnd()--->size = " + fragments.size() + "\nfragments:" + fragments.toString());
    }

    /**
     * Keeps the segments before the fit index, gives the segment at that index the closing end
     * time, and drops the rest. Example: starts 0, 5000 and 9000 with a closing end of 6000 give
     * fit index 1, so the result is the first segment plus the second ending at 6000. The same
     * segment objects are kept, not copies.
     */
    private void trimFragments(SMSegment fragment) {
        tempFragments.clear();
        int cnt = fragments.size();
        if (cnt > 0) {
            if ((fragment.end <= fragment.start)) {
                int fitidx = fragment.findFitIndex(fragments);
                tempFragments.addAll(fragments.subList(0, fitidx));
                SMSegment temp_fragment = fragments.get(fitidx);
                temp_fragment.end = fragment.end;
                tempFragments.add(temp_fragment);
                fragments.clear();
                fragments.addAll(tempFragments);
            }
        }
    }

    @Keep
    public ArrayList<SMSegment> getVilidFragment() {
        return fragments;
    }

    //得到拼接之后所有片段中的开始时间(毫秒值)
    public long getStartTime() {
        // 0 when there are no segments.
        long startTime = 0;
        if (fragments != null && fragments.size() > 0) {
            startTime = fragments.get(0).start;
        }
        return startTime;

    }

    //得到拼接之后所有片段中的结束时间(毫秒值)
    public long getEndTime() {
        // 0 when there are no segments; otherwise the end of the last segment, which is 0 if that
        // segment has not been closed yet.
        long endTime = 0;
        if (fragments != null && fragments.size() > 0) {
            int lenOfFrag = fragments.size();
            endTime = fragments.get(lenOfFrag - 1).end;
        }
        return endTime;
    }


    public SMRecordParams setPushSdkType(int pushType) {
        pushSdkType = pushType;
        return this;
    }
}
