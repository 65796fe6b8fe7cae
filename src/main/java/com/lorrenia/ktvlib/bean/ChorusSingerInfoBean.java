/*
 * Room-scoped record of a chorus singer's UserInfo, with gold and starlight counts for chorus,
 * singer and room creator, plus a room-owner flag.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class ChorusSingerInfoBean extends BaseRoomInfo {

    public UserInfo chorusSinger;

    public int chorus_singer_gold;

    public int singer_starlight;

    public int chorus_room_creator_gold;

    public int room_creator_gold;

    public boolean isRoomOwner;

    public int chorus_starlight;

}
