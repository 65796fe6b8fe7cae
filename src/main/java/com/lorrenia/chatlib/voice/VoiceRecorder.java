/*
 * Records mono AMR-NB microphone audio at 8 kHz into a timestamped file in the app cache and
 * reports elapsed time. start3 takes transient audio focus, rebuilds the MediaRecorder, starts it
 * and launches a thread that sends an empty message to the caller's handler every 100 ms while
 * recording is true. stop ends the recording, hands the MediaRecorder to TaskExecutor to stop and
 * release, and returns a whole-second duration, while cancel stops synchronously and deletes the
 * file. Both abandon audio focus and end the ticker thread by clearing recording.
 */
package com.lorrenia.chatlib.voice;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.threading.TaskExecutor;

import java.io.File;
import java.util.Date;

public class VoiceRecorder {

    MediaRecorder mediaRecorder;
    private AudioManager audioManager;
    private long startTime;
    private boolean recording = false;
    private String outputPath = "";
    private Handler handler;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
        audioManager = (AudioManager) App.INSTANCE.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * appContext only supplies the cache directory; failures inside the try are only logged, and
     * outputPath is returned either way.
     */
    public String start3(Context appContext) {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            // A recorder left from an earlier start is released before a new one is built.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            try {
                Resources resources = App.INSTANCE.getResources();
                // The bit rate comes from an integer resource looked up by name in the app
                // package; when it is missing, getIdentifier yields 0 and getInteger throws
                // NotFoundException, so 7950 is used.
                int audioEncodingBitRate = resources.getInteger(resources.getIdentifier("rc_audio_encoding_bit_rate", "integer", App.INSTANCE.getPackageName()));
                mediaRecorder.setAudioEncodingBitRate(audioEncodingBitRate);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                mediaRecorder.setAudioEncodingBitRate(7950);
            }

            outputPath = appContext.getCacheDir() + File.separator + System.currentTimeMillis() + "temp.voice";
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;

            // The loop reads recording on each round, so stop or cancel ends this thread within
            // about 100 ms.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (recording) {
                            Message msg = Message.obtain();
                            handler.sendMessage(msg);
                            SystemClock.sleep(100);
                        }
                    } catch (Exception e) {
                        LogUtils2.logException("voice", e);
                    }
                }
            }).start();

            // startTime is taken after start and moved 100 ms ahead, so getElapsedTime reads 0 for
            // the first 100 ms.
            startTime = new Date().getTime() + 100;
        } catch (Exception e1) {
            LogUtils2.e("voice", "prepare() failed");
        }
        return outputPath;
    }

    public void cancel() {
        abandonAudioFocus();

        if (mediaRecorder != null) {
            try {
                mediaRecorder.setOnErrorListener(null);
                try {
                    // MediaRecorder.stop throws a RuntimeException when nothing usable was
                    // recorded; it is ignored so release and file deletion still run.
                    mediaRecorder.stop();
                } catch (RuntimeException ignore) {
                }
                mediaRecorder.release();
                mediaRecorder = null;
                if (!TextUtils.isEmpty(outputPath)) {
                    File file = new File(outputPath);
                    if (file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                }
            } catch (IllegalStateException ignore) {
                //没有接口捕获state,发生异常直接恢复状态
            } catch (RuntimeException ignore) {
            }
            // Only reset when a recorder existed; with none, this method just abandons audio
            // focus.
            recording = false;
        }
    }

    public int stop() {
        int duration = 0;
        abandonAudioFocus();

        if (mediaRecorder != null) {
            // Cleared first so the ticker thread stops sending messages.
            recording = false;
            this.mediaRecorder.setOnErrorListener(null);
            final MediaRecorder recorder = this.mediaRecorder;
            // The field is nulled before the background stop, so cancel, a new start3 or finalize
            // never touch this instance again.
            this.mediaRecorder = null;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        recorder.stop();
                    } catch (Exception e) {
                        LogUtils2.logException("voice", e);
                    } finally {
                        recorder.release();
                    }
                }
            }); //放到后台线程去处理
            // Duration is wall-clock time since startTime, not read from the file: stopping 5,350
            // ms after startTime gives 5 s, because integer division drops the rest.
            long nowTime = new Date().getTime();
            if (!TextUtils.isEmpty(outputPath)) {
                File file = new File(outputPath);
                // A file of 1024 bytes or less leaves duration at 0, which VoiceRecordView treats
                // as nothing to report.
                if (file.exists() && file.isFile() && file.length() > 1024) {//录制文件只有大于1k才有效
                    duration = (int) (nowTime - startTime) / 1000;
                }
            }

        }
        return duration;
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(null);
    }

    public long getElapsedTime() {
        // Milliseconds since startTime, never negative.
        return Math.max(0, System.currentTimeMillis() - startTime);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases a recorder still held when the object is collected, such as when neither stop
        // nor cancel ran.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        abandonAudioFocus();
    }

    public boolean isRecording() {
        return recording;
    }

    public String getOutputPath() {
        return outputPath;
    }
}
