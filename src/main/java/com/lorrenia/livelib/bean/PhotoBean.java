/*
 * Holds a single photo_url string; with no annotation, Gson maps it by the field name itself.
 */
package com.lorrenia.livelib.bean;

/**
 * Description: 获取云端图片的信息
 */

public class PhotoBean {
    public String photo_url;
}
