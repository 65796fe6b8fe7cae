/*
 * Holds camera setup values: degress, preview width and height, and a facing id, each set only by
 * the constructor and read back through getters.
 */
package com.lorrenia.quasato.live.video.camera;

public class CameraConfigInfo {
    
    private int degress;
    private int cameraPreviewWidth;
    private int cameraPreviewHeight;
    private int cameraFacingId;

    /**
     * Values are stored exactly as given, with no range checks or normalising.
     */
    public CameraConfigInfo(int degress, int cameraPreviewWidth, int cameraPreviewHeight, int cameraFacingId) {
        this.degress = degress;
        this.cameraPreviewWidth = cameraPreviewWidth;
        this.cameraPreviewHeight = cameraPreviewHeight;
        this.cameraFacingId = cameraFacingId;
    }

    public int getDegress() {
        return degress;
    }

    public int getCameraPreviewWidth() {
        return cameraPreviewWidth;
    }

    public int getCameraPreviewHeight() {
        return cameraPreviewHeight;
    }

    public int getCameraFacingId() {
        return cameraFacingId;
    }
}
