package com.lorrenia.quasato.user.connect.bean;

/**
 * The heading above the people to invite, naming the linked account.
 */
public class InviteSectionModel {
    public String appName;
}
