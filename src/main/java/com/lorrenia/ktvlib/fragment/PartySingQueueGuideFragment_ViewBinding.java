/*
 * Routes taps on the guide layout's root view to PartySingQueueGuideFragment.clickRootView through
 * a debounced listener, and detaches that listener again on unbind.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartySingQueueGuideFragment_ViewBinding implements Unbinder {
    private PartySingQueueGuideFragment target;

    private View guideRootView;

    public PartySingQueueGuideFragment_ViewBinding(final PartySingQueueGuideFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.guide_root_view, "method 'clickRootView'");
        guideRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRootView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call nulls target before it detaches the
        // listener and clears guideRootView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        guideRootView.setOnClickListener(null);
        guideRootView = null;
    }
}
