package com.lorrenia.quasato.message.model.simple;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A simple part of a message row in the inbox lists (user total message model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class UserTotalMessageModel {
    public int totalUserNum;
    public List<MessageUser> userModels;
}
