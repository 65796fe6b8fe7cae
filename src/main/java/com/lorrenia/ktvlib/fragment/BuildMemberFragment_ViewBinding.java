/*
 * Binds BuildMemberFragment's title bar, member list and empty-state views from the inflated
 * layout, and connects the back button to onClickBack. Each lookup fails at bind time if its id is
 * missing, and unbind nulls every field it set on the fragment.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

/**
 * Only the back button gets a listener, so unbind has only one view to detach. The other fields
 * are cleared on the fragment.
 */
public class BuildMemberFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; null after unbind.
     */
    private BuildMemberFragment target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View backView;

    public BuildMemberFragment_ViewBinding(final BuildMemberFragment target, View source) {
        this.target = target;

        View view;
        // The view is cast to ImageView and wired to onClickBack through a debouncing listener
        // that ignores quick repeat taps.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'onClickBack'");
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        // The empty-state containers are bound as plain View; only tvmessage2 needs the TextView
        // type, for the hint text the fragment sets.
        target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
        target.llNodataRefresh = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'llNodataRefresh'");
        target.tvmessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvmessage2'", TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied before being cleared so the fragment's fields can still be
        // nulled; with the field null afterwards, a second call would fail.
        BuildMemberFragment target = this.target;
        this.target = null;

        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mRccList = null;
        target.emptyView = null;
        target.llNodataRefresh = null;
        target.tvmessage2 = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
