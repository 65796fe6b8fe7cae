/*
 * Drives a karaoke recording session on an SMKTVAudioServiceImpl, or on its duet subclass when
 * mode is 2 and the accompaniment comes from a player. Calls follow an order: prepareData
 * validates paths and builds the SMRecordParams in the shared RecordState; startPlayback sets the
 * range and registers the callback; startRecord prepares the service, applies volumes and effect
 * and signals the record events; stopRecord moves the state to 4 and signals the end. Setters
 * forward volume, effect, key changes and monitoring to the service and keep copies in the
 * session. The service callback reports accompaniment readiness and holds log messages until
 * recording has started.
 */
package com.lorrenia.quasato.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.engine.SMException;
import com.lorrenia.quasato.audio.media_service.SMAudioService;
import com.lorrenia.quasato.audio.media_service.SMKTVAudioServiceImpl;
import com.lorrenia.quasato.audio.media_service.SMKTVDuetAudioServiceImpl;

import java.io.File;
import java.util.ArrayList;

public class RecordController2 {

    private static final String logTag = RecordController2.class.getSimpleName();

    private SMKTVAudioServiceImpl audioService;
    // 1: 普通模式, 2: 合唱模式(伴奏来自播放器)
    private int mode = 1;
    /**
     * Written into the record params by prepareData.
     */
    private int pushSdkType = 1;


    private AudioServiceCallback serviceCallback = new AudioServiceCallback();


    private RecordListener listener;
    /**
     * Most recent error message from the service. Each new message replaces it, and startRecord
     * delivers it if it arrived before logging was ready.
     */
    private String pendingLog = null;
    /**
     * Set to true in startRecord once the service is prepared. Before that, error messages are
     * only stored in pendingLog.
     */
    private boolean logReady = false;
    /**
     * RecordState supplied by the caller. This controller writes its state, range, params, effect,
     * volumes and key changes.
     */
    private RecordState session;


    public RecordController2(RecordState recordEntry, int mode, int pushSdkType) throws SMException {
        this.session = recordEntry;
        this.mode = mode;
        this.pushSdkType = pushSdkType;
        try {
            // Any mode other than 1 or 2 leaves audioService null, and every service call below is
            // then skipped.
            if (mode == 1) {
                audioService = new SMKTVAudioServiceImpl();
            } else if (mode == 2) {
                audioService = new SMKTVDuetAudioServiceImpl();
            }

        } catch (UnsatisfiedLinkError error) {
            throw error;
        }
    }

