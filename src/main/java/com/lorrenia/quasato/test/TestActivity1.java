package com.lorrenia.quasato.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.QuicTestActivity;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.test.develop.TestActivitySpeed;
import com.lorrenia.quasato.test.develop.TestDeepLinkActivity;
import com.lorrenia.quasato.test.develop.TestWebPageFragmentActivity;

/**
 * The developer screen: the server in use, the delay-test switch, and the test screens (deep
 * link, web page, quic, publish, upload, capture, upload speed).
 */
public class TestActivity1 extends BaseActivity2 {

    QuasaToApiClient apiClient;
    AppDataUtils appDataUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_develop);
        QuasaToApplication.getApplicationComponent().injectTestActivity1(this);
        ((TextView) findViewById(R.id.tv_develop_server)).setText(HttpClientFactory.getBaseUrl());
        CheckBox delayTest = findViewById(R.id.cb_develop_delay_test);
        delayTest.setChecked(appDataUtils.isDelayTestEnabled());
        delayTest.setOnCheckedChangeListener((button, checked) -> appDataUtils.setDelayTestEnabled(checked));
        findViewById(R.id.bt_develop_deeplink).setOnClickListener(v -> TestDeepLinkActivity.Companion.start(this));
        findViewById(R.id.bt_develop_webpage).setOnClickListener(v -> TestWebPageFragmentActivity.Companion.start(this));
        findViewById(R.id.bt_develop_quic).setOnClickListener(v -> startActivity(new Intent(this, QuicTestActivity.class)));
        findViewById(R.id.bt_develop_publish).setOnClickListener(v -> startActivity(new Intent(this, TestPublishActivity.class)));
        findViewById(R.id.bt_develop_upload).setOnClickListener(v -> startActivity(new Intent(this, TestUploadActivity.class)));
        findViewById(R.id.bt_develop_capture).setOnClickListener(v -> startActivity(new Intent(this, TestCaptureRecordActivity.class)));
        findViewById(R.id.bt_develop_speed).setOnClickListener(v -> startActivity(new Intent(this, TestActivitySpeed.class)));
    }

    @Override
    public String getPageName() {
        return "develop";
    }
}
