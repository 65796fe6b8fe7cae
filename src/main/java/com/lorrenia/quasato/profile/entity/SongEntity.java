package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.general.bean.SongBean;

/**
 * A row of a profile tab of songs.
 */
public class SongEntity extends SongBean {
}
