/*
 * Shows a playlist's songs in a pull-to-refresh list, using a PlaylistSongsAdapter created in
 * initData. The fragment builds no presenter of its own, so one must be handed in through
 * setPresenter. getPresenter and providePresenter both return that same instance, or null if none
 * was set.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.adapter.PlaylistSongsAdapter;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;

public class PlayListSongsFragment extends BasePullRecyclerViewFragment<PlayListSongs.SongLists> {
    private PlaylistSongsAdapter adapter;//自定义适配器
    private ItemListContract.ItemListPresenter presenter;

    public PlayListSongsFragment() {

    }

    /**
     * Returns a new fragment with no arguments; the caller still has to supply the presenter.
     */
    public static PlayListSongsFragment initRecyclerView() {
        return new PlayListSongsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }


    @Override
    public BasePresenter providePresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        adapter = new PlaylistSongsAdapter(getContext());
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter){
        this.presenter = presenter;
    }

}
