package com.ixnefen.pi_iroom.window;

/**
 * Stand-in for the iRoom SDK's window controller: what a room's player window manager hands out
 * to act on its windows. The room's UserWindowManager is one.
 */
public interface WindowController {
}
