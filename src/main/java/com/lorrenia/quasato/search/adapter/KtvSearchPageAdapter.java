package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.fragment.KtvSearchSingerFragment;
import com.lorrenia.ktvlib.utils.PartyStatusUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.ktv.fragment.RoomSearchSongFragment;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.presenter.SearchSingerPresenter;

/**
 * The result tabs of a search made in a ktv room, to pick a song for the room: songs and singers.
 */
public class KtvSearchPageAdapter extends BaseSearchTabAdapter {
    private static final String[] TABS = {"song", "artist"};

    private final SearchAllBean data;
    private final String key;
    private final int source;

    public KtvSearchPageAdapter(FragmentManager fm, SearchAllBean data, String key, int source) {
        super(fm);
        this.data = data;
        this.key = key;
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            KtvSearchSingerFragment fragment = KtvSearchSingerFragment.newInstance(key, source);
            fragment.setPresenter(new SearchSingerPresenter(fragment, SearchTypes.TYPE_KTV_ROOM));
            return fragment;
        }
        // a song's Add adds it to the list of the room the search was opened from, as the room's song edit does (the
        // multi-voice room's background music, 19: to its RoomSongManager list)
        return RoomSearchSongFragment.newInstance(key, source, new RoomEditSongBean(PartyStatusUtils.getRoomId(), null), source);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString(position == 1 ? R.string.search_title_singers : R.string.search_title_songs);
    }

    @Override
    public String getTabName(int position) {
        return position >= 0 && position < TABS.length ? TABS[position] : null;
    }

    @Override
    public int getTabPosition(String tabName) {
        return "artist".equals(tabName) ? 1 : 0;
    }
}
