/*
 * Thin wrappers that forward app-level actions to Router.INSTANCE.routeByPath under the "app"
 * group, so this module can ask for them through a path. Each call passes its arguments through
 * unchanged. openSearch and openSearchAlt use the same path and differ only in the integer they
 * pass.
 */
package com.lorrenia.ktvlib.utils;

import android.content.Context;

import com.lorrenia.framework.router2.Router;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;

public class AppRouter {
    public static boolean canSingSong(Context context, SMMediaBean mediaEntity) {
        // A null route result counts as "cannot sing" and yields false. Any other result is
        // unboxed as a Boolean.
        Object result = Router.INSTANCE.routeByPath("app", "/checkSing", context, mediaEntity);
        return result != null && (boolean) result;
    }

    public static void openSearch(Context context) {
        Router.INSTANCE.routeByPath("app", "/launchSearch", context, 16);
    }

    public static void openSearchEditSong(Context context, RoomEditSongBean song) {
        Router.INSTANCE.routeByPath("app", "/launchSearchEditSong", context, 17, song);


    }

    public static void shareKtvRoom(String name, String roomId, String roomLongId, String coverImage, String description, String hostUid, String hostPicture, String hostName) {
        Router.INSTANCE.routeByPath("app", "/shareKtvRoom", name, roomId, roomLongId, coverImage, description, hostUid, hostPicture, hostName);
    }

    public static void openSearchAlt(Context context) {
        Router.INSTANCE.routeByPath("app", "/launchSearch", context, 19);
    }

}
