/*
 * Runs a fixed ten-second latency measurement on the LatencyTestServer that the base class obtains
 * through createAudioServer. start() calls the base start and then launches a countdown that ticks
 * every 50 ms and passes elapsed and total milliseconds to the listener. When the countdown
 * finishes, the server's current position is read as the latency, the controller is stopped and
 * the value goes to onLatencyResult. The onServerStart and onServerStop hooks push the matching
 * status to the server through changeStatus, which retries failed status changes.
 */
package com.lorrenia.quasato.controller;

import android.os.CountDownTimer;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.LatencyErrorCallback;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.LatencyTestServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;

public class LatencyController extends BaseController {

    private long startTime = 0;

    private LatencyListener listener;

    /**
     * Retry budget for status changes. It is reset to 2 after every successful setStatus and
     * decremented on each failure inside retryStatus, so a failing status gets at most two
     * retries.
     */
    private int retryCount = 2;
    /**
     * Last status recorded by changeStatus, written only while the retry budget was not used up.
     */
    private AudioServerApi.ServerStatus serverStatus;

    /**
     * Receives the error code when a status change fails with code 20018; when it is null the
     * error is dropped.
     */
    private LatencyErrorCallback audioParams;

    private static final String logTag = LatencyController.class.getSimpleName();

    private LatencyTimer timer;

    public interface LatencyListener {
        void onProgress(long totalTime, long mTimeCount);

        void onLatencyResult(int latency);
    }

    public void setListener(LatencyListener updateProgressListener) {
        this.listener = updateProgressListener;
    }


    public LatencyController() throws SMAudioException {
    }

    @Override
    protected ThreadedAudioServer createAudioServer() throws SMAudioException {
        return new LatencyTestServer();
    }

    public void initServer(int sampleRate, int nChannel, int bufsizeFrm, int outbufsizeFrm) throws SMAudioException {
        audioServer.initialize(sampleRate, nChannel, bufsizeFrm, outbufsizeFrm);
    }

    @Override
    protected void onServerStart() {
        changeStatus(AudioServerApi.ServerStatus.START);
    }

    @Override
    protected void onThreadStart() {

    }

    @Override
    protected void onThreadStop() {

    }

    @Override
    protected void onServerStop() {
        changeStatus(AudioServerApi.ServerStatus.STOP);
    }

    @Override
    protected void onSeek(long seekTimeMs, long delayTimeMsToRecode) throws SMAudioException {

    }

    private void changeStatus(AudioServerApi.ServerStatus status) {
        try {

            audioServer.getServer().setStatus(status);
            retryCount = 2;
        } catch (SMStatusException e) {
            // Code 20018 is passed to the error callback and not retried. Any other status error
            // goes to retryStatus with a fresh budget of two.
            if (e.getErrorCode() == 20018) {
                if (audioParams != null) {
                    audioParams.onError(e.getErrorCode());
                }
                return;
            }

            e.printStackTrace();
            retryCount = 2;
            retryStatus(status);
        }

        // After two failed retries retryCount is 0, so the failed status is not recorded and the
        // previous serverStatus stays.
        if (retryCount > 0) {
            serverStatus = status;
        }
    }

    /**
     * Recursive retry: each failure decrements retryCount and calls itself. With the budget at 2
     * it makes at most two more setStatus attempts, then returns silently.
     */
    private void retryStatus(AudioServerApi.ServerStatus status) {

        if (retryCount > 0) {
            try {

                audioServer.getServer().setStatus(status);

                retryCount = 2;

            } catch (SMStatusException e) {


                e.printStackTrace();

                retryCount--;

                retryStatus(status);
            }
        }
    }

    public long getLatency() {
        return audioServer.getCurrentPosition();
    }

    @Override
    public void start() {
        super.start();
        // 10 000 ms in total with 50 ms ticks, so onProgress is called about 200 times. For
        // example, a tick at millisUntilFinished 7 500 reports 2 500 ms elapsed of 10 000.
        timer = new LatencyTimer(10000, 50);
        timer.start();
    }

    @Override
    public void stop() {
        super.stop();
        // timer is still null if stop runs before any start.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public void release() {
        super.release();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 延迟测试的倒计时Timer
     */
    class LatencyTimer extends CountDownTimer {

        private long totalTime;

        public LatencyTimer(long totalMills, long intervalMills) {
            super(totalMills, intervalMills);
            totalTime = totalMills;
        }

        @Override
        public void onFinish() {
            // The position is read before stop(), while the test server is still running.
            long latency = getLatency();

            stop();

            LogUtils2.debug(logTag, "latency_result:" + latency);

            if (listener != null) {
                // The long position is narrowed to int for the listener.
                listener.onLatencyResult((int) latency);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                LogUtils2.debug(logTag, "millisUntilFinished:" + millisUntilFinished + ">>--->>mTimeCount:" + totalTime);
                // Elapsed time is passed first and the total second, although the log line above
                // labels the total as mTimeCount.
                listener.onProgress(totalTime - millisUntilFinished, totalTime);
            }
        }
    }

}
