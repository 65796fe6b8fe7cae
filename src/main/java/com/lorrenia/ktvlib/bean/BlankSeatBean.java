/*
 * Adds no members to BaseRoomInfo, so only its class sets it apart.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;

public class BlankSeatBean extends BaseRoomInfo {
}
