/*
 * Base listener for ad-loading callbacks. A received ad group is normalized and passed on with its
 * mid, and each report, error or finish is logged to stats. Finishing also asks the cache manager
 * to load ads again.
 */
package com.prirara.module.sdk.sdk.advloader;

import android.content.Context;

import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.sdk.entity.AdvGroup;
import com.prirara.module.sdk.report.stats.AdvStatsManager;
import com.prirara.module.sdk.support.cache.AdvCacheManager;
import com.meldabex.adv.help.AdvDataHelper;

public abstract class AdvCallbackBase implements IBaseKit.AdvKitListener, AdvListener {
    private final Context context;

    public AdvCallbackBase(Context context) {
        this.context = context;
    }

    @Override
    public void onAdvRequest(final AdvResponse advGroupResp, int mid, long startTime) {
        if((advGroupResp != null ? advGroupResp.body : null) != null){
            AdvGroup advGroup = advGroupResp.body.getAdvGroup();
            AdvGroupUtils.handle(advGroup);
            AdvDataHelper.doSdkAdvRequest(context,advGroup.getItems(),mid);
        }
    }

    @Override
    public void onAdvReport(AdvResponse advGroupResp, int mid, long startTime) {
        if (advGroupResp != null) {
            // Flag 1 marks a request that got a response, and onAdvError reports the same call
            // with 0 and its error code. Elapsed time is in milliseconds since startTime: start
            // 1000 and now 1250 give 250.
            AdvStatsManager.reportRequest(context, mid,1, advGroupResp.resultCode ,System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void onAdvReady(AdvResponse advGroupResp, int mid, long startTime) {
    }

    @Override
    public void onAdvFinished(int mid, long startTime, int resultCode) {
        AdvStatsManager.reportFinished(context, mid,resultCode);
        AdvCacheManager.Companion.getInstance().loadAdv(context);
    }

    @Override
    public void onAdvError(int mid, long startTime, int errorCode) {
        AdvStatsManager.reportRequest(context, mid,0, errorCode,System.currentTimeMillis() - startTime);
    }
}
