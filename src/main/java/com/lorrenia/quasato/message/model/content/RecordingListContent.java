package com.lorrenia.quasato.message.model.content;

import com.lorrenia.quasato.message.bean.MessageObjectBean;
import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * The content of a message row in the inbox lists (recording list content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingListContent {
    public String legoIndex;
    public List<MessageObjectBean> recordingInfoModels;
    public String recordingNum;
    public List<MessageUser> userModels;
}
