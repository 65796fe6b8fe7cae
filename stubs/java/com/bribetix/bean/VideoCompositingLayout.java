/*
 * Stand-in for the vendor RTC SDK's mixed-video layout: a canvas and the regions of the users on it.
 */
package com.bribetix.bean;

public class VideoCompositingLayout {
    public int mCanvasWidth;
    public int mCanvasHeight;
    public Region[] regions;

    public static class Region {
        public long mUserID;
        public double x;
        public double y;
        public double width;
        public double height;
    }
}
