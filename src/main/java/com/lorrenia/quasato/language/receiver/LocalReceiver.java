/*
 * Whenever it receives a broadcast, caches the locale from the current resource configuration in
 * the app data singleton, then reapplies the language and country saved in preferences, so the app
 * keeps its chosen language even after the system configuration changes.
 */
package com.lorrenia.quasato.language.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.common.AppDataUtils;

import java.util.Locale;

public class LocalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Locale newLocale = context.getResources().getConfiguration().locale;
        AppDataUtils.getInstance().setLocale(newLocale);
        // Country may be empty while language is set, and the saved locale is still applied; an
        // empty language leaves resources on whatever the configuration now holds.
        String language = AppConfig.LanguagePrefs.getLanguageCode();
        String country = AppConfig.LanguagePrefs.getCountryCode();
        //根据国家，将资源更新到对应语言库
        if (!TextUtils.isEmpty(language)) {
            DeviceUtils.updateLocale(new Locale(language, country), context);
        }
    }
}
