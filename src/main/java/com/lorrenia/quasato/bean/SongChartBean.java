package com.lorrenia.quasato.bean;

/**
 * A song's chart (hot, new, collab, friends, daily) as the song chart endpoints return it.
 */
public class SongChartBean {
}
