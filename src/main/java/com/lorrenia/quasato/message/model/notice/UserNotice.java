package com.lorrenia.quasato.message.model.notice;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A notice in the inbox lists (user notice).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class UserNotice {
    public String legoIndex;
    public String actionUrl;
    public String content;
    public List<MessageUser> userModels;
}
