package com.lorrenia.quasato.common.log;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.player.PlayerExtras;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Carries the event-log origin (page, source, position) through links and intents: a page opened
 * by a link finds it in its intent, either as the "logBean" extra or as the link's "page",
 * "source" and "position" parameters.
 */
public final class IntentLogParser {

    private IntentLogParser() {
    }

    /**
     * The origin an intent carries; an empty one (no page, no source, position 0) when it carries
     * none.
     */
    public static LogRecordBean parse(Intent intent) {
        if (intent == null) {
            return LogRecordBean.obtain(null, null);
        }
        LogRecordBean bean = intent.getParcelableExtra("logBean");
        if (bean != null) {
            return bean;
        }
        String page = intent.getStringExtra("page");
        String source = intent.getStringExtra("source");
        int position = 0;
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            if (page == null) {
                page = data.getQueryParameter("page");
            }
            if (source == null) {
                source = data.getQueryParameter("source");
            }
        }
        String positionText = intent.getStringExtra("position");
        if (positionText == null && data != null && data.isHierarchical()) {
            positionText = data.getQueryParameter("position");
        }
        if (!TextUtils.isEmpty(positionText)) {
            try {
                position = Integer.parseInt(positionText);
            } catch (NumberFormatException ignored) {
                position = 0;
            }
        }
        return LogRecordBean.obtain(page, source, position);
    }

    public static LogRecordBean parseLogBean(Intent intent) {
        return parse(intent);
    }

    /**
     * The link to open from a pushed action: a percent-encoded link is decoded first.
     */
    public static String parseUrl(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /**
     * url with the play request's origin added as "page", "source" and "position" parameters.
     */
    public static String buildUrl(String url, PlayerExtras extras) {
        if (url == null || extras == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(extras.getPage())) {
            builder.appendQueryParameter("page", extras.getPage());
        }
        if (!TextUtils.isEmpty(extras.getSource())) {
            builder.appendQueryParameter("source", extras.getSource());
        }
        if (!TextUtils.isEmpty(extras.getSourceExtra())) {
            builder.appendQueryParameter("position", extras.getSourceExtra());
        }
        return builder.build().toString();
    }
}
