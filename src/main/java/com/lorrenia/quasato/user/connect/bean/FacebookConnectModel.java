package com.lorrenia.quasato.user.connect.bean;

/**
 * The Facebook account's token, uploaded to link it.
 */
public class FacebookConnectModel extends BaseConnectModel {
}
