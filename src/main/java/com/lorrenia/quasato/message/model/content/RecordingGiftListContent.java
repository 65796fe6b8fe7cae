package com.lorrenia.quasato.message.model.content;

import com.lorrenia.quasato.message.bean.MessageGiftBean;
import com.lorrenia.quasato.message.bean.MessageObjectBean;
import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * The content of a message row in the inbox lists (recording gift list content).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class RecordingGiftListContent {
    public String legoIndex;
    public String coverNum;
    public List<MessageGiftBean> giftInfoModels;
    public List<MessageObjectBean> recordingInfoModels;
    public List<MessageUser> userModels;
}
