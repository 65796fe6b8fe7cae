package com.lorrenia.ktvlib.bean;

/**
 * The kinds of room lists the lobby asks for; type is the value sent as the lobby's "type".
 */
public enum LobbyPartyType {
    QUERY_HOT(1),
    QUERY_COLLAB(2),
    QUERY_QUEUE(3),
    QUERY_MULTI_GUEST(4),
    QUERY_FRIENDS(5);

    public final int type;

    LobbyPartyType(int type) {
        this.type = type;
    }
}
