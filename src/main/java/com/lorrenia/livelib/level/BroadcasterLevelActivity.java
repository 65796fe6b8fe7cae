/*
 * Shows the current user's broadcaster level screen as an activity: a header with the level data,
 * a non-scrolling list of today's levels, and a pager with two tab views. onCreate binds the
 * views, builds the presenter for the current user id, sets up the list and the tabs, and then
 * starts the presenter. The presenter answers through showProfile or showEmpty. showProfile passes
 * one response to the header, the list adapter and both tab views, then hides the no-content view
 * and shows the content layout.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelAdapter;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.livelib.contract.ProfileContract;
import com.lorrenia.livelib.presenter.ProfilePresenter;
import com.lorrenia.livelib.room.adapter.LevelPagerAdapter;
import com.lorrenia.livelib.room.view.BroadcasterLevelPrivilegesView;
import com.lorrenia.livelib.room.view.BroadcasterLevelUpgradeView;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadcasterLevelActivity extends BaseActivity2 implements View.OnClickListener, ProfileContract.ProfileListView {
    @BindView(R2.id.view_no_content)
    NoContentView lytError;
    @BindView(R2.id.back_iv)
    ImageView mImgBackward;
    @BindView(R2.id.search_iv)
    ImageView mImgSearch;
    @BindView(R2.id.title_tv)
    TextView mTxtTitle;
    @BindView(R2.id.view_user_level_info)
    BrocasterLevelHeaderView mLevelView;
    @BindView(R2.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R2.id.live_level_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.live_level_viewpager)
    ViewPager viewPager;
    /**
     * Current user's id, read once in onCreate and handed to the presenter.
     */
    private long userId;

    private ProfilePresenter presenter;
    /**
     * Pager pages built in initTabs; showProfile checks them for null before using them.
     */
    private BroadcasterLevelPrivilegesView privilegesView;
    private BroadcasterLevelUpgradeView upgradeView;

    /**
     * Pager pages in display order; in right-to-left layouts they are reversed together with their
     * titles.
     */
    private List<View> views;

    private LiveBroadcasterLevelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_broadcaster_level_fragment);
        // Binding has to happen before any bound field is used below, because those fields are
        // null until then.
        ButterKnife.bind(this);
        userId = UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId());
        presenter = new ProfilePresenter(this, userId);
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.live_broadcaster_level));
        // canScrollVertically returns false, so the list does not scroll by itself; loading more,
        // pull refresh and nested scrolling are also turned off below.
        LinearLayoutManager llManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llManager);
        adapter = new LiveBroadcasterLevelAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Tabs are built before the presenter starts, so both page views already exist when
        // showProfile hands them data.
        initTabs();
        presenter.start();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    private void initTabs() {
        views = new ArrayList<>();
        privilegesView = new BroadcasterLevelPrivilegesView(this);
        upgradeView = new BroadcasterLevelUpgradeView(this);
        views.add(privilegesView);
        views.add(upgradeView);
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString2(R.string.live_broadcaster_level_rules));
        titles.add(ResourceUtils.getString2(R.string.live_broadcaster_level_privileges));
        // Views and titles are reversed together, so each title stays with its page while the
        // order is mirrored.
        if (ResourceUtils.isRtlLayout()) {
            Collections.reverse(views);
            Collections.reverse(titles);
        }
        LevelPagerAdapter pagerAdapter = new LevelPagerAdapter(views, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Example: in left-to-right order the privileges view is at 0 and the upgrade view at 1;
        // after the reversal the privileges view is at 1, so selecting 1 opens the same page that
        // index 0 shows in left-to-right.
        if (ResourceUtils.isRtlLayout()) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void showEmpty() {
        // Shows the no-content view and hides lyt_content, which is looked up here rather than
        // bound.
        lytError.show();
        findViewById(R.id.lyt_content).setVisibility(View.GONE);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showProfile(UserLevelResponse data) {
        // A null response changes nothing on screen.
        if (data != null) {
            if (data.data.user != null) {
                mLevelView.setData(data);
            }
            // An empty or missing list leaves the adapter's earlier rows in place instead of
            // clearing them.
            if (data.data.todayLevels != null && !data.data.todayLevels.isEmpty()) {
                adapter.setLevels(data.data.todayLevels);
            }
            if (privilegesView != null) {
                privilegesView.showPrivileges(data);
            }
            if (upgradeView != null) {
                upgradeView.setLevel(data);
            }
            // Undoes showEmpty: the no-content view is hidden and the content layout is shown
            // again.
            lytError.hide();
            findViewById(R.id.lyt_content).setVisibility(View.VISIBLE);
        }

    }
}
