/*
 * Provides a two-page pager, with the singer queue page at position 0 and the information page at
 * position 1, and lets callers reach those pages later. getItem creates each page and stores a
 * weak reference to it by position. The two getters read that map and return null until the page
 * has been created, or after it has been collected. getItemPosition reports every page as changed
 * whenever the adapter is notified.
 */
package com.lorrenia.ktvlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.ktvlib.fragment.PartyInformationFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;

import java.lang.ref.WeakReference;

public class PartyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Weak references let the pages be collected, since this map does not hold them.
     */
    protected ArrayMap<Integer, WeakReference<Fragment>> fragmentRefs = new ArrayMap<>(2);

    public PartyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = PartySingerQueueFragment.newInstance();
                break;
            case 1:
                fragment = PartyInformationFragment.newInstance();
                break;
            default:
                break;
        }
        // Overwrites any reference stored earlier for the same position.
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place. Each
        // notifyDataSetChanged therefore makes it re-instantiate all pages.
        return POSITION_NONE;
    }

    public PartySingerQueueFragment getSingerQueueFragment() {
        WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(0);
        if (fragmentWeakReference != null) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                // The cast relies on getItem always storing the queue page under key 0.
                return (PartySingerQueueFragment) fragment;
            }
        }
        return null;
    }

    public PartyInformationFragment getInformationFragment() {
        WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(1);
        if (fragmentWeakReference != null) {
            Fragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                return (PartyInformationFragment) fragment;
            }
        }
        return null;
    }

}
