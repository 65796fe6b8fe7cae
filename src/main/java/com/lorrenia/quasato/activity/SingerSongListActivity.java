/*
 * Opens an artist's song list inside the BaseSingActivity frame. initContent reads the name,
 * singerId and from extras, shows the name as the title, and builds one of two fragment and
 * presenter pairs based on the parsed from code. Each presenter is linked to its fragment before
 * the fragment is added as content. Search opens SearchActivity with source 9.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.fragment.SingerSongsFragment;
import com.lorrenia.quasato.presenter.SingerSongsPresenter;

public class SingerSongListActivity extends BaseSingActivity {
    @Override
    protected void openSearch() {
        SearchActivity.start(this, 9);
    }

    /**
     * Bit tests on a flag value: 5 sets flags 1 and 4, so isFlag1Set and isFlag4Set are true and
     * the others are false.
     */
    public static boolean isFlag1Set(int number) {
        return (number & 1) == 1;
    }

    public static boolean isFlag2Set(int number) {
        return (number & 2) == 2;
    }

    public static boolean isFlag4Set(int number) {
        return (number & 4) == 4;
    }

    public static boolean isFlag8Set(int number) {
        return (number & 8) == 8;
    }

    @Override
    protected void initContent() {
        BaseFragment3 fragment = null;
        Intent i = getIntent();
        if (i != null) {
            String title = getIntent().getStringExtra("name");
            String singerId = getIntent().getStringExtra("singerId");
            if (!TextUtils.isEmpty(title)){
                showTitle(title);
            }

            int from = 0;
            // from arrives as a string; a missing or non-numeric value throws inside the try and
            // is caught, so from stays 0 and the default list is used.
            try {
                String fromStr = getIntent().getStringExtra("from");
                from = Integer.valueOf(fromStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Codes 16, 18 and 19 use the ktv song list and hide the search icon; INVISIBLE keeps
            // the icon's space in the toolbar.
            if (from == 16 || from == 18 || from == 19) {
                searchIv.setVisibility(View.INVISIBLE);
                fragment = com.lorrenia.quasato.ktv.fragment.SingerSongFragment.newInstance(from, singerId);
                // The presenter gets the fragment as its view and is then set on the fragment, so
                // each holds the other before the fragment is added.
                com.lorrenia.quasato.ktv.presenter.ArtistSongsPresenter presenter = new com.lorrenia.quasato.ktv.presenter.ArtistSongsPresenter(singerId,(com.lorrenia.quasato.ktv.fragment.SingerSongFragment) fragment);
                ((com.lorrenia.quasato.ktv.fragment.SingerSongFragment)fragment).setPresenter(presenter);
            } else {
                fragment = SingerSongsFragment.newInstance(from, singerId);
                SingerSongsPresenter presenter = new SingerSongsPresenter(singerId,(SingerSongsFragment) fragment);
                ((SingerSongsFragment)fragment).setPresenter(presenter);
            }
            addContentFragment(fragment);
        }
    }
}
