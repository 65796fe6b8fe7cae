package com.ixnefen.pi_iroom.window;

import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.transcoder.Transcoder;

/**
 * Stand-in for the iRoom SDK's window helper: fullscreen is the main window (WindowUpdater's
 * focus), and the layout's touch handling is switched on or off as a whole.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static boolean switchFullscreen(PlayerWindowManager api, UserWindowManager windowManager,
            DragLayout layout, String selfUid, Transcoder transcoder, String uid) {
        return WindowUpdater.focusWindow(api, windowManager, layout, selfUid, transcoder, uid);
    }

    public static void setLayoutEnabled(DragLayout layout, boolean enabled) {
        layout.setEnabled(enabled);
    }
}
