/*
 * Wraps one int status with no getter. The value is seen only through equals, hashCode and
 * toString, and each of them uses status alone.
 */
package com.lorrenia.ktvlib.event;

public final class SingCommandNotifyEvent {

    private final int status;

    public SingCommandNotifyEvent(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SingCommandNotifyEvent)) return false;
        
        SingCommandNotifyEvent singCommandNotifyEvent = (SingCommandNotifyEvent) other;
        if (status != singCommandNotifyEvent.status) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the status itself; for example, status 3 hashes to 3.
        int result = status;
        return result;
    }

    @Override
    public String toString() {
        return "SingCommandNotifyEvent(" +
            "status=" + this.status + 
        ")";
    }

}
