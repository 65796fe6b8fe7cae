package com.lorrenia.quasato.message.model.cell;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A cell of a message row in the inbox lists (recording listener cell).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingListenerCell {
    public String legoIndex;
    public String recordingName;
    public int totalUserNum;
    public List<MessageUser> userModels;
}
