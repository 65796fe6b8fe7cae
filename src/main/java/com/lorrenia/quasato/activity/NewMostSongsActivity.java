/*
 * Shows a song list whose kind comes from the SONG_TYPE_KEY extra: 0, which is also the default
 * when the extra is missing, gets the NEW title and any other value gets the top-hits title. An
 * ArtistSongsFragment and an ArtistSongsPresenter are built with the same type, and search opens
 * SearchActivity with 6 for type 0 and 7 otherwise.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.ArtistSongsFragment;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter;

public class NewMostSongsActivity extends BaseSingActivity {
    private int songType;

    @Override
    protected void initContent() {
        songType = getIntent().getIntExtra("SONG_TYPE_KEY", 0);
        String title;
        if (songType == 0) {
            title = getResources().getString(R.string.NEW);
        } else {
            title = getResources().getString(R.string.top_hits);
        }
        showTitle(title);
        ArtistSongsFragment artistSongsFragment = ArtistSongsFragment.newInstance(songType);
        ArtistSongsPresenter artistSongsPresenter = new ArtistSongsPresenter(songType, artistSongsFragment);
        artistSongsFragment.setPresenter(artistSongsPresenter);
        addContentFragment(artistSongsFragment);
    }

    @Override
    protected void openSearch() {
        if (songType == 0) {
            SearchActivity.start(this, 6);
        } else {
            SearchActivity.start(this, 7);
        }
    }
}
