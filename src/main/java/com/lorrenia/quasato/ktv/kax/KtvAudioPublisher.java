/*
 * Publishes KTV audio to a push URL through the stream SDK. Construction registers the current
 * user's id and token via KaxStreamPreloader. configure builds the AAC format and the extras map.
 * setListener and setPushUrl must come before start, which opens the streamer. After start,
 * pushAudio sends the sequence header once a format exists, and pushAudioFrame sends each encoded
 * frame with its scaled timestamps.
 */
package com.lorrenia.quasato.ktv.kax;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.user.UserAccount;

import java.util.HashMap;

import sdk.stari.net.MediaStreamer;
import sdk.stari.net.StreamSettings;

public class KtvAudioPublisher {
    private String pushUrl = null;
    private MediaStreamer streamer = null;
    private MediaFormat mediaFormat = null;
    private HashMap<String, Object> extras = new HashMap<>();
    private MediaStreamer.StreamCallback listener;
    private int bitrate;

    public KtvAudioPublisher() {
        KaxStreamPreloader.setClientInfo(UserAccount.UserAccountHelper.getUserId(), UserAccount.UserAccountHelper.getToken());
    }

    /**
     * Only the sample rate comes from the device's audio engine, falling back to 44100 when none
     * is returned; channel count, bitrate and max delay keep AudioConfig's defaults. A channel
     * count of 1 gives a mono mask and any other count gives stereo.
     */
    public void configure(String creatorId, long roomId) {
        int sampleRate = 44100;
        SystemAudioInfo info = AudioEngineHelper.getAudioEngine(App.INSTANCE);
        if (info != null) {
            sampleRate = info.getSampleRate();
        }
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.sampleRate = sampleRate;
        mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", audioConfig.sampleRate, audioConfig.channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, audioConfig.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioConfig.bitrate);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("max-delay", audioConfig.maxDelay);
        // A fresh map replaces the field, so a start called before configure passes the initial
        // empty extras map.
        this.extras = extras;
        this.bitrate = audioConfig.bitrate;
    }

    public void setListener(MediaStreamer.StreamCallback listener) {
        this.listener = listener;
    }

    public void setPushUrl(String url) {
        this.pushUrl = url;
    }

    public void start() {
        if (!TextUtils.isEmpty(pushUrl)) {
            Uri uri = Uri.parse(pushUrl);
            streamer = MediaStreamer.createByUri(StreamSettings.StreamType.KTV,uri,10*60*1000,extras,null,listener);
        }
    }

    public void stop() {
        if (streamer != null) {
            streamer.stop();
        }
    }

    public void pushAudio(byte[] bytes) {
        if (streamer!=null && mediaFormat!=null) {
            streamer.setAudioSequenceHeader(bytes,mediaFormat);
        }
    }

    public void pushAudioFrame(byte[] bytes, int length, long presentTime, long extraTime) {
        // Both timestamps are integer-divided by 10000 before sending, so a presentTime of
        // 25,004,000 becomes 2500 and the remainder is dropped.
        long time = presentTime/10000;
        extraTime = extraTime/10000;
        if (streamer != null) {
            streamer.sendAudioData(time,bytes);
            streamer.sendExtraTime(time,extraTime);
        }
    }

    public int getBitrate() {
        return this.bitrate;
    }
}
