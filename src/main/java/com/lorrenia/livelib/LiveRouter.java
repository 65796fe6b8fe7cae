/*
 * Each method passes a fixed path and its own arguments, in order, to Router.INSTANCE.routeByPath
 * under the "app" module, so the path and the argument order must match what is registered there.
 * Two methods return the route's result as a Boolean; the rest discard it.
 */
package com.lorrenia.livelib;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.framework.router2.Router;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.live.model.LiveModel;

public class LiveRouter {

    public static void shareLiveRoom(LiveModel liveModel) {
        Router.INSTANCE.routeByPath("app", "/shareLiveRoom", liveModel);
    }

    public static Boolean shareLiveRoomToApp(Activity activity, int shareType, LiveModel liveModel) {
        // The result is cast, not converted, so a null route result comes back as null and callers
        // that unbox it to boolean must check first; isBackground works the same way.
        return (Boolean) Router.INSTANCE.routeByPath(
                "app", "/shareLiveRoomToApp", activity, shareType, liveModel);
    }

    public static void launchSearch(Context context) {
        // Passes the context followed by a fixed int argument.
        Router.INSTANCE.routeByPath("app", "/launchSearch", context, 18);
    }

    public static Boolean isBackground(Context context) {
        return (Boolean) Router.INSTANCE.routeByPath("app", "/isBackground", context);
    }

    public static void setLiveForegroundMonitor(boolean isAdd) {
        Router.INSTANCE.routeByPath("app", "/setLiveForegroundMonitor", isAdd);
    }

    public static void jumpToDiamonds(Context context, int from) {
        Router.INSTANCE.routeByPath("app", "/jumpToDiamondsActivity", context, from);
    }


    public static void removeShareTask(Activity activity) {
        Router.INSTANCE.routeByPath("app", "/removeShareTask", activity);
    }

    public static void jumpToProfile(Context context, String userId, LogRecordBean recordBean) {
        Router.INSTANCE.routeByPath("app", "/jump2ProfileActivity", context, userId, recordBean);
    }


}
