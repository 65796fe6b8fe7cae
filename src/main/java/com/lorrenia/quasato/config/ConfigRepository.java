package com.lorrenia.quasato.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.util.ActivityHelper;

/**
 * The server's app config and content config. loadConfig asks the server for the app config;
 * ActivityHelper.ConfigStore keeps what it returns, partly here as flat keys (getBoolean,
 * getString). The content config is kept as JSON and read back by getContentConfig.
 */
public final class ConfigRepository {

    public static final ConfigRepository INSTANCE = new ConfigRepository();

    private static final String PREFS_NAME = "app_config";
    private static final String KEY_CONTENT_CONFIG = "content_config";

    private ContentConfigBean contentConfig;

    private ConfigRepository() {
    }

    private SharedPreferences prefs() {
        return QuasaToApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Requests the app config; the callback gets the result on the main thread.
     */
    public void loadConfig(BaseApiCallback<AppConfigBean> callback) {
        String haveFB = DeviceUtils.isPackageInstalled("com.facebook.katana") ? "1" : "0";
        String firstStartUp = StarterHelper.isFirstStartUp() ? "1" : "0";
        QuasaToApplication.getApplicationComponent().getApiClient().getConfig(haveFB, firstStartUp, false, callback);
    }

    /**
     * Loads the content config into the cache, so the first pages find it.
     */
    public void prefetch() {
        QuasaToApplication.getApplicationComponent().getApiClient().getContentConfig()
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new ApiObserver<ContentConfigBean>() {
                    @Override
                    public void onSuccess(ContentConfigBean config) {
                        saveContentConfig(config);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtils2.error("content config failed: " + code + " " + message);
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    /**
     * Reloads the app config and the content config, e.g. after a login.
     */
    public void refresh() {
        loadConfig(new BaseApiCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean configBean) {
                ActivityHelper.ConfigStore.saveConfig(configBean);
            }

            @Override
            public void onError(String message) {
                LogUtils2.error(message);
            }
        });
        prefetch();
    }

    public void saveContentConfig(ContentConfigBean config) {
        if (config == null) {
            return;
        }
        contentConfig = config;
        prefs().edit().putString(KEY_CONTENT_CONFIG, new Gson().toJson(config)).apply();
    }

    /**
     * The last content config the server sent, or one with the defaults before any arrived.
     */
    public ContentConfigBean getContentConfig() {
        if (contentConfig == null) {
            String json = prefs().getString(KEY_CONTENT_CONFIG, null);
            if (json != null) {
                try {
                    contentConfig = new Gson().fromJson(json, ContentConfigBean.class);
                } catch (Exception e) {
                    LogUtils2.error("stored content config unreadable: " + e.getMessage());
                }
            }
            if (contentConfig == null) {
                contentConfig = new ContentConfigBean();
            }
        }
        return contentConfig;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
