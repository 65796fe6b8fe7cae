package com.lorrenia.ktvlib.bean;

/**
 * Who may join a room. The order is that of the names in R.array.party_room_limit_whocanjoin.
 */
public enum JoinRule {
    ANYONE,
    FOLLOW
}
