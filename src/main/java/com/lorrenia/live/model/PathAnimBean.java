package com.lorrenia.live.model;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * What a gift that flies from senders to receivers needs: its icon, the frames shown at the
 * start and end of the flight, and the screen points it leaves from and arrives at.
 */
public class PathAnimBean {
    private String giftIcon;
    private Drawable firstFrameDrawable;
    private Drawable lastFrameDrawable;
    private ArrayList<Point> fromPosition;
    private ArrayList<Point> toPosition;

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public Drawable getFirstFrameDrawable() {
        return firstFrameDrawable;
    }

    public void setFirstFrameDrawable(Drawable firstFrameDrawable) {
        this.firstFrameDrawable = firstFrameDrawable;
    }

    public Drawable getLastFrameDrawable() {
        return lastFrameDrawable;
    }

    public void setLastFrameDrawable(Drawable lastFrameDrawable) {
        this.lastFrameDrawable = lastFrameDrawable;
    }

    public ArrayList<Point> getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(ArrayList<Point> fromPosition) {
        this.fromPosition = fromPosition;
    }

    public ArrayList<Point> getToPosition() {
        return toPosition;
    }

    public void setToPosition(ArrayList<Point> toPosition) {
        this.toPosition = toPosition;
    }
}
