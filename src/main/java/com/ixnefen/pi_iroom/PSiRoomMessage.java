package com.ixnefen.pi_iroom;

import java.util.List;

/**
 * Stand-in for the iRoom SDK's room message: the JSON that the creator and the participants pass
 * to each other through the app's own channel. type 52 invites a peer (peerInfo) into the room
 * roomId with its members (peers).
 */
public class PSiRoomMessage {
    private int type;
    private long roomId;
    private PeerInfo peerInfo;
    private List<PeerInfo> peers;

    public PSiRoomMessage() {
    }

    private PSiRoomMessage(int type, long roomId, String uid) {
        this.type = type;
        this.roomId = roomId;
        if (uid != null) {
            this.peerInfo = new PeerInfo();
            this.peerInfo.setUid(uid);
        }
    }

    static PSiRoomMessage onPeerLeft(long roomId, String uid) {
        return new PSiRoomMessage(54, roomId, uid);
    }

    static PSiRoomMessage onRoomDestroyed(long roomId) {
        return new PSiRoomMessage(55, roomId, null);
    }

    static PSiRoomMessage newPeerBecomeViewer(long roomId, String uid) {
        return new PSiRoomMessage(56, roomId, uid);
    }

    static PSiRoomMessage newPeerExit(long roomId, String uid) {
        return new PSiRoomMessage(57, roomId, uid);
    }

    /** 0 when the message names a room (the expected one, where one is expected) and its members. */
    int isValid(long expectedRoomId) {
        if (roomId <= 0 || peers == null) {
            return 1;
        }
        return expectedRoomId > 0 && expectedRoomId != roomId ? 2 : 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public List<PeerInfo> getPeers() {
        return peers;
    }

    public void setPeers(List<PeerInfo> peers) {
        this.peers = peers;
    }
}
