package com.ixnefen.pi_iroom;

/** Stand-in for the iRoom SDK's default player window manager: the participant's name for PlayerWindowManagerImpl. */
public class DefaultPlayerWindowManager extends PlayerWindowManagerImpl {
}
