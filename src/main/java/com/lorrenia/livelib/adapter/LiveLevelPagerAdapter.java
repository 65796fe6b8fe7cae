/*
 * Serves a fixed list of fragments as two pages titled level privileges and level rules, mirrored
 * in right-to-left layouts. Title and fragment both use 1 - position under RTL, so they stay
 * paired. This works only for a two-item list whose first fragment is the privileges page.
 * FragmentPagerAdapter keeps each created fragment in memory instead of destroying it.
 */
package com.lorrenia.livelib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;

import java.util.List;

public class LiveLevelPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public LiveLevelPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int mCurrentPos = position;
        if (ResourceUtils.isRtlLayout()) {
            mCurrentPos = 1- position;
        }
        return mCurrentPos == 0 ? ResourceUtils.getString(R.string.live_broadcaster_level_privileges): ResourceUtils.getString(R.string.live_broadcaster_level_rules);
    }

    @Override
    public Fragment getItem(int position) {
        return ResourceUtils.isRtlLayout() ? fragments.get(1 - position) : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
