/*
 * Syncs audio latency data with the server. It reports the device's native audio settings and the
 * current recording settings, then applies the sample rate, earback, stream type and channel count
 * the server sends back. It stores the returned latencies through LatencyRepository and copies the
 * best match into RecorderSettings. The static needFetchFromServer flag makes this run once per
 * process after a non-null response, and later calls get a placeholder response. All the work
 * happens as side effects in doOnNext, so nothing runs until the Observable is subscribed.
 */
package com.lorrenia.quasato.general.latency;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.bean.LatencyInfo;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.latency.LatencyRequest;
import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

//定位是latency的同步与数据管理
public class LatencyManager {

    /**
     * Stays true until a fetch delivers a non-null response. An error or null result therefore
     * lets the next refreshIfNeeded or getLatencyObservable call try again.
     */
    private static boolean needFetchFromServer = true;
    private static final String tag = LatencyManager.class.getSimpleName();
    private static class InstanceHolder {
        private static LatencyManager INSTANCE = new LatencyManager();
    }

    public static LatencyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LatencyManager() {
    }

    /**
     * 这个接口会刷新手机的latency延时数据
     */
    public void refreshIfNeeded() {
        if (needFetchFromServer) {
            LatencyManager.getInstance().syncLatencyFromServer();
        }
    }

