/*
 * Collects remote audio quality samples in windows of five and raises error reports when the
 * window averages cross fixed thresholds. addSample checks each sample's range and adds it to
 * running sums, then calls checkAndReport. On the fifth accepted sample, checkAndReport compares
 * the averages with the thresholds and calls reportError for each breach. It then resets the
 * window. Every report carries the constructor's identity fields and the current averages.
 */
package com.lorrenia.voicechat.qos;

import android.os.Build;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.voicechat.core.VoiceLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远端音频质量指标收集
 */
public final class RemoteAudioQos {

    /**
     * Identity fields are set once and copied into every report payload by buildQosParams.
     */
    private final long userId;
    private final long peerId;
    private final long roomId;
    private final int userRole;
    private final String streamType;
    private final String sdkVersion;

    public RemoteAudioQos(long userId, long peerId, long roomId, int userRole, String streamType, String sdkVersion) {
        this.userId = userId;
        this.peerId = peerId;
        this.roomId = roomId;
        this.userRole = userRole;
        this.streamType = streamType;
        this.sdkVersion = sdkVersion;
        // Seconds since the epoch, marking the start of the current window; reset sets it again.
        startTime = System.currentTimeMillis() / 1000;
    }

    private long startTime;
    /**
     * Running sums for the current window; audioCodec holds only the latest sample's value.
     */
    private int sampleCount;
    private int audioCodec;
    private float loseRateSum;
    private int delaySum;
    private int bufferDurationSum;
    private int bitrateSum;

    /**
     * audioCodec is not cleared, so the next window's report shows the last codec seen until a new
     * sample arrives.
     */
    private void reset() {
        startTime = System.currentTimeMillis() / 1000;
        sampleCount = 0;
        loseRateSum = 0f;
        delaySum = 0;
        bufferDurationSum = 0;
        bitrateSum = 0;
    }

    /**
     * 添加采样数据
     * <p>
     * 采样判定
     * <p>
     * 1. 数据合理性判定
     * <p>
     * 2. 数据累加
     * <p>
     * 3. 触发数据上传
     * <p>
     * 4. 数据采样管理
     *
     * @param audioCodec     音频编码格式
     * @param audioBitrate   音频事实码率
     * @param audioLoseRate  音频丢包率
     * @param audioDelay     音频端到端延迟
     * @param audioBufferDur 音频本地缓存时长
     */
    public void addSample(int audioCodec, int audioBitrate, float audioLoseRate, int audioDelay, int audioBufferDur) {
        //采样合理性检查, 采样异常则丢弃采样数据
        if (audioLoseRate > 1 || audioLoseRate < 0 || audioDelay > 100_000 || audioDelay < 0 || audioBufferDur > 100_000 || audioBufferDur < 0) {
            // A rejected sample is not counted, so it does not move the window toward five;
            // bitrate has no range check.
            return;
        }
        //填充采样数据
        sampleCount++;
        this.audioCodec = audioCodec;
        bitrateSum += audioBitrate;
        loseRateSum += audioLoseRate;
        delaySum += audioDelay;
        bufferDurationSum += audioBufferDur;
        // Runs on every accepted sample but only acts once the count reaches five.
        checkAndReport();
    }

    //TODO: audioCodec 没有均值

    private float averageLoseRate() {
        // The zero-count guard avoids division by zero; e.g. a loss sum of 2.0 over 5 samples
        // gives 0.4, which checkAndReport reports as -3001.
        return sampleCount == 0 || loseRateSum == 0f ? 0 : loseRateSum / sampleCount;
    }

    private float averageDelay() {
        return sampleCount == 0 || delaySum == 0 ? 0 : (float) delaySum / sampleCount;
    }

    private float averageBufferDuration() {
        return sampleCount == 0 || bufferDurationSum == 0 ? 0 : (float) bufferDurationSum / sampleCount;
    }

    private float averageBitrate() {
        return sampleCount == 0 || bitrateSum == 0 ? 0 : (float) bitrateSum / sampleCount;
    }


