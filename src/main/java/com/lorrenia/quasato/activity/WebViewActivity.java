package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.web.WebPageFragment;

/**
 * A web page of the app (the "url" extra, or "key_url" from an sm://webview link) with the app's
 * title bar. Back goes back in the page first. The banner that opened an activity page sets
 * activityId (discover) or currentActivityId (sing); the visit is logged with it.
 */
public class WebViewActivity extends BaseActivity2 {

    public static final String EXTRA_URL = "url";

    public static String activityId;
    public static String currentActivityId;

    AppDataUtils appDataUtils;

    private WebPageFragment pageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        QuasaToApplication.getApplicationComponent().injectWebViewActivity(this);
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search_iv).setVisibility(View.INVISIBLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            // Opened by a link: sm://webview?key_url=...
            url = getIntent().getStringExtra("key_url");
        }
        ((TextView) findViewById(R.id.title_tv)).setText(url == null ? "" : url);
        if (savedInstanceState == null) {
            pageFragment = WebPageFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction().replace(R.id.web_view_container, pageFragment).commit();
        } else {
            pageFragment = (WebPageFragment) getSupportFragmentManager().findFragmentById(R.id.web_view_container);
        }
        String activity = !TextUtils.isEmpty(activityId) ? activityId : currentActivityId;
        EventLogger.getInstance().logVisit(getPageName(), "webview", getSourceName(),
                CollectionUtils.mapOf("url", url, "activity_id", activity == null ? "" : activity));
    }

    @Override
    public void onBackPressed() {
        if (pageFragment == null || !pageFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "webview";
    }
}
