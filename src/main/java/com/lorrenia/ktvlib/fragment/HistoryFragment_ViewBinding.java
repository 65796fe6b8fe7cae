/*
 * Connects a HistoryFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it in the fragment's fields and sends taps on the retry view to clickRefresh, and
 * unbind undoes all of this. A binding can be cleared only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class HistoryFragment_ViewBinding implements Unbinder {
	private HistoryFragment target;

	/**
	 * Kept so unbind can still detach the click listener after the fragment's fields are cleared.
	 */
	private View noContentRefreshView;

	public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
		this.target = target;

		target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
		target.mLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoading'");
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
		target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
		target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
		target.mServerError = Utils.findRequiredView(source, R.id.tv_message_server_error, "field 'mServerError'");
		// This one view is both a field and a click target, which is why the lookup's error
		// description names both.
		View view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'clickRefresh'");
		target.mNoContentRefresh = view;
		noContentRefreshView = view;
		// The debouncing listener drops repeated taps that arrive together, so rapid taps do not
		// start several refreshes.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickRefresh(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		HistoryFragment target = this.target;
		// A second call throws because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mRccList = null;
		target.mLoading = null;
		target.mRefreshLayout = null;
		target.mLytError = null;
		target.mNetError = null;
		target.mEmptyContent = null;
		target.mServerError = null;
		target.mNoContentRefresh = null;

		noContentRefreshView.setOnClickListener(null);
		noContentRefreshView = null;
	}
}
