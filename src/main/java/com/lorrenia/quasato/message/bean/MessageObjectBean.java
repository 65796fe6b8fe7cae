package com.lorrenia.quasato.message.bean;

/**
 * One object (a recording, a song) a message names: the id, name and picture at the same position
 * of the message's object lists.
 */
public final class MessageObjectBean {
    public final String objectId;
    public final String objectName;
    public final String objectPic;

    public MessageObjectBean(String objectId, String objectName, String objectPic) {
        this.objectId = objectId;
        this.objectName = objectName;
        this.objectPic = objectPic;
    }
}
