/*
 * Shows the songs of one playlist, identified by the id and actionUrl extras, with the actionTitle
 * extra as the title. onCreate reads the extras before calling super.onCreate, so they are set
 * when initContent builds the fragment and presenter. With no intent it finishes without calling
 * super.onCreate. Search opens SearchActivity with 8.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrenia.quasato.fragment.PlayListSongsFragment;
import com.lorrenia.quasato.presenter.PlaylistSongsPresenter;

public class PlaylistSongsActivity extends BaseSingActivity {
    private String actionUrl;
    private String playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i == null) {
            finish();
        } else {
            playlistId = i.getStringExtra("id");
            actionUrl = i.getStringExtra("actionUrl");
            // super.onCreate is called only after the fields are set, because initContent, which
            // reads them, runs from the base class.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void initContent() {
        String title = getIntent().getStringExtra("actionTitle");
        showTitle(title);

        PlayListSongsFragment playlistPopFragment = PlayListSongsFragment.initRecyclerView();
        PlaylistSongsPresenter playlistPresenter = new PlaylistSongsPresenter(actionUrl, playlistId, playlistPopFragment);
        playlistPopFragment.setPresenter(playlistPresenter);
        addContentFragment(playlistPopFragment);
    }

    @Override
    protected void openSearch() {
        SearchActivity.start(this, 8);
    }

    @Override
    public String getPageName() {
        // An id of "42" gives "playlist_42"; a null or empty id gives "playlist_null".
        return String.format("playlist_%s", !TextUtils.isEmpty(playlistId) ? playlistId : "null");
    }
}
