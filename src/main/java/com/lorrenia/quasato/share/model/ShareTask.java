package com.lorrenia.quasato.share.model;

/**
 * A share that was handed to another app and is waited for: what was shared (0 a link or live
 * room, 1 a recording, 2 a picture, 3 a post), its id and the channel it went to.
 */
public class ShareTask {
    public final int taskType;
    public final String id;
    public final int typeId;

    public ShareTask(int taskType, String id, int typeId) {
        this.taskType = taskType;
        this.id = id;
        this.typeId = typeId;
    }
}
