package com.lorrenia.quasato.uploader.version2.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the uploader database: one uploaded file, where it went and its MIME type.
 */
public class UploadRecord extends BaseModel {
    public long id;
    public String path;
    public String uploadUrl;
    public String contentType;
}
