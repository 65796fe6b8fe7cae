package com.lorrenia.quasato.user.connect.bean;

/**
 * The Twitter account's token, uploaded to link it.
 */
public class TwitterConnectModel extends BaseConnectModel {
}
