/*
 * Connects the tab layout and view pager of BroadcasterLevelUpgradeFragment to views inside a root
 * view, and nulls them on unbind. Each lookup throws if the ID is missing or the view has another
 * type.
 */
package com.lorrenia.livelib.level;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.livelib.R;

public class BroadcasterLevelUpgradeFragment_ViewBinding implements Unbinder {
    private BroadcasterLevelUpgradeFragment target;

    public BroadcasterLevelUpgradeFragment_ViewBinding(BroadcasterLevelUpgradeFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.live_level_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.live_level_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BroadcasterLevelUpgradeFragment target = this.target;
        // Clearing target first makes any later unbind call throw rather than null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
    }
}
