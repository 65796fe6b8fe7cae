/*
 * Supplies the pages of a tabbed lobby pager from a list of tab beans. Each position's title is
 * its bean's tab name, and its fragment is picked by the bean's style, built with the bean's type
 * where the fragment takes one. Every fragment built is also recorded by position as a weak
 * reference in a map that getFragmentCache returns, and an entry's referent can be cleared once
 * the fragment is collected.
 */
package com.lorrenia.ktvlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.ktvlib.bean.LobbyTabBean;
import com.lorrenia.ktvlib.fragment.KtvBaseFragment;
import com.lorrenia.ktvlib.fragment.LobbyHotFragment;
import com.lorrenia.ktvlib.fragment.LobbyRoomListFragment;
import com.lorrenia.ktvlib.fragment.LobbyUserListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class LobbyTabPagerAdapter extends FragmentPagerAdapter {

    private List<LobbyTabBean> tabs;
    /**
     * Keyed by pager position; building a position again replaces its entry.
     */
    private ArrayMap<Integer, WeakReference<KtvBaseFragment>> fragmentCache;

    public ArrayMap<Integer, WeakReference<KtvBaseFragment>> getFragmentCache() {
        return fragmentCache;
    }

    public LobbyTabPagerAdapter(FragmentManager fm, List<LobbyTabBean> tabs) {
        super(fm);
        // The list is kept by reference, so getCount and getPageTitle read its current contents.
        this.tabs = tabs;
        // Sized to the tab count when the adapter is built; a null tabs list throws here.
        fragmentCache = new ArrayMap<Integer, WeakReference<KtvBaseFragment>>(tabs.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabs.get(position).getTabName();
    }

    @Override
    public Fragment getItem(int position) {
        KtvBaseFragment fragment = null;
        LobbyTabBean tabBean = this.tabs.get(position);
        int style = tabBean.getStyle();
        // Style 1 gives a room list and style 2 a user list, both built with the bean's type; any
        // other style, 0 included, gives a hot page that ignores the type.
        switch (style) {
            case 1:
                fragment = LobbyRoomListFragment.newInstance(tabBean.getType());
                break;
            case 2:
                fragment = LobbyUserListFragment.newInstance(tabBean.getType());
                break;
            default:
                fragment = new LobbyHotFragment();
                break;
        }
        fragmentCache.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }
}
