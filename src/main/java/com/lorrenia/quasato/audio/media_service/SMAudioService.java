/*
 * Base for the audio services: it loads the native libraries, keeps one native handle in
 * instanceId and passes it as the first argument to its native calls, so most Java methods are
 * thin forwarders. instanceId stays 0 until a subclass constructor calls createServiceInstance,
 * and prepare then supplies the record parameters. The @Keep methods jniCallback and
 * onErrorCallBack fan status and error events out to the registered AudioServiceCallback listeners
 * while holding this object's lock.
 */
package com.lorrenia.quasato.audio.media_service;

import android.support.annotation.Keep;
import android.util.Log;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio2.AudioEngineHelper;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class SMAudioService {
    private static final String TAG = SMAudioService.class.getSimpleName();
    protected SMRecordParams recordParams;
    protected boolean earsBackEnabled = false;
    /**
     * Native handle from nativeCreateService; 0 until createServiceInstance runs.
     */
    protected long instanceId;
    /**
     * Guarded by this object's monitor: every method in this class that touches the list is
     * synchronized.
     */
    private ArrayList<AudioServiceCallback> callbacks = new ArrayList<>();

    public SMAudioService() {
        // A missing native library only prints a stack trace, so construction still completes.
        try {
            AudioEngineHelper.loadNativeLibraries();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public void prepare(SMRecordParams smRecordParams) {
        // Null is rejected before anything is stored; the params then go to native init together
        // with the current handle.
        if (smRecordParams == null) {
            throw new RuntimeException("the SMAudioParams is null.");
        }
        recordParams = smRecordParams;
        initService(instanceId, recordParams);
    }

    public void destroy() {
        destroyService(instanceId);
    }

    public void setHeadphonePlugged(boolean plugHeadphone) {
        setIsPlugHeadphone(instanceId, plugHeadphone);
    }

    /**
     * nativeCreateService is overridable, and Java dispatches it to the most-derived override even
     * from a superclass constructor, so the subclass's own native factory runs.
     */
    protected void createServiceInstance() {
        instanceId = nativeCreateService();
        Log.d(TAG, "createServiceInstance instanceId: " + instanceId);
    }

    protected abstract long nativeCreateService();

    protected abstract void initService(long instanceId, SMRecordParams recordParams);

    public native void destroyService(long instanceId);

    public native double getDisplayPosition(long instanceId);

    public double currentPosition() {
        return getDisplayPosition(instanceId);
    }

    public native void playBackgroundEffect(long instanceId, String musicFile);

    public void playEffect(String musicFile) {
        playBackgroundEffect(instanceId, musicFile);
    }

    public native void playBackgroundMusic(long instanceId, String musicFile);

    public void playMusic(String musicFile) {
        playBackgroundMusic(instanceId, musicFile);
    }

    protected native void onFxSelect(long instanceId, int fx);

    /**
     * Sends the enum ordinal, so declaration order is what native code sees: NONE is 0 and
     * AUTOTUNE is 5, and the deprecated constants must keep their places or later values shift. A
     * null type throws NullPointerException.
     */
    public void selectEffect(EffectType fxType) {
        onFxSelect(instanceId, fxType.ordinal());
    }

    public native void onSeek(long instanceId, double startTimeSec, double endTimeSec);

    protected abstract void setGuideVolume(long instanceId, float volume);

    protected native void setInstrumentalVolume(long instanceId, float volume);

    protected native void setVoiceVolume(long instanceId, float volume);

    protected native void setIsPlugHeadphone(long instanceId, boolean isPlugHeadphone);

    private native void setSongKeyChanges(long instanceId, float[] keyChangeTimes, int[] keyChanges, int[] scaleChanges, int arrayLength);

    public void setKeyChanges(ArrayList<SMKeyChange> mKeyChangeArrayList) {
        // An empty list is replaced by one default entry (time 0, key 0, scale 2), so native code
        // always receives at least one element; a null list throws NullPointerException.
        if (mKeyChangeArrayList.size() == 0) {
            float[] keyChangeTimes = {0};
            int keyChanges[] = {0};
            int scaleChanges[] = {2};
            setSongKeyChanges(instanceId, keyChangeTimes, keyChanges, scaleChanges, 1);
        } else {
            // The three arrays are parallel: index i holds the time, key and scale of entry i, and
            // all share the list's length, which is passed as arrayLength; two entries give arrays
            // of length 2 and arrayLength 2.
            float[] keyChangeTimes = new float[mKeyChangeArrayList.size()];
            for (int i = 0; i < mKeyChangeArrayList.size(); i++) {
                keyChangeTimes[i] = mKeyChangeArrayList.get(i).getTime();
            }

            int[] keyChanges = new int[mKeyChangeArrayList.size()];
            for (int i = 0; i < mKeyChangeArrayList.size(); i++) {
                keyChanges[i] = mKeyChangeArrayList.get(i).getKey();
            }


            int[] scaleChanges = new int[mKeyChangeArrayList.size()];
            for (int i = 0; i < mKeyChangeArrayList.size(); i++) {
                scaleChanges[i] = mKeyChangeArrayList.get(i).getScale();
            }

            setSongKeyChanges(instanceId, keyChangeTimes, keyChanges, scaleChanges, mKeyChangeArrayList.size());
        }

    }


    /**
     * 设置音量，1伴奏，2人声，3导唱，范围【0，100】
     *
     * @param type 音量类型
     * @param volume 音量
     */
    public void setVolume(int type, int volume) {
        // Clamps to [0, 100], then scales to [0, 1]: 45 becomes 0.45f, 150 becomes 1.0f and -5
        // becomes 0.0f. An unknown type only logs an error.
        if (volume < 0) volume = 0;
        if (volume > 100) volume = 100;
        float engineVolume = volume / 100.0f;
        if (type == 1) {
            setInstrumentalVolume(instanceId, engineVolume);
        } else if (type == 2) {
            setVoiceVolume(instanceId, engineVolume);
        } else if (type == 3) {
            setGuideVolume(instanceId, engineVolume);
        } else {
            Log.e(TAG, "setVolume the type:" + type + " is unknown.");
        }
    }

    public synchronized void addCallback(AudioServiceCallback callback) {
        // Duplicates by equals are ignored, so a listener is called at most once per event; a null
        // entry can be stored and is skipped on dispatch.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(AudioServiceCallback callback) {
        // Removing an unregistered listener does nothing.
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    @Keep
    public synchronized void jniCallback(int status, int value) {
        Log.d(TAG, " jniCallback method,type:" + status + "callbackSize: " + callbacks.size());
        // Dispatch runs over a copy of the list, so a callback may add or remove callbacks on
        // this thread without the remaining callbacks being skipped.
        try {
            if (callbacks.size() > 0) {
                for (AudioServiceCallback callback : new ArrayList<>(callbacks)) {
                    if (callback != null) {
                        callback.onJniCallback(status, value);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same copy-based dispatch, locking and null skipping as jniCallback, for error messages.
     */
    @Keep
    public synchronized void onErrorCallBack(final String message) {
        Log.d(TAG, " onErrorCallBack " + message);

        try {
            if (callbacks.size() > 0) {
                for (AudioServiceCallback callback : new ArrayList<>(callbacks)) {
                    if (callback != null) {
                        callback.onErrorCallBack(message);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

    }

    /**
     * The monitor is reentrant, so a listener running inside dispatch can call addCallback or
     * removeCallback without deadlock.
     */
    public interface AudioServiceCallback {
        void onJniCallback(int status, int value);

        void onErrorCallBack(String message);
    }
}
