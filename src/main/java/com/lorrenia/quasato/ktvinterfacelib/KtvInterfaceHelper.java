package com.lorrenia.quasato.ktvinterfacelib;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.zeldaplugin.provider.PluginManager;

/**
 * The app's way into the party-room (KTV) part, which is a plug-in ("ktvlib", loaded by
 * MainInitTask): each call goes through the plug-in manager to the KTV provider. Until the
 * plug-in is loaded the calls do nothing, the fragment is null and the song menu is off.
 */
public final class KtvInterfaceHelper {

    private static final String MODULE = "ktvlib";

    private KtvInterfaceHelper() {
    }

    /** The party-room lobby shown in the KTV tab. */
    public static Fragment getKtvFragment() {
        return (Fragment) PluginManager.INSTANCE.callModule(MODULE, "/getKtvLobbyFragment");
    }

    /** Whether a song picked from a search offers solo or collab: only while chorus is open in the room. */
    public static boolean shouldShowSongMenu() {
        return Boolean.TRUE.equals(PluginManager.INSTANCE.callModule(MODULE, "/isRoomChorusEnable"));
    }

    /** Sings the song of this media bean in the party room, once the user is signed in. */
    public static void startSing(Context context, SMMediaBean media, LogRecordBean log) {
        PluginManager.INSTANCE.callModule(MODULE, "/jump2PartyRoomSing", context, media, log);
    }

    public static final class KtvRouter {

        private KtvRouter() {
        }

        /** Opens the party-room search. */
        public static void openSearch() {
            PluginManager.INSTANCE.callModule(MODULE, "/searchPartyRoom");
        }
    }
}
