package com.lorrenia.quasato.share.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.share.BaseShareDownloader;
import com.lorrenia.quasato.share.ShareDownloadView;
import com.lorrenia.quasato.share.download.ShareMediaDownloader;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Downloads the pictures or videos of a post into the gallery while it shows how far it got, then
 * tells the listener where the files are: to save them (download) or to hand them to another app.
 * Cancel stops the download.
 */
public class DownloadShareDialogFragment extends DialogFragment implements ShareDownloadView {
    static final String KEY_TWEET_ID = "tweet_id";
    static final String KEY_USER_NAME = "user_name";
    static final String KEY_URLS = "urls";
    static final String KEY_DOWNLOAD = "download";
    static final String KEY_LOG = "log";
    static final String KEY_PAGE = "page";

    public interface DownloadListener {
        void onDownloadSuccess(List<String> paths);

        void onDownloadFailed(String msg);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DownloadShareDialogFragment newInstance(String tweetId, String userName, List<String> urls, DownloadListener listener,
                                                       boolean download, TweetTrendLogBean dataSource, Map<String, Object> logParams,
                                                       String pageName) {
            return DownloadShareDialogFragment.newInstance(tweetId, userName, urls, listener, download, dataSource, logParams, pageName);
        }
    }

    /**
     * Null when there is no post or nothing to download.
     */
    public static DownloadShareDialogFragment newInstance(String tweetId, String userName, List<String> urls, DownloadListener listener,
                                                          boolean download, TweetTrendLogBean dataSource, Map<String, ?> logParams,
                                                          String pageName) {
        if (tweetId == null || urls == null || urls.isEmpty()) {
            return null;
        }
        DownloadShareDialogFragment fragment = new DownloadShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TWEET_ID, tweetId);
        args.putString(KEY_USER_NAME, userName);
        args.putStringArrayList(KEY_URLS, new ArrayList<>(urls));
        args.putBoolean(KEY_DOWNLOAD, download);
        args.putParcelable(KEY_LOG, dataSource);
        args.putString(KEY_PAGE, pageName);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    private DownloadListener listener;
    private BaseShareDownloader downloader;
    private ProgressBar progressBar;
    private TextView percentText;
    private boolean finished;

    void setDownloader(BaseShareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_share, container, false);
        progressBar = view.findViewById(R.id.pb_download);
        percentText = view.findViewById(R.id.txt_download_percent);
        boolean download = getArguments() != null && getArguments().getBoolean(KEY_DOWNLOAD);
        ((TextView) view.findViewById(R.id.txt_download_title)).setText(download ? R.string.share_downloading : R.string.share_preparing);
        view.findViewById(R.id.btn_download_cancel).setOnClickListener(v -> {
            finished = true;
            if (downloader != null) {
                downloader.cancel();
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // Recreated by the system without its listener: nobody waits for the files.
            dismissAllowingStateLoss();
            return;
        }
        if (downloader == null) {
            downloader = new ShareMediaDownloader();
        }
        downloader.setView(this);
        ArrayList<String> urls = urls();
        if (downloader.isAllDownloaded(tweetId(), urls)) {
            onDownloadSuccess();
        } else {
            downloader.download(tweetId(), getArguments().getString(KEY_USER_NAME), urls);
        }
    }

    private String tweetId() {
        return getArguments().getString(KEY_TWEET_ID);
    }

    private ArrayList<String> urls() {
        ArrayList<String> urls = getArguments().getStringArrayList(KEY_URLS);
        return urls == null ? new ArrayList<>() : urls;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        finished = true;
        if (downloader != null) {
            downloader.cancel();
        }
    }

    @Override
    public void onDownloadProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
            percentText.setText(percent + "%");
        }
    }

    @Override
    public void onDownloadSuccess() {
        if (finished) {
            return;
        }
        finished = true;
        onDownloadProgress(100);
        List<String> paths = downloader.getDcimFilePaths(tweetId(), urls());
        if (listener != null) {
            listener.onDownloadSuccess(paths);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDownloadFailed() {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onDownloadFailed(ResourceUtils.getString(R.string.download_failed_and_later));
        }
        dismissAllowingStateLoss();
    }
}
