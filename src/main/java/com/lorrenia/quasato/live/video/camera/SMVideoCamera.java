package com.lorrenia.quasato.live.video.camera;

import android.app.Activity;

/**
 * Stand-in for the device camera of a live broadcast: it keeps which camera faces the user, the
 * mirror and the lamp, as the preview scheduler switches them; there is no camera hardware here,
 * so it delivers no frames.
 */
public class SMVideoCamera {

    private final Activity activity;
    private boolean frontFacing = true;
    private boolean mirrored = true;
    private boolean lampOn;
    private boolean released;

    public SMVideoCamera(Activity activity) {
        this.activity = activity;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void switchFacing() {
        frontFacing = !frontFacing;
        if (frontFacing) {
            lampOn = false;
        }
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void switchMirror() {
        mirrored = !mirrored;
    }

    public boolean isLampOn() {
        return lampOn;
    }

    /** The lamp is on the back camera only. */
    public void switchLamp() {
        if (!frontFacing) {
            lampOn = !lampOn;
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void releaseCamera() {
        released = true;
        lampOn = false;
    }
}
