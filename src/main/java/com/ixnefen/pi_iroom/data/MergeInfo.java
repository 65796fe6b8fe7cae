/*
 * Holds a primary room id and the list of room ids grouped with it, with a j2objc selector name on
 * the two-argument constructor; toString prints both fields.
 */
package com.ixnefen.pi_iroom.data;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

public class MergeInfo {
    private long primary_room;
    /**
     * Stored as the very list passed in, with no copy or null check.
     */
    private List<Long> rooms;

    public long getPrimary_room() {
        return primary_room;
    }

    public void setPrimary_room(long primary_room) {
        this.primary_room = primary_room;
    }

    public List<Long> getRooms() {
        return rooms;
    }

    public void setRooms(List<Long> rooms) {
        this.rooms = rooms;
    }

    public MergeInfo() {
    }

    @ObjectiveCName("initWithPrimaryRoom:andAllRooms:")
    public MergeInfo(long primary_room, List<Long> rooms) {
        this.primary_room = primary_room;
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        return "MergeInfo{" +
                "primary_room=" + primary_room +
                ", rooms=" + rooms +
                '}';
    }
}
