package com.lorrenia.quasato.user.connect.bean;

/**
 * The Instagram account's token, uploaded to link it.
 */
public class InstagramConnectModel extends BaseConnectModel {
}
