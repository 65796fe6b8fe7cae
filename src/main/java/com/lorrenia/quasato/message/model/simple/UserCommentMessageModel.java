package com.lorrenia.quasato.message.model.simple;

import com.lorrenia.quasato.message.bean.MessageUser;

import java.util.List;

/**
 * A simple part of a message row in the inbox lists (user comment message model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class UserCommentMessageModel {
    public String comment;
    public List<MessageUser> userModels;
}
