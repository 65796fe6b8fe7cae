package com.ixnefen.pi_iroom;

import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Player2;
import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.pi_iroom.api.Streamer;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.WindowController;

/**
 * Stand-in for the iRoom SDK's player window manager (the renderer side of a room): the rooms
 * here play and place their views themselves (PSiRoomBasePlayer, WindowUpdater), so this one
 * creates no engine player and has no fullscreen window of its own.
 */
public class PlayerWindowManagerImpl implements PlayerWindowManager {
    @Override
    public Player2 createPlayer(long roomId, PlayTarget playTarget, UserWindow userWindow,
            Player2.IjkPlayerCallback callback, MainExecutor executor, int sdkPlayMode,
            Object options) {
        throw new UnsupportedOperationException("no iRoom player engine");
    }

    @Override
    public WindowController getWindowController() {
        return null;
    }

    @Override
    public void toggleFullscreen(WindowController controller, String selfUid, String uid) {
    }

    @Override
    public boolean isFullscreen(int width, int height) {
        return false;
    }

    @Override
    public void clearMainScreenUid() {
    }

    @Override
    public void createTranscoder(Streamer streamer, UserWindow window) {
    }
}
