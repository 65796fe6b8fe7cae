/*
 * Supplies the two pages of a songs pager, a room library page and a my-songs page, together with
 * their tab titles. getItem and getPageTitle both map the pager position through the same
 * right-to-left swap, so each page and its title stay paired in either layout direction. Each
 * created page is recorded by position in fragmentRefs through a weak reference, so the map does
 * not keep it alive.
 */
package com.lorrenia.ktvlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.fragment.MySongsFragment;
import com.lorrenia.ktvlib.fragment.RoomLibraryFragment;

import java.lang.ref.WeakReference;

public class MySongsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Room id handed to the library page when it is created.
     */
    private long roomId;

    /**
     * Keyed by pager position, not by logical page, so in a right-to-left layout key 0 holds the
     * my-songs page.
     */
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentRefs;

    private MySongsFragment.StartSingInterface startSingListener;

    public MySongsPagerAdapter(FragmentManager fragmentManager, long roomId, MySongsFragment.StartSingInterface mStartSinglistener) {
        super(fragmentManager);
        this.roomId = roomId;
        this.startSingListener = mStartSinglistener;
        fragmentRefs = new ArrayMap<>(2);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        int currentPos = position;
        // pages are mirrored in right-to-left layouts
        if (ResourceUtils.isRtlLayout()) {
            // Example: in a right-to-left layout position 0 becomes 1 and position 1 becomes 0.
            currentPos = 1 - position;
        }
        switch (currentPos) {
            case 0:
                fragment = RoomLibraryFragment.newInstance(roomId);
                break;
            case 1:
                // The start-sing listener from the constructor is passed on to the my-songs page.
                fragment = MySongsFragment.newInstance(startSingListener);
                break;
            default:
                break;
        }
        // Stored under the raw pager position, replacing any earlier entry for it.
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two cases in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int currentPos = position;
        if (ResourceUtils.isRtlLayout()) {
            currentPos = 1 - position;
        }
        // A position with no matching case gets this empty title.
        String title = "";
        switch (currentPos) {
            case 0:
                title = ResourceUtils.getString2(R.string.party_mysongs_tab_library);
                break;
            case 1:
                title = ResourceUtils.getString2(R.string.party_mysongs_tab_mysongs);
                break;
            default:
                break;
        }
        return title;
    }


}
