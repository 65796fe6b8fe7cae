package com.lorrenia.quasato.user.connect.bean;

/**
 * The Google account's token, uploaded to link it.
 */
public class GoogleConnectModel extends BaseConnectModel {
}
