/*
 * Holds one track record: a mid string, a list of SeiPosition entries, a ts value, a ver string
 * and a canvas object.
 */
package com.lorrenia.livelib.bean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PositionTrack {

    private String mid = "";

    public final String getMid() {
        return this.mid;
    }

    public final void setMid(String mid) {
        Intrinsics.checkParameterIsNotNull(mid, "<set-?>");
        this.mid = mid;
    }

    /**
     * pos stays null until setPos is called. mid and ver start empty, and their setters throw from
     * Intrinsics on null.
     */
    private ArrayList<SeiPosition> pos;
    private long ts;
    private String ver = "";

    public final ArrayList<SeiPosition> getPos() {
        return this.pos;
    }

    public final void setPos(ArrayList<SeiPosition> pos) {
        this.pos = pos;
    }

    public final long getTs() {
        return this.ts;
    }

    public final void setTs(long ts) {
        this.ts = ts;
    }

    public final String getVer() {
        return this.ver;
    }

    public final void setVer(String ver) {
        Intrinsics.checkParameterIsNotNull(ver, "<set-?>");
        this.ver = ver;
    }


    /**
     * Starts as a new CanvasInfo, so a fresh instance never returns null here, though setCanvas
     * accepts null.
     */
    private CanvasInfo canvas = new CanvasInfo();

    public final CanvasInfo getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(CanvasInfo canvas) {
        this.canvas = canvas;
    }
}