    /**
     * 从服务器拉去最新的latency信息，然后存入本地
     */
    public void syncLatencyFromServer() {
        // The request runs on the io scheduler and EmptyObserver drops the result or any error.
        // The useful effects are the writes made in doOnNext.
        getLatencyObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver<LatencyResponse>());
    }

    public Observable<LatencyResponse> fetchLatencyFromServer() {
        String userId = UserManager.INSTANCE.getCurrentUserId();
        // An empty or null user id is sent as an empty string.
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }

        //上传设备参数信息
        SystemAudioInfo curAudioInfo = AudioInfoManager.getBestAudioInfo();
        //上报目前的实际bufferSize, 而非系统建议值
        int buffersize = curAudioInfo.getBufferSize();
        SystemAudioInfo deviceAudioInfo = AudioEngineHelper.getAudioEngine(App.INSTANCE);
        boolean isGetLatencyDirectly = RecorderSettings.getInstance().hasUserDebuggedParams();
        // The request carries the device's native values and also the values in use after local
        // overrides, plus whether the user set the parameters themselves.
        LatencyRequest latencyRequest = new LatencyRequest(DeviceIdUtils.getDeviceId(),
                userId,
                buffersize,
                deviceAudioInfo.getSampleRate(),
                deviceAudioInfo.getRecordChannelCount(),
                deviceAudioInfo.getStreamType(),
                curAudioInfo.getSampleRate(),
                curAudioInfo.getRecordChannelCount(),
                curAudioInfo.getStreamType(),
                isGetLatencyDirectly,
                curAudioInfo.getAdaptationType());

        return HorseApi.instance
                .getApi()
                .getDeviceLatency(latencyRequest)
                .doOnNext(latencyResponse -> {
                    if (latencyResponse != null) {
                        LogUtils2.debug(tag, "latencyResponse:" + latencyResponse.toString());
                        //获取指定的采样率，如果大于0表示使用服务器指定的采样率
                        if (latencyResponse.getSamplerate() > 0) {
                            // The rate is applied first so that the later getBestAudioInfo calls,
                            // including the ones that supply the latency keys, see the new rate.
                            // updateSampleRate skips the in-memory change when the user has set
                            // values, but the server rate is still saved to settings.
                            AudioInfoManager.updateSampleRate(latencyResponse.getSamplerate());
                            RecorderSettings.getInstance().setServerSampleRate(latencyResponse.getSamplerate());
                        }
                        LogUtils2.debug(tag, "getSystemAudioInfo:" + AudioInfoManager.getBestAudioInfo());

                        //下发是否耳返开关设置
                        RecorderSettings.getInstance().setFeatureEarback(latencyResponse.hasFeatureEarBack());
                        // The earback feature flag is always taken from the server. The on/off
                        // state is only overwritten here when the user has not chosen it.
                        if(!RecorderSettings.getInstance().isEarbackSetByUser()) {
                            RecorderSettings.getInstance().setNeedEarback(latencyResponse.isEarBackOpen());
                        }
                        //获取指定的streamType
                        if (latencyResponse.getStreamType() >= 0 && latencyResponse.getStreamType() <= 5) {
                            // Only stream types 0 to 5 are accepted; other values leave the
                            // current stream type unchanged.
                            RecorderSettings.getInstance().setAudioStreamType(latencyResponse.getStreamType());
                            AudioInfoManager.setStreamType(latencyResponse.getStreamType());
                        }

                        //获取指定的录音声道数
                        if(latencyResponse.getChannelCount() == 1 || latencyResponse.getChannelCount() == 2) {
                            // Channel counts other than 1 or 2 are ignored. The saved setting is
                            // updated even when the user's own value keeps the in-memory count.
                            RecorderSettings.getInstance().setRecorderChannelCount(latencyResponse.getChannelCount());
                            AudioInfoManager.updateChannelCount(latencyResponse.getChannelCount());
                        }

                        LatencyResponse.LatencyBean latencyBean = latencyResponse.latency;
                        if (latencyBean != null) {
                            //服务器的延迟解释是负数，需要将其转变为保存时的正数
                            int latencyPlug = latencyBean.latencyPlug == -9999 ? 0 : latencyBean.latencyPlug * -1;
                            int latencyUnPlug = latencyBean.latencyDefault == -9999 ? 0 : latencyBean.latencyDefault * -1;
                            //将delay延迟信息保存到数据库
                            SystemAudioInfo audioInfo = AudioInfoManager.getBestAudioInfo();
                            LatencyRepository.getInstance().saveLatency(audioInfo.getAdaptationType(),
                                    audioInfo.getSampleRate(),
                                    audioInfo.getRecordChannelCount(),
                                    audioInfo.getStreamType(),
                                    latencyPlug,
                                    true);

                            LatencyRepository.getInstance().saveLatency(audioInfo.getAdaptationType(),
                                    audioInfo.getSampleRate(),
                                    audioInfo.getRecordChannelCount(),
                                    audioInfo.getStreamType(),
                                    latencyUnPlug,
                                    false);
                        }
                        // Runs even when no latency came back, and picks an existing or similar
                        // stored entry for the current settings.
                        saveBestLatency();
                        needFetchFromServer = false;
                    }
                });
    }

    public Observable<LatencyResponse> getLatencyObservable() {
        if (needFetchFromServer) {
            return fetchLatencyFromServer();
        } else {
            // Once synced, this emits an empty LatencyResponse and completes without a network
            // call, so subscribers still receive one item.
            return Observable.create(emitter -> {
                LogUtils2.error(tag, "getLatencyObservable():have gotten from server! just return!");
                emitter.onNext(new LatencyResponse());
                emitter.onComplete();
            });
        }
    }

    /**
     * 保存最可能的latency到RecorderSettings
     */
    public void saveBestLatency() {
        // Looks up by the current audio info. It should run after any sample rate, stream type or
        // channel change so that the stored latency matches.
        SystemAudioInfo audioInfo = AudioInfoManager.getBestAudioInfo();
        LatencyInfo latencyInfo = LatencyRepository.getInstance().getBestLatencyInfo(audioInfo.getAdaptationType(),
                audioInfo.getSampleRate(),
                audioInfo.getRecordChannelCount(),
                audioInfo.getStreamType());
        saveLatencyInfo(latencyInfo);

    }

    public void saveLatencyInfo(LatencyInfo newLatencyInfo) {
        // A null lookup result leaves RecorderSettings unchanged. Otherwise the entry is stamped
        // with the current time before it is saved.
        if (newLatencyInfo != null) {
            newLatencyInfo.setLastUpdateTime(System.currentTimeMillis());
            RecorderSettings.getInstance().setLatencyInfo(newLatencyInfo);
            LogUtils2.debug(tag, "latencyInfo = " + newLatencyInfo.toString());
        }
    }
}
