package com.prirara.module.sdk.keep.china;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirara.module.sdk.AdListener;

/**
 * A slot whose ad is to be shown in a container of an activity, kept until the activity lets go.
 */
public class ChinaAdRecord {

    public final Activity context;
    public final ViewGroup container;
    public final String extra;
    public final AdListener listener;

    public ChinaAdRecord(Activity context, ViewGroup container, String extra, AdListener listener) {
        this.context = context;
        this.container = container;
        this.extra = extra;
        this.listener = listener;
    }
}
