/*
 * Serves a two-page pager of the top rooms and top singers rankings, needing no room bean. The
 * page order follows the layout direction: left-to-right puts rooms at 0 and singers at 1, and
 * right-to-left swaps them. getPageTitle applies the same swap, so each title matches its page.
 * Built fragments are stored by position as weak references, and POSITION_NONE makes the ViewPager
 * remove and re-add every page on each data-changed notification.
 */
package com.lorrenia.ktvlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.PartyRankingTopRoomFragment;
import com.lorrenia.ktvlib.fragment.PartyRankingTopSingersFragment;

import java.lang.ref.WeakReference;

public class PartyRankTopPagerAdapter extends PrimaryLoadFragmentPagerAdapter {
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentCache = new ArrayMap<Integer, WeakReference<Fragment>>(2);

    public PartyRankTopPagerAdapter(FragmentManager fm) {
        // The first primary-load position is always 0 here.
        super(fm, 0);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                // Direction is checked each time a page is built, so, for example, in a
                // right-to-left layout position 0 is the singers page.
                if (ResourceUtils.isRtlLayout()) {
                    fragment = PartyRankingTopSingersFragment.newInstance();
                } else {
                    fragment = PartyRankingTopRoomFragment.newInstance();
                }
                break;
            case 1:
                if (ResourceUtils.isRtlLayout()) {
                    fragment = PartyRankingTopRoomFragment.newInstance();
                } else {
                    fragment = PartyRankingTopSingersFragment.newInstance();
                }
                break;
        }
        // Rebuilding a position overwrites its earlier reference; a position outside 0 and 1
        // stores null.
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                // Mirrors the order in getItem, so position 0's title is singers in right-to-left
                // and room otherwise.
                title = ResourceUtils.getString2(ResourceUtils.isRtlLayout() ? R.string.party_rank_top_singers : R.string.party_rank_top_room);
                break;
            case 1:
                title = ResourceUtils.getString2(ResourceUtils.isRtlLayout() ? R.string.party_rank_top_room : R.string.party_rank_top_singers);
                break;
        }
        return title;
    }
}
