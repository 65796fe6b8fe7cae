/*
 * Names the room settings that can be edited, one constant each.
 */
package com.lorrenia.ktvlib.presenter;

public enum RoomEditItem {
    ROOM_NAME,
    ANNOUNCEMENT,
    JOIN_RULE,
    SING_RULE,
    CUT_SING_LIMIT,
    CUT_SING_TIME,
    MODIFY_LANGUAGE
}
