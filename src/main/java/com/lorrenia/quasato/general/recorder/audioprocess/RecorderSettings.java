/*
 * Stores and reads recorder, effect, latency, volume and camera settings as key/value pairs, with
 * each accessor wrapping one fixed key or key prefix. Every write goes through putString, putInt
 * or putBoolean, which commit at once. Every read supplies its own default, so a key that was
 * never written yields that default. Some getters post-process the stored value: effect names fall
 * back to a default and are swapped on x86 devices, and the latency adjustment is capped at zero.
 * Several public methods are aliases that reach the same key under another name.
 */
package com.lorrenia.quasato.general.recorder.audioprocess;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.bean.LatencyInfo;

import java.util.List;

/**
 * Process-wide singleton holding recorder settings in the private "quasato" preferences file,
 * read through the application context.
 */
public class RecorderSettings {
    /**
     * Set once in the constructor and used by getPrefs for every read and write.
     */
    public Context context;

    private static RecorderSettings instance;

    private RecorderSettings() {
        this.context = App.INSTANCE;
    }

    /**
     * Creates the single instance on first use; the method lock keeps two threads from each
     * building one.
     */
    public static synchronized RecorderSettings getInstance() {
        if (instance == null) {
            instance = new RecorderSettings();
        }
        return instance;
    }

