/*
 * Room-scoped announcement with message text and an int type. The type is compared against the two
 * constants below to tell normal from system.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;

public class AnnouncementBean extends BaseRoomInfo {
    public String message;

    //0普通公告；1系统公告
    public int type;

    public static final int ANNOUNCEMENT_SYSTEM_TYPE_NORMAL = 0;
    public static final int ANNOUNCEMENT_SYSTEM_TYPE_SYSTEM = 1;

    public AnnouncementBean(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
