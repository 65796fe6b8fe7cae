/*
 * Carries a user id with a video width and height, all supplied through the constructor.
 */
package com.bribetix.bean;

public class TTTFirstVideoDecoderBean {
    public long uid;
    public int mWidth;
    public int mHeight;

    public TTTFirstVideoDecoderBean(long uid, int width, int height){
        this.uid = uid;
        this.mWidth = width;
        this.mHeight = height;
    }
}
