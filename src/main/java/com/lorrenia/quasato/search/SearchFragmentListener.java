package com.lorrenia.quasato.search;

import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;

/**
 * What the search pages ask of the screen that holds them.
 */
public interface SearchFragmentListener {

    /**
     * Searches this keyword; source says where it was picked (typed, a suggestion, history ...).
     */
    void search(String keyword, int source);

    void openProfile(SearchUser user);

    void openSongDetail(SearchSong song);

    void singSong(SearchSong song);

    void openTag(SearchTag tag);

    /**
     * The user reports that the song or singer they looked for is missing.
     */
    void openFeedback();

    void onTabChanged(String tabName);
}