    public void setPlayerId(long playerId) {
        // Only the duet service takes a player instance; in mode 1 the id is ignored.
        if (audioService != null && audioService instanceof SMKTVDuetAudioServiceImpl) {
            SMKTVDuetAudioServiceImpl playerService = (SMKTVDuetAudioServiceImpl) audioService;
            playerService.setPlayerInstance(playerId);
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }


    /**
     * @param dirPath the directory to store the track files
     */
    public void prepareData(Context context, String dirPath,
                            boolean encryptFlagInstrumental,
                            String instrumentalrealPath,
                            String instrumentalPath,
                            String resampledInstrumentalPath,
                            String guidePath,
                            String guideDecodedPath,
                            String resampledguidePath,
                            double syscAdjust,
                            double hardadjust,
                            SystemAudioInfo smSystemAudioInfo
    ) {
        // Only an Activity is accepted. A null or any other Context throws
        // IllegalArgumentException before the session is touched.
        if (null == context) {
            throw new IllegalArgumentException("the context could not be null!");
        } else if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must instanceof activity!");
        }

        // 目录存路径不能为空
        if (TextUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("the record dirpath could not be null!");
        }
        // 非播放器模式 必须提供伴奏路径
        if (!isAccompanyFromPlayer() && TextUtils.isEmpty(instrumentalPath)) {
            throw new IllegalArgumentException("the decodedInstrumentalPath could not be null!");
        }

        session.setInstrumentalSource(dirPath,
                encryptFlagInstrumental,
                instrumentalrealPath,
                instrumentalPath,
                resampledInstrumentalPath,
                guidePath,
                guideDecodedPath,
                resampledguidePath);

        // 伴奏文件
        File instrumental_file = null, gudie_file = null;
        Log.d(logTag, "prepareData: resampledInstrumentalPath=" + resampledInstrumentalPath + " isAccompanyFromPlayer=" + isAccompanyFromPlayer());
        Log.d(logTag, "prepareData: decodedInstrumentalPath=" + instrumentalPath + " isInstrumentalNeedDecrypt=" + encryptFlagInstrumental);

        // 伴奏模式  非播放器模式下才需要伴奏文件
        if (!isAccompanyFromPlayer()) {
            // 收否需要重采样
            if (smSystemAudioInfo.isNeedResample()) {
                // When the device needs resampling, the resampled accompaniment and guide are
                // used; otherwise the decoded ones are used. A guide file is taken only when its
                // chosen path is non-empty.
                instrumental_file = new File(resampledInstrumentalPath);
                if (!TextUtils.isEmpty(resampledguidePath)) {
                    gudie_file = new File(resampledguidePath);
                }
            } else {
                instrumental_file = new File(instrumentalPath);
                if (!TextUtils.isEmpty(guideDecodedPath)) {
                    gudie_file = new File(guideDecodedPath);
                }
            }
        }

        // 伴奏文件A
        int fileAOffset = 0;
        // In player mode no file is used and the length is 0. Otherwise File.length() gives the
        // byte size, or 0 if the file does not exist, narrowed to int. For example, a 42 336
        // 044-byte file gives 42336044.
        int fileALength = isAccompanyFromPlayer() ? 0 : (int) instrumental_file.length();
        // 伴奏wav文件
        String accompany = isAccompanyFromPlayer() ? "" : instrumental_file.getAbsolutePath();
        Log.d(logTag,"prepareData: fileBPath="+accompany);


        // The same accompaniment length is used for file A and file B, and both offsets take
        // fileAOffset, which is 0.
        int fileLength = fileALength;

        // fileBpath is the decoded or resampled file whose length was measured. Channel count is
        // always 2.
        session.mRecordParams = SMRecordParams.create()
                // 录音采样率、声道数、bufferSize
                .setSampleRate(smSystemAudioInfo.getSampleRate())
                .setChannelCount(2)
                .setBuffersize(smSystemAudioInfo.getBufferSize())

                // 主带起始位置和长度
                .setFileAoffset(fileAOffset)
                .setFileAlength(fileALength)

                // 伴奏文件(全路径)及起始位置和长度
                .setFileBpath(accompany)
                .setFileBoffset(fileAOffset)
                .setFileBlength(fileLength)

                // 是否支持输出和实时耳返
                .setInputEnable(true)
                .setOutputEnable(true)

                // 录音生成文件(全路径)
                .setOutputDir(session.recordDir.getAbsolutePath())
                .setOutputName("audio")

                // 系统校准值 预估延迟值
                .setLatencyAdjust(syscAdjust)

                .setPushSdkType(pushSdkType)
                // 硬件校准值
                .setHardwareLatency(hardadjust);

        // The chosen decoded or resampled guide file is passed, if there is one.
        if (gudie_file != null) {
            // 导唱文件(全路径)
            session.mRecordParams.setFileCpath(
                    gudie_file.getAbsolutePath()
            );
        }


    }

    /**
     * Requires prepareData first, since it writes into session.mRecordParams. It sets state 0,
     * which startRecord accepts, and registers the callback so accompaniment events arrive before
     * recording starts.
     */
    public void startPlayback(long start, long end, double syscAdjust) {
        session.setRecordState(0);
        session.setRange(start, end);
        session.mRecordParams.setLatencyAdjust(syscAdjust);
        session.mRecordParams.setRange(session.start, session.end);

        if (audioService != null) {
            audioService.addCallback(serviceCallback);
        }
    }


