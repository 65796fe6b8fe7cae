/*
 * Answers device capability and platform questions for the transcoder from three statics: a
 * capability bitmask, an audio latency and a screencast rotation. setNdSelect loads them from
 * SharedPreferences when they were saved within the last day. Otherwise it starts a background
 * native probe that fills the volatile statics and writes them back with a fresh timestamp. Each
 * capability query reads the mask through currentCapabilities and tests one WB_BIT position with
 * hasCapabilityBit, falling back to the built-in default mask until a valid mask exists or when
 * wbEnabled is false. Other helpers build a device description and a log directory, check
 * encoders, and detect MIUI through getprop.
 */
package com.ixnefen.transcoder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.encoder.AvcEncoderBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public final class DeviceUtil {
  /**
   * Bit positions in the capability mask. A set NOT or DISABLE bit switches a feature off:
   * supportModifyAudioSetting, supportPushStream and supportAecSwitchRestartAudioCapture return
   * the negated bit, while disableCbr and disableMultipleVencSimultaneously return the bit
   * directly.
   */
  public static final int WB_BIT_GROUP_CHAT = 0;
  public static final int WB_BIT_NOT_MODIFY_AUDIO_SETTING = 1;
  public static final int WB_BIT_USE_16K_AUDIO_CAPTURE = 2;
  public static final int WB_BIT_USE_V16_PREVIEW = 3;
  public static final int WB_BIT_NOT_PUSH_STREAM = 4;
  public static final int WB_BIT_AUDIO_PUSH_STREAM = 5;
  public static final int WB_BIT_AUDIO_GROUP_CHAT = 6;
  public static final int WB_BIT_USE_V19_PREVIEW = 7;
  public static final int WB_BIT_DISABLE_AEC_SWITCH_RESTART_AUDIO_CAPTURE = 8;
  @Deprecated
  public static final int WB_BIT_USE_CBR = 9;
  public static final int WB_BIT_DISABLE_CBR = 10;
  public static final int WB_BIT_NO_GL = 11;
  public static final int WB_BIT_CODEC_REVERSE_NV21_NV12 = 12;
  public static final int WB_BIT_CODEC_LIMIT_MIN_RESOLUTION_256x192 = 13;
  public static final int WB_BIT_DISABLE_MULTIPLE_VENC_SIMULTANEOUSLY = 14;

  public static final int LATENCY_RETRIEVING = -2;
  public static final int LATENCY_NOT_RETRIEVED = -1;
  public static final int LATENCY_NOT_RECORDED = 0;
  public static final int FALLBACK_LATENCY = 150;

  private static final String PREFS_NAME = "transcoder-sdk-pref";
  private static final String PREF_KEY_CONFIG_LAST_TS = "PREF_KEY_CONFIG_LAST_TS";
  /**
   * 24 * 3600 * 1000 = 86,400,000 fits in int arithmetic before it is widened to long.
   */
  private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;
  private static final String PREF_KEY_DEVICE_CAPABILITIES = "PREF_KEY_DEVICE_CAPABILITIES";
  private static final String PREF_KEY_AUDIO_LATENCY = "PREF_KEY_AUDIO_LATENCY";
  private static final String PREF_KEY_SCREENCAST_ROTATION = "PREF_KEY_SCREENCAST_ROTATION";

  private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
  // capabilities used when the probed value is unavailable or disabled
  private static final int DEFAULT_CAPABILITIES = 0b01100001;

  private static final String TAG = "DeviceUtil";
  /**
   * When false, currentCapabilities ignores the probed mask and uses the default.
   */
  private static boolean wbEnabled = true;
  /**
   * Integer.MIN_VALUE marks a value not yet loaded, and any negative value is treated as
   * unavailable. These are volatile because the probe thread writes them while query methods read
   * them from other threads.
   */
  private static volatile int deviceCapabilities = Integer.MIN_VALUE;
  private static volatile int audioLatency = Integer.MIN_VALUE;
  private static volatile int screencastRotation = 0;

  /**
   * Tri-state cache for isIntelEncoder: Integer.MIN_VALUE until the first query, then 1 or 0.
   */
  private static int intelEncoderCache = Integer.MIN_VALUE;

  private DeviceUtil() {}

  public static void setDeviceCapabilitiesForDebug(int deviceCapabilities) {
    DeviceUtil.deviceCapabilities = deviceCapabilities;
  }

  /**
   * A value of 0 clears the bit; any other value is shifted and ORed in, e.g. bit 11 with value 1
   * adds 2048. Starting from the unset Integer.MIN_VALUE the sign bit stays set, so queries keep
   * using the default mask until the whole mask is set with the other overload.
   */
  public static void setDeviceCapabilitiesForDebug(int bit, int value) {
    if (value == 0) {
      deviceCapabilities &= ~(1 << bit);
    } else {
      deviceCapabilities |= value << bit;
    }
  }

  public static void setWbEnable(boolean wbEnable) {
    DeviceUtil.wbEnabled = wbEnable;
  }

  /**
   * Yields manufacturer, model, "Android" and release, then build ID and incremental in
   * parentheses; Locale.ENGLISH keeps the format independent of the device locale.
   */
  public static String getDeviceId() {
    return String.format(
        Locale.ENGLISH,
        "%s %s Android %s (%s %s)",
        Build.MANUFACTURER,
        Build.MODEL,
        Build.VERSION.RELEASE,
        Build.ID,
        Build.VERSION.INCREMENTAL);
  }

  public static void setNdSelect(Context context, int ndSelect) {
    // Does nothing once both latency and capabilities are non-negative, so repeated calls after a
    // successful load do no I/O.
    if (audioLatency < 0 || deviceCapabilities < 0) {
      SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      long lastTs = pref.getLong(PREF_KEY_CONFIG_LAST_TS, 0);
      // Saved values are used only if stored less than a day ago; a missing timestamp reads as 0
      // and so always counts as stale.
      if (System.currentTimeMillis() - lastTs < ONE_DAY_MILLIS) {
        audioLatency = pref.getInt(PREF_KEY_AUDIO_LATENCY, Integer.MIN_VALUE);
        deviceCapabilities = pref.getInt(PREF_KEY_DEVICE_CAPABILITIES, Integer.MIN_VALUE);
        screencastRotation = pref.getInt(PREF_KEY_SCREENCAST_ROTATION, 0);
        // Both loaded values must be valid to skip probing; otherwise the probe still runs even
        // though the saved values were already assigned.
        if (audioLatency >= 0 && deviceCapabilities >= 0) {
          return;
        }
      }
      // The probe runs on a new thread and keeps only the application context, not the caller's
      // context.
      startAudioLatencyProbe(context.getApplicationContext(), ndSelect);
    }
  }

  private static void startAudioLatencyProbe(Context context, int ndSelect) {
    new Thread(() -> probeAudioLatency(ndSelect, context)).start();
  }

  /**
   * Synchronized so that probes started by repeated setNdSelect calls run one at a time. The
   * native result must hold at least three entries (latency, capability mask, rotation); a null or
   * shorter array leaves every static unchanged.
   */
  private static synchronized void probeAudioLatency(int ndSelect, Context context) {
    int[] result = PIiLiveBaseJNI.PI_get_audio_delay(ndSelect, 8000);
    if (result != null && result.length >= 3) {
      int latency = result[0];
      int capabilities = result[1];
      int rotation = result[2];
      PSLog.s(TAG, "PIS result: " + latency + " " + capabilities + " " + rotation);
      // Rotations not divisible by 90 become 0, e.g. 45 becomes 0 while 270 is kept.
      if (rotation % 90 != 0) {
        rotation = 0;
      }
      screencastRotation = rotation;
      deviceCapabilities = capabilities;
      audioLatency = latency;
      // The values and a timestamp are saved only when both are valid, so a failed probe result is
      // not stored.
      if (audioLatency >= 0 && deviceCapabilities >= 0) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(PREF_KEY_DEVICE_CAPABILITIES, deviceCapabilities)
            .putInt(PREF_KEY_SCREENCAST_ROTATION, screencastRotation)
            .putInt(PREF_KEY_AUDIO_LATENCY, audioLatency)
            .putLong(PREF_KEY_CONFIG_LAST_TS, System.currentTimeMillis())
            .apply();
      }
    }
  }

  /**
   * Uses the app's private files directory only when a context is given and useAppDirForLog is
   * true, otherwise the external storage root, then appends a non-empty subDir. The path is
   * returned whether or not mkdirs succeeds.
   */
  public static String getLogDir(Context context, boolean useAppDirForLog, String subDir) {
    String logDir;
    if (context != null && useAppDirForLog) {
      logDir = context.getFilesDir().getAbsolutePath();
    } else {
      logDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    if (!TextUtils.isEmpty(subDir)) {
      logDir += "/" + subDir;
    }
    new File(logDir).mkdirs();
    return logDir;
  }

  /**
   * Returns the current in-memory value, which stays negative until the probe or the saved
   * preferences supply one; the context is not read.
   */
  public static int getAudioLatency(Context context) {
    return DeviceUtil.audioLatency;
  }

  public static boolean supportGroupChat(Context context) {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_GROUP_CHAT);
  }

  public static boolean supportModifyAudioSetting(Context context) {
    return !hasCapabilityBit(currentCapabilities(), WB_BIT_NOT_MODIFY_AUDIO_SETTING);
  }

  public static boolean use16KAudioRecord(Context context) {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_USE_16K_AUDIO_CAPTURE);
  }

  /**
   * Returns 16 below KitKat or when V16 is forced by the capability bit, noGL or the build flag;
   * otherwise 19 below Lollipop or when the V19 bit is set; otherwise 21. For example, SDK 23 with
   * neither bit set gives 21, and with the V19 bit gives 19. The context is not read, so a null
   * context works.
   */
  public static int codecApiLevel(Context context) {
    boolean forceV16 =
        hasCapabilityBit(currentCapabilities(), WB_BIT_USE_V16_PREVIEW)
            || noGL()
            || BuildConfig.TEST_FORCE_V16;
    boolean forceV19 = hasCapabilityBit(currentCapabilities(), WB_BIT_USE_V19_PREVIEW);
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !forceV16
        ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !forceV19 ? 21 : 19
        : 16;
  }

  public static boolean supportPushStream(Context context) {
    return !hasCapabilityBit(currentCapabilities(), WB_BIT_NOT_PUSH_STREAM);
  }

  public static boolean supportAudioPushStream(Context context) {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_AUDIO_PUSH_STREAM);
  }

  public static boolean supportAudioGroupChat(Context context) {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_AUDIO_GROUP_CHAT);
  }

  public static boolean supportAecSwitchRestartAudioCapture() {
    return !hasCapabilityBit(
        currentCapabilities(), WB_BIT_DISABLE_AEC_SWITCH_RESTART_AUDIO_CAPTURE);
  }

  public static boolean disableCbr() {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_DISABLE_CBR) || BuildConfig.TEST_FORCE_VBR;
  }

  public static boolean noGL() {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_NO_GL) || BuildConfig.TEST_FORCE_NGL;
  }

  public static boolean codecReverseNv21Nv12() {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_CODEC_REVERSE_NV21_NV12);
  }

  public static boolean codecLimitMinResolution256x192() {
    return hasCapabilityBit(currentCapabilities(), WB_BIT_CODEC_LIMIT_MIN_RESOLUTION_256x192);
  }

  /**
   * True for an Intel encoder, for any codec level below 19, or when the capability bit is set;
   * isIntelEncoder runs first and caches its codec query.
   */
  public static boolean disableMultipleVencSimultaneously() {
    return isIntelEncoder()
        || codecApiLevel(null) < 19
        || hasCapabilityBit(currentCapabilities(), WB_BIT_DISABLE_MULTIPLE_VENC_SIMULTANEOUSLY);
  }

  public static int screencastRotation() {
    return screencastRotation;
  }

  /**
   * Requires KitKat and a codec level of at least 19, so a forced V16 path or noGL turns beautify
   * off.
   */
  public static boolean supportBeautify(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && codecApiLevel(context) >= 19;
  }

  /**
   * True when any of the three MIUI system properties is non-empty; each check starts a getprop
   * process, and evaluation stops at the first hit.
   */
  public static boolean isMiUI() {
    return !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP))
        || !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP))
        || !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP));
  }

  /**
   * The codec query runs only while the cache holds Integer.MIN_VALUE; later calls return the
   * stored 1 or 0.
   */
  public static boolean isIntelEncoder() {
    boolean rtn = true;
    if (intelEncoderCache != Integer.MIN_VALUE) {
      rtn = intelEncoderCache == 1;
    } else {
      rtn = AvcEncoderBase.isIntelCodec(1);
      intelEncoderCache = rtn ? 1 : 0;
    }
    return rtn;
  }

  public static boolean supportHEVC() {
    return AvcEncoderBase.isCodecSupported(AvcEncoderBase.CODEC_HEVC);
  }

  public static boolean supportVP9() {
    return AvcEncoderBase.isCodecSupported(AvcEncoderBase.CODEC_VP9);
  }

  private static int currentCapabilities() {
    // The default 0b01100001 sets bits 0, 5 and 6, so group chat, audio push stream and audio
    // group chat report supported. Because bits 1, 4 and 8 are clear, modify audio setting, push
    // stream and AEC restart also report supported.
    return wbEnabled && deviceCapabilities >= 0 ? deviceCapabilities : DEFAULT_CAPABILITIES;
  }

  private static boolean hasCapabilityBit(int capabilities, int capBit) {
    int mask = 1 << capBit;
    // A mask with the sign bit set reports no bits at all, so the sentinel Integer.MIN_VALUE
    // enables nothing.
    return capabilities >= 0 && ((capabilities & mask) == mask);
  }

  private static String getSystemProperty(String propName) {
    String line;
    BufferedReader input = null;
    java.lang.Process p = null;
    try {
      // Runs getprop and returns its first output line, or null when an IOException occurs or
      // readLine finds no output.
      p = Runtime.getRuntime().exec("getprop " + propName);
      input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"), 1024);
      line = input.readLine();
      input.close();
    } catch (IOException ex) {
      line = null;
    } finally {
      // Closing again in finally covers the exception path, and the error stream is closed and the
      // process destroyed so neither the child process nor its pipes stay open.
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (p != null) {
        try {
          p.getErrorStream().close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        p.destroy();
      }
    }
    return line;
  }
}
