package com.lorrenia.quasato.user.connect.bean;

/**
 * The Contacts account's token, uploaded to link it.
 */
public class ContactsConnectModel extends BaseConnectModel {
}
