/*
 * Callback a caller implements to receive the SearchArtist the user picked.
 */
package com.lorrenia.ktvlib;

import com.lorrenia.quasato.general.bean.SearchArtist;

public interface SearchArtistListener {
    void onArtistSelected(SearchArtist artist);
}
