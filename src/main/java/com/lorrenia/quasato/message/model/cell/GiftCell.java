package com.lorrenia.quasato.message.model.cell;

import com.lorrenia.quasato.message.bean.MessageGiftBean;
import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A cell of a message row in the inbox lists (gift cell).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class GiftCell {
    public String legoIndex;
    public List<MessageGiftBean> giftModels;
    public String recordingId;
    public String songName;
    public List<MessageUser> userModels;
}
