package com.ixnefen.pi_iroom;

/**
 * Stand-in for the iRoom SDK's state machine: holds a room's state and moves it only from the
 * expected state. A creator starts in 11 (configured, not yet pushing), a pushing participant in
 * 31 (not yet joined). destroy and stop end the room through its owner.
 */
class StateMachine {
    private final Object owner;
    private int state;

    StateMachine(PSiRoomCreator creator) {
        this.owner = creator;
        this.state = 11;
    }

    StateMachine(PSiRoomParticipant participant) {
        this.owner = participant;
        this.state = 31;
    }

    synchronized int getState() {
        return state;
    }

    int checkState() {
        return getState();
    }

    synchronized boolean switchTo(int expect, int update) {
        if (state != expect) {
            return false;
        }
        state = update;
        return true;
    }

    synchronized String describeState() {
        return stateName(state);
    }

    /** The creator's room ends; kickout tells the room that the host closed it. */
    void destroy(boolean kickout) {
        synchronized (this) {
            state = 0;
        }
        ((PSiRoomCreator) owner).shutdown(kickout);
    }

    /** The participant leaves the room for the given reason. */
    void stop(int reason) {
        synchronized (this) {
            state = 0;
        }
        ((PSiRoomParticipant) owner).exitRoom(reason);
    }

    static String stateName(int state) {
        return "STATE_" + state;
    }
}
