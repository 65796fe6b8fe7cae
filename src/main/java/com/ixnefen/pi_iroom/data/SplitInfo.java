/*
 * Records a previous primary room and the list of MergeInfo groups it splits into;
 * getDiscreteSplitInfo builds the case where every listed room becomes its own group.
 */
package com.ixnefen.pi_iroom.data;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.List;

public class SplitInfo {
    public SplitInfo() {
    }

    public SplitInfo(long old_primary_room, List<MergeInfo> split) {
        this.old_primary_room = old_primary_room;
        this.split = split;
    }

    private long old_primary_room;
    private List<MergeInfo> split;

    public long getOld_primary_room() {
        return old_primary_room;
    }

    public void setOld_primary_room(long old_primary_room) {
        this.old_primary_room = old_primary_room;
    }

    public List<MergeInfo> getSplit() {
        return split;
    }

    public void setSplit(List<MergeInfo> split) {
        this.split = split;
    }

    /**
     * Creates one MergeInfo per element of rooms, in list order, with only primary_room set and
     * rooms left null. Example: primaryRoom 10 with rooms [11, 12] gives old_primary_room 10 and
     * two entries with primary_room 11 and 12. An empty list gives an empty split; rooms must be
     * non-null.
     */
    @ObjectiveCName("getDiscreteSplitInfo:roomIds:")
    public static SplitInfo getDiscreteSplitInfo(long primaryRoom, List<Long> rooms){
        SplitInfo splitInfo = new SplitInfo();
        splitInfo.setOld_primary_room(primaryRoom);
        List<MergeInfo> split = new ArrayList<>();
        for (Long room : rooms) {
            MergeInfo mergeInfo = new MergeInfo();
            mergeInfo.setPrimary_room(room);
            split.add(mergeInfo);
        }
        splitInfo.setSplit(split);
        return splitInfo;
    }
    @Override
    public String toString() {
        return "SplitInfo{" +
                "old_primary_room=" + old_primary_room +
                ", split=" + split +
                '}';
    }
}
