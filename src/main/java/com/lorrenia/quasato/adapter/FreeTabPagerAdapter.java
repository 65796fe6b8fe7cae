/*
 * Provides two ContentTypeFragment pages, titled from free_tab_hot and free_tab_new. Both pages
 * share the type given to the constructor and differ only in their second argument, which is 1 for
 * the first page and 2 for the second. getItemPosition returns POSITION_NONE, so a data-set change
 * treats every page as changed.
 */
package com.lorrenia.quasato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.ContentTypeFragment;

/**
 * ViewPage adapter
 */
public class FreeTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Passed unchanged as the first argument of each ContentTypeFragment this adapter creates.
     */
    private int type = 0;

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public FreeTabPagerAdapter(int type, FragmentManager fm) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 return null; getCount keeps the pager within those two.
        switch (position) {
            case 0:
                fragment = ContentTypeFragment.newInstance(type, 1);
                break;
            case 1:
                fragment = ContentTypeFragment.newInstance(type, 2);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = ResourceUtils.getString(R.string.free_tab_hot);
                break;
            case 1:
                title = ResourceUtils.getString(R.string.free_tab_new);
                break;
        }
        return title;
    }
}
