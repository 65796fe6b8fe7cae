package com.lorrenia.quasato.message.bean;

/**
 * The answer of messages/new as the API interface names it; the same bean as MessageNewBean.
 */
public class NewMessageBean extends MessageNewBean {
}
