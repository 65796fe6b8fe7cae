package com.lorrenia.framework.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.base.BaseFragment3;

/**
 * A fragment pager whose pages load their data only when shown: each page (a {@link BaseFragment3})
 * hears onPrimary, with whether it is the first time, when it becomes the current one (BaseFragment3
 * tells it, from the visibility the pager gives it). The page at firstPrimaryLoadPos is shown first.
 */
public abstract class PrimaryLoadFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int firstPrimaryLoadPos;

    public PrimaryLoadFragmentPagerAdapter(FragmentManager fm) {
        this(fm, 0);
    }

    public PrimaryLoadFragmentPagerAdapter(FragmentManager fm, int firstPrimaryLoadPos) {
        super(fm);
        this.firstPrimaryLoadPos = firstPrimaryLoadPos;
    }

    public int getFirstPrimaryLoadPos() {
        return firstPrimaryLoadPos;
    }

    /** The page at position, for subclasses that make their pages here rather than in getItem. */
    public Fragment createFragment(int position) {
        throw new UnsupportedOperationException("no page made at " + position);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
