/*
 * Wraps an SMLiveAudioServiceImpl for live singing over an accompaniment. startLive validates the
 * context, marks the RecordState as recording, builds record parameters from the device audio
 * info, registers callbacks, sets three volumes and prepares the service. The other public methods
 * forward playback, effect, volume, monitoring and routing commands to the service, and skip the
 * call once the service is null. Service callbacks arrive at a LiveCallbackForwarder, which holds
 * the controller weakly and reposts each event onto a dedicated HandlerThread; there the event
 * reaches the LiveListener or the external accompaniment callback. release stops that thread and
 * destroys the service from a helper thread after a short wait.
 */
package com.lorrenia.quasato.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.media_service.SMAudioService;
import com.lorrenia.quasato.audio.media_service.SMLiveAudioServiceImpl;

import java.lang.ref.WeakReference;

public class LiveController {


    private SMLiveAudioServiceImpl liveService;
    private LiveListener listener;


    /**
     * Holds the record state, parameters, effect and volume map for this live session. startLive
     * sets state 1, and stopLive moves it to 4.
     */
    private RecordState session;

    /**
     * One forwarder is registered both as the service callback and as the accompaniment callback.
     * It is created in the constructor, so it exists before startLive registers it.
     */
    private LiveCallbackForwarder callbackAdapter;
    /**
     * External callback set through setLiveAccompanyCallback. playCallback results from the
     * service are relayed to it on the work thread.
     */
    private IAudioEngine.LiveAccompanyCallback liveAccompanyCallback;


    /**
     * Work thread and its handler run every forwarded callback, so listener code runs off the
     * thread that delivered the event.
     */
    private HandlerThread workThread;
    private Handler handler;

    public LiveController() {
        session = new RecordState();

        // Construction fails with UnsatisfiedLinkError when the service's native library cannot be
        // linked; the error is rethrown unchanged.
        try {
            liveService = new SMLiveAudioServiceImpl();

        } catch (UnsatisfiedLinkError error) {
            throw error;
        }

        workThread = new HandlerThread("audio-push-thread");
        workThread.start();
        handler = new Handler(workThread.getLooper());
        callbackAdapter = new LiveCallbackForwarder(this);
    }

    public void startLive(Context context, double syscAdjust, int volA, int volB, int volC, boolean videoCall, SystemAudioInfo smSystemAudioInfo) {
        // Only an Activity is accepted. A null or any other Context throws
        // IllegalArgumentException before any state changes.
        if (null == context) {
            throw new IllegalArgumentException("the context could not be null!");
        } else if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must instanceof activity!");
        }

        session.setRecordState(1);
        session.setRecordVoiceState(1);

        // All file paths and the output name are left empty. Sample rate and buffer size come from
        // smSystemAudioInfo, which must not be null, and the channel count is fixed at 2.
        session.mRecordParams = SMRecordParams.create()
                .setLatencyAdjust(syscAdjust)
                .setSampleRate(smSystemAudioInfo.getSampleRate())
                .setBuffersize(smSystemAudioInfo.getBufferSize())
                .setChannelCount(2)
                .setFileApath("")
                .setFileBpath("")
                .setFileCpath("")
                .setOutputName("")
                .setOutputDir("")
                .setSupportVideoCall(videoCall)
        ;

