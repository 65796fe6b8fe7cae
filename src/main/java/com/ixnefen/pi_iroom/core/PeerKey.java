/*
 * Value key pairing a room id with a user id, used by PlayerManager to look up playing targets in
 * a map. Equality and hash combine both fields, and uid must be non-null or both methods throw
 * NullPointerException.
 */
package com.ixnefen.pi_iroom.core;

public class PeerKey {
    private long roomId;
    private String uid;

    public PeerKey(long roomId, String uid) {
        this.roomId = roomId;
        this.uid = uid;
    }

    public int hashCode() {
        int result = (int) (roomId ^ (roomId >>> 32));
        result = 31 * result + uid.hashCode();
        return result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            PeerKey peerKey = (PeerKey) o;
            return ((roomId == peerKey.roomId) && (uid.equals(peerKey.uid)));
        }
    }
}
