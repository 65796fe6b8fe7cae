package com.lorrenia.quasato.message.model.content;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * The content of a message row in the inbox lists (recording like content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingLikeContent {
    public String legoIndex;
    public String recordingId;
    public String recordingName;
    public List<MessageUser> userModels;
}
