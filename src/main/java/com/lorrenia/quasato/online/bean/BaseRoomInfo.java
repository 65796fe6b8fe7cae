/*
 * Base room record: room id, user and a wall-clock creation stamp, plus one static night-mode flag
 * shared by every instance.
 */
package com.lorrenia.quasato.online.bean;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class BaseRoomInfo {
    public String roomId;
    public long timeStamp = System.currentTimeMillis();
    public UserInfo userBean;
    public static boolean isNightMode=false;

    protected BaseRoomInfo() {
    }
}
