/*
 * Shows a two-page ranking screen: a ViewPager of ranking pages from RankPagerAdapter, tied to a
 * SlidingTabLayout, plus back and rule buttons. onCreate sets the layout, which triggers
 * onContentChanged to bind the views; initView then reads the starting tab from the intent, swaps
 * it for right-to-left layouts, and keeps the selected page in currentPosition. The rule button
 * reads currentPosition, maps it back to a tab index and shows that tab's rule text in a dialog. A
 * click on a ranked user's position opens that user's profile.
 */
package com.lorrenia.livelib.rank;

import android.content.Context;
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
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.room.adapter.StarRankAdapter;
import com.lorrenia.livelib.room.adapter.RankPagerAdapter;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.online.bean.PartyRankingList;

/**
 * Of the two rank-click callbacks, only onUserPositionClick acts; onUserClick has an empty body.
 */
public class LiveRankingActivity extends BaseActivity2 implements StarRankAdapter.RankClickListener {
    private int type = 0;
    /**
     * Holds the pager index, not the tab index: under RTL it is the swapped intent value, and
     * onPageSelected keeps it current afterwards.
     */
    private int currentPosition = 0;
    private String rankParam = "";
    private RankPagerAdapter pagerAdapter;

    @BindView(R2.id.live_contribute_tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R2.id.live_contribute_view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which binds the views, so tabLayout and
        // viewPager are already set when initView runs.
        setContentView(R.layout.live_ranking_activity);
        initView();
    }

    @Override
    public String getCurrentPageName() {
        return "live_room";
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here means the views are bound as soon as any layout is set, without a separate
        // bind call in onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 2);
        // Missing extra means the first tab.
        currentPosition = getIntent().getIntExtra("DATA_TYPE_RANK_TAB_INDEX", 0);
        //设定当前tab
        if (ResourceUtils.isRtl()) {
            // Only two pages are handled: in RTL, intent index 0 becomes pager index 1, and any
            // other value, such as 1 or 5, becomes 0.
            if (currentPosition == 0) {
                currentPosition = 1;
            } else {
                currentPosition = 0;
            }
        }
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), rankParam, "DATA_TYPE_RANK_TOP");
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Only onPageSelected does work; it follows both swipes and tab taps so the rule button
        // always picks the rule of the visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onUserClick(PartyRankingList.RankUserBean item) {
    }

    @Override
    public void onUserPositionClick(PartyRankingList.RankUserBean item, int position) {
        // A null item is ignored; a non-null item is expected to carry userInfo. The profile is
        // opened with the application context.
        if (item != null) {
            ActivityJumpUtil.openProfile(getApplicationContext(), item.userInfo.userID, null);
        }
    }

    private void showRuleDialog(String title, String content) {
        final Context context = this;
        AlertDialog simpleDialog = DialogUtils.createAlertDialog(context, title, content,
                ResourceUtils.getString2(R.string.OK), (dialog, which) -> dialog.dismiss());
        // The dialog is shown only if it was created and the activity is still valid.
        if (simpleDialog != null && ActivityUtils.isActivityValid(this)) {
            simpleDialog.show();
        }
    }

    @OnClick({R2.id.imb_backward, R2.id.imb_rule})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.imb_backward) {
            finish();
        } else if (i == R.id.imb_rule) {
            // This is the pager index, which was already swapped for RTL in initView. It is mapped
            // back to the tab index before the rule is picked.
            int tabIndex = currentPosition;
            if (ResourceUtils.isRtl()) {
                tabIndex = currentPosition == 0 ? 1 : 0;
            }
            // Tab 0 gets the starlight rule; any other tab index gets the wealth rule.
            if (tabIndex == 0) {
                showRuleDialog(getResources().getString(R.string.stgift_starlight_ranking), getResources().getString(R.string.live_rank_top_starts_rule));
            } else {
                showRuleDialog(getResources().getString(R.string.stgift_wealth_ranking), getResources().getString(R.string.live_rank_top_gifters_rule));
            }
            LogUtils2.logD(TAG, "mPosition=" + currentPosition);
        }
    }
}
