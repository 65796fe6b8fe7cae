/*
 * Same public pass-through to QueueItem2's constructor as the horse item, adding nothing else.
 */
package com.lorrenia.quasato.online.bean.danmu;

public class UserQueueItem extends QueueItem2 {
    public UserQueueItem(Object object, String msg, int danType, int score) {
        super(object, msg, danType, score);
    }
}
