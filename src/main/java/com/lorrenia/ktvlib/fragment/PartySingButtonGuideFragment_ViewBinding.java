/*
 * Links the guide fragment's layout to its click methods. The constructor finds the root view and
 * the button in the inflated layout and sets a debouncing click listener on each that calls
 * clickRootView or clickFabView on the fragment. unbind is the matching teardown and may run only
 * once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartySingButtonGuideFragment_ViewBinding implements Unbinder {
    private PartySingButtonGuideFragment target;

    private View guideRootView;
    private View fabButton;

    /**
     * Both views are required, so a layout without either id fails here rather than at the first
     * tap.
     */
    public PartySingButtonGuideFragment_ViewBinding(final PartySingButtonGuideFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.guide_root_view, "method 'clickRootView'");
        guideRootView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap leads to a single back
        // press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRootView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_button, "method 'clickFabView'");
        fabButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFabView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target doubles as the bound flag: a second unbind finds it null and throws instead
        // of clearing the listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        guideRootView.setOnClickListener(null);
        guideRootView = null;
        fabButton.setOnClickListener(null);
        fabButton = null;
    }
}