    /**
     * Looks the preferences file up again on each call instead of keeping a reference.
     */
    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("quasato", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // commit() writes to disk before returning, on the calling thread, so the value is
        // persisted by the time this method ends.
        getPrefs().edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    // 单独主播美颜功能打开是否第一次
    public boolean isSoloBeautyFaceOpenFirst() {
        // Reads the key written by setSoloBeautyFaceOpenFirst, and returns false when it was never
        // set.
        return getBoolean("solo_beauty_face_open_first_sp", false);
    }

    public void setBeautyFaceIconState(boolean state) {
        putBoolean("beauty_face_icon_state_sp", state);
    }

    public boolean isBeautyFaceIconState() {
        return getBoolean("beauty_face_icon_state_sp", true);
    }

    public void setPitchOpenFirst(boolean pitchOpenFirst) {
        putBoolean("pitch_open_first_sp", pitchOpenFirst);
    }

    public boolean isPitchOpenFirst() {
        return getBoolean("pitch_open_first_sp", true);
    }

    // 保存滤镜等级
    public void setVideoFilter(int video_filter) {
        putInt("control_video_filter", video_filter);
    }

    public int getVideoFilter() {
        return getInt("control_video_filter", 0);
    }

    // 默认false
    public void setSoloAudioOpenFirst(boolean value) {
        putBoolean("solo_audio_open_first_sp", value);
    }

    public boolean isSoloAudioOpenFirst() {
        return getBoolean("solo_audio_open_first_sp", false);
    }

    /**
     * 记录摄像头选择
     */
    public void setVideoCamera(int camera) {
        putInt("control_video_camera", camera);
    }

    public int getVideoCamera() {
        return getInt("control_video_camera", 0);
    }

    /**
     * 按类型记录音量
     */
    public void setVolumePrefix(int type, int voice) {
        // Each type gets its own key, so type 2 is stored under "control_volume_prefix_2". The KTV
        // and live variants below use their own prefixes and never share values with this one.
        putInt("control_volume_prefix_" + type, voice);
    }

    public int getVolumePrefix(int type) {
        // -1 means no volume was stored for this type.
        return getInt("control_volume_prefix_" + type, -1);
    }

    public void setKtvVolumePrefix(int type, int voice) {
        putInt("control_ktv_volume_prefix_" + type, voice);
    }

    public int getKtvVolumePrefix(int type) {
        return getInt("control_ktv_volume_prefix_" + type, -1);
    }

    public void setLiveVolumePrefix(int type, int voice) {
        putInt("control_live_volume_prefix_" + type, voice);
    }

    public int getLiveVolumePrefix(int type) {
        return getInt("control_live_volume_prefix_" + type, -1);
    }

    /**
     * 记录当前音效
     */
    public void setAudioEffect(String effect) {
        putString("control_audio_effect", effect);
    }

    public String getAudioEffect() {
        // An empty stored string and a missing key are treated alike: both fall through to
        // getDefaultEffect.
        String result = getString("control_audio_effect", "");

        if (TextUtils.isEmpty(result)) {
            result = getDefaultEffect();
        }

        // x86 设备上不使用 AUTOTUNE
        if (DeviceUtils.isX86() && result.equals(EffectType.AUTOTUNE.name())) {
            // The swap runs after the default lookup, so a default of AUTOTUNE is replaced as
            // well. Names are compared as enum names, e.g. a stored "AUTOTUNE" comes back as
            // "NONE" on x86.
            result = EffectType.NONE.name();
        }
        return result;
    }

    /**
     * KTV 记录当前音效
     */
    public void setKtvAudioEffect(String effect) {
        putString("ktv_audio_effect", effect);
    }

    public String getKtvAudioEffect() {
        // Unlike getAudioEffect, this returns an empty stored string as is; only a missing key
        // yields PARTY.
        String result = getString("ktv_audio_effect", EffectType.PARTY.name());
        // x86 设备上不使用 AUTOTUNE
        if (DeviceUtils.isX86() && result.equals(EffectType.AUTOTUNE.name())) {
            result = EffectType.NONE.name();
        }
        return result;
    }

    /**
     * 直播 记录当前音效
     */
    public void setLiveAudioEffect(String effect) {
        putString("live_audio_effect", effect);
    }

    public String getLiveAudioEffect() {
        String result = getString("live_audio_effect", EffectType.PARTY.name());
        // x86 设备上不使用 AUTOTUNE
        if (DeviceUtils.isX86() && result.equals(EffectType.AUTOTUNE.name())) {
            result = EffectType.NONE.name();
        }
        return result;
    }

    // 保存延迟调整值
    public void setLatencyAdjust(int adjust) {
        putInt("control_latency_adjust", adjust);
    }

    public int getLatencyAdjust() {
        // Values above zero are capped: a stored 15 returns 0 and a stored -20 returns -20. With
        // nothing stored, the -9999 default passes through unchanged because it is not positive.
        int result = getInt("control_latency_adjust", -9999);
        if (result > 0) {
            result = 0;
        }
        return result;
    }

    /**
     * 是否使用耳返
     */
    public void setNeedEarback(boolean need) {
        putBoolean("is_need_earback", need);
    }

    public boolean isNeedEarback() {
        return getBoolean("is_need_earback", false);
    }

    /** The room screens' name for the same switch as setNeedEarback/isNeedEarback. */
    public void setEarbackOn(boolean on) {
        setNeedEarback(on);
    }

    public boolean isEarbackOn() {
        return isNeedEarback();
    }

    /**
     * 是否开启耳返功能
     */
    public void setFeatureEarback(boolean isFeatureEarback) {
        putBoolean("feature_earback", isFeatureEarback);
    }

    public boolean isFeatureEarback() {
        return getBoolean("feature_earback", true);
    }

    /**
     * Reports the same stored flag as isFeatureEarback, which defaults to true.
     */
    public boolean isEarbackSupported() {
        return isFeatureEarback();
    }

    /**
     * 标记已经被用户设置过耳返
     */
    public void markEarbackSetByUser() {
        putBoolean("set_earback_by_user", true);
    }

    public boolean isEarbackSetByUser() {
        return getBoolean("set_earback_by_user", false);
    }

    /**
     * 保存延迟的数据
     */
    public void setLatencyInfo(LatencyInfo latencyInfo) {
        // The object is saved as a JSON string, which getLatencyInfo parses back into a
        // LatencyInfo.
        String jsonStr = JsonUtils.toJson(latencyInfo);
        putString("key_latency_info", jsonStr);
    }

    /**
     * 获取延迟的数据
     */
    public LatencyInfo getLatencyInfo() {
        String jsonStr = getString("key_latency_info", "");
        LatencyInfo result = null;
        // Returns null when nothing has been stored, so callers must check before use, as
        // getDefaultLatency does.
        if (!TextUtils.isEmpty(jsonStr)) {
            result = JsonUtils.fromJson(jsonStr, LatencyInfo.class);
        }
        return result;
    }

    /**
     * 获取默认 latency
     */
    public long getDefaultLatency() {
        LatencyInfo latencyInfo = getLatencyInfo();
        // Falls back to 0 when no latency info has been stored.
        long defaultLatency = 0;
        if (latencyInfo != null) {
            defaultLatency = latencyInfo.getLatencyDefault();
        }
        return defaultLatency;
    }

    /** The measured latency of the device's audio path (the default latency). */
    public long getHardwareLatency() {
        return getDefaultLatency();
    }

    /** Each setter already commits its value, so there is nothing left to write. */
    public void save() {
    }

    public void setServerSampleRate(int samplerate) {
        putInt("key_samplerate_from_server", samplerate);
    }

    public int getServerSampleRate() {
        // Returns -1 when no server sample rate has been stored.
        return getInt("key_samplerate_from_server", -1);
    }

    public void setAudioStreamType(int type) {
        putInt("key_audio_stream_type", type);
    }

    public int getAudioStreamType() {
        // Defaults to the music stream when no type has been stored.
        return getInt("key_audio_stream_type", AudioManager.STREAM_MUSIC);
    }

    public void setRecorderChannelCount(int count) {
        putInt("key_audio_recorder_channel_count", count);
    }

    public int getRecorderChannelCount() {
        return getInt("key_audio_recorder_channel_count", 1);
    }

    /**
     * 记录是否有用户调整过延迟
     */
    public void setUserAdjustedLatency(boolean adjusted) {
        putBoolean("key_user_adjusted_latency", adjusted);
    }

    public boolean isUserAdjustedLatency() {
        return getBoolean("key_user_adjusted_latency", false);
    }

    public void setSoloBeautyFaceOpenFirst(boolean liveBeautyFaceLiveRoomUsed) {
        // Writes the same key that isSoloBeautyFaceOpenFirst reads.
        putBoolean("solo_beauty_face_open_first_sp", liveBeautyFaceLiveRoomUsed);
    }

    public boolean hasUserDebuggedParams() {
        return getBoolean("key_have_user_debuged_good_recorder_params", false);
    }

    public void setUserDebuggedParams(boolean debuged) {
        putBoolean("key_have_user_debuged_good_recorder_params", debuged);
    }

    public int getUserDebuggedChannelCount() {
        return getInt("key_user_debuged_recorder_channel_count", 1);
    }

    public void setUserDebuggedChannelCount(int param) {
        putInt("key_user_debuged_recorder_channel_count", param);
    }

    public int getUserDebuggedSampleRate() {
        return getInt("key_user_debuged_recorder_samplerate", -1);
    }

    public void setUserDebuggedSampleRate(int param) {
        putInt("key_user_debuged_recorder_samplerate", param);
    }

    //设置有效特效列表, 例如"NONE,CUSTOM,HALL,PARTY,DISTANT,AUTO TUNE,FASCINATING,WARM"
    public void setValidAudioEffectList(List<String> effecsList){
        // A null or empty list leaves the stored string untouched, so getValidAudioEffectList
        // keeps returning the previous value or its default.
        if(effecsList != null && effecsList.size() > 0){
            // 拼接特效字符串
            StringBuilder strB = new StringBuilder();
            int size = effecsList.size();
            if(size >= 1){
                // Appends every element but the last with a trailing comma, then appends the last
                // one: ["NONE","HALL","PARTY"] becomes "NONE,HALL,PARTY". A null element is
                // appended as the text "null".
                for(int i= 0 ;i< size -1;i++){
                    strB.append(effecsList.get(i)).append(",");
                }
                strB.append(effecsList.get(size-1));
            }
            String effecs = strB.toString();
            //保存特效
            if(!TextUtils.isEmpty(effecs)) {
                // A list holding a single empty string joins to "", which is not saved.
                putString("key_valid_audio_effect_list_str", effecs);
            }
        }
    }

    //获取有效特效列表, 例如"NONE,CUSTOM,HALL,PARTY,DISTANT,AUTO TUNE,FASCINATING,WARM"
    public String getValidAudioEffectList(){
        return getString("key_valid_audio_effect_list_str","NONE,CUSTOM,HALL,PARTY,DISTANT,AUTO TUNE,FASCINATING,WARM");
    }

    //获取混响参数
    public int getCustomReverb(){
        // This 75 and the room-size default of 64 below match the starting positions of the
        // sliders in CustomEffectTrayView.
        return getInt("key_custom_effect_param_of_reverb", 75);
    }

    //设置混响参数
    public void setCustomReverb(int reverb){
        putInt("key_custom_effect_param_of_reverb", reverb);
    }

    //获取房间大小
    public int getCustomRoomSize(){
        return getInt("key_custom_effect_param_of_roomsize", 64);
    }

    //设置房间大小
    public void setCustomRoomSize(int size){
        putInt("key_custom_effect_param_of_roomsize", size);
    }

    //是否第一次展示自定义特效提示
    public boolean isFirstShowCustomEffectGuide(){
        return getBoolean("key_is_first_show_custom_effect_guide", true);
    }

    //设置是否第一次展示自定义特效提示
    public void setFirstShowCustomEffectGuide(boolean isFirstShow){
        putBoolean("key_is_first_show_custom_effect_guide", isFirstShow);
    }

    public String getDefaultEffect(){
        // getAudioEffect falls back to this value when no current effect is stored.
        return getString("key_default_effect", EffectType.PARTY.name());
    }

    public void setDefaultEffect(String effect) {
        // Null or empty input is ignored, so the previously stored default, or PARTY, stays in
        // place.
        if(!TextUtils.isEmpty(effect)){
            putString("key_default_effect", effect);
        }
    }
}
