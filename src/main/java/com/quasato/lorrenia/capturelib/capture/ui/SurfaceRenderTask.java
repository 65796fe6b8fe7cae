/*
 * Deferred hand-off of a preview surface: CaptureFragment posts it when a surface arrives with a
 * zero dimension, and it passes the stored values to the presenter.
 */
package com.quasato.lorrenia.capturelib.capture.ui;

import android.view.Surface;

final class SurfaceRenderTask implements Runnable {
    final Surface surface;
    final CaptureFragment fragment;
    final int width;
    final int height;

    @Override
    public final void run() {
        // Runs on the next animation frame, with the width and height captured at posting time.
        fragment.presenter().onSurfaceAvailable(surface, width, height);
    }

    SurfaceRenderTask(Surface surface, CaptureFragment fragment, int width, int height) {
        this.surface = surface;
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }
}
