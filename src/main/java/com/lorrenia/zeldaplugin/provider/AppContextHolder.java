package com.lorrenia.zeldaplugin.provider;

import android.app.Application;

import com.lorrenia.framework.App;

/**
 * The application the plugins' providers run in.
 */
public final class AppContextHolder {

    public static final Application instance = App.INSTANCE;

    private AppContextHolder() {
    }
}
