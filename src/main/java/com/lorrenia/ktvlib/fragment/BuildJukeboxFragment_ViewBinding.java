/*
 * Binds BuildJukeboxFragment's views and click handlers from the inflated layout, and undoes that
 * binding on unbind. The constructor resolves each id in source and stores the typed views on the
 * fragment's package-visible fields. It wraps each clickable view's handler in a debouncing
 * listener and keeps those views privately. unbind captures the fragment reference and clears it,
 * then nulls every bound field on the fragment and detaches the six stored listeners.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildJukeboxFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; null after unbind.
     */
    private BuildJukeboxFragment target;

    /**
     * Views that carry a listener from this class; refreshView has no fragment field and exists
     * only here.
     */
    private View backView;
    private View rightView;
    private View toggleView;
    private View refreshView;
    private View appendView;
    private View removeView;

    public BuildJukeboxFragment_ViewBinding(final BuildJukeboxFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks back_iv; the quoted text names the field and
        // method for that failure message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTxtRight' and method 'clickRight'");
        target.mTxtRight = Utils.castView(view, R.id.right_tv, "field 'mTxtRight'", TextView.class);
        rightView = view;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        // Layout containers are stored as plain View, so no cast check is made for them.
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mLytEmpty = Utils.findRequiredView(source, R.id.lyt_empty, "field 'mLytEmpty'");
        view = Utils.findRequiredView(source, R.id.lyt_toggle, "field 'mLytToggle' and method 'clickToggle'");
        target.mLytToggle = view;
        toggleView = view;
        toggleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToggle(p0);
            }
        });
        target.mTxtToggle = Utils.findRequiredViewAsType(source, R.id.txt_toggle, "field 'mTxtToggle'", TextView.class);
        target.mLytContent = Utils.findRequiredView(source, R.id.lyt_content, "field 'mLytContent'");
        // The cast check ensures rcc_list is an XRecyclerView, which the fragment needs for its
        // loading listener and completion calls.
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imb_append, "field 'mImbAppend' and method 'clickAppend'");
        target.mImbAppend = Utils.castView(view, R.id.imb_append, "field 'mImbAppend'", ImageView.class);
        appendView = view;
        appendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAppend(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remove, "field 'mBtnRemove' and method 'clickRemove'");
        target.mBtnRemove = Utils.castView(view, R.id.btn_remove, "field 'mBtnRemove'", TextView.class);
        removeView = view;
        removeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemove(p0);
            }
        });
        // ll_nodata_refresh has no field; only clickRefresh is attached, which asks the presenter
        // to load again.
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'clickRefresh'");
        refreshView = view;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefresh(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied before this.target is cleared so the fragment's fields can still
        // be nulled. Since the field is null afterwards, unbind may run only once per binding.
        BuildJukeboxFragment target = this.target;
        this.target = null;

        // Dropping the fragment's view references lets the old view hierarchy be released while
        // the fragment object itself stays alive.
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtRight = null;
        target.mTxtTitle = null;
        target.mLytError = null;
        target.mLytEmpty = null;
        target.mLytToggle = null;
        target.mTxtToggle = null;
        target.mLytContent = null;
        target.mRccList = null;
        target.mImbAppend = null;
        target.mBtnRemove = null;

        // Each anonymous listener captured the final target, so detaching the listeners removes
        // their hold on the fragment.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        appendView.setOnClickListener(null);
        appendView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
