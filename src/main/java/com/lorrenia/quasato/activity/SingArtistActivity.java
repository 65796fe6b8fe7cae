package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.SingArtistFragment;
import com.lorrenia.quasato.presenter.SingArtistPresenter;

/**
 * The singers page of the song library (its label "artist", sm://artist): SingArtistFragment with
 * its presenter.
 */
public class SingArtistActivity extends BaseSingActivity {

    @Override
    protected void initContent() {
        showTitle(getString(R.string.artists));
        SingArtistFragment fragment = SingArtistFragment.newInstance();
        fragment.setPresenter(new SingArtistPresenter(fragment));
        addContentFragment(fragment);
    }

    @Override
    protected void openSearch() {
        SearchActivity.start(this, 10);
    }
}
