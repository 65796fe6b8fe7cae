package com.lorrenia.quasato.trend.bean;

/**
 * A recording being uploaded, shown at the top of the following feed with its progress.
 */
public final class TrendUploadItem {
    public long recordingDbId;
    public int state;
    public String cover;
    public int progress;
}
