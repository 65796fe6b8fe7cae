package com.ixnefen.pi_iroom.window;

/** Told when a user gets a window, loses it, or moves from one window to another. */
public interface UserWindowUpdateListener {
    void onWindowAdded(UserWindow window);

    void onWindowRemoved(UserWindow window);

    void onWindowMoved(UserWindow src, UserWindow dest);
}
