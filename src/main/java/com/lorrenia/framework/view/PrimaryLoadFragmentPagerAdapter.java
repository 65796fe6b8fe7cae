package com.lorrenia.framework.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lorrenia.framework.base.BaseFragment3;

import java.util.HashSet;
import java.util.Set;

/**
 * A fragment pager that tells each page (a {@link BaseFragment3}) when it becomes the current
 * one, through onPrimary, with whether it is the first time; so a page loads its data only when
 * it is shown. The page at firstPrimaryLoadPos is the one shown first.
 */
public abstract class PrimaryLoadFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int firstPrimaryLoadPos;
    private final Set<Fragment> shown = new HashSet<>();
    private Object primary;
    private boolean primaryPending;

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

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object == primary) {
            return;
        }
        primary = object;
        primaryPending = true;
    }

    /**
     * ViewPager sets the primary page before it commits the pages it just made: the page hears
     * onPrimary here, once it is added.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (primaryPending) {
            primaryPending = false;
            if (primary instanceof BaseFragment3) {
                BaseFragment3 fragment = (BaseFragment3) primary;
                fragment.onPrimary(shown.add(fragment));
            }
        }
    }
}
