/*
 * Adapts the my-songs list for live rooms. The constructor installs a jukebox presenter and turns
 * on live mode, and initData sends row callbacks to this fragment. Visibility changes are passed
 * on to the parent search fragment only when the disk-space check passes.
 */
package com.lorrenia.quasato.live.fragment;

import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.fragment.MySongsFragment;
import com.lorrenia.quasato.live.monitor.ForegroundListener;
import com.lorrenia.ktvlib.presenter.JukeboxMySongsPresenter;
import com.lorrenia.quasato.recordingcache.DiskFullChecker;
import com.lorrenia.quasato.search.fragment.SearchLiveSonglistFragment;

public class LiveSongsTabFragment extends MySongsFragment implements ForegroundListener {
    public LiveSongsTabFragment() {
        presenter = new JukeboxMySongsPresenter(this);
        inLiveMode = true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast requires the base class adapter to be a MySongsRecyclerViewAdapter; any other
        // type throws ClassCastException.
        MySongsRecyclerViewAdapter mAdapter = (MySongsRecyclerViewAdapter) getAdapter();
        mAdapter.setLiveListener(this);
    }


    @Override
    public void onVisibilityChanged() {
        if (DiskFullChecker.checkDiskSpace(getActivity(),false, false)) {
            // The cast requires this fragment to be nested inside a SearchLiveSonglistFragment; if
            // there is no parent, the change is not passed on.
            SearchLiveSonglistFragment parent = (SearchLiveSonglistFragment) getParentFragment();
            if (null != parent) {
                parent.onVisibilityChanged();
            }
        }
    }
}
