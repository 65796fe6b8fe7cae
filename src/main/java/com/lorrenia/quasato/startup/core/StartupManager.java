package com.lorrenia.quasato.startup.core;

import com.lorrenia.framework.state.StateManager;

/**
 * Starts the work the app defers until its home screen shows: the delayed init (loader 2) and the
 * secondary init (loader 3), once per process.
 */
public final class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private boolean started;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        StateManager.getInstance().startLoader(2);
        StateManager.getInstance().startLoader(3);
    }
}
