/*
 * Continues the WhatsApp share started by TweetActionPresenter.shareTweet once
 * ShareCore.prepareShare reports back. It dismisses the loading dialog and, if the activity is
 * still active, opens the download-and-share dialog for the media URLs. When the download
 * succeeds, the file paths are added to the share params and ShareLauncher sends the tweet to
 * WhatsApp; when it fails, a toast is shown.
 */
package com.lorrenia.quasato.trend.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment;
import com.lorrenia.quasato.trend.bean.TrendImageTweet;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the ShareCore result, dismisses the loading dialog and then opens the share dialog.
 * The WhatsApp share starts once that dialog's download succeeds. All values are captured in
 * shareTweet.
 */
final class WhatsAppShareCallback implements ShareCore.ShareResultListener {

    /**
     * Each field is final and filled once by the constructor; onShareResult and its listener only
     * read them.
     */
    final LoadingDialog progress;
    final TweetBean tweetBean;
    final String name;
    final List<String> urls;
    final ShareParams shareParams;
    final String tweetId;
    final TweetBean containFileTweetBean;
    final FragmentManager supportFragmentManager;
    final Activity activity;
    /**
     * Held so the dialog's log bean and page name can be read through
     * TweetActionPresenter.getPageName.
     */
    final TweetActionPresenter presenter;
    final TrendImageTweet model;
    final int index;
    final Map<String, Object> logParams;

    WhatsAppShareCallback(LoadingDialog progress, TweetBean tweetBean, String name, List<String> urls, ShareParams shareParams,
            String tweetId, TweetBean containFileTweetBean, FragmentManager supportFragmentManager, Activity activity,
            TweetActionPresenter presenter, TrendImageTweet model, int index, Map<String, Object> logParams) {
        this.progress = progress;
        this.tweetBean = tweetBean;
        this.name = name;
        this.urls = urls;
        this.shareParams = shareParams;
        this.tweetId = tweetId;
        this.containFileTweetBean = containFileTweetBean;
        this.supportFragmentManager = supportFragmentManager;
        this.activity = activity;
        this.presenter = presenter;
        this.model = model;
        this.index = index;
        this.logParams = logParams;
    }

    @Override
    public void onShareResult(boolean success) {
        // Dismissed before the activity check so the loading dialog closes even when the activity
        // is gone; the success flag does not change the flow.
        this.progress.dismiss();
        // When the activity is no longer active the share dialog is skipped entirely.
        if (MiscExtKt.isActive(this.activity)) {
            // The dialog uses the outer tweet's id, while the logged grade comes from
            // containFileTweetBean, which is the inner repost for a repost.
            DownloadShareDialogFragment shareDialog = DownloadShareDialogFragment.newInstance(this.tweetBean.getTweetId(), this.name, this.urls, new DownloadShareDialogFragment.DownloadListener() {

                @Override
                public void onDownloadSuccess(List<String> paths) {
                    // Paths are stored only when the params carry an extra bundle; without one,
                    // the share proceeds with no file paths attached.
                    Bundle bundle = shareParams.extra;
                    if (bundle != null) {
                        // Copied into an ArrayList because Bundle.putStringArrayList requires that
                        // type.
                        bundle.putStringArrayList("extra_key_files_path", new ArrayList<>(paths));
                    }
                    ShareLauncher.instance.shareTweet(activity, WhatsAppShareCallback.this.tweetId, ShareType.TYPE_WHATSAPP.getTypeId(), WhatsAppShareCallback.this.shareParams);
                }

                @Override
                public void onDownloadFailed(String msg) {
                    // Formats the share_fail string with the whatsapp label as its argument.
                    String msgShow = ResourceUtils.getString(R.string.share_fail, new Object[]{ResourceUtils.getString(R.string.whatsapp)});
                    ToastUtilsKt.showToast(msgShow);
                }
            }, false, new TweetTrendLogBean(TweetActionPresenter.getPageName(this.presenter), String.valueOf(this.index), this.containFileTweetBean != null ? this.containFileTweetBean.getGrade() : null, null),
                    this.logParams, TweetActionPresenter.getPageName(this.presenter));
            // The dialog is shown only when newInstance returned one, tagged with the fragment
            // class's simple name.
            if (shareDialog != null) {
                ViewExtKt.showDialog(shareDialog, this.supportFragmentManager, DownloadShareDialogFragment.class.getSimpleName());
            }
        }
    }
}
