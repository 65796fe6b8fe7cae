package com.lorrenia.quasato.uploader.version2.model;

/**
 * A file to upload: the id of its job when it has one already (to upload it again), what it is
 * for, its MIME type, its path and how it is uploaded.
 */
public class FileInfo {
    public Long id;
    public String businessType;
    public String contentType;
    public String path;
    public int uploadType;

    public FileInfo(Long id, String businessType, String contentType, String path, int uploadType) {
        this.id = id;
        this.businessType = businessType;
        this.contentType = contentType;
        this.path = path;
        this.uploadType = uploadType;
    }
}
