/*
 * Creates players bound to a room id, a target and a UserWindow, and handles window-level actions.
 * It provides a WindowController for toggling fullscreen by uid, a size-based fullscreen test, a
 * reset of the main screen uid, and a transcoder that takes a Streamer together with a window.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.WindowController;

public interface PlayerWindowManager {
    /**
     * 创建player
     */
    @ObjectiveCName("createPlayer:playTarget:window:callback:uiTaskRunner:sdkPlayMode:ijkExtraOptions:")
    Player2 createPlayer(long roomId, PlayTarget playTarget, UserWindow userWindow,
              Player2.IjkPlayerCallback callback, MainExecutor executor, int sdkPlayMode,
              Object options);

    /**
     * 返回一个用户窗口的控制器，调用者通过这个控制器完成窗口的交互操作，例如fullscreen等功能。
     * iroom当前只fullscreen用了这个用法
     */
    WindowController getWindowController();

    /**
     * 切换全屏
     */
    @ObjectiveCName("toggleFullscreen:selfUid:uid:")
    void toggleFullscreen(WindowController controller, String selfUid, String uid);

    /**
     * Judges fullscreen from width and height alone, so no window or controller is needed.
     */
    @ObjectiveCName("isFullscreenWidth:height:") boolean isFullscreen(int width, int height);

    /**
     * clear mainScreenUid
     */
    void clearMainScreenUid();

    /**
     * 创建一个转码器，用来合画面
     */
    @ObjectiveCName("createTranscoder:withWindow:")
    void createTranscoder(Streamer streamer, UserWindow window);
}
