/*
 * Holds one room signalling message: its type, room id, peer uid and the peer's push and play
 * targets. The JsonConverter parses messages into this class and serializes them back, and
 * onPeerLeft uses it to build an outgoing notice. isValid checks that the fields a type needs are
 * present and that every target is valid for the local uid. Getters hide null lists behind empty
 * ones, while isValid reads the raw fields so it can tell the two apart.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.data.PushTarget;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ObjectiveCName("PIiRoomMessage") public class PIiRoomMessage {

    /**
     * Result codes of isValid. isValid itself returns only MSG_VALID or MSG_ERR_REPORT.
     */
    public static final int MSG_VALID = 0;

    public static final int MSG_ERR_IGNORE = 1;

    public static final int MSG_ERR_REPORT = 2;

    /**
     * The message types isValid accepts; any other type is reported as an error.
     */
    public static final int PEER_JOINED = 54;

    public static final int PEER_LEFT = 56;

    public static final int IROOM_DESTROYED = 57;

    private int schema;

    private long room_id;

    private int type;

    private String uid;

    private List<PushTarget> push_targets;

    private List<PlayTarget> play_targets;

    /**
     * Builds and serializes a peer-left notice with both target lists null, which the getters then
     * present as empty lists.
     */
    public static String onPeerLeft(JsonConverter converter, long roomId, String uid) {
        return converter.messageToJson(new PIiRoomMessage(PEER_LEFT, roomId, uid, null, null));
    }

    /**
     * Leaves type at 0, which isValid reports as an error until a type is set.
     */
    public PIiRoomMessage() {}

    @ObjectiveCName("initWithType:room_id:uid:pushTargets:playTargets:")
    private PIiRoomMessage(int type, long roomId, String uid, List<PushTarget> pushTargets,
                           List<PlayTarget> playTargets) {
        this.type = type;
        this.room_id = roomId;
        this.uid = uid;
        // Copies the given lists, whereas the setters keep the caller's list. Null stays null, so
        // isValid can tell an absent list from an empty one.
        this.push_targets = pushTargets == null ? null : new ArrayList<>(pushTargets);
        this.play_targets = playTargets == null ? null : new ArrayList<>(playTargets);
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<PushTarget> getPush_targets() {
        // Never returns null: an absent list reads as an empty, immutable list.
        return push_targets == null ? Collections.<PushTarget>emptyList() : push_targets;
    }

    public void setPush_targets(List<PushTarget> push_targets) {
        this.push_targets = push_targets;
    }

    public List<PlayTarget> getPlay_targets() {
        return play_targets == null ? Collections.<PlayTarget>emptyList() : play_targets;
    }

    public void setPlay_targets(List<PlayTarget> play_targets) {
        this.play_targets = play_targets;
    }

    @Override
    public String toString() {
        return "PIiRoomMessage{" +
                "room_id=" + room_id +
                ", type=" + type +
                ", uid='" + uid + '\'' +
                ", push_targets=" + push_targets +
                ", play_targets=" + play_targets +
                '}';
    }
    /**
     * Checks the fields against the type. Example: PEER_JOINED with a uid, an empty push list and
     * one play target valid for selfUid gives MSG_VALID, while the same message with no play
     * targets gives MSG_ERR_REPORT.
     */
    @ObjectiveCName("isValid:")
    int isValid(String selfUid) {
        switch (type) {
            case PEER_JOINED:
                if (TextUtils.isEmpty(uid)) return MSG_ERR_REPORT;
                // Push targets may be empty but must be present; play targets must have at least
                // one entry.
                if (push_targets == null || play_targets == null || play_targets.isEmpty()) {
                    return MSG_ERR_REPORT;
                }
                for (PushTarget pushTarget : push_targets) {
                    if (!pushTarget.isValid(selfUid)) {
                        return MSG_ERR_REPORT;
                    }
                }

                for (PlayTarget playTarget : play_targets) {
                    if (!PlayTarget.isValid(playTarget, selfUid)) {
                        return MSG_ERR_REPORT;
                    }
                }
                return MSG_VALID;

            case PEER_LEFT:
                if (TextUtils.isEmpty(uid)) return MSG_ERR_REPORT;
                return MSG_VALID;
            // A destroy message needs no uid and no targets.
            case IROOM_DESTROYED:
                return MSG_VALID;
            default:
                return MSG_ERR_REPORT;
        }
    }
}
