package com.prirara.module.sdk.sdk.entity;

import java.io.Serializable;

/**
 * What every ad carries besides its texts: where a tap leads, its tracking links and whether it
 * has been reported as shown or clicked.
 */
public class AdEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public String key;
    public int p1;
    public int p2;
    public int backup;

    /** 1: open in the browser, 2: open in the store, else in the app. */
    public int openType;
    public String openUrl;
    public String openUrl2;
    public String fbprUrl;
    public int parserType;

    public String c1;
    public String c2;
    public String c3;

    /** Impression tracking links, called once the ad has been shown. */
    public String impr;
    public String impr2;

    public boolean isCache;
    public boolean isReportShow;
    public boolean isReportClick;
}
