package com.ixnefen.pi_iroom.window;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PlayerWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iRoom SDK's user window manager: hands each user one of the room's windows
 * (the layout's initial windows, in their order) and tells the listener when a user gets or loses
 * one.
 * The room's window controller.
 */
public class UserWindowManager implements WindowController {
    private final UserWindowUpdateListener listener;
    private final List<UserWindow> windows = new ArrayList<>();

    public UserWindowManager(Logger logger, UserWindowUpdateListener listener,
            PlayerWindowManager api, Object unused) {
        this.listener = listener;
    }

    /** The layout is handed in by the room; windows are placed by WindowUpdater. */
    public void setLayout(DragLayout layout) {
    }

    public void setDragLayout(DragLayout layout) {
        setLayout(layout);
    }

    public synchronized void setInitWindows(List<UserWindow> initWindows) {
        windows.clear();
        addWindows(initWindows);
    }

    public synchronized void addWindows(List<UserWindow> initWindows) {
        if (initWindows != null) {
            windows.addAll(initWindows);
        }
    }

    /** The user's window, or (with no window yet) the first free one; null when all are taken. */
    public UserWindow requestWindow(String uid, boolean unused) {
        UserWindow window;
        synchronized (this) {
            window = find(uid);
            if (window != null) {
                return window;
            }
            window = find(null);
            if (window == null) {
                return null;
            }
            window.setUid(uid);
        }
        if (listener != null) {
            listener.onWindowAdded(window);
        }
        return window;
    }

    /** The user's window; with create, one is requested when the user has none. */
    public UserWindow getUserWindow(String uid, boolean create) {
        synchronized (this) {
            UserWindow window = find(uid);
            if (window != null || !create) {
                return window;
            }
        }
        return requestWindow(uid, false);
    }

    public void releaseWindow(String uid) {
        UserWindow window;
        synchronized (this) {
            window = uid == null ? null : find(uid);
            if (window == null) {
                return;
            }
            window.setUid(null);
        }
        if (listener != null) {
            listener.onWindowRemoved(window);
        }
    }

    /** Puts uid in the first (main) window and its holder in uid's old window; false without one. */
    boolean moveToMain(String uid) {
        UserWindow from;
        UserWindow main;
        synchronized (this) {
            from = uid == null ? null : find(uid);
            if (from == null) {
                return false;
            }
            main = windows.get(0);
            if (main == from) {
                return true;
            }
            from.setUid(main.getUid());
            main.setUid(uid);
        }
        if (listener != null) {
            listener.onWindowMoved(from, main);
        }
        return true;
    }

    private UserWindow find(String uid) {
        for (UserWindow window : windows) {
            if (uid == null ? window.getUid() == null : uid.equals(window.getUid())) {
                return window;
            }
        }
        return null;
    }
}
