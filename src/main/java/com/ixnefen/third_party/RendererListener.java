package com.ixnefen.third_party;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * What a renderer tells the one who draws into it: its surface or texture, its size, whether it
 * draws now, and its start, pause, resume, stop, release and end.
 */
public interface RendererListener {

    void onSurfaceAvailable(Surface surface);

    void onTextureAvailable(SurfaceTexture surfaceTexture);

    void onRendererStart();

    SharedContext getSharedContext();

    boolean isActive();

    int getWidth();

    int getHeight();

    void onRendererStop();

    void onRendererRelease();

    void onPause();

    void onResume();

    void onDispose();

    /** The context the renderer shares with the one who draws into it. */
    interface SharedContext {
    }
}
