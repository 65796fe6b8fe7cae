package com.prirara.module.sdk.support.data.nad;

import com.prirara.module.sdk.base.BaseNativeAd;

/**
 * An ad fetched in real time from a source's URL; its fields keep the names of the answer's keys.
 */
public class AdvRealTime extends BaseNativeAd {

    public String pkg;
    public String size;
    /** The score and the top score, as text. */
    public String sc;
    public String scMax;
    public String opentype;
    public String openurl;
    public String ptype;
    public String btnname;
    public String btndesc;
    public String c1;
    public String c2;
    public String c3;
    public String impr;
    public String impr2;
}
