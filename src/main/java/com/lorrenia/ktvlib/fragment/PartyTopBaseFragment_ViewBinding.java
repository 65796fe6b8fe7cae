/*
 * Assigns the tab strip and pager of a PartyTopBaseFragment from the inflated view and clears them
 * on unbind. Both lookups are required and typed, and unbind may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.ktvlib.R;

public class PartyTopBaseFragment_ViewBinding implements Unbinder {
    private PartyTopBaseFragment target;

    @UiThread
    public PartyTopBaseFragment_ViewBinding(PartyTopBaseFragment target, View source) {
        this.target = target;
        // A missing id or a wrong view type fails here with an exception naming the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'",
                ViewPager.class);
    }

    /**
     * Throws on a second call, because target was already cleared.
     */
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            PartyTopBaseFragment target = this.target;
            this.target = null;
            target.tabLayout = null;
            target.mViewPager = null;
        }
    }
}
