package com.lorrenia.quasato.common.init;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.common.ToastHelper;

/**
 * The first step of the app's init, before any other component starts: logging is on in a
 * debuggable build only.
 */
public final class AppInitHelper {

    public static final AppInitHelper instance = new AppInitHelper();

    private AppInitHelper() {
    }

    public void init() {
        LogUtils2.setEnabled(ToastHelper.isDebug());
    }
}
