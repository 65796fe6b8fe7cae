/*
 * Room-scoped owner flag with singer starlight and room creator gold counts.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;

public class RoomOwnerStatusBean extends BaseRoomInfo {

    public boolean isRoomOwner;

    public int singer_starlight;

    public int room_creator_gold;
}
