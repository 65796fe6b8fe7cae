package com.lorrenia.quasato.trend.bean;

/**
 * A draft of a post being published, shown at the top of the following feed with its progress.
 */
public final class DraftTrendItem {
    public long draftId;
    public int jobId;
    public int state;
    public String cover;
    public float progress;
}
