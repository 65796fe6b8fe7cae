/*
 * Supplies the five lobby tabs to a ViewPager: hot, multi guest, collab, queue and friends, each
 * with its title and a newly created fragment. In right-to-left layouts both getPageTitle and
 * getItem mirror the position, so page 0 becomes tab 4 and page 4 becomes tab 0, which keeps the
 * title and the fragment of each page in step. Each fragment made by getItem is also stored by its
 * page position as a weak reference, and getFragmentRefs exposes them so callers can reach live
 * pages without keeping them alive.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.KtvBaseFragment;
import com.lorrenia.ktvlib.fragment.LobbyCollabFragment;
import com.lorrenia.ktvlib.fragment.LobbyFriendsFragment;
import com.lorrenia.ktvlib.fragment.LobbyHotFragment;
import com.lorrenia.ktvlib.fragment.LobbyQueueFragment;
import com.lorrenia.ktvlib.fragment.MultiGuestFragment;

import java.lang.ref.WeakReference;

/**
 * Lobby page view pager adapter
 *
 */

public class LobbyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by the pager position, not the mirrored tab index; an entry can read null once its
     * fragment has been collected.
     */
    private ArrayMap<Integer, WeakReference<KtvBaseFragment>> fragmentRefs;
    private String source;

    public ArrayMap<Integer, WeakReference<KtvBaseFragment>> getFragmentRefs() {
        return fragmentRefs;
    }

    public LobbyPagerAdapter(FragmentManager fm, String source) {
        super(fm);
        this.source = source;
        fragmentRefs = new ArrayMap<>(5);
    }

    public LobbyPagerAdapter(FragmentManager fm, Context context) {
        this(fm, (String) null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = ResourceUtils.getString2(R.string.party_ktv_hall_hot_tab);
        int realPosition = position;
        // Mirrors across the five tabs: in RTL, position 1 maps to 5 - 1 - 1 = 3, the queue tab;
        // positions outside 0 to 4 keep the hot title set above.
        if(ResourceUtils.isRtlLayout())
            realPosition = 5-position-1;

        if(realPosition == 0) {
            title = ResourceUtils.getString2(R.string.party_ktv_hall_hot_tab);
        } else if (realPosition == 1) {
            title = ResourceUtils.getString2(R.string.party_ktv_hall_multi_guest_tab);
        } else if (realPosition == 2) {
            title = ResourceUtils.getString2(R.string.party_ktv_hall_collab_tab);
        } else if(realPosition == 3) {
            title = ResourceUtils.getString2(R.string.party_ktv_hall_queue_tab);
        } else if(realPosition == 4) {
            title = ResourceUtils.getString2(R.string.party_ktv_hall_friends_tab);
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        int realPosition = position;
        KtvBaseFragment fragment;
        if(ResourceUtils.isRtlLayout()) {
            realPosition = 4-position;
        }
        switch (realPosition) {
            case 0:
                fragment = new LobbyHotFragment();
                break;
            case 1:
                fragment = new MultiGuestFragment();
                break;
            case 2:
                fragment = new LobbyCollabFragment();
                break;
            case 3:
                fragment = new LobbyQueueFragment();
                break;
            case 4:
                fragment = new LobbyFriendsFragment();
                break;
            default:
                fragment = new LobbyHotFragment();
        }
        // Overwrites any earlier reference stored for the same position.
        fragmentRefs.put(position, new WeakReference<>(fragment));

        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
