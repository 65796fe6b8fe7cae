package com.lorrenia.quasato.user.connect.bean;

/**
 * A Twitter follower who can be invited.
 */
public class TwitterInviteModel extends InviteUserModel {
}
