package com.ixnefen.pi_iroom.data;

/**
 * Encoder settings of a push target. 0 means "not given": PushSession then keeps the value it
 * already has. Property names follow the getters, as fastjson reads and writes them.
 */
public class PushTargetConfig {
    private int tcs_mode;
    private int bitrate;
    private int min_br;
    private int max_br;
    private int width;
    private int height;
    private int preview_width;
    private int preview_height;
    private int fps;
    private int min_fps;

    public int getTcs_mode() {
        return tcs_mode;
    }

    public void setTcs_mode(int tcs_mode) {
        this.tcs_mode = tcs_mode;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getMin_br() {
        return min_br;
    }

    public void setMin_br(int min_br) {
        this.min_br = min_br;
    }

    public int getMax_br() {
        return max_br;
    }

    public void setMax_br(int max_br) {
        this.max_br = max_br;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPreview_width() {
        return preview_width;
    }

    public void setPreview_width(int preview_width) {
        this.preview_width = preview_width;
    }

    public int getPreview_height() {
        return preview_height;
    }

    public void setPreview_height(int preview_height) {
        this.preview_height = preview_height;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getMin_fps() {
        return min_fps;
    }

    public void setMin_fps(int min_fps) {
        this.min_fps = min_fps;
    }
}
