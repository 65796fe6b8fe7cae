package com.quasato.lorrenia.capturelib.capture.db;

/**
 * The capture module's DBFlow database "capture", which holds the capture drafts (CaptureDraft).
 */
public class CaptureDatabase {
}
