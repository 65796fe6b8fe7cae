package com.lorrenia.quasato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.SongDetailCollabFragment;
import com.lorrenia.quasato.fragment.SongDetailDailyChartsFragment;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.presenter.SongDetailCollabPresenter;
import com.lorrenia.quasato.presenter.SongDetailDailyPresenter;

/**
 * The song page's tabs (SingSongDetailActivity): the song's daily chart (the page's "top" tab),
 * then its collab recordings, each tab with its presenter for the song. The song, once loaded, is
 * handed on to the presenters.
 */
public class SingSongPagerAdapter extends PrimaryLoadFragmentPagerAdapter {
    private final SongDetailDailyChartsFragment dailyFragment;
    private final SongDetailCollabFragment collabFragment;
    private final SongDetailCollabPresenter collabPresenter;

    public SingSongPagerAdapter(FragmentManager fm, String songId) {
        super(fm);
        dailyFragment = SongDetailDailyChartsFragment.newInstance(songId);
        dailyFragment.setPresenter(new SongDetailDailyPresenter(songId, dailyFragment));
        collabFragment = SongDetailCollabFragment.newInstance();
        collabPresenter = new SongDetailCollabPresenter(songId, collabFragment);
        collabFragment.setPresenter(collabPresenter);
    }

    public void setSong(SongBean song) {
        collabPresenter.setSong(song);
    }

    /**
     * The pager commits its new pages only after this call: they are attached first, so the page
     * told that it is shown (onPrimary) loads its list.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        finishUpdate(container);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? dailyFragment : collabFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceUtils.getString2(position == 0 ? R.string.sing_title_daily : R.string.hot_collab);
    }
}