        if (liveService != null) {
            liveService.addCallback(callbackAdapter);
            liveService.setLiveAccompanyCallback(callbackAdapter);
            // -1 表示未设置音量，使用默认值 50
            liveService.setVolume(1, volB == -1 ? 50 : volB);
            // Type 1 takes volB, type 2 takes volA and type 3 takes volC, and -1 becomes 50. For
            // example, volA 80, volB -1 and volC 30 set type 1 to 50, type 2 to 80 and type 3 to
            // 30. These values are not written into session.volumeMap.
            liveService.setVolume(2, volA == -1 ? 50 : volA);
            liveService.setVolume(3, volC == -1 ? 50 : volC);
            // prepare runs last, after the callbacks and volumes are in place.
            liveService.prepare(session.mRecordParams);
        }
    }

    /**
     * With no guide path, only the accompaniment plays. With a guide path, an accompaniment path
     * is also required or IllegalArgumentException is thrown. An empty accompanyPath with no guide
     * is passed through unchecked.
     */
    public void setAccompaniment(String accompanyPath,String guidePath) {
        if (liveService != null) {
            if (TextUtils.isEmpty(guidePath)) {
                liveService.playAccompany(accompanyPath);
            }else {
                if (TextUtils.isEmpty(accompanyPath)) {
                    throw new IllegalArgumentException("the instrumentalPath could not be null!");
                }
                liveService.playAccompanyWithGuide(accompanyPath,guidePath);
            }
        }

    }

    public void pause() {
        if (liveService != null) {
            liveService.pauseAccompanyPlayback();
        }
    }

    public void resume() {
        if (liveService != null) {
            liveService.resumeAccompanyPlayback();
        }
    }

    public void setOutputPath(String outputPath) {
        if (liveService != null) {
            // The given path goes to the service's playEffect.
            liveService.playEffect(outputPath);
        }
    }

    public void setBlockedByPhone(boolean blocked) {
        if (liveService != null) {
            liveService.setBlockedByPhone(blocked);
        }
    }



    public void stopAccompaniment() {
        if (liveService != null) {
            liveService.stopAccompanyPlayback();
        }
    }

    public void stopLive() {
        // Acts only while the session reports recording. The callback is removed before stopLive,
        // so later service events are no longer forwarded.
        if (session.isRecording()) {
            session.setRecordState(4);
            if (liveService != null) {
                liveService.removeCallback(callbackAdapter);
                liveService.stopLive();
            }
        }
    }

    public void setLiveAccompanyCallback(IAudioEngine.LiveAccompanyCallback callback) {
        this.liveAccompanyCallback = callback;
    }

    public long getCurrentTime() {

        // Returns 0 once release has destroyed the service.
        return liveService != null ? (long) liveService.currentPosition() : 0;

    }

    public void setMonitor(boolean isMonitor) {
        if (liveService != null) {
            liveService.enableEarsBack(isMonitor);
        }
    }

    public void setHeadphoneState(boolean isPlugin) {
        if (liveService != null) {
            liveService.setHeadphonePlugged(isPlugin);
        }
    }

    public void setLiveScenario(int scenario) {
        if (liveService != null) {
            liveService.setScenario(scenario);
        }
    }

    public void setEffect(EffectType effectType) {
        // The effect is stored in the session first, even when the service is already gone.
        session.effectType = effectType;
        if (liveService != null) {
            liveService.selectEffect(effectType);
        }
    }

    public void setVolume(int type, int value) {
        // The value is kept in session.volumeMap as well as sent to the service.
        session.volumeMap.put(type,value);
        if (liveService != null) {
            liveService.setVolume(type, value);
        }
    }


    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        if (liveService != null) {
            liveService.setAudioDataCallback(callback);
        }
    }


    public void setTrackType(int type) {
        if (liveService != null) {
            liveService.setPushStreamType(type);
        }
    }

    /**
     * workThread.quit drops forwarded callbacks that are still pending. The helper thread waits up
     * to 500 ms for the calling thread and then 100 ms more before destroying the service, so
     * release itself returns at once.
     */
    public void release() {
        LogUtils2.info("SMLiveController","destroy");
        workThread.quit();
        final Thread curThread = Thread.currentThread();
        Thread modelcredThread= new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    curThread.join(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (liveService != null) {
                    // liveService is set to null afterwards, so the forwarding methods skip the
                    // service from then on.
                    liveService.destroy();
                    liveService = null;
                }
            }
        });
        modelcredThread.start();

    }


    /**
     * Holds the controller through a WeakReference so that a registered callback does not keep it
     * alive. Each method checks the reference before posting and again inside the posted Runnable,
     * because the controller can be collected in between.
     */
    private static class LiveCallbackForwarder implements IAudioEngine.LiveAccompanyCallback, SMAudioService.AudioServiceCallback{
        private WeakReference<LiveController> controllerRef;

        LiveCallbackForwarder(LiveController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onJniCallback(final int eventType, int soundType) {

            LogUtils2.debug("SMLiveController"," callback type:"+eventType);
            final LiveController controller = controllerRef.get();
            if (controller == null) { return; }
            controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    LiveController controller = controllerRef.get();
                    if (controller!=null) {
                        // Only event type 1 is acted on; soundType and every other event type are
                        // ignored.
                        switch (eventType) {
                            // 伴奏已就绪
                            case 1:
                                if (controller.listener != null) {
                                    controller.listener.onAccompanyReady();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }
            });
        }

        @Override
        public void onErrorCallBack(final String message) {
            final LiveController controller = controllerRef.get();
            if (controller == null) { return; }
            controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    LiveController controller = controllerRef.get();
                    if (controller != null) {
                        if (controller.listener != null) {
                            // Service error messages reach the listener's onLog as text and are
                            // not raised as exceptions.
                            controller.listener.onLog(message);
                        }
                    }
                }
            });


        }

        @Override
        public void playCallback(final int result) {
            final LiveController controller = controllerRef.get();
            if (controller == null) { return; }
            controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    LiveController controller = controllerRef.get();
                    if (controller != null) {
                        if (controller.liveAccompanyCallback != null) {
                            // Play results go to the external accompaniment callback, not to the
                            // LiveListener.
                            controller.liveAccompanyCallback.playCallback(result);
                        }

                    }
                }
            });

        }
    }

    public interface LiveListener {
        void onAccompanyReady();

        void onLog(String message);
    }
}
