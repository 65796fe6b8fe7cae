package com.lorrenia.quasato.general.recorder.audioprocess;

/**
 * The recording settings under the name the settings screen and the live stream read them by:
 * each call goes to {@link RecorderSettings}.
 */
public final class SMRecordDataUtils {

    private static final SMRecordDataUtils INSTANCE = new SMRecordDataUtils();

    private SMRecordDataUtils() {
    }

    public static SMRecordDataUtils get() {
        return INSTANCE;
    }

    private static RecorderSettings settings() {
        return RecorderSettings.getInstance();
    }

    public boolean isFeatureEarback() {
        return settings().isFeatureEarback();
    }

    public boolean isNeedEarback() {
        return settings().isNeedEarback();
    }

    public void setNeedEarback(boolean need) {
        settings().setNeedEarback(need);
    }

    public void markEarbackSetByUser() {
        settings().markEarbackSetByUser();
    }

    public int getLatencyAdjust() {
        return settings().getLatencyAdjust();
    }

    public int getLiveVolumePrefix(int type) {
        return settings().getLiveVolumePrefix(type);
    }
}
