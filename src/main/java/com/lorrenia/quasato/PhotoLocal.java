package com.lorrenia.quasato;

/**
 * A photo of the user's album kept on the device: its server id (-1 before upload), local file,
 * owner, whether it is uploaded, and the whole photo as JSON.
 */
public class PhotoLocal {

    private Long id;
    private long photoId = -1;
    private String localPath;
    private String userId;
    private boolean uploaded;
    private String photoJson;

    public PhotoLocal() {
    }

    public PhotoLocal(Long id, long photoId, String localPath, String userId, boolean uploaded, String photoJson) {
        this.id = id;
        this.photoId = photoId;
        this.localPath = localPath;
        this.userId = userId;
        this.uploaded = uploaded;
        this.photoJson = photoJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The row id, or -1 before the record is stored.
     */
    public long getRowId() {
        return id == null ? -1L : id;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getPhotoJson() {
        return photoJson;
    }

    public void setPhotoJson(String photoJson) {
        this.photoJson = photoJson;
    }
}
