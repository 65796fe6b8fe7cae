/*
 * Shows a tab strip above a ViewPager, with one page fragment for each upgrade in a
 * UserLevelResponse. setupPager runs from onViewCreated and from setLevelBean. It builds pages,
 * the adapter and the tabs only when the response holds a non-empty upgrade list, and then picks
 * the starting page by layout direction. The page list keeps the server order. RTL reversal
 * happens at lookup, in getItem, getPageTitle and onPageSelected, which all use the same size - 1
 * - position mapping. Page fragments receive their upgrade through setUpgrade and redraw when the
 * pager selects them.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;

import java.util.ArrayList;
import java.util.List;

public class BroadcasterLevelUpgradeFragment extends BaseFragment3 {

    @BindView(R.id.live_level_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.live_level_viewpager)
    ViewPager mViewPager;

    /**
     * Stays null until setLevelBean is called; setupPager and getPageTitle read upgrades from it.
     */
    private UserLevelResponse levelBean;
    /**
     * One fragment per upgrade, in the same order as levelBean.data.upgrades, so a list index also
     * indexes the upgrade list.
     */
    private List<BroadcasterLevelUpgradePageFragment> pageFragments;
    private ArrayList<View> tabViews;

    /**
     * The argument bundle stays empty; the level data arrives later through setLevelBean.
     */
    public static BroadcasterLevelUpgradeFragment newInstance() {
        Bundle args = new Bundle();
        BroadcasterLevelUpgradeFragment fragment = new BroadcasterLevelUpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_broadcaster_level_upgrade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupPager, which uses mViewPager and tabLayout.
        ButterKnife.bind(this, view);
        setupPager();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupPager() {

        // A null response, null data, or a null or empty upgrade list skips building the pages,
        // but the starting-page and listener steps below still run.
        if (levelBean != null && levelBean.data != null && levelBean.data.upgrades != null && !levelBean.data.upgrades.isEmpty()) {
            LogUtils2.log("", "LiveLevelBean upgrades->" + JsonUtils.toJson(levelBean.data.upgrades));
            pageFragments = new ArrayList<>();
            tabViews = new ArrayList<>();
            ArrayList<String> ims = new ArrayList<>();
            for (UserLevelResponse.LevelUpgradeInfo upgrade : levelBean.data.upgrades) {
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.live_broadcaster_level_image_tab, null);
                tabViews.add(tabView);
                // The upgrade is handed to the page before the page has a view; the page keeps it
                // and applies it once its view exists.
                BroadcasterLevelUpgradePageFragment f = BroadcasterLevelUpgradePageFragment.newInstance();
                f.setUpgrade(upgrade);
                pageFragments.add(f);
                ims.add(upgrade.icon);
            }
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            UpgradePagerAdapter adapter = new UpgradePagerAdapter(getChildFragmentManager(), pageFragments);
            mViewPager.setAdapter(adapter);
            // The tab layout is attached after the adapter is set, so it can read the page count
            // and titles from it.
            tabLayout.setViewPager(mViewPager);
        }
        // In RTL layouts the pager starts on index 1. With two pages, getItem maps index 1 to list
        // entry 0 (2 - 1 - 1 = 0), so the first entry is shown first.
        if (ResourceUtils.isRtlLayout()) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position, false);
                // Converts the pager position to a list index. In RTL with three pages, position 0
                // gives 3 - 1 - 0 = 2, the last upgrade.
                int index = ResourceUtils.isRtlLayout() ? pageFragments.size() - 1 - position : position;
                // The selected page redraws from the upgrade it was given.
                pageFragments.get(index).reload();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class UpgradePagerAdapter extends FragmentPagerAdapter {

        List<BroadcasterLevelUpgradePageFragment> fragments;

        public UpgradePagerAdapter(FragmentManager fm, List<BroadcasterLevelUpgradePageFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // RTL layouts show the pages in reverse order
            if (ResourceUtils.isRtlLayout()) {
                // size - 1 - position: position 0 gives the last entry, and the last position
                // gives entry 0.
                return fragments.get(fragments.size() - 1 - position);
            }
            return fragments.get(position);
        }

        /**
         * The ID comes from the fragment instance, not the position. FragmentPagerAdapter tags its
         * fragments by this ID, so fragments from a rebuilt list get new tags instead of matching
         * cached ones at the same position.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(getItem(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from the upgrade shown at the given position. The title is empty when the
            // list is null.
            String us = "";
            if (levelBean.data.upgrades != null) {
                // In RTL with two upgrades, position 0 reads the title of upgrade 1 and position 1
                // reads upgrade 0, matching getItem.
                int index = ResourceUtils.isRtlLayout() ? levelBean.data.upgrades.size() - 1 - position : position;
                us = levelBean.data.upgrades.get(index).title;
            }
            return us;
        }


        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager shows nothing.
            return this.fragments == null ? 0 : this.fragments.size();
        }
    }

    /**
     * Replaces the stored response and runs setupPager again, which builds a new page list and
     * adapter.
     */
    public void setLevelBean(UserLevelResponse bean) {
        this.levelBean = bean;
        //数据刷新让Pager显示出来
        setupPager();
    }
}
