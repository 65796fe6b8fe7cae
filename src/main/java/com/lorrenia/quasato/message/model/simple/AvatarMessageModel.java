package com.lorrenia.quasato.message.model.simple;

/**
 * A simple part of a message row in the inbox lists (avatar message model).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class AvatarMessageModel {
    public long timestamp;
    public String userAvatar;
}
