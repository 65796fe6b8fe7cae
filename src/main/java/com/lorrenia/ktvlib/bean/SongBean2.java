/*
 * Room-scoped item that adds only a song name to BaseRoomInfo.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;

public class SongBean2 extends BaseRoomInfo {

    public String songName;
}
