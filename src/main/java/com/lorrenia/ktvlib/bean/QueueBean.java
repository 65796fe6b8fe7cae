/*
 * Room-scoped wrapper around one QueueItem, extended by the join and song variants.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;

public class QueueBean extends BaseRoomInfo {
    public QueueItem queueItem;
}
