package com.prirara.module.ads.card;

import android.content.Context;

import com.meldabex.adv.help.AdvReportHelper;
import com.meldabex.adv.help.entity.AdvData;

/**
 * Reports what a card's ad went through.
 */
final class AdReporter {

    private AdReporter() {
    }

    static void reportShow(Context context, AdvData advData) {
        AdvReportHelper.reportAdvShow(context, advData);
    }

    static void reportClick(Context context, AdvData advData) {
        AdvReportHelper.reportAdvClick(context, advData);
    }
}
