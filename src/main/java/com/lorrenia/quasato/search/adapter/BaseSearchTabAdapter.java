/*
 * Pager adapter base whose subclasses map each tab both ways between its page position and a
 * string name.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseSearchTabAdapter extends FragmentPagerAdapter {
    public BaseSearchTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getTabPosition(String tabName);
    public abstract String getTabName(int position);

}
