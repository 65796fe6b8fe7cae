/*
 * Holds one request message between an owner, a sender and a target, with text, time, type, read
 * and shown flags and a stored key; QuasatoDaoSession registers it with RequestMessageEntityDao.
 * Two instances are equal when ownerId, targetId and senderId match, with null treated the same as
 * an empty string. id, message, time, type, the flags and the stored key play no part in equality.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

public class RequestMessageEntity {

    private Long id;
    private String ownerId;
    private Boolean isSender;
    private String senderId;
    private String targetId;
    private Boolean isTargetSilent;
    private String message;
    private Long time;
    private String type;
    private Boolean isRead;
    private Boolean isShowed;
    /**
     * equals never reads this field, because buildUniqueKey builds its own string from the three
     * ids.
     */
    private String key;

    /**
     * The flags are stored as Boolean wrappers, so isSender, isTargetSilent, isRead and isShowed
     * can return null. The parameter targetSilent is stored in isTargetSilent.
     */
    public RequestMessageEntity(Long id, String ownerId, Boolean isSender, String senderId, String targetId, Boolean targetSilent, String message, Long time, String type, Boolean isRead, Boolean isShowed, String key) {
        this.id = id;
        this.ownerId = ownerId;
        this.isSender = isSender;
        this.senderId = senderId;
        this.targetId = targetId;
        this.isTargetSilent = targetSilent;
        this.message = message;
        this.time = time;
        this.type = type;
        this.isRead = isRead;
        this.isShowed = isShowed;
        this.key = key;
    }

    public RequestMessageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Boolean isSender() {
        return isSender;
    }

    public void setSender(Boolean sender) {
        isSender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Boolean isTargetSilent() {
        return isTargetSilent;
    }

    public void setTargetSilent(Boolean targetSilent) {
        isTargetSilent = targetSilent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean isRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public Boolean isShowed() {
        return isShowed;
    }

    public void setShowed(Boolean showed) {
        isShowed = showed;
    }

    /**
     * Compares the buildUniqueKey strings, so a null id equals an empty one. For example, owner a,
     * target null, sender b and owner a, target empty, sender b both give a__b and are equal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof RequestMessageEntity) {
            RequestMessageEntity anotherEntity = (RequestMessageEntity) anObject;
            // TextUtils.equals gets two non-null strings here, because String.format always
            // returns a string.
            return TextUtils.equals(this.buildUniqueKey(), anotherEntity.buildUniqueKey());
        }
        return false;
    }

    /**
     * Joins owner, target and sender in that order with underscores, turning each null into an
     * empty string.
     */
    public String buildUniqueKey() {
        return String.format("%s_%s_%s", this.ownerId == null ? "" : ownerId, this.targetId == null ? "" : targetId, this.senderId == null ? "" : senderId);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Combines the same three ids that equals compares, passed in owner, sender, target order.
     */
    @Override
    public int hashCode() {
        return com.lorrenia.framework.utils.HashUtils.hash(this.ownerId, this.senderId, this.targetId);
    }
}
