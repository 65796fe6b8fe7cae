/*
 * Keeps a static reference to the one registered party activity and answers room queries through
 * that activity's room interface. Registering replaces any earlier activity. Unregistering clears
 * the reference only for the same instance, so a late unregister from an older activity leaves a
 * newer one in place. Every getter returns a fixed default (0, false, null or -1) when no activity
 * is registered or the lookup throws.
 */
package com.lorrenia.ktvlib.utils;

import android.util.Log;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.bean.RoomBean;

import java.text.MessageFormat;

/**
 * 用于获取房间的活跃状态
 */
public class PartyStatusUtils {

    /**
     * Held strongly until unregistered, so each register needs a matching unregister when that
     * activity is destroyed.
     */
    private static PartyBaseActivity activity;

    public static void registerPartyActivity(PartyBaseActivity startActivity) {
        Log.v("PartyStatusUtils", "registerPartyActivity " + startActivity);
        activity = startActivity;
    }

    public static void unregisterPartyActivity(PartyBaseActivity destroyedActivity) {
        Log.v("PartyStatusUtils", "unregisterPartyActivity " + destroyedActivity);
        if (activity == destroyedActivity) {
            activity = null;
        }
    }

    public static boolean isPartyActive() {
        return activity != null;
    }

    /**
     * Returns the room interface's user count, or 0 when there is no activity or the call throws.
     */
    public static int getPartyCode() {
        int userNum = 0;
        try {
            if (null != activity) {
                userNum = activity.getRoomInterface().getUserCount();
            }
        } catch (Exception e) {
            LogUtils2.debug("", "error: " + e);
        }
        return userNum;
    }


    public static boolean isPartyOpen() {
        boolean isActive = false;
        try {
            if (null != activity) {
                isActive = activity.getRoomInterface().isActive();
            }
        } catch (Exception e) {
            Log.e("", "error: " + e);
        }
        return isActive;
    }

    public static String getRoomCoverImage() {
        String coverImg = null;
        try {
            if (null != activity) {
                coverImg = activity.getRoomInterface().getRoom().coverImage;
            }
        } catch (Exception e) {
            LogUtils2.debug("","error: " + e);
        }
        return coverImg;
    }

    public static String getRoomName() {
        String roomName = null;
        try {
            if (null != activity) {
                roomName = activity.getRoomInterface().getRoom().name;
            }
        } catch (Exception e) {
            LogUtils2.debug("","error: " + e);
        }
        return roomName;
    }

    /**
     * -1 means there is no registered activity or the lookup failed.
     */
    public static long getRoomId() {
        long roomId = -1;
        try {
            if (null != activity) {
                roomId = activity.getRoomInterface().getRoom().id;
            }
        } catch (Exception e) {
            LogUtils2.debug("", "error: " + e);
        }
        return roomId;
    }

    public static RoomBean getCurrentRoom() {
        RoomBean roomBean = null;
        try {
            if (null != activity) {
                roomBean = activity.getRoomInterface().getRoom();
            }
        } catch (Exception e) {
            LogUtils2.debug("", "error: " + e);
        }
        return roomBean;
    }

    /**
     * Builds a readable trace of the current thread, one frame per line joined by " <- ". The
     * trace includes the getStackTrace and getCallStack frames themselves. It returns "No Call
     * Stack" if anything throws.
     */
    public static String getCallStack() {
        String callStack = "No Call Stack";
        try {
            StackTraceElement[] callStackArray = Thread.currentThread().getStackTrace();
            if (null != callStackArray) {
                StringBuffer callStackSb = new StringBuffer();
                for (StackTraceElement temp: callStackArray) {
                    if (callStackSb.length() > 0) {
                        callStackSb.append(" <- ");
                        callStackSb.append(System.getProperty("line.separator"));
                    }
                    // The line number is passed as a String so MessageFormat does not group its
                    // digits; an int 1234 could print as "1,234". Example output: "a.B.run()
                    // 1234".
                    callStackSb.append(MessageFormat.format("{0}.{1}() {2}", temp.getClassName(), temp.getMethodName(), String.valueOf(temp.getLineNumber())));
                }
                callStack = callStackSb.toString();
            }
        } catch (Exception e) {
        }

        return callStack;
    }
}
