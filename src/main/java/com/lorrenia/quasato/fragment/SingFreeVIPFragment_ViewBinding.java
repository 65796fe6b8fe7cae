/*
 * Binds the tab layout and view pager of SingFreeVIPFragment from the layout when constructed, and
 * nulls both fields on unbind. A second unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SingFreeVIPFragment_ViewBinding implements Unbinder {
    private SingFreeVIPFragment target;

    public SingFreeVIPFragment_ViewBinding(SingFreeVIPFragment target, View source) {
        this.target = target;

        // Both views are required, so a missing id or a mismatched type fails at bind time rather
        // than later.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragmentSinglistTabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragmentSinglistViewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SingFreeVIPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
