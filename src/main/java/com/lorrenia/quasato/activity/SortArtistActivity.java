/*
 * Shows an artist sorting list: the launching intent supplies the title for the toolbar and the
 * URL handed to SortArtistFragment, and search opens SearchActivity with source 10. Without an
 * intent no fragment is added.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;

import com.lorrenia.quasato.fragment.SortArtistFragment;

public class SortArtistActivity extends BaseSingActivity {

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            String actionTitle = intent.getStringExtra("actionTitle");
            String actionUrl = intent.getStringExtra("actionUrl");
            showTitle(actionTitle);

            SortArtistFragment fragment = SortArtistFragment.newInstance(actionUrl);
            addContentFragment(fragment);
        }
    }

    @Override
    protected void openSearch() {
        SearchActivity.start(this, 10);
    }
}
