package com.lorrenia.chatlib.bean;

/**
 * Message 的 pushData，会被序列化为 JSON 字符串
 */
public class PushPayload {

}
