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
}
