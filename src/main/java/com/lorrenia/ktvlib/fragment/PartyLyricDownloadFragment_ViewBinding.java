/*
 * Finds the required loading view inside the inflated root and stores it in the lyric download
 * fragment. unbind clears that field and throws if it is called a second time.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartyLyricDownloadFragment_ViewBinding implements Unbinder {
    private PartyLyricDownloadFragment target;

    public PartyLyricDownloadFragment_ViewBinding(PartyLyricDownloadFragment target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredView(source, R.id.lyt_loading, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        PartyLyricDownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
    }
}
