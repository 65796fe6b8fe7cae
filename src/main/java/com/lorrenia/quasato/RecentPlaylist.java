/*
 * Holds one recently played recording: its recording id, cover image, name, singer, play count,
 * play time, a recordBean string and extras. QuasatoDaoSession registers it with
 * RecentPlaylistDao. All fields are nullable wrappers or Strings, and extras has a getter but no
 * setter, so only the nine-argument constructor fills it.
 */
package com.lorrenia.quasato;

public class RecentPlaylist {

    private Long id;
    private String recordingId;
    private String recordingCoverImg;
    private String recordingName;
    private String singer;
    /**
     * An Integer, so an unset count reads as null, not 0. A caller that increments it must handle
     * null before unboxing.
     */
    private Integer playCount;
    private Long playTime;
    /**
     * Kept as a plain String, and this class never parses it.
     */
    private String recordBean;
    private String extras;

    public RecentPlaylist() {
    }

    /**
     * Copies all nine values as given, with no checks, so any of them may be null.
     */
    public RecentPlaylist(Long id, String recordingId, String recordingCoverImg, String recordingName, String singer, Integer playCount, Long playTime, String recordBean, String extras) {
        this.id = id;
        this.recordingId = recordingId;
        this.recordingCoverImg = recordingCoverImg;
        this.recordingName = recordingName;
        this.singer = singer;
        this.playCount = playCount;
        this.playTime = playTime;
        this.recordBean = recordBean;
        this.extras = extras;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public String getRecordingCoverImg() {
        return recordingCoverImg;
    }

    public void setRecordingCoverImg(String recordingCoverImg) {
        this.recordingCoverImg = recordingCoverImg;
    }

    public String getRecordingName() {
        return recordingName;
    }

    public void setRecordingName(String recordingName) {
        this.recordingName = recordingName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public Long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }

    public String getRecordBean() {
        return recordBean;
    }

    public void setRecordBean(String recordBean) {
        this.recordBean = recordBean;
    }

    public String getExtras() {
        return extras;
    }
}
