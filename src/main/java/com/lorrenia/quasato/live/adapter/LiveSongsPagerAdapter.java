/*
 * Supplies a two-page ViewPager: a song list fragment and a LiveSongsTabFragment, whose order and
 * titles both swap in right-to-left layouts. getItem records each created fragment under its
 * position as a weak reference. reconnectCurrentPage uses that map to find the song list fragment
 * and call reConnect on it, and does nothing if the fragment was never recorded or has been
 * collected.
 */
package com.lorrenia.quasato.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.live.fragment.LiveSongsListFragment;
import com.lorrenia.quasato.live.fragment.LiveSongsTabFragment;

import java.lang.ref.WeakReference;

/**
 * Adapter for the ViewPager holding the song list page and the my-songs page.
 */

public class LiveSongsPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = LiveSongsPagerAdapter.class.getSimpleName();
    private final int pageCount = 2;

    /**
     * Weak references keep the adapter from holding fragments alive; a later getItem for the same
     * position overwrites the entry.
     */
    private ArrayMap<Integer, WeakReference<Fragment>> fragments = new ArrayMap<>(pageCount);
    private int openSearchFrom;

    public LiveSongsPagerAdapter(FragmentManager fm, int from) {
        super(fm);
        openSearchFrom = from;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // In RTL, position 0 is the tab fragment and position 1 the list; in LTR the list is at 0.
        // getPageTitle and reconnectCurrentPage must keep this same mapping.
        if (ResourceUtils.isRtlLayout()){
            switch (position) {
                case 0:
                    fragment = new LiveSongsTabFragment();
                    break;
                case 1:
                    fragment = LiveSongsListFragment.newInstance(openSearchFrom);
                    break;
            }
        } else{
            switch (position) {
                case 0:
                    fragment = LiveSongsListFragment.newInstance(openSearchFrom);
                    break;
                case 1:
                    fragment = new LiveSongsTabFragment();
                    break;
            }
        }
        // FragmentPagerAdapter calls getItem only when the manager has no fragment for that slot,
        // so a fragment restored by the manager is not recorded here.
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ResourceUtils.isRtlLayout()) {
            switch (position) {
                case 0:
                    return ResourceUtils.getString2(R.string.my_songs2);
                case 1:
                    return ResourceUtils.getString2(R.string.live_songlist);
            }
        } else {
            switch (position) {
                case 0:
                    return ResourceUtils.getString2(R.string.live_songlist);
                case 1:
                    return ResourceUtils.getString2(R.string.my_songs2);
            }
        }
        // Positions outside 0..1 get an empty title.
        return "";
    }

    public void reconnectCurrentPage() {
        // Index 1 in RTL and 0 otherwise is where getItem puts the song list, which the cast below
        // relies on.
        WeakReference<Fragment> wr = fragments.get(ResourceUtils.isRtlLayout() ? 1 : 0);
        if (wr != null) {
            LiveSongsListFragment fragment = (LiveSongsListFragment) wr.get();
            // Null when the weakly held fragment has been collected, in which case nothing is
            // reconnected.
            if (fragment != null) {
                LogUtils2.debug(TAG, "PagerAdapter reconnect");
                fragment.reConnect();
            }
        }
    }
}
