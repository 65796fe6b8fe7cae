package com.lorrenia.quasato.uploader.version2.cos.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks the server where to put files of one kind: one path is handed back for each file.
 */
public class UploadPathRequest {
    @SerializedName("business_type")
    public String businessType;

    @SerializedName("content_types")
    public List<String> contentTypes;

    public UploadPathRequest(String businessType, List<String> contentTypes) {
        this.businessType = businessType;
        this.contentTypes = contentTypes;
    }
}
