/*
 * Renders an offline mix of voice, accompaniment and guide sources into a file named
 * audio_mixer_on.wav. startMix must come first: it creates a Timer and a progress task, checks the
 * duration and configures the MixerServer. startMixing then schedules the task every 50 ms,
 * installs the play callbacks and sets the server to START. The task reads the server position
 * under the shared lock and reports it as a percentage. An error, the play end or onDone each lead
 * to stopMix, which stops and releases the server and cancels the timer; because mixServer is
 * created only in the constructor and stopMix nulls it, each instance performs a single mix.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.EncodeCallback;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.MixProgressCallback;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.MixerServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 混音器
 */
public class MixController implements EncodeCallback {

    private MixerServer mixServer;


    private MixProgressCallback mixerCallback;

    /**
     * Guards mixServer, mixerCallback and durationMs across the timer thread, the callback threads
     * and stopMix.
     */
    private final Object lock = new Object();

    /**
     * Progress denominator. startMix rejects values of 0 or less, and stopMix resets it to 0.
     */
    private long durationMs = 0;
    private Timer timer;
    private TimerTask progressTask;

    private String outputPath;


    /**
     * Each event spawns its own thread, so the server is stopped and released off the thread that
     * reported the event. The outcome is then passed to mixerCallback under the lock.
     */
    private MixPlayCallback playCallback = new MixPlayCallback() {

        /**
         * 错误回调
         */
        @Override
        public void onError(final int errcode) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    stopMix(false);
                    synchronized (lock) {
                        if (mixerCallback != null) {
                            mixerCallback.onError(errcode);
                        }

                    }
                }
            }).start();
        }

        @Override
        public void onPlayEnd() {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    stopMix(false);
                    synchronized (lock) {
                        if (mixerCallback != null) {
                            // Progress is set to 100 before completion, since the last timer tick
                            // can report less.
                            mixerCallback.onProgress(100);
                            mixerCallback.onComplete(outputPath);
                        }
                    }

                }
            }).start();
        }
    };


    public MixController() throws SMAudioException {
        mixServer = new MixerServer();
    }


    /**
     * 配置混音参数
     */
    public void startMix(MixParams mSMParams) throws SMAudioException {
        // A Timer left from an earlier call is cancelled before a new one is created.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        progressTask = new MixProgressTask(this);
        durationMs = mSMParams.getDuration();

        // The Timer already exists at this point, so it is cancelled and cleared before throwing.
        // Without a timer, startMixing will not schedule the task.
        if (durationMs <= 0) {
            timer.cancel();
            timer = null;
            throw new SMIllegalArgumentException(-1000001, "Play duration time could not be zero!");
        }

        // Only the fourth argument depends on the params; the other three values are fixed.
        mixServer.initialize(
                // 采样率
                44100,
                // 声道数
                2,
                // bufferSize
                512,
                // 延迟补偿
                mSMParams.getHardwareLatency());

        mixServer.setVoiceSource(mSMParams.getVoiceSource());
        mixServer.setAccompanySource(mSMParams.getAccompanySource());
        mixServer.setGuideSource(mSMParams.getGuideSource());
        mixServer.setVolumes(mSMParams.getVolumes());

        // The file name is fixed, so repeated mixes into the same directory write the same file.
        // outputPath is later passed to onComplete.
        File exportMixFile = new File(mSMParams.getOutputDir(), "audio_mixer_on.wav");
        outputPath = exportMixFile.getAbsolutePath();
        SMSourceParam outputParam = SMSourceParam.build()
                .setPath(outputPath);


        mixServer.setOutput(outputParam);

        EffectType effectType = mSMParams.getEffectType();
        // The selected effect and the tone shift are applied as two separate effects.
        mixServer.applyEffect(effectType,mSMParams.getEffectParam(effectType));
        mixServer.applyEffect(EffectType.TONESHIFT,mSMParams.getToneShift());
        mixServer.setKeyChanges(mSMParams.getKeyChanges());

        mixServer.setLatency(mSMParams.getLatency());
        mixServer.setRealtime(false);

    }

    /**
     * 开启混音
     *
     * @param callback 混音进度回调
     */
    public void startMixing(MixProgressCallback callback) throws SMAudioException {
        if (progressTask != null && timer != null) {
            // First progress report after 50 ms, then every 50 ms. This is skipped when startMix
            // has not created the task and timer.
            timer.schedule(progressTask, 50L, 50L);
        }
        this.mixerCallback = callback;
        mixServer.setErrorCallback(playCallback);
        mixServer.setPlayEndCallback(playCallback);

        // START is set last, after the callbacks are installed, so server events find them in
        // place.
        mixServer.setStatus(AudioServerApi.ServerStatus.START);
    }


    @Override
    public void onDone() {
        // Encoding is done: the mix is stopped and mixerCallback is dropped, so no further
        // progress is reported.
        stopMix(true);
    }

    /**
     * clear=true (from onDone) also drops mixerCallback. With false it is kept, so the caller can
     * still report. Repeat calls are no-ops for the server once it is null. Both the task and the
     * Timer are cancelled.
     */
    private void stopMix(boolean clear) {
        synchronized (lock) {
            try {
                // The inner finally releases and nulls the server even when setStatus(STOP)
                // throws. The exception is then caught and printed by the outer catch.
                if (mixServer != null) {
                    try {
                        mixServer.setStatus(AudioServerApi.ServerStatus.STOP);
                    } finally {
                        mixServer.release();
                        mixServer = null;
                    }
                }
            } catch (SMStatusException e) {
                e.printStackTrace();
            } finally {
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if (clear) {
                    mixerCallback = null;
                }

                this.durationMs = 0;
            }


        }
    }



    private static class MixProgressTask extends TimerTask {
        private WeakReference<MixController> controllerRef;

        public MixProgressTask(MixController mixServerController) {
            this.controllerRef = new WeakReference<>(mixServerController);
        }

        @Override
        public void run() {
            MixController mSMMixServerController = controllerRef.get();
            if (mSMMixServerController == null) {
                // Once the controller has been collected, the task cancels itself.
                cancel();
                return;
            }
            synchronized (mSMMixServerController.lock) {
                if (mSMMixServerController.mixServer != null) {
                    long displayTimeMs = mSMMixServerController.mixServer.getCurrentPosition();
                    // Integer percentage, with the multiply done in long before the divide. For
                    // example, 30 000 ms of a 120 000 ms duration gives 25.
                    int progress = (int) ((100L * displayTimeMs) / mSMMixServerController.durationMs);
                    if (mSMMixServerController.mixServer != null && mSMMixServerController.mixerCallback != null) {
                        mSMMixServerController.mixerCallback.onProgress(progress);
                    }

                }
            }

        }
    }

}
