/*
 * Gson wrapper for the list of photo upload slots under photo_upload_url.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoUploadResult {
    @SerializedName("photo_upload_url")
    public List<PhotoUploadInfo> photos;
}
