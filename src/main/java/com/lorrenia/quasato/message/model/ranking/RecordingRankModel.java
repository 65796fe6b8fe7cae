package com.lorrenia.quasato.message.model.ranking;

/**
 * A part of a ranking message in the inbox lists (recording rank model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingRankModel {
    public String legoIndex;
    public String actionUrl;
    public int rankingNum;
    public String recordingName;
}
