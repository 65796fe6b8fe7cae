/*
 * QueueBean variant with a joined flag that starts false.
 */
package com.lorrenia.ktvlib.bean;

public class QueueJoinBean extends QueueBean {
    public boolean isJoined = false;
}
