package com.lorrenia.quasato.profile.bean;

/**
 * The ranking details of one recording (recordings/{id}/rank).
 */
public final class RecordingRankDetailRspBean {
}
