/*
 * Builds the three search result tabs (all, songs and singers) from the search key and source,
 * handing the preloaded SearchAllBean only to the all tab. For the song and singer tabs, each
 * getItem call creates a fragment plus a new presenter bound to it and sets that presenter back on
 * the fragment. getTabName and getTabPosition translate between positions 0..2 and the names
 * "all", "song" and "artist".
 */
package com.lorrenia.quasato.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.search.adapter.BaseSearchTabAdapter;
import com.lorrenia.quasato.search.presenter.SearchSingerPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.fragment.SearchSingerFragment;
import com.lorrenia.quasato.search.fragment.SearchSongHomeFragment;

/**
 * Pager adapter for search results: all, songs and singers.
 */

public class SearchResultPagerAdapter extends BaseSearchTabAdapter {

    private int pageCount;
    private SearchAllBean searchData;
    private String searchKey;
    private int source;

    public SearchResultPagerAdapter(FragmentManager fm, SearchAllBean data, String key, int src) {
        super(fm);
        searchData = data;
        searchKey = key;
        source = src;
        // The page count is fixed at three and matches the cases handled by getItem, getPageTitle
        // and getTabName.
        pageCount = 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // Every fragment factory and presenter in this adapter is passed the same literal
                // 4.
                fragment = SearchAllFragment.newInstance(searchData, searchKey, source, 4);
                break;
            case 1:
                SearchSongHomeFragment songFragment = SearchSongHomeFragment.newInstance(searchKey, source, 4);
                // The presenter takes the fragment and the fragment takes the presenter, so both
                // must be wired before the page is returned.
                SearchSongPresenter presenter = new SearchSongPresenter(songFragment, 4);
                songFragment.setPresenter(presenter);
                fragment = songFragment;
                break;
            case 2:
                SearchSingerFragment singerFragment = SearchSingerFragment.newInstance(searchKey, source, 4);
                SearchSingerPresenter singerPresenter = new SearchSingerPresenter(singerFragment, 4);
                singerFragment.setPresenter(singerPresenter);
                fragment = singerFragment;
                break;
        }
        // Null for any position outside 0..2.
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = ResourceUtils.getString2(R.string.search_title_all);
                break;
            case 1:
                title = ResourceUtils.getString2(R.string.search_title_songs);
                break;
            case 2:
                title = ResourceUtils.getString2(R.string.search_title_singers);
                break;
        }
        // Null title for positions outside 0..2.
        return title;
    }

    /**
     * according tabpos return tabname
     */
    @Override
    public String getTabName(int tabPos){
        String tabName = null;
        switch (tabPos){
            case 0:
                tabName = "all";
                break;
            case 1:
                tabName = "song";
                break;
            case 2:
                tabName = "artist";
                break;
        }
        // Unknown positions give null.
        return tabName;
    }

    /**
     * according tabname return tabPos
     */
    @Override
    public int getTabPosition(String tabName){
        // Unknown or null names fall back to 0, e.g. "singer" gives 0 and "artist" gives 2; for
        // 0..2, getTabPosition(getTabName(i)) returns i.
        return "all".equals(tabName) ? 0 : ("song".equals(tabName) ? 1 : ("artist".equals(tabName) ? 2 : 0));
    }
}
