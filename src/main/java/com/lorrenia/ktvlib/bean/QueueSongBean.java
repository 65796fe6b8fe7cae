/*
 * Adds no members to QueueBean, so only its class sets it apart.
 */
package com.lorrenia.ktvlib.bean;

public class QueueSongBean extends QueueBean {
}
