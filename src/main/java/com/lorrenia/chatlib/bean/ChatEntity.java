/*
 * Abstract contract for a chat record: subclasses report the peer id, the chat type and their own
 * numeric id, and accept read-state, name and avatar updates.
 */
package com.lorrenia.chatlib.bean;

public abstract class ChatEntity {

    /**
     * 获取对方id
     */
    public abstract String getRequestTargetId();

    /**
     * 获取聊天类型
     */
    public abstract String getRequestType();

    /**
     * 获取当前实体的id
     */
    public abstract long getEntityId();

    /**
     * 标记为已读
     */
    public abstract void setIsRequestRead(boolean isRequestRead);

    /**
     * 更新当前对应的名字
     */
    public abstract void updateName(String name);

    /**
     * 更新当前消息对应的头像
     */
    public abstract void updateAvatar(String url);

}
