/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the renderers factory; it keeps the context the player reads media information with.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
