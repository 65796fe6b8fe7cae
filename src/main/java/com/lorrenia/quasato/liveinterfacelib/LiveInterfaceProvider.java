package com.lorrenia.quasato.liveinterfacelib;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lorrenia.zeldaplugin.provider.PluginManager;

/**
 * The app's way into the live part, which is a plug-in ("livelib", loaded by MainInitTask): each
 * call goes through the plug-in manager to the live provider. Until the plug-in is loaded the
 * calls do nothing and the fragment is null.
 */
public final class LiveInterfaceProvider {

    private static final String MODULE = "livelib";

    private LiveInterfaceProvider() {
    }

    /** Starts the live service's sign-in for the current user. */
    public static void init() {
        PluginManager.INSTANCE.callModule(MODULE, "/init");
    }

    /** The live hall page shown in the live tab. */
    public static Fragment getLiveFragment() {
        return (Fragment) PluginManager.INSTANCE.callModule(MODULE, "/getLiveFragment");
    }

    public static void openAnchorLevelPage(Activity activity, String userId) {
        PluginManager.INSTANCE.callModule(MODULE, "/openAnchorLevelPage", activity, userId);
    }

    public static void openAnchorLevelIntro(Activity activity, String userId) {
        PluginManager.INSTANCE.callModule(MODULE, "/openAnchorLevelIntro", activity, userId);
    }
}
