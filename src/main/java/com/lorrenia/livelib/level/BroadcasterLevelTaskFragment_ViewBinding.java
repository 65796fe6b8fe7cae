/*
 * Connects the fields of BroadcasterLevelTaskFragment to views inside a given root view, and
 * clears them again on unbind. The constructor looks each view up by ID and stores it on the
 * fragment. Unbind nulls those same fields, and it may be called only once per binding.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelTaskFragment_ViewBinding implements Unbinder {
    private BroadcasterLevelTaskFragment target;

    public BroadcasterLevelTaskFragment_ViewBinding(BroadcasterLevelTaskFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequired helpers throw IllegalStateException when the ID is absent
        // from the layout or, for the typed form, when the view has another class. The quoted
        // field name only labels that error message.
        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        // The content and error views are stored as plain View, so no cast check is done for them.
        target.mContentView = Utils.findRequiredView(source, R.id.ns_view, "field 'mContentView'");
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    }

    @Override
    public void unbind() {
        BroadcasterLevelTaskFragment target = this.target;
        // The target reference is cleared before the fields are nulled. A second unbind call
        // therefore fails here instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mRecyclerView = null;
        target.mContentView = null;
        target.lytLoading = null;
        target.lytError = null;
    }
}
