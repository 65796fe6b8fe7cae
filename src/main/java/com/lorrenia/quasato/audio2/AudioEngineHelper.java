/*
 * Holds process-wide audio helpers in static state. loadNativeLibraries loads a fixed list of
 * native libraries once, guarded by a flag. getAudioEngine builds a SystemAudioInfo on its first
 * call and returns that same object to every later caller. The remaining methods are small
 * formatting and file-name checks.
 */
package com.lorrenia.quasato.audio2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.lorrenia.quasato.audio.SystemAudioInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AudioEngineHelper {
    private static SystemAudioInfo engine;
    /**
     * Shared formatter that produces a 15-character stamp: four-digit year, month and day, an
     * underscore, then 24-hour hours, minutes and seconds.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private static HashMap<String, Integer> deviceDelays;
    private static boolean librariesLoaded;

    static {
        deviceDelays = new HashMap<String, Integer>();
        deviceDelays.put("SM-C9000", -34);
        deviceDelays.put("Nexus 5", -45);
        librariesLoaded = false;
    }

    public static void loadNativeLibraries() throws UnsatisfiedLinkError {
        // Locking on the class means concurrent first calls load the list only once; a second
        // caller waits and then finds the flag set.
        synchronized (AudioEngineHelper.class) {
            if (!librariesLoaded) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                }
                // Libraries load one by one in this fixed order. If any call throws
                // UnsatisfiedLinkError, the flag stays false and the error reaches the caller, so
                // the next call starts again from the first library; System.loadLibrary ignores a
                // library this class loader has already loaded.
                System.loadLibrary("c++_shared");
                System.loadLibrary("protobuf_lite.cr");
                System.loadLibrary("PI_iLiveBase");
                System.loadLibrary("webrtc");
                System.loadLibrary("audio");
                System.loadLibrary("SMMediaCore");
                librariesLoaded = true;
            }
            return;
        }
    }

    public static String getTimestamp() {
        return timestampFormat.format(new Date());
    }

    /**
     * Turns milliseconds into MM:SS, or into HH:MM:SS from one hour up; under one second, zero or
     * negative gives 00:00. Example: 65000 gives 01:05, and 3725000 is 3725 seconds, which is 62
     * minutes, so 01:02:05.
     */
    public static String formatDuration(long millis) {
        String duration = "00:00";
        if (0 < millis) {
            long seconds = millis / 1000;
            if (0 != seconds) {
                seconds = seconds % 60;
                // From here, millis holds whole minutes, not milliseconds.
                millis = millis / 1000 / 60;
                String secondsText = seconds < 10 ? "0" + seconds : seconds + "";
                if (60 > millis) {
                    duration = (millis < 10 ? "0" + millis : millis + "") + ":" + secondsText;
                } else {
                    long minutes = (millis % 60);
                    // Hours are not capped, so 100 hours prints as 100 with no padding.
                    long hours = (millis / 60);
                    if (minutes < 10) {
                        duration = "0" + minutes;
                    } else {
                        duration = minutes + "";
                    }
                    duration = ((hours < 10) ? "0" + hours : hours + "") + ":"
                            + duration + ":" + secondsText;
                }
            }
        }
        return duration;
    }

    /**
     * After the first call, the stored engine is returned unchanged and context is not used.
     */
    public static SystemAudioInfo getAudioEngine(Context context) {
        if (engine != null) {
            return engine;
        }
        engine = new SystemAudioInfo(1024, 44100, false);
        String samplerateString = null, buffersizeString = null;
        // AudioManager.getProperty needs API 17; on older devices both strings stay null and the
        // constructor values remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            samplerateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }
        // A missing or non-numeric buffer size keeps the starting value; the parse error is only
        // printed.
        if (buffersizeString == null) {
        } else {
            try {
                engine.setBufferSize(Integer.parseInt(buffersizeString));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (samplerateString == null) {
        } else {
            try {
                int samplerate = Integer.parseInt(samplerateString);
                // Only a reported rate of 48000 is applied, together with the resample flag; any
                // other rate, such as 44100, leaves both unchanged.
                if (samplerate == 48000) {
                    engine.setSampleRate(samplerate);
                    engine.setNeedResample(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Mono recording and the music stream are set on the first build regardless of what the
        // properties reported.
        engine.setRecordChannelCount(1);
        engine.setStreamType(AudioManager.STREAM_MUSIC);
        return engine;
    }

    /**
     * True only for a non-empty path ending in .data in any letter case, such as song.DATA; null
     * gives false.
     */
    public static boolean isDataFile(String path) {
        if (TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".data")) {
            return false;
        }
        return true;
    }

}
