/*
 * Receives the server's reply to a distortion-test upload, adding two URL fields to what
 * BaseResponseBean holds; Gson fills them from upload_log_url and upload_media_url. Only the media
 * URL has a getter, and the log URL is visible only through toString.
 */
package com.lorrenia.recorder.recorderlib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

/**
 * 失真测试上传所需返回类
 */
public class DistortionUploadResponse extends BaseResponseBean {

    @SerializedName("upload_log_url")
    private String uploadLogUrl;
    @SerializedName("upload_media_url")
    private String uploadMediaUrl;


    public String getUploadMediaUrl() {
        return uploadMediaUrl;
    }

    @Override
    public String toString() {
        return "DistortionUploadMediaResponse{" +
                "uploadLogUrl='" + uploadLogUrl + '\'' +
                ", uploadMediaUrl='" + uploadMediaUrl + '\'' +
                '}';
    }
}
