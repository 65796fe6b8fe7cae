/*
 * Stand-in for the vendor RTC SDK's screen recording settings.
 */
package com.bribetix.bean;

public class ScreenRecordConfig {
    public int mRecordWidth;
    public int mRecordHeight;
    public int mRecordBitRate;
    public int mRecordFrameRate;
}
