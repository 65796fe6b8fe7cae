/*
 * Binds BasePullRecyclerViewFragment's views: the constructor looks up each id in source, assigns
 * it to the matching field and routes clicks on the no-data refresh layout to reConnect, and
 * unbind reverses all of it. The findRequired lookups throw if an id is missing or has the wrong
 * type, so every listed id must exist in the inflated layout.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BasePullRecyclerViewFragment_ViewBinding implements Unbinder {
    private BasePullRecyclerViewFragment fragment;

    /**
     * Kept apart from the fragment so unbind can still remove the click listener after the
     * fragment reference is cleared.
     */
    private View refreshView;

    public BasePullRecyclerViewFragment_ViewBinding(final BasePullRecyclerViewFragment target, View source) {
        this.fragment = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentBasePullRecyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
        target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStarIcon'", ImageView.class);
        target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'layoutRefresh' and method 'reConnect'");
        target.layoutRefresh = view;
        refreshView = view;
        // Debouncing drops a click that follows another too closely, so rapid taps do not issue
        // repeated refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reConnect();
            }
        });
    }

    @Override
    public void unbind() {
        BasePullRecyclerViewFragment target = this.fragment;
        // A second call returns here, because the first call nulls fragment.
        if (target == null) {
            return;
        }
        this.fragment = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.ivStarIcon = null;
        target.tvMessage1 = null;
        target.tvMessage2 = null;
        target.tvRefresh = null;
        target.layoutRefresh = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
