/*
 * Room-scoped record pairing a seat id with a starlight total and an int type.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;

public class SeatStarlightBean extends BaseRoomInfo {
    public int type;
    public long starLight;
    public int seatId;

}
