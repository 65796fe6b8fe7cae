/*
 * Extends the base pull-recycler binding with the empty-state click and the margin dimension for
 * SongDetailCollabFragment. The super constructor binds the base fields first. Then
 * ll_nodata_refresh is wired to onNoDataRefresh through a debouncing listener, and margin100 gets
 * the pixel size of margin_normal_80.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SongDetailCollabFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {
    private SongDetailCollabFragment target;

    private View noDataRefreshView;

    public SongDetailCollabFragment_ViewBinding(final SongDetailCollabFragment target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onNoDataRefresh'");
        noDataRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoDataRefresh();
            }
        });

        Context context = source.getContext();
        target.margin100 = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_80);
    }
}
