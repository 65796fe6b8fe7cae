package com.lorrenia.quasato.profile.bean;

/**
 * A page of a user's recordings or songs on the profile.
 */
public final class UserProfileRecordsBean {
}
