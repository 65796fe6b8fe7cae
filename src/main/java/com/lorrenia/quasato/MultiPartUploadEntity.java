/*
 * Holds the state of one multipart upload: the local file path, an uploadId and recordingId, an
 * uploaded length, a JSON map of parts, a start time and a voice upload URL, tied to a recording
 * row by recordingRowId. QuasatoDaoSession registers it with MuiltiPartDBEntityDao. Every field is
 * a nullable wrapper or String with its own getter and setter, so any value can be changed after
 * the object is built.
 */
package com.lorrenia.quasato;

public class MultiPartUploadEntity {

    private Long id;
    private Long recordingRowId;
    private String filePath;
    private String uploadId;
    private String recordingId;
    private Long uploadedLength;
    /**
     * The parts are kept as one JSON string, and this class never parses or checks it.
     */
    private String partMapJson;
    private Long startTime;
    private String voiceUploadUrl;

    public MultiPartUploadEntity() {
    }

    /**
     * The second argument, mId, goes to recordingRowId and not to id, which is the first argument.
     * Both are Long, so swapping them compiles silently.
     */
    public MultiPartUploadEntity(Long id, Long mId, String mFilePath, String mUploadId,
             String mRecordingId,  Long mUploadedLength, String mPartMapJson,
             Long mStartTime, String mVoiceUploadUrl) {
        this.id = id;
        this.recordingRowId = mId;
        this.filePath = mFilePath;
        this.uploadId = mUploadId;
        this.recordingId = mRecordingId;
        this.uploadedLength = mUploadedLength;
        this.partMapJson = mPartMapJson;
        this.startTime = mStartTime;
        this.voiceUploadUrl = mVoiceUploadUrl;
    }

    public Long getId() {
        return id;
    }

    /**
     * The parameter is named mId here, just as in setRecordingRowId, but this setter writes the
     * row's own id.
     */
    public void setId(Long mId) {
        this.id = mId;
    }

    public Long getRecordingRowId() {
        return recordingRowId;
    }

    public void setRecordingRowId(Long mId) {
        this.recordingRowId = mId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String mFilePath) {
        this.filePath = mFilePath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String mUploadId) {
        this.uploadId = mUploadId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String mRecordingId) {
        this.recordingId = mRecordingId;
    }

    public Long getUploadedLength() {
        return uploadedLength;
    }

    public void setUploadedLength(Long mUploadedLength) {
        this.uploadedLength = mUploadedLength;
    }

    public String getPartMapJson() {
        return partMapJson;
    }

    public void setPartMapJson(String mPartMapJson) {
        this.partMapJson = mPartMapJson;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long mStartTime) {
        this.startTime = mStartTime;
    }

    public String getVoiceUploadUrl() {
        return voiceUploadUrl;
    }

    public void setVoiceUploadUrl(String mVoiceUploadUrl) {
        this.voiceUploadUrl = mVoiceUploadUrl;
    }
}
