/*
 * Connects a JukeboxFragment to its layout: the tab layout and pager are looked up by id into the
 * fragment's fields, and the back, search and root views forward taps to clickBack, clickSearch
 * and clickRootView. unbind clears the fields and detaches the three listeners, and a second call
 * throws.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.ktvlib.R;

public class JukeboxFragment_ViewBinding implements Unbinder {
	private JukeboxFragment target;

	/**
	 * These three views are kept only so unbind can remove their click listeners.
	 */
	private View backwardView;
	private View searchView;
	private View rootView;

	public JukeboxFragment_ViewBinding(final JukeboxFragment target, View source) {
		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.jukebox_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.jukebox_viewPager, "field 'mViewPager'", ViewPager.class);
		View view = Utils.findRequiredView(source, R.id.imb_backward, "method 'clickBack'");
		backwardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickBack(clickedView);
			}
		});
		// The same local is reused for each click target; its value is saved to a field before
		// being replaced.
		view = Utils.findRequiredView(source, R.id.jukebox_search, "method 'clickSearch'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickSearch(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.jukebox_root_view, "method 'clickRootView'");
		rootView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickRootView(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		JukeboxFragment target = this.target;
		// A binding can be cleared once; target is set to null just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tabLayout = null;
		target.mViewPager = null;

		backwardView.setOnClickListener(null);
		backwardView = null;
		searchView.setOnClickListener(null);
		searchView = null;
		rootView.setOnClickListener(null);
		rootView = null;
	}
}
