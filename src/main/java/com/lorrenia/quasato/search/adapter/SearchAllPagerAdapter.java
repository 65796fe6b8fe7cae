package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.search.fragment.SearchAllFragment;
import com.lorrenia.quasato.search.fragment.SearchPeopleFragment;
import com.lorrenia.quasato.search.fragment.SearchSingerFragment;
import com.lorrenia.quasato.search.fragment.SearchSongHomeFragment;
import com.lorrenia.quasato.search.fragment.SearchTagFragment;
import com.lorrenia.quasato.search.presenter.SearchPeoplePresenter;
import com.lorrenia.quasato.search.presenter.SearchSingerPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.search.presenter.SearchTagPresenter;

/**
 * The result tabs of a search: all, songs, singers, people and tags. Only the all tab gets the answer
 * already loaded; the others search the keyword themselves when first shown.
 */
public class SearchAllPagerAdapter extends BaseSearchTabAdapter {
    private static final String[] TABS = {"all", "song", "artist", "people", "tag"};
    private static final int[] TITLES = {R.string.search_title_all, R.string.search_title_songs,
            R.string.search_title_singers, R.string.search_title_people, R.string.search_title_tags};

    private final SearchAllBean data;
    private final String key;
    private final int source;
    private final int searchType;

    public SearchAllPagerAdapter(FragmentManager fm, SearchAllBean data, String key, int source, int searchType) {
        super(fm);
        this.data = data;
        this.key = key;
        this.source = source;
        this.searchType = searchType;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1: {
                SearchSongHomeFragment fragment = SearchSongHomeFragment.newInstance(key, source, searchType);
                fragment.setPresenter(new SearchSongPresenter(fragment, searchType));
                return fragment;
            }
            case 2: {
                SearchSingerFragment fragment = SearchSingerFragment.newInstance(key, source, searchType);
                fragment.setPresenter(new SearchSingerPresenter(fragment, searchType));
                return fragment;
            }
            case 3: {
                SearchPeopleFragment fragment = SearchPeopleFragment.newInstance(key, source);
                fragment.setPresenter(new SearchPeoplePresenter(fragment, searchType));
                return fragment;
            }
            case 4: {
                SearchTagFragment fragment = SearchTagFragment.newInstance(key);
                fragment.setPresenter(new SearchTagPresenter(fragment, searchType));
                return fragment;
            }
            default:
                return SearchAllFragment.newInstance(data, key, source, searchType);
        }
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < TITLES.length ? ResourceUtils.getString(TITLES[position]) : null;
    }

    @Override
    public String getTabName(int position) {
        return position >= 0 && position < TABS.length ? TABS[position] : null;
    }

    /**
     * An unknown name is the all tab.
     */
    @Override
    public int getTabPosition(String tabName) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(tabName)) {
                return i;
            }
        }
        return 0;
    }
}
