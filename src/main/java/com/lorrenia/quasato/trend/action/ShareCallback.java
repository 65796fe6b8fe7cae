/*
 * Receives the result of ShareCore.prepareShare and then asks ShareLauncher to share the tweet as
 * a WhatsApp share. It uses the loading dialog, tweet id, share params and activity that
 * TrendActionPresenter.shareTweet captured when it started the preparation.
 */
package com.lorrenia.quasato.trend.action;

import android.app.Activity;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;

public final class ShareCallback implements ShareCore.ShareResultListener {

    final String tweetId;
    final ShareParams shareParams;
    final LoadingDialog progress;
    final Activity activity;

    ShareCallback(LoadingDialog progress, String tweetId, ShareParams shareParams, Activity activity) {
        this.progress = progress;
        this.tweetId = tweetId;
        this.shareParams = shareParams;
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean success) {
        // The loading dialog shown before preparation is dismissed first, whether success is true
        // or false. The share is then started only if MiscExtKt.isActive reports the activity as
        // active.
        this.progress.dismiss();
        if (MiscExtKt.isActive(activity)) {
            ShareLauncher.instance.shareTweet(this.activity, this.tweetId, ShareType.TYPE_WHATSAPP.getTypeId(), this.shareParams);
        }

    }
}
