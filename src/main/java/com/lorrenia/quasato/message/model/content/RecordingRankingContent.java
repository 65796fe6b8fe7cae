package com.lorrenia.quasato.message.model.content;

/**
 * The content of a message row in the inbox lists (recording ranking content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingRankingContent {
    public String legoIndex;
    public String actionUrl;
    public int rankingNum;
    public String recordingName;
}
