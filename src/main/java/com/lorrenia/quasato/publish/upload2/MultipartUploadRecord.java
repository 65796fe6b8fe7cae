/*
 * Holds the in-memory state of one multipart upload: the server upload id, the part map, total
 * uploaded bytes, and the start time that governs expiry. toDbEntity mirrors this state into a
 * database row, storing the part map as JSON. The uploader changes the part map directly through
 * getParts and persists after each change. reset discards everything tied to the current server
 * upload so that new URLs can be requested.
 */
package com.lorrenia.quasato.publish.upload2;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.MultiPartUploadEntity;

import java.util.HashMap;
import java.util.Map;

public class MultipartUploadRecord {
    private String filePath;
    private String recordingId;
    private String uploadId;
    /**
     * Keys are decimal part numbers starting at 1; the map is shared by reference with callers of
     * getParts.
     */
    private Map<String, PartInfo> parts = new HashMap<>();
    private long uploadedLength;
    private long startTime;
    private long localId;
    private long dbId;
    private String voiceUploadUrl;

    public MultipartUploadRecord() {

    }

    public MultipartUploadRecord(long localId, String filePath, String recordingId) {
        this();
        this.localId = localId;
        this.filePath = filePath;
        this.recordingId = recordingId;
    }

    /**
     * Copies every scalar field and serializes the part map to JSON; dbId carries the row
     * identity.
     */
    public MultiPartUploadEntity toDbEntity() {
        MultiPartUploadEntity muiltiPartDBEntity = new MultiPartUploadEntity();
        muiltiPartDBEntity.setId(dbId);
        muiltiPartDBEntity.setFilePath(filePath);
        muiltiPartDBEntity.setRecordingRowId(localId);
        muiltiPartDBEntity.setPartMapJson(JsonUtils.toJson(parts));
        muiltiPartDBEntity.setRecordingId(recordingId);
        muiltiPartDBEntity.setUploadedLength(uploadedLength);
        muiltiPartDBEntity.setUploadId(uploadId);
        muiltiPartDBEntity.setStartTime(startTime);
        muiltiPartDBEntity.setVoiceUploadUrl(voiceUploadUrl);
        return muiltiPartDBEntity;
    }

    /**
     * 30 minutes is 1,800,000 ms. A startTime of 0 therefore always counts as expired, a start 10
     * minutes ago does not, and a start 31 minutes ago does.
     */
    public boolean isExpired() {
        return (System.currentTimeMillis() - startTime) > 30 * 60 * 1000;
    }


    public long getUploadedLength() {
        return uploadedLength;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    public String getVoiceUploadUrl() {
        return voiceUploadUrl;
    }

    public void setVoiceUploadUrl(String voiceUploadUrl) {
        this.voiceUploadUrl = voiceUploadUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public Map<String, PartInfo> getParts() {
        return parts;
    }

    public void setParts(Map<String, PartInfo> parts) {
        this.parts = parts;
    }

    /**
     * Builds a fresh key-to-URL map from the stored parts, which is used when resuming without
     * asking for new URLs.
     */
    public Map<String, String> getPartUrls() {
        Map<String, String> urls = new HashMap<>();
        for (String key : parts.keySet()) {
            urls.put(key, parts.get(key).getUrl());
        }
        return urls;
    }

    /**
     * Clears the upload id, byte count, start time and parts, then persists at once. The file
     * path, recording id and voice upload URL are kept.
     */
    public void reset() {
        uploadId = null;
        uploadedLength = 0;
        startTime = 0;
        parts.clear();
        UploadRecordStore.getInstance().insertOrReplace(this);
    }

    public static class PartInfo {
        public PartInfo(int partNumber, String url) {
            this.partNumber = partNumber;
            this.url = url;
        }

        private String etag;
        private String url;
        private int partNumber;
        private long uploadedLength;
        private int uploadState = 1;//1:up_ready   2:up_start   3:up_success  4:up_failed
        /**
         * Marked transient, so serializers that honour the keyword leave it out of the stored part
         * JSON.
         */
        private transient String errorMsg;

        public String getEtag() {
            return etag;
        }

        /**
         * Setters return this so calls can chain, as in setUploadState(4).setErrorMsg(error).
         */
        public PartInfo setEtag(String etag) {
            this.etag = etag;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public long getUploadedLength() {
            return uploadedLength;
        }

        public void setUploadedLength(long uploadedLength) {
            this.uploadedLength = uploadedLength;
        }

        public int getUploadState() {
            return uploadState;
        }

        public PartInfo setUploadState(int uploadState) {
            this.uploadState = uploadState;
            return this;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public PartInfo setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }
    }
}
