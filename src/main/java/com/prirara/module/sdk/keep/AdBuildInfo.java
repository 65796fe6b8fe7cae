package com.prirara.module.sdk.keep;

import android.view.ViewGroup;

/**
 * A request for a slot whose ad is shown in a given container.
 */
public class AdBuildInfo {

    public int mid;
    public ViewGroup container;
    public String extra;

    public AdBuildInfo(int mid, ViewGroup container, String extra) {
        this.mid = mid;
        this.container = container;
        this.extra = extra;
    }
}
