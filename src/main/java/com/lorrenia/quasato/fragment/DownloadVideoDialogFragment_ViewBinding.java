/*
 * Connects DownloadVideoDialogFragment's five view fields to the inflated layout and clears them
 * again on unbind.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.RoundProgressBar;

public class DownloadVideoDialogFragment_ViewBinding implements Unbinder {
    private DownloadVideoDialogFragment fragment;

    public DownloadVideoDialogFragment_ViewBinding(DownloadVideoDialogFragment target, View source) {
        fragment = target;
        // findRequiredViewAsType throws if a view is missing or of another type; the quoted text
        // names the field in that error.
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", RoundProgressBar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadVideoDialogFragment target = fragment;
        // A second unbind throws, since the first one clears the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        target.mProgressbar = null;
        target.mTvContent = null;
        target.mTvTitle = null;
        target.mContainer = null;
        target.mTvCancel = null;
    }
}
