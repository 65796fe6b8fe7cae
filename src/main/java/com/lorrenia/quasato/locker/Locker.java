package com.lorrenia.quasato.locker;

/**
 * The lock-screen player: when enabled and started, turning the screen off while music plays
 * brings up the lock screen that shows and controls what is playing.
 */
public interface Locker {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /**
     * Starts listening for the screen going off; does nothing while disabled.
     */
    void start();

    void stop();
}
