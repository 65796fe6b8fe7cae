package com.lorrenia.ktvlib.event;

/**
 * Closes the room task's progress dialog.
 */
public class TaskDialogCloseEvent {
}
