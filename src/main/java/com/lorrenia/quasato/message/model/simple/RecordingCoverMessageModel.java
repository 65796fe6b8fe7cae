package com.lorrenia.quasato.message.model.simple;

/**
 * A simple part of a message row in the inbox lists (recording cover message model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingCoverMessageModel {
    public String recordingCover;
    public String recordingId;
}
