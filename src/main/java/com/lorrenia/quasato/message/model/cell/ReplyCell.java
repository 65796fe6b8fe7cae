package com.lorrenia.quasato.message.model.cell;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A cell of a message row in the inbox lists (reply cell).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class ReplyCell {
    public String legoIndex;
    public String commentContent;
    public List<MessageUser> userModels;
}
