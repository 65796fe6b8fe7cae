/*
 * Looks up the progress bar and its label by id in a source view and casts each one to its
 * expected type. Both fields are set back to null on unbind.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class DownloadProgressBar_ViewBinding implements Unbinder {
    private DownloadProgressBar target;

    public DownloadProgressBar_ViewBinding(DownloadProgressBar target) {
        // With one argument, the target view is also the view that is searched.
        this(target, target);
    }

    public DownloadProgressBar_ViewBinding(DownloadProgressBar target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or when the view found is not of the
        // given class.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'progressBar'", ProgressBar.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.downloadProgressTv, "field 'progressTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadProgressBar target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.progressTv = null;
    }
}
