/*
 * Base for conversation-list entries whose data lives in subclasses behind the abstract getters
 * and setters. The natural order puts pinned items first, then the newest last-message time, with
 * missing times last. clone returns a shallow copy.
 */
package com.lorrenia.chatlib.bean;

public abstract class ConversationItem implements Cloneable, Comparable<ConversationItem> {

    public abstract String getMessageLastMsg();

    public abstract boolean getMessageTop();

    public abstract Long getMessageLastTime();

    public abstract Integer getMessageUnReadNum();

    public abstract void setMessageLastTime(Long time);

    public abstract void setMessageLastMsg(String content);

    public abstract void setMessageTop(boolean isTop);

    public abstract void setMessageUnReadNum(Integer num);

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; the RuntimeException return type
            // only lets this be written as a throw statement, so the method needs no return.
            throw rethrow(e);
        }
    }

    @Override
    public int compareTo(ConversationItem other) {
        Long currTime = getMessageLastTime();
        Long otherTime = other.getMessageLastTime();
        boolean currTop = getMessageTop();
        boolean otherTop = other.getMessageTop();
        // Pinned state decides first; among equally pinned items a null time sorts after any set time.
        if (currTop != otherTop) {
            return currTop ? -1 : 1;
        }
        if (currTime == null || otherTime == null) {
            return currTime == otherTime ? 0 : currTime == null ? 1 : -1;
        }

        return compareTime(currTime, otherTime);
    }

    private final int compareTime(long currTime, long otherTime) {
        // Sorts by time in descending order: current 200 against other 100 returns -1, so the
        // newer item comes first.
        return (otherTime < currTime) ? -1 : (otherTime == currTime) ? 0 : 1;
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception escapes
        // without being declared.
        throw (T) thrown;
    }
}
