/*
 * Serializable record of one recorded segment: its type, start and end times, real start time, and
 * instrumental, mixer and voice paths. SMRecordParams creates, closes and trims these records.
 * findFitIndex picks the segment that a rolled-back end time falls into.
 */
package com.lorrenia.quasato.audio;

import android.support.annotation.Keep;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class SMSegment implements Serializable {
    private static final String TAG = SMSegment.class.getSimpleName();

    @Keep
    public int type = 0;

    @Keep
    public long start;

    @Keep
    public long end;

    @Keep
    public long mRecordRealStartTimeMs = 0l;

    @Keep
    public String instrumentalPath;

    @Keep
    private String mixerpath;

    @Keep
    private String voicepath;

    public SMSegment() {
    }

    /**
     * The real start time begins equal to the start; endSegment later overwrites it.
     */
    public SMSegment(String path, String voicepath, long starttime) {
        mixerpath = path;
        this.voicepath = voicepath;
        start = starttime;
        mRecordRealStartTimeMs = starttime;
    }


    /**
     * 取当前waveseg的找符合开始时间小于其endTime的索引
     */
    public int findFitIndex(ArrayList<SMSegment> segments) {
        int fitIndex = 0;
        if (segments != null) {
            int lengthOfSegs = segments.size();
            if (lengthOfSegs > 1) {
                fitIndex = lengthOfSegs - 1;
                for (int index = fitIndex; index >= 0; index--) {
                    SMSegment tempWaveSeg = segments.get(index);
                    if (this.end > tempWaveSeg.start) {
                        fitIndex = index;
                        break;
                    }
                }
                Log.i(TAG, TAG + " findFitIndex--->>>fitIndex = " + fitIndex);
            }
        }
        return fitIndex;
    }

    @Override
    public String toString() {
        return "\n type:" + type + ",start:" + start + ",end:" + end + ",mRecordRealStartTimeMs:" + mRecordRealStartTimeMs
                + ",mixerpath:" + mixerpath + ", voicepath:" + voicepath + "\n";
    }
}
