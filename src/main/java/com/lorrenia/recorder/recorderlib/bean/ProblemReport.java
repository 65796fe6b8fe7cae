/*
 * Holds a problem report: user id, song id, question text and phone type, copied unchanged from
 * the constructor into public fields.
 */
package com.lorrenia.recorder.recorderlib.bean;

public class ProblemReport {

    public String userId;
    public String songId;
    public String questions;
    public String phoneType;

    public ProblemReport(String user_id, String song_id, String questions, String phone_type) {
        this.userId = user_id;
        this.songId = song_id;
        this.questions = questions;
        this.phoneType = phone_type;
    }
}
