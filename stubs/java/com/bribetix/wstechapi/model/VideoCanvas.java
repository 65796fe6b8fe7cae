/*
 * Stand-in for the vendor RTC SDK's video canvas: which user's video a view shows.
 */
package com.bribetix.wstechapi.model;

import android.view.SurfaceView;

public class VideoCanvas {
    public final long uid;
    public final int renderMode;
    public final SurfaceView view;

    public VideoCanvas(long uid, int renderMode, SurfaceView view) {
        this.uid = uid;
        this.renderMode = renderMode;
        this.view = view;
    }
}
