/*
 * A checked exception for camera parameter setting problems that carries only a detail message.
 */
package com.lorrenia.quasato.live.video.camera;

public class CameraParamSettingException extends Exception {
    private static final long serialVersionUID = 1204332793566791080L;

    public CameraParamSettingException(String detailMessage) {
        super(detailMessage);
    }
}
