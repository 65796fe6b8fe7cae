package com.ixnefen.pi_iroom.window;

import android.view.View;
import android.widget.FrameLayout;

import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.transcoder.Transcoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iRoom SDK's window updater: focusing a user moves the user into the main
 * window and re-places the layout's video views (each tagged with its UserWindow) to their
 * windows.
 */
public final class WindowUpdater {
    private WindowUpdater() {
    }

    public static boolean focusWindow(PlayerWindowManager api, UserWindowManager windowManager,
            DragLayout layout, String selfUid, Transcoder transcoder, String uid) {
        Map<String, View> views = new HashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() instanceof UserWindow) {
                views.put(((UserWindow) child.getTag()).getUid(), child);
            }
        }
        if (!windowManager.moveToMain(uid)) {
            return false;
        }
        for (Map.Entry<String, View> entry : views.entrySet()) {
            UserWindow window = windowManager.getUserWindow(entry.getKey(), false);
            if (window != null) {
                View view = entry.getValue();
                view.setTag(window);
                FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(window.getWidth(),
                        window.getHeight());
                lps.topMargin = window.getTop();
                lps.leftMargin = window.getLeft();
                view.setLayoutParams(lps);
            }
        }
        return true;
    }
}
