package com.quasato.lorrenia.capturelib.previewandedit.ui;

/**
 * The preview of a kept capture ("extra_capture_info", as a draft or a video path gives it): the
 * same pages as the edit screen, opened on that capture.
 */
public final class CapturePreviewActivity extends CaptureEditActivity {
}
