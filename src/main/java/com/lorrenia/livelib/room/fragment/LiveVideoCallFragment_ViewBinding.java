/*
 * Fills the fragment's nine view fields by looking up ids in the inflated layout, and throws an
 * exception naming the field when a view is missing or has the wrong type. unbind sets every field
 * back to null and throws if it is called a second time.
 */
package com.lorrenia.livelib.room.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.livelib.R;

public class LiveVideoCallFragment_ViewBinding implements Unbinder {
    private LiveVideoCallFragment target;

    /**
     * ButterKnife's bind(this, view) in onViewCreated creates this binding, so every field is set
     * before initViews runs.
     */
    public LiveVideoCallFragment_ViewBinding(LiveVideoCallFragment target, View source) {
        this.target = target;

        target.mLayoutVideocall = Utils.findRequiredView(source, R.id.layout_videocall, "field 'mLayoutVideocall'");
        target.mLayoutUsers = Utils.findRequiredView(source, R.id.layout_users, "field 'mLayoutUsers'");
        target.mLayoutVideocallUser = Utils.findRequiredView(source, R.id.layout_videocall_user, "field 'mLayoutVideocallUser'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.live_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.live_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLayoutVideocallAudience = Utils.findRequiredView(source, R.id.layout_videocall_audience, "field 'mLayoutVideocallAudience'");
        target.mTxtJoin = Utils.findRequiredViewAsType(source, R.id.txt_join, "field 'mTxtJoin'", TextView.class);
        target.mLayoutVideocallAudienceContent = Utils.findRequiredView(source, R.id.layout_videocall_audience_content, "field 'mLayoutVideocallAudienceContent'");
        target.mTxtWaitlistCount = Utils.findRequiredViewAsType(source, R.id.txt_waitlist_count, "field 'mTxtWaitlistCount'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveVideoCallFragment target = this.target;
        // The target is cleared on the first unbind, so a second unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once the fields are nulled, the fragment's null-checked update methods skip their work
        // instead of touching views.
        this.target = null;

        target.mLayoutVideocall = null;
        target.mLayoutUsers = null;
        target.mLayoutVideocallUser = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLayoutVideocallAudience = null;
        target.mTxtJoin = null;
        target.mLayoutVideocallAudienceContent = null;
        target.mTxtWaitlistCount = null;
    }
}
