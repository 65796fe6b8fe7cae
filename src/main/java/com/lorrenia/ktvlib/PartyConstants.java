package com.lorrenia.ktvlib;

public class PartyConstants {

    public static int CODE_1 = 300001;
    public static int CODE_2 = 300002;
    public static int CODE_3 = 300003;
    public static int CODE_4 = 300004;
    public static int CODE_5 = 300005;

    /**
     * Compared with a room's roomMode. 0 means normal and 1 means multi-voice.
     */
    public static int ROOM_MODE_NORMAL = 0;
    public static int ROOM_MODE_MULTI_VOICE = 1;
    public static int DEFAULT_REQUEST_CODE = 10001;

    /**
     * The error codes shown to the user beside a room's error message (the codes above), under
     * the names of the failures that show them.
     */
    public static int ERROR_CODE_SOCKET_CONNECT = CODE_1;
    public static int ERROR_CODE_SOCKET_LOGIN = CODE_2;
    public static int ERROR_CODE_JOIN_ROOM = CODE_3;
    public static int ERROR_CODE_NETWORK = CODE_4;
    public static int ERROR_CODE_STREAM_INFO = CODE_5;
    public static int LOGIN_FAILED_CODE = ERROR_CODE_SOCKET_CONNECT;
    public static int LOGIN_INFO_INVALID_CODE = ERROR_CODE_SOCKET_LOGIN;
    public static int JOIN_ROOM_FAILED_CODE = ERROR_CODE_JOIN_ROOM;
    public static int ROOM_STATUS_JOIN_FAILED = ERROR_CODE_JOIN_ROOM;
    public static int NETWORK_ERROR_CODE = ERROR_CODE_NETWORK;

    /** A room's type as a member action sees it: its mode. */
    public static int ROOM_TYPE_MULTI_VOICE = ROOM_MODE_MULTI_VOICE;

    /**
     * Where a user card was opened from: the room's public chat (where the card offers @) or a
     * gift's receiver.
     */
    public static int FROM_PUBLIC_CHAT = 1;
    public static int FROM_AT = FROM_PUBLIC_CHAT;
    public static int MESSAGE_TARGET = 2;
}