    // 每累计 5 个采样检查一次阈值并上报, 之后重新开始统计
    private void checkAndReport() {
        // Because reset runs at five, the count never goes above five.
        if (sampleCount < 5) {
            return;
        }
        VoiceLogger.instance.logVerbose(toString());
        // Each metric yields at most its higher tier, e.g. an average loss of 0.6 gives only
        // -3002. The three metrics are checked independently, so one window can send up to four
        // reports.
        if (averageLoseRate() > 0.5) {
            reportError(-3002);
        } else if (averageLoseRate() > 0.3) {
            reportError(-3001);
        }
        if (averageDelay() > 5_000) {
            reportError(-3006);
        } else if (averageDelay() > 3_000) {
            reportError(-3005);
        }
        if (averageBufferDuration() > 3_000) {
            reportError(-3004);
        } else if (averageBufferDuration() > 1_000) {
            reportError(-3003);
        }
        // Fires only when all four averages are zero, e.g. five accepted samples that are all
        // zeros.
        if (averageLoseRate() == 0 && averageDelay() == 0 && averageBufferDuration() == 0 && averageBitrate() == 0) {
            reportError(-3007);
        }
        // Must come after the reports, because buildQosParams and toString read the averages and
        // startTime; resetting first would report zeros.
        reset();
    }

    private void reportError(int errorCode) {
        // All exceptions are caught here, so a failed report never reaches addSample.
        Map<String, Object> errorParams = null;
        try {
            errorParams = buildErrorParams(errorCode);
            VoiceLogger.instance.logInfo("QoS Error Report: " + errorParams);
            // Sends the mapped code, message and raw QoS map on one channel, and the full
            // errorParams map to the gateway.
            AppRouter.reportError(errorCodeOf(errorCode), errorMessageOf(errorCode), buildQosParams());
            AppRouter.reportGatewayError(0, errorParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, Object> buildErrorParams(int errorCode) {
        Map<String, Object> errorParams = new HashMap<>();
        errorParams.put("error_code", errorCodeOf(errorCode));
        errorParams.put("error_msg", errorMessageOf(errorCode));
        errorParams.put("app_name", AppConfig.INSTANCE.getAppName());
        errorParams.put("app_version", AppConfig.INSTANCE.getApiVersionName());
        errorParams.put("platform", "android");
        errorParams.put("os_version", Build.VERSION.RELEASE);
        errorParams.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        errorParams.put("country", DeviceUtils.getCountryISO());
        // The QoS map is nested as a JSON string rather than as separate keys.
        errorParams.put("params", new JSONObject(buildQosParams()).toString());
        return errorParams;
    }

    private Map<String, Object> buildQosParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("room_id", roomId);
        params.put("user_role", userRole);
        params.put("stream_type", streamType);
        params.put("sdk_version", sdkVersion);
        params.put("peer_id", peerId);
        params.put("start_time", startTime);
        params.put("lose_rate", averageLoseRate());
        params.put("audio_delay", averageDelay());
        params.put("audio_buf_duration", averageBufferDuration());
        params.put("audio_bitrate", averageBitrate());
        params.put("audio_codec", audioCodec);
        return params;
    }

    /**
     * Turns the internal negative codes into string codes; any other value falls to the default.
     */
    private String errorCodeOf(int errorCode) {
        switch (errorCode) {
            case -3001:
                return "103005030";
            case -3002:
                return "103005031";
            case -3003:
                return "103005032";
            case -3004:
                return "103005033";
            case -3005:
                return "103005034";
            case -3006:
                return "103005035";
            case -3007:
                return "103005036";
            default:
                return "103005999"; // 表示未知错误
        }
    }

    /**
     * Messages pair one-to-one with the codes chosen in errorCodeOf.
     */
    private String errorMessageOf(int errorCode) {
        switch (errorCode) {
            case -3001:
                return "下行音频丢包率超过30%，不大于50%";
            case -3002:
                return "下行音频丢包率超过50%";
            case -3003:
                return "本地音频缓存时长超过1s，不大于3s";
            case -3004:
                return "本地音频缓存时长超过3s";
            case -3005:
                return "音频端到端延迟超过3s，不大于5s";
            case -3006:
                return "音频端到端延迟超过5s";
            case -3007:
                return "下行音频拉流错误";
            default:
                return "未知错误";
        }
    }

    @Override
    public String toString() {
        // Logged verbosely each time a window of five samples is checked.
        return "RemoteStat - start: " + startTime + ", audioCodec: " + audioCodec + ", audioBitrate: " + averageBitrate()
                + ", delay: " + averageDelay() + ", loseRate: " + averageLoseRate() + ", bufferDuration: " + averageBufferDuration();
    }

}
