package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;

/**
 * About the app: its version, and the terms of service and privacy policy pages.
 */
public class AboutActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        QuasaToApplication.getApplicationComponent().injectAboutActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.settings_about);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.search_iv).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, DeviceUtils.getVersionName()));
        findViewById(R.id.tv_about_terms).setOnClickListener(v -> AppRouter.openTermsOfService(this));
        findViewById(R.id.tv_about_privacy).setOnClickListener(v -> AppRouter.openPrivacyPolicy(this));
    }

    @Override
    public String getPageName() {
        return "about";
    }
}
