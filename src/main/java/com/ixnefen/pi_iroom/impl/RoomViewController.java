/*
 * Owns the on-screen layout for a room: the constructor builds a UserWindowManager and a
 * DragLayout that refer to each other, inserts the DragLayout into the configured root layout and
 * marks the controller active. Transcoders and players are then created against that same
 * DragLayout, fullscreen checks compare sizes with it, and clearMainScreenUid marks the controller
 * inactive and detaches the layout.
 */
package com.ixnefen.pi_iroom.impl;

import android.view.ViewGroup;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Player2;
import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.pi_iroom.api.Streamer;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowManager;
import com.ixnefen.pi_iroom.window.WindowController;
import com.ixnefen.pi_iroom.window.WindowUpdater;

public class RoomViewController implements PlayerWindowManager {

    private final Logger logger;
    private final PIiRoomShared.Config config;
    private final UserWindowManager userWindowManager;
    private final DragLayout dragLayout;
    private final PushSession transcoderProvider;
    /**
     * Read only by isFullscreen; true from construction until clearMainScreenUid.
     */
    private volatile boolean active;
    private final PIiRoom.LayoutConfig layoutConfig;

    public RoomViewController(Logger logger, PIiRoomShared.Config config, PIiRoom.LayoutConfig layoutConfig,
                             PushSession transcoderProvider,
                             PIiRoomShared.PeerCallback peerCallback) {

        this.logger = logger;
        this.config = config;
        this.layoutConfig = layoutConfig;


        userWindowManager = new UserWindowManager(this.logger, layoutConfig.userWindowUpdateListener(), this, peerCallback);
        dragLayout = new DragLayout(layoutConfig.activity(), userWindowManager, layoutConfig.dragDistanceThreshold(),
                layoutConfig.pressTimeThreshold(), layoutConfig.draggable());
        this.transcoderProvider = transcoderProvider;
        // The manager and the layout need each other, so the manager is built first and receives
        // the layout through this setter once it exists.
        userWindowManager.setDragLayout(dragLayout);
        userWindowManager.setInitWindows(layoutConfig.initWindows());
        dragLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 places the layout first among the root's children, so Android draws it beneath
        // views already present.
        layoutConfig.rootLayout().addView(dragLayout, 0);
        active = true;
    }

    @Override
    public WindowController getWindowController() {
        return userWindowManager;
    }

    /**
     * streamer must be a PushSession; any other Streamer fails the cast with a ClassCastException.
     */
    @Override
    public void createTranscoder(Streamer streamer, UserWindow userWindow) {

        ((PushSession) streamer).createTranscoder(dragLayout, userWindow);
    }

    /**
     * Every player is a PeerPlayer drawing into the shared dragLayout, given the target, window
     * and callback as passed.
     */
    @Override
    public Player2 createPlayer(long rid, PlayTarget target, UserWindow userWindow,
                                Player2.IjkPlayerCallback playerCallback,
                                MainExecutor mainExecutor,
                                int uidSeq, Object userWindowId) {
        return new PeerPlayer(logger, config, mainExecutor, dragLayout, rid, target, userWindow, uidSeq, userWindowId, playerCallback);
    }

    /**
     * Example: with dragLayout at 1080 by 1920, (1080, 1920) and (-1, -1) match, while (1080,
     * 1000) or (-1, 1920) does not.
     */
    @Override
    public boolean isFullscreen(int width, int height) {
        // A width and height of -1 each matches any size, but only while active. After
        // clearMainScreenUid every size is refused.
        return active && ((width == dragLayout.getWidth() && height == dragLayout.getHeight()) || (width == -1 && height == -1));
    }

    /**
     * windowController must be a UserWindowManager, since focusWindow receives it cast to that
     * type along with this controller's layout and the current transcoder.
     */
    @Override
    public void toggleFullscreen(WindowController windowController, String componentKey, String event) {
        WindowUpdater.focusWindow(this, (UserWindowManager) windowController, dragLayout,
                componentKey, transcoderProvider.getTranscoder(), event);
    }

    @Override
    public void clearMainScreenUid() {
        // active is volatile and cleared before the view is detached, so isFullscreen on
        // other threads stops matching at once.
        active = false;
        layoutConfig.rootLayout().removeView(dragLayout);
    }

}
