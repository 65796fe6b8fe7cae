package com.ixnefen.pi_iroom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixnefen.pi_iroom.impl.DefaultCapabilityChecker;
import com.ixnefen.pi_iroom.impl.PsLogger;

import java.util.Locale;

public final class Utils {
  private Utils() {
  }

  /**
   * The creator's entry of an iRoom as a participant reads it: slot 0 and the room's push, link
   * and encrypted urls, built the way PSiRoomCreator.createiRoom builds them.
   */
  public static String assembleCreatorInfo(PSiRoom.Config config, long roomId, String creatorId) {
    String room = String.valueOf(roomId);
    String pushUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s", config.pushBaseUrl(), room,
        config.pushMainUrlParam());
    String linkUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s", config.linkBaseUrl(), room,
        config.linkMainUrlParam());
    String encUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s", config.encBaseUrl(), room,
        config.encMainUrlParam());
    return JSON.toJSONString(new PeerInfo(creatorId, 0, pushUrl, linkUrl, encUrl));
  }

  /** Whether this device can host an iRoom: it must be able to push video. */
  public static boolean supportCreator(Context context) {
    return new DefaultCapabilityChecker(context, PsLogger.getInstance()).supportsPushStream();
  }

  public static boolean supportPushStream(Context context) {
    return new DefaultCapabilityChecker(context, PsLogger.getInstance()).supportsPushStream();
  }

  public static boolean supportAudioPushStream(Context context) {
    return new DefaultCapabilityChecker(context, PsLogger.getInstance()).supportsAudioPushStream();
  }

  public static boolean supportGroupChat(Context context) {
    return new DefaultCapabilityChecker(context, PsLogger.getInstance()).supportsVideoGroupChat();
  }

  public static boolean supportAudioGroupChat(Context context) {
    return new DefaultCapabilityChecker(context, PsLogger.getInstance()).supportsAudioGroupChat();
  }

  public static boolean isAnyEmpty(String... values) {
    for (String value : values) {
      if (value == null || value.isEmpty()) {
        return true;
      }
    }
    return false;
  }
}
