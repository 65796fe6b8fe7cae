package com.lorrenia.quasato.playdetail.adapter;

import com.lorrenia.quasato.general.bean.Recordings;

/**
 * A recording offered to play or join next, as the up-next lists get it from the server: the recording,
 * its singer and its song.
 */
public class UpNextContentBeanSM extends Recordings {
}
