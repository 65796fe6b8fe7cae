package com.lorrenia.quasato.profile.bean;

/**
 * A user's recordings in the rankings.
 */
public final class UserRankRspBean {
}
