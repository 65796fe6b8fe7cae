/*
 * Drives Android screen recording through a lazily created singleton that hands the work to a
 * ScreenCapture helper. Events 80, 81 and 82 map to asking for capture permission, starting the
 * encoder, and stopping. The try step creates the ScreenCapture and registers its callbacks, start
 * reuses that instance, and stop discards it. All three steps share one lock around the capture
 * field and return 0, -3 or -4 as a status.
 */
package com.bribetix.wstechapi.internal;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;

import com.azx.myandroidscreenrecordandcrop.RecordCallback;
import com.azx.myandroidscreenrecordandcrop.ScreenCapture;
import com.azx.myandroidscreenrecordandcrop.config.RecordConfig;
import com.bribetix.api.JniWorkerThread;
import com.bribetix.bean.ScreenRecordConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;
import com.bribetix.wstechapi.model.VideoModuleConfig;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Describe: 控制录屏的类
 */
public class TTTRecordScreen {

    /**
     * Created by the try step and set back to null after a stop, so each recording cycle starts
     * with a new instance; start returns -4 while it is null.
     */
    private ScreenCapture mScreenCapture;
    /**
     * Serializes try, start and stop so none of them sees the capture field replaced mid-call.
     */
    private Lock mRecorderLock = new ReentrantLock();

    private static TTTRecordScreen holder;

    /**
     * Lazy singleton; the second null check inside the class lock stops two racing callers from
     * each building an instance.
     */
    public static TTTRecordScreen getInstance() {
        if (holder == null) {
            synchronized (TTTRecordScreen.class) {
                if (holder == null) {
                    holder = new TTTRecordScreen();
                }
            }
        }
        return holder;
    }

    private TTTRecordScreen() {

    }

    /**
     * Only event 82 can be sent this way, because events 80 and 81 read entries from objs, which
     * is null here.
     */
    public Object receiveRecordScreenModuleEvent(int eventType) {
        return receiveRecordScreenModuleEvent(new VideoModuleConfig(eventType, null));
    }

    /**
     * Event 80 expects an Activity in objs[0], and 81 expects an Intent and a ScreenRecordConfig;
     * any other event type does nothing and returns 0, boxed.
     */
    public Object receiveRecordScreenModuleEvent(VideoModuleConfig config) {
        int code = 0;
        switch (config.eventType) {
            case 80:
                code = tryScreenRecorder((Activity) config.objs[0]);
                break;
            case 81:
                code = startScreenRecorder((Intent) config.objs[0], (ScreenRecordConfig) config.objs[1]);
                break;
            case 82:
                code = stopScreenRecorder();
                break;
        }
        return code;
    }

    /**
     * Returns 0 once the permission request is issued, not once it is granted.
     */
    private int tryScreenRecorder(Activity mActivity) {
        try {
            mRecorderLock.lock();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mScreenCapture == null) {
                    mScreenCapture = new ScreenCapture(mActivity);
                }

                // Stops a second permission request from being stacked on one still pending.
                if (mScreenCapture.isRequesting()) {
                    return -3;
                } else {
                    tryRecordScreen(mActivity);
                }
            } else {
                return -4;
            }
        } finally {
            mRecorderLock.unlock();
        }
        return 0;
    }

    private void tryRecordScreen(Activity mActivity) {
        mScreenCapture.setProjectionCallback(new ScreenCapture.DanMuSendCallback() {
            @Override
            public void onMediaProjectionReady(MediaProjection mediaProjection) {
                PviewLog.i("录屏初始化成功，准备开始");
            }
        });

        mScreenCapture.setRecordCallback(new RecordCallback() {
            @Override
            public void onRecordSuccess(String filePath, long duration) {
                PviewLog.i("录屏成功结束。filePath : " + filePath + " | duration : " + duration);
            }

            @Override
            public void onRecordFailed(Throwable e, long duration) {
                PviewLog.i("录屏发生错误，失败。Throwable : " + e.getLocalizedMessage() + " | duration : " + duration);
            }

            @Override
            public void onRecordedDurationChanged(int time) {
                PviewLog.i("录屏时间。time : " + time);
                // Forwards each elapsed-time update to the worker thread as message 31, with the
                // time as the only argument.
                JniWorkerThread mJniWorkerThread = GlobalHolder.getInstance().getWorkerThread();
                mJniWorkerThread.sendMessage(31, new Object[]{time});
            }
        });
        mScreenCapture.requestPermission(mActivity);
    }

    /**
     * Needs a prior try step; otherwise the capture is null and this returns -4 without recording.
     */
    public int startScreenRecorder(Intent data, ScreenRecordConfig mConfig) {
        try {
            mRecorderLock.lock();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mScreenCapture == null) {
                    return -4;
                }

                RecordConfig mEncoderConfig = new RecordConfig(getFile(), mConfig.mRecordWidth, mConfig.mRecordHeight, mConfig.mRecordBitRate, mConfig.mRecordFrameRate, 1);
                mScreenCapture.start(data, mEncoderConfig);
                // Starts the capture first, then prepares the encoder with the same config object.
                mScreenCapture.prepareEncoder(mEncoderConfig);
            } else {
                return -4;
            }
        } finally {
            mRecorderLock.unlock();
        }
        return 0;
    }

    public int stopScreenRecorder() {
        try {
            mRecorderLock.lock();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Does nothing when not recording, yet still returns 0 and keeps the current
                // capture.
                if (mScreenCapture != null && mScreenCapture.isRecording()) {
                    mScreenCapture.stop();
                    mScreenCapture = null;
                }
            } else {
                return -4;
            }
        } finally {
            mRecorderLock.unlock();
        }
        return 0;
    }

    /**
     * Builds a new file in the public DCIM folder for each start, named from the current
     * milliseconds plus ".temp", and creates the folder if it is missing.
     */
    public File getFile() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File file = new File(path, System.currentTimeMillis() + ".temp");

        PviewLog.i("System Image Path : " + path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
}
