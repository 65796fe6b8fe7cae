/*
 * Holds the Activity and root layout passed to attach, which KaxPlayerSession reads to set up its
 * player. The root layout must be a FrameLayout, or the cast fails. Stream creation requests use
 * defaultTags.
 */
package com.lorrenia.ktvlib.stream2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.ktvlib.utils.StreamInfoUtils;

public class KaxConfig extends StreamSdk {
    public static String[] defaultTags = new String[]{"sax", "iax", "srt"};
    public Activity activity;
    public FrameLayout rootLayout;

    @Override
    public void attach(Activity activity, ViewGroup rootLayout, StreamInfoUtils.BaseStreamInfo streamInfo) {
        this.activity = activity;
        this.rootLayout = (FrameLayout) rootLayout;
    }
}
