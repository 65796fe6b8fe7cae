/*
 * Ranking screen whose tabbed pages come from PartyRankTopPagerAdapter, bound with ButterKnife. In
 * right-to-left layouts the pages sit mirrored, so the initial tab and the about button both
 * translate between the pager index and the logical page. The about button explains logical page 0
 * or 1 in a dialog, and the back button finishes the screen.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.adapter.PartyRankTopPagerAdapter;
import com.lorrenia.quasato.general.dialog.DialogUtils;

public class PartyRankingActivity extends BaseActivity2 {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private PartyRankTopPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_ranking_activity);
        ButterKnife.bind(this);
        pagerAdapter = new PartyRankTopPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
        // The limit is the page count minus one so every page stays created; with 2 pages the
        // limit is 1.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // In RTL, index 1 holds logical page 0, so both layouts open on logical page 0; passing
        // false skips the scroll animation.
        int tabPosition = ResourceUtils.isRtlLayout() ? 1 : 0;
        mViewPager.setCurrentItem(tabPosition, false);
    }

    @Override
    public String getSource() {
        // Returns null when the launching intent sets no "source" extra.
        return getIntent().getStringExtra("source");
    }

    @Override
    public String getLogPage() {
        return "party_ranking";
    }


    @OnClick(R.id.party_ranking_about)
    public void onAboutClick(View view) {
        // Any page index other than 0 or 1 shows nothing.
        // Pages are mirrored in right-to-left layouts, as in PartyRankTopPagerAdapter.
        int page = ResourceUtils.isRtlLayout() ? 1 - mViewPager.getCurrentItem() : mViewPager.getCurrentItem();
        if (page == 0) {
            showRankDialog(ResourceUtils.getString2(R.string.party_rank_top_room), ResourceUtils.getString2(R.string.party_ranking_top_room_abort));
        } else if (page == 1) {
            showRankDialog(ResourceUtils.getString2(R.string.party_rank_top_singers), ResourceUtils.getString2(R.string.party_ranking_top_singer_abort));
        }
    }

    @OnClick(R.id.imb_backward)
    public void finisClick(View view) {
        finish();
    }

    private void showRankDialog(String title, String content) {
        AlertDialog dialog = DialogUtils.showAlertDialog(PartyRankingActivity.this, title, content,
                ResourceUtils.getString2(R.string.OK),
                (dialog1, which) -> dialog1.dismiss());
        // Shown only if DialogUtils returned a dialog and the activity is still alive; OK only
        // dismisses it.
        if (null != dialog && ActivityUtils.isActivityAlive(PartyRankingActivity.this)) {
            dialog.show();
        }
    }
}
