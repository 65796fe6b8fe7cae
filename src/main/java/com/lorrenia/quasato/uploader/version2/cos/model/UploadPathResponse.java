package com.lorrenia.quasato.uploader.version2.cos.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The paths the server gave for the files of an UploadPathRequest, in the same order.
 */
public class UploadPathResponse {
    @SerializedName("paths")
    public List<String> paths;
}
