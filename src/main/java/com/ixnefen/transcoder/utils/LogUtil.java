/*
 * Converts integer codes into fixed uppercase names for log messages, with one static switch per
 * kind of code, plus a float formatter. Unlisted codes never throw. Most methods return UNKNOWN
 * for them, but several fall back to an ordinary name, so in a log line that name is
 * indistinguishable from an unrecognized code.
 */
package com.ixnefen.transcoder.utils;

import java.util.Locale;

public final class LogUtil {
  private LogUtil() {}

  public static String sinkType(int sinkType) {
    switch (sinkType) {
      case 0:
        return "STREAMING";
      case 1:
        return "RECORDING";
      default:
        return "UNKNOWN";
    }
  }

  public static String mediaType(int mediaType) {
    switch (mediaType) {
      case 2:
        return "AUDIO";
      case 1:
        return "VIDEO_CAMERA";
      case 3:
        return "VIDEO_SCREEN";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * The codes are not contiguous: 3 has no entry and logs as UNKNOWN.
   */
  public static String tcsMode(int tcsMode) {
    switch (tcsMode) {
      case 8:
        return "AUDIO_ONLY";
      case 7:
        return "AV_ENCODE_ONLY_YUV";
      case 6:
        return "AV_ENCODE_ONLY_TEX";
      case 10:
        return "V_ENCODE_ONLY_YUV";
      case 9:
        return "V_ENCODE_ONLY_TEX";
      case 1:
        return "NORMAL";
      case 2:
        return "VIDEO_ONLY";
      case 4:
        return "A_ENCODE_ONLY";
      case 5:
        return "A_ENCODE_V_SEND";
      default:
        return "UNKNOWN";
    }
  }

  public static String cameraFace(int cameraFace) {
    switch (cameraFace) {
      case 0:
        return "BACK";
      case 1:
        return "FRONT";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Codes 3 and 8 have no entry and log as UNKNOWN.
   */
  public static String pslEvent(int event) {
    switch (event) {
      case 1:
        return "CONNECT_SUCCEED";
      case 2:
        return "PUSH_SUCCEED";
      case 6:
        return "FOUND_KEY_FRAME";
      case 4:
        return "ENCODE_KEY_FRAME";
      case 5:
        return "CHANGE_ENCODE_PARAM";
      case 7:
        return "EXT";
      case 9:
        return "MSC_STATUS";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Only 1 maps to EOS; every other value, including 0, logs as OTHER.
   */
  public static String stopReason(int reason) {
    switch (reason) {
      case 1:
        return "EOS";
      default:
        return "OTHER";
    }
  }

  /**
   * Any value other than 1 or 2 logs as STOP_STREAMING, not UNKNOWN.
   */
  public static String stopAction(int stopAction) {
    switch (stopAction) {
      case 1:
        return "KEEP_AUDIO";
      case 2:
        return "KEEP_ALL";
      default:
        return "STOP_STREAMING";
    }
  }

  /**
   * Only 1002 to 1006 have their own names; any other code logs as FIT_XY.
   */
  public static String scaleType(int scaleType) {
    switch (scaleType) {
      case 1002:
        return "CENTER_CROP";
      case 1003:
        return "CENTER_INSIDE";
      case 1004:
        return "TOP_CROP";
      case 1005:
        return "BOTTOM_CROP";
      case 1006:
        return "CUSTOM_VERTICAL_CROP";
      default:
        return "FIT_XY";
    }
  }

  /**
   * Only 2002 to 2004 have their own names; anything else logs as NONE.
   */
  public static String flip(int flipType) {
    switch (flipType) {
      case 2002:
        return "HORIZONTAL";
      case 2003:
        return "VERTICAL";
      case 2004:
        return "HORIZONTAL_VERTICAL";
      default:
        return "NONE";
    }
  }

  public static String audioSource(int audioSource) {
    switch (audioSource) {
      case 1:
        return "MIC";
      case 7:
        return "VOICE_COMMUNICATION";
      default:
        return "UNKNOWN";
    }
  }

  public static String bitrateMode(int bitrateMode) {
    switch (bitrateMode) {
      case 1:
        return "VBR";
      case 2:
        return "CBR";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Builds the pattern at runtime, e.g. precision 2 gives %.2f and turns 3.14159f into 3.14;
   * Locale.ENGLISH keeps a dot as decimal separator on any device locale.
   */
  public static String string(float value, int precision) {
    String formatStr = "%." + precision + "f";
    return String.format(Locale.ENGLISH, formatStr, value);
  }
}
