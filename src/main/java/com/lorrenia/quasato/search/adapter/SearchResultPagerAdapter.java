/*
 * Supplies a ViewPager with three fixed search-result pages, each built with the shared keyword
 * and source. Page 0 shows all results and is given the prefetched SearchAllBean, page 1 shows
 * singers and page 2 shows songs. The singer and song fragments get their presenter attached right
 * after creation, before the pager adds them. getItem, getPageTitle, getTabName and getTabPosition
 * all use positions 0, 1 and 2 for the same pages, so a tab name maps back to its own page.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.fragment.SearchSingerFragment;
import com.lorrenia.quasato.search.fragment.SearchSongHomeFragment;
import com.lorrenia.quasato.search.presenter.SearchSingerPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;

public class SearchResultPagerAdapter extends BaseSearchTabAdapter {
    private SearchAllBean data;
    private String key;
    private int source;
    private int tabCount;

    public SearchResultPagerAdapter(FragmentManager fm, SearchAllBean data, String key, int source) {
        super(fm);
        this.data = data;
        this.key = key;
        this.source = source;
        // Fixed at 3 to match the three cases in getItem and in the title and name switches; a
        // position past 2 gets null from each of them.
        this.tabCount = 3;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        android.support.v4.app.Fragment fragment = null;
        switch (position) {
            case 0:
                // Only the all-results page receives data; every page gets the same trailing
                // constant 2, which is also passed to both presenters.
                fragment = SearchAllFragment.newInstance(data, key,source, 2);
                break;
            case 1:
                SearchSingerFragment singerFragment = SearchSingerFragment.newInstance(key, source, 2);
                singerFragment.setPresenter(new SearchSingerPresenter(singerFragment, 2));
                fragment = singerFragment;
                break;
            case 2:
                SearchSongHomeFragment songFragment = SearchSongHomeFragment.newInstance(key, source, 2);
                songFragment.setPresenter(new SearchSongPresenter(songFragment, 2));
                fragment = songFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager treat every current page as gone whenever
        // notifyDataSetChanged is called, so each page is removed and instantiated again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = ResourceUtils.getString(R.string.search_title_all);
                break;
            case 1:
                title = ResourceUtils.getString(R.string.search_title_singers);
                break;
            case 2:
                title = ResourceUtils.getString(R.string.search_title_songs);
                break;
        }
        return title;
    }

    @Override
    public String getTabName(int tabPos) {
        String title = null;
        switch (tabPos) {
            case 0:
                title = "all";
                break;
            case 1:
                title = "artist";
                break;
            case 2:
                title = "song";
                break;
        }
        return title;
    }

    @Override
    public int getTabPosition(String tabName) {
        // Any unknown or null name falls back to 0, the all page; for example "album" yields 0.
        int position = 0;
        if ("all".equals(tabName))
            position = 0;
        else if ("song".equals(tabName))
            position = 2;
        else if ("artist".equals(tabName))
            position = 1;
        return position;
    }
}
