package com.lorrenia.quasato.message.model.ranking;

/**
 * A part of a ranking message in the inbox lists (recording name model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingNameModel {
    public String legoIndex;
    public String recordingName;
}
