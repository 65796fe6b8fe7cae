/*
 * Holds one log row, made of a data string, a uid and a Long date, with a Long id;
 * QuasatoDaoSession registers it with LogsDao. Every field is a nullable wrapper or String with a
 * plain getter and setter.
 */
package com.lorrenia.quasato;

public class LogsEntity {

    private Long id;
    private String data;
    private String uid;
    private Long date;

    @SuppressWarnings("unused")
    public LogsEntity() {
    }

    /**
     * Copies the four values as given with no checks, so any of them may be null.
     */
    @SuppressWarnings("unused")
    public LogsEntity(Long id, String data, String uid, Long date) {
        this.id = id;
        this.data = data;
        this.uid = uid;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    @SuppressWarnings("unused")
    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    @SuppressWarnings("unused")
    public void setData(String data) {
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    @SuppressWarnings("unused")
    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getDate() {
        return date;
    }

    @SuppressWarnings("unused")
    public void setDate(Long date) {
        this.date = date;
    }
}
