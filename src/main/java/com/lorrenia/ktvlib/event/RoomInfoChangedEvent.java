/*
 * Event holding a room id, a RoomBean and an int type in public final fields. The room is not
 * checked, so it may be null. Equals, hashCode and toString combine all three fields. The nested
 * Companion has no members, and its one instance is built when the class loads.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.ktvlib.bean.RoomBean;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoomInfoChangedEvent {

    public static final Companion Companion = new Companion(null);

    public final long roomId;
    public final RoomBean room;
    public final int type;

    public RoomInfoChangedEvent(long id, RoomBean room, int type) {
        this.roomId = id;
        this.room = room;
        this.type = type;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private no-argument constructor; the marker argument is ignored and may
         * be null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoomInfoChangedEvent)) return false;
        
        RoomInfoChangedEvent roomInfoChangedEvent = (RoomInfoChangedEvent) other;
        if (roomId != roomInfoChangedEvent.roomId) return false;
        // Intrinsics.areEqual treats two null rooms as equal and otherwise calls RoomBean.equals.
        if (!Intrinsics.areEqual(room,roomInfoChangedEvent.room)) return false;
        if (type != roomInfoChangedEvent.type) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        int result = (int)(roomId ^ (roomId >>> 32));
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order matters; a null room adds 0.
        result = 31 * result + (room != null ? room.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "RoomInfoChangedEvent(" +
            "id=" + this.roomId + ", " +
            "room=" + this.room + ", " +
            "type=" + this.type + 
        ")";
    }

}
