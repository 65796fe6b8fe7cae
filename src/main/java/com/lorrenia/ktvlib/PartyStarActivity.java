/*
 * Star ranking screen. It binds its tab layout, pager and toolbar with ButterKnife and reads the
 * room bean and log bean that ActivityJumpUtil.startPartyStarRoom puts in the intent. It then
 * hands the room to PartyRankStarsPagerAdapter and opens on the first tab, and the toolbar's
 * navigation button finishes the screen.
 */
package com.lorrenia.ktvlib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.ktvlib.adapter.PartyRankStarsPagerAdapter;
import com.lorrenia.ktvlib.bean.RoomBean;

public class PartyStarActivity extends BaseActivity2 {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    PartyRankStarsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_star_activity);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Null when the screen is started without this extra; the adapter then receives null.
        RoomBean roomBean = intent.getParcelableExtra("ktv_room_bean");
        LogRecordBean logBean = intent.getParcelableExtra("logBean");
        pagerAdapter = new PartyRankStarsPagerAdapter(getSupportFragmentManager(), roomBean);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
        // All pages stay created, because the offscreen limit is one less than the page count.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        selectTab(0, false);
    }

    private void selectTab(int index, boolean smooth) {
        // Guarded in case the pager was never bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, smooth);
        }
    }
}
