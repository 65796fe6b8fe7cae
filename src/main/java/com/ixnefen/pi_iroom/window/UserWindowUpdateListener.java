package com.ixnefen.pi_iroom.window;

import android.view.View;

/** Told when a user gets a window, loses it, moves from one window to another, or a window is touched. */
public interface UserWindowUpdateListener {
    void onWindowAdded(UserWindow window);

    void onWindowRemoved(UserWindow window);

    void onWindowMoved(UserWindow src, UserWindow dest);

    void onWindowClick(View view, String userId);

    void onWindowLongPress(View view, String userId);
}
