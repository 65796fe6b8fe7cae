package com.prirara.module.sdk.support.intercept;

import android.content.Context;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.http.HttpClient;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.http.request.builder.HttpRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the impression links (impr, impr2) of the ads that have been shown. A link that cannot
 * be reached is kept and called again when start is called, as a slot's group comes or when the
 * SDK is asked to.
 */
public final class InterceptManager {

    private static final InterceptManager INSTANCE = new InterceptManager();

    private final List<String> pending = new ArrayList<>();

    public static InterceptManager getInstance() {
        return INSTANCE;
    }

    private InterceptManager() {
    }

    /** The group of the slot has come: kept links are called again. */
    public void start(Context context, int mid, String slot) {
        start(context);
    }

    public void start(Context context) {
        List<String> links;
        synchronized (this) {
            links = new ArrayList<>(pending);
            pending.clear();
        }
        for (String link : links) {
            call(link);
        }
    }

    public void report(Context context, List<AdvData> shown) {
        for (AdvData advData : shown) {
            call(advData.impr);
            call(advData.impr2);
        }
    }

    private void call(final String link) {
        if (!UrlValidator.isValid(link)) {
            return;
        }
        HttpClient.getInstance().enqueue(new HttpRequestBuilder().get().url(link).tag("impression").build(),
                new HttpCallbacks.BytesCallback() {
                    @Override
                    public void onSuccess(byte[] buffer) {
                    }

                    @Override
                    public void onFailure(String errorMsg, int statusCode) {
                        synchronized (InterceptManager.this) {
                            pending.add(link);
                        }
                    }
                });
    }
}
