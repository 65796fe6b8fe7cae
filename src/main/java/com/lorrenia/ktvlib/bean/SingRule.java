package com.lorrenia.ktvlib.bean;

/**
 * Who may sing in a room: anyone, or only those the room's owner follows. The order is that of
 * the names in R.array.party_room_limit_whocansing.
 */
public enum SingRule {
    ANYONE,
    FOLLOW
}
