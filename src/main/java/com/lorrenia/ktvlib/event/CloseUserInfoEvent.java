package com.lorrenia.ktvlib.event;

/**
 * Closes an open user card and its manager menu.
 */
public class CloseUserInfoEvent {
}