    /**
     * 开始主带录音
     *
     * @param start    开始录音的时间
     * @param volA     人声音量
     * @param volB     伴奏音量
     * @param volC     导唱音量
     * @param EffectId 音效
     */
    public void startRecord(long start, int volA, int volB, int volC, EffectType EffectId) {
        // Recording starts only from state 0, set by startPlayback, or from state 3; in any other
        // state the call does nothing.
        if (session.getRecordState() == 0 || session.getRecordState() == 3) {
            session.setRecordState(1);
            session.setRecordVoiceState(1);
            session.setStarTime(start);

            if (audioService != null) {


                // prepare runs on every start. The volumes and effect are applied afterwards, then
                // both events carry the new state 1 to the service.
                audioService.prepare(session.mRecordParams);

                // Type 1 takes volB, type 2 takes volA and type 3 takes volC. These values are not
                // written into session.volumeMap.
                audioService.setVolume(1, volB);
                audioService.setVolume(2, volA);
                audioService.setVolume(3, volC);
                audioService.selectEffect(EffectId);

                audioService.onRecordEvent(session);

                audioService.onRecordVoiceEvent(session);

                logReady = true;

                // pendingLog is cleared once delivered, so a later startRecord does not replay it.
                if (pendingLog != null && listener != null) {
                    listener.onLogMessage(pendingLog);
                    pendingLog = null;
                }
            }

        }
    }

    public void stopRecord() {
        // Stops from a recording state or from state 3. State 4 reaches the service before the
        // callback is removed, and the voice track is then stopped the same way if it is still
        // active.
        if (session.isRecording() || session.getRecordState() == 3) {
            session.setRecordState(4);
            if (audioService != null) {
                audioService.onRecordEvent(session);
                audioService.removeCallback(serviceCallback);
                if (session.isVoiceRecording() || session.getRecordVoiceState() == 3) {
                    session.setRecordVoiceState(4);
                    audioService.onRecordVoiceEvent(session);
                    if (session.mRecordParams != null) {
                        // After stopping, the session range is reset from the start and end times
                        // held in the params.
                        session.setRange(session.mRecordParams.getStartTime(), session.mRecordParams.getEndTime());
                    }
                }
            }

        }
    }

    public long getCurrentTime() {
        // Returns 0 once release has destroyed the service.
        return audioService != null ? (long) audioService.currentPosition() : 0;
    }

    public void setMonitor(boolean isMonitor) {
        if (audioService != null) {
            audioService.enableEarsBack(isMonitor);
        }
    }

    public void setHeadphoneState(boolean isPlugin) {
        if (audioService != null) {
            audioService.setHeadphonePlugged(isPlugin);
        }
    }

    public void setEffect(EffectType effectType) {
        session.effectType = effectType;
        if (audioService != null) {
            audioService.selectEffect(effectType);
        }
    }

    public void setVolume(int type, int value) {
        session.volumeMap.put(type,value);
        if (audioService != null) {
            audioService.setVolume(type, value);
        }
    }

    public void setKeyChanges(ArrayList<SMKeyChange> keyChanges) {
        if (audioService != null) {
            audioService.setKeyChanges(keyChanges);
        }
        // Key changes are stored in the session even when there is no service.
        session.keyChanges = keyChanges;
    }

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        if (audioService != null) {
            audioService.setAudioDataCallback(callback);
        }
    }

    /**
     * The helper thread waits up to 500 ms for the calling thread and 100 ms more, then destroys
     * and nulls the service, so release returns at once. The service callback is not removed here.
     */
    public void release() {
        final Thread curThread = Thread.currentThread();
        Thread modelcredThread = new Thread(new Runnable() {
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
                if (audioService != null) {
                    audioService.destroy();
                    audioService = null;
                }
            }
        });
        modelcredThread.start();
    }


    private boolean isAccompanyFromPlayer() {
        // Mode 2 takes the accompaniment from an external player, so prepareData neither requires
        // nor opens an accompaniment file.
        return mode == 2;
    }


    public interface RecordListener {
        void onLogMessage(String message);

        void onAccompanyReady();
    }


    /**
     * Listener methods run on whatever thread the service calls from; unlike LiveController, this
     * class posts nothing to a handler.
     */
    private class AudioServiceCallback implements SMAudioService.AudioServiceCallback {

        @Override
        public void onJniCallback(int type, int msg) {


            switch (type) {
                // 伴奏已就绪
                case 1:
                    if (listener != null) {
                        listener.onAccompanyReady();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onErrorCallBack(final String message) {
            // Every message is stored. It is delivered at once only after startRecord has set
            // logReady; otherwise startRecord delivers the latest one later.
            pendingLog = message;
            if (listener != null && logReady) {
                listener.onLogMessage(message);
            }


        }
    }
}
