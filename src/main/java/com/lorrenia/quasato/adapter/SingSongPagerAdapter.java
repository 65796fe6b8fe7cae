package com.lorrenia.quasato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.SongDetailCollabFragment;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.presenter.SongDetailCollabPresenter;

/**
 * The song page's tabs (SingSongDetailActivity): the song's collab recordings, each tab with its
 * presenter for the song. The song, once loaded, is handed on to the presenters.
 */
public class SingSongPagerAdapter extends FragmentPagerAdapter {
    private final SongDetailCollabFragment collabFragment;
    private final SongDetailCollabPresenter collabPresenter;

    public SingSongPagerAdapter(FragmentManager fm, String songId) {
        super(fm);
        collabFragment = SongDetailCollabFragment.newInstance();
        collabPresenter = new SongDetailCollabPresenter(songId, collabFragment);
        collabFragment.setPresenter(collabPresenter);
    }

    public void setSong(SongBean song) {
        collabPresenter.setSong(song);
    }

    @Override
    public Fragment getItem(int position) {
        return collabFragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString2(R.string.hot_collab);
    }
}
