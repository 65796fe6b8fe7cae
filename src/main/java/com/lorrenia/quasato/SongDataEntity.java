package com.lorrenia.quasato;

/**
 * One cached song data response (JSON) by song id, with the time it was saved.
 */
public class SongDataEntity {

    private Long id;
    private String songId;
    private String data;
    private long saveTime;

    public SongDataEntity() {
    }

    public SongDataEntity(Long id, String songId, String data, long saveTime) {
        this.id = id;
        this.songId = songId;
        this.data = data;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
