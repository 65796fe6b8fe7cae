package com.prirara.module.sdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.sdk.util.UrlOpener;

/**
 * Opens what a tapped ad leads to: its store page for open type 2 when it has one, else its
 * link (the second link when the first is missing). An ad for an app remembers the tap, so that
 * the app's install can be reported.
 */
public final class AdvOpener {

    public static final int OPEN_MARKET = 2;

    private AdvOpener() {
    }

    public static void open(Context context, AdvData advData) {
        String url = advData.openUrl;
        if (advData.openType == OPEN_MARKET && !TextUtils.isEmpty(advData.market_url)) {
            url = advData.market_url;
        } else if (TextUtils.isEmpty(url)) {
            url = advData.openUrl2;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PkgChecker.getInstance().recordClick(context, advData.pkg, advData.adid);
        UrlOpener.open(context, advData.pkg, url);
    }
}
