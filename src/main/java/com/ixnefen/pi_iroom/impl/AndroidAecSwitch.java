/*
 * Forwards AEC toggles to the transcoder currently held by a PushSession, logging an error and
 * doing nothing more when none exists yet.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.AecListener;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.transcoder.Transcoder;

public class AndroidAecSwitch implements AecListener {

    private final Logger logger;
    private final PushSession transcoderProvider;
    private boolean enabled;

    public AndroidAecSwitch(Logger logger,PushSession transcoderProvider) {
        this.logger = logger;
        this.transcoderProvider = transcoderProvider;
    }



    @Override
    public void toggleAec(boolean aecEnabled) {
        // Recorded before the null check, so it holds the last requested value even when no
        // transcoder received it.
        enabled = aecEnabled;
        Transcoder transcoder = transcoderProvider.getTranscoder();
        if(transcoder == null){
            logger.error("AndroidAecSwitch","toggleAec when transcoder is null");
            return;
        }
        transcoder.toggleAec(aecEnabled);
    }

}
