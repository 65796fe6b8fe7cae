package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.user.UserManager;

/**
 * The settings list: account (101), general (102), notification (104) and help (103) pages of
 * SubSettingActivity, the cache page, about, log out, and in a debuggable build the developer
 * screens.
 */
public class SettingsActivity extends BaseActivity2 {

    AppDataUtils appDataUtils;
    QuasaToApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        QuasaToApplication.getApplicationComponent().injectSettingsActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.settings_title);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.search_iv).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_settings_account).setOnClickListener(v -> SubSettingActivity.Companion.start(this, 101));
        findViewById(R.id.rl_settings_general).setOnClickListener(v -> SubSettingActivity.Companion.start(this, 102));
        findViewById(R.id.rl_settings_notification).setOnClickListener(v -> SubSettingActivity.Companion.start(this, 104));
        findViewById(R.id.rl_settings_customer).setOnClickListener(v -> SubSettingActivity.Companion.start(this, 103));
        findViewById(R.id.rl_settings_clear_cache).setOnClickListener(v -> startActivity(new Intent(this, ClearCacheActivity.class)));
        findViewById(R.id.rl_settings_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        ((TextView) findViewById(R.id.tv_settings_version)).setText(DeviceUtils.getVersionName());
        View develop = findViewById(R.id.rl_settings_develop);
        develop.setVisibility(ToastHelper.isDebug() ? View.VISIBLE : View.GONE);
        develop.setOnClickListener(v -> AppRouter.jumpToDevelopActivity(this));
        View logout = findViewById(R.id.tv_settings_logout);
        logout.setVisibility(UserManager.INSTANCE.isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> logout());
    }

    /**
     * Logs the user out; the logout subscriber clears the session stores and opens the login page
     * (sm://thirdparty).
     */
    private void logout() {
        UserManager.INSTANCE.logout();
        appDataUtils.clearUserData();
        finish();
    }

    @Override
    public String getPageName() {
        return "settings";
    }
}
