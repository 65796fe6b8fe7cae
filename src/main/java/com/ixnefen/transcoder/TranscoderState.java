/*
 * Tracks a transcoder lifecycle as one int and accepts only these moves: IDLE to STARTED or
 * DESTROYED; STARTED to STREAMING or IDLE; STREAMING to STARTED, IDLE, BACKGROUND_STREAMING or
 * itself; and BACKGROUND_STREAMING to IDLE, STREAMING or itself. Nothing leaves DESTROYED. Every
 * check-and-set runs under the instance lock, so concurrent callers apply one transition at a
 * time.
 */
package com.ixnefen.transcoder;

public class TranscoderState {
    public static final int IDLE = 0;
    public static final int STARTED = 1;
    public static final int STREAMING = 3;
    public static final int BACKGROUND_STREAMING = 4;
    public static final int DESTROYED = -1;
    private static final String TAG = "TranscoderState";
    private int state = IDLE;

    /**
     * Used only for log text; any value outside the five constants prints as "unknown".
     */
    private static String stateName(int state) {
        String name;

        switch (state) {
            case IDLE:
                name = "IDLE";
                break;
            case STARTED:
                name = "STARTED";
                break;
            case STREAMING:
                name = "STREAMING";
                break;
            case BACKGROUND_STREAMING:
                name = "BACKGROUND_STREAMING";
                break;
            case DESTROYED:
                name = "DESTROYED";
                break;
            default:
                name = "unknown";
                break;
        }
        return name;
    }

    /**
     * Passes the current state as fromState, so the from-check always passes and only the target
     * is validated.
     */
    public synchronized boolean changeState(int toState) {
        return transitionState(state, toState);
    }

    /**
     * Succeeds only if the state still equals fromState, so a caller can state which state it
     * expects. For example, transitionState(STREAMING, IDLE) while in BACKGROUND_STREAMING returns
     * false and leaves the state unchanged. The state changes, and true is returned, only on an
     * allowed move.
     */
    public synchronized boolean transitionState(int fromState, int toState) {
        PSLog.s(TAG, "change from " + stateName(fromState) + " to " + stateName(toState) + " at " + stateName(state));

        if (state != fromState) {
            PSLog.e(TAG, "change state fail: wrong from state");
            return false;
        }

        switch (state) {
            case IDLE:
                switch (toState) {
                    case STARTED:
                    case DESTROYED:
                        state = toState;
                        return true;
                    default:
                        PSLog.e(TAG, "change state fail: wrong to state");
                        return false;
                }

            case STARTED:
                switch (toState) {
                    case STREAMING:
                    case IDLE:
                        state = toState;
                        return true;
                    default:
                        PSLog.e(TAG, "change state fail: wrong to state");
                        return false;
                }

            case STREAMING:
                switch (toState) {
                    case STARTED:
                    case IDLE:
                    case BACKGROUND_STREAMING:
                    case STREAMING:
                        state = toState;
                        return true;
                    default:
                        PSLog.e(TAG, "change state fail: wrong to state");
                        return false;
                }

            case BACKGROUND_STREAMING:
                switch (toState) {
                    case IDLE:
                        state = toState;
                        return true;
                    case STREAMING:
                    case BACKGROUND_STREAMING:
                        state = toState;
                        return true;
                    default:
                        PSLog.e(TAG, "change state fail: wrong to state");
                        return false;
                }

            // Only DESTROYED reaches this branch, because the state starts at IDLE and is only
            // ever set to listed targets; this is what makes DESTROYED final.
            default:
                PSLog.e(TAG, "change state fail: wrong from state");
                return false;
        }
    }

    /**
     * Synchronized so that readers see the latest value written by a transition on another thread.
     */
    synchronized int getState() {
        return state;
    }
}
