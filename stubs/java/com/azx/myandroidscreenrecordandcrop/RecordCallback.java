/*
 * Stand-in for a screen recording library (not served by any registry; a device capture, so it is
 * a plain stand-in): told how a recording ended and how long it runs.
 */
package com.azx.myandroidscreenrecordandcrop;

public interface RecordCallback {
    void onRecordSuccess(String filePath, long duration);

    void onRecordFailed(Throwable e, long duration);

    void onRecordedDurationChanged(int time);
}
