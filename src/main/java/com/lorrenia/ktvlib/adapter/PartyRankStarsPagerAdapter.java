/*
 * Serves a two-page ranking pager for one room. Position 0 builds a received-gifts top fragment
 * and position 1 a sent-gifts top fragment, both from the same room bean, and titles come from
 * string resources. Each built fragment is stored by position as a weak reference in
 * fragmentCache. Because getItemPosition returns POSITION_NONE, the ViewPager removes and re-adds
 * every page on each data-changed notification.
 */
package com.lorrenia.ktvlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartySendTopFragment;
import com.lorrenia.ktvlib.fragment.PartyReceiveTopFragment;

import java.lang.ref.WeakReference;

/**
 * 星耀榜页面adapter
 *
 */
public class PartyRankStarsPagerAdapter extends PrimaryLoadFragmentPagerAdapter {
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentCache = new ArrayMap<Integer, WeakReference<Fragment>>(2);
    private RoomBean roomBean;

    public PartyRankStarsPagerAdapter(FragmentManager fm, RoomBean roomBean) {
        // Passes 0 as the first primary-load position.
        this(fm, 0, roomBean);
    }

    public PartyRankStarsPagerAdapter(FragmentManager fm, int firstPrimaryLoadPos, RoomBean roomBean) {
        super(fm, firstPrimaryLoadPos);
        this.roomBean = roomBean;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount limits positions to 0 and 1; any other position leaves the fragment null.
        switch (position) {
            case 0:
                fragment = PartyReceiveTopFragment.newInstance(roomBean);
                break;
            case 1:
                fragment = PartySendTopFragment.newInstance(roomBean);
                break;
        }
        // Rebuilding a position overwrites its earlier reference.
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 get the empty title.
        String title = "";
        switch (position) {
            case 0:
                title = ResourceUtils.getString2(R.string.party_rank_top_stars);
                break;
            case 1:
                title = ResourceUtils.getString2(R.string.party_rank_top_gifters);
                break;
        }
        return title;
    }
}
