/*
 * Connects the retry view ll_nodata_refresh in the fragment's layout to reConnect through a
 * debouncing click listener, on top of the base class bindings, and removes that listener in
 * unbind.
 */
package com.lorrenia.quasato.live.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment_ViewBinding;

public class LiveSongsListFragment_ViewBinding  extends BasePullRecyclerViewFragment_ViewBinding {
    private LiveSongsListFragment target;

    private View refreshView;

    public LiveSongsListFragment_ViewBinding(final LiveSongsListFragment target, View view) {
        super(target, view);
        this.target = target;

        View view2;
        // findRequiredView fails if the layout has no view with this id; the description string
        // names the bound method in that error.
        view2 = Utils.findRequiredView(view, R.id.ll_nodata_refresh, "method 'reConnect'");
        refreshView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reConnect();
            }
        });
    }

    @Override
    public void unbind() {
        LiveSongsListFragment target = this.target;
        // A second unbind throws because target was cleared by the first. This class removes its
        // own listener before the superclass clears its bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        refreshView.setOnClickListener(null);
        refreshView = null;

        super.unbind();
    }
}
