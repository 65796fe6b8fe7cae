/*
 * Gson model for a cover-upload container: a container type string plus the upload details, where
 * the photo_upload_url key maps to a nested UploadInfoBean object rather than a plain string.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 上传封面的容器信息
 */

public class ContainerBean {

    @SerializedName("container_type")
    public String containType;
    @SerializedName("photo_upload_url")
    public UploadInfoBean coverBean;
}
