/*
 * Shows a download percentage both on a progress bar and as text. Its two child views are assigned
 * by DownloadProgressBar_ViewBinding.
 */
package com.lorrenia.quasato.view;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

public class DownloadProgressBar extends RelativeLayout {

    @BindView(R.id.downloadProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.downloadProgressTv)
    TextView progressTv;

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The same value is formatted into the recording_download_loading string, so the label
        // follows the bar.
        progressTv.setText(ResourceUtils.getFormattedString(R.string.recording_download_loading, new Object[]{Integer.valueOf(progress)}));
    }

    protected DownloadProgressBar() {
        super(null);
    }
}
