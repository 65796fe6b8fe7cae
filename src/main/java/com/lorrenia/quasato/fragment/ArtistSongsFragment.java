/*
 * Shows an artist's songs in a pull-to-refresh recycler list, configured by an integer type passed
 * in the fragment arguments. With type 0, the fragment tags the analytics page as the new-detail
 * library page, builds its own ArtistSongsPresenter and turns pull refresh off. Any other type
 * tags the top-hits page, turns pull refresh on and relies on a presenter handed in through
 * setPresenter. The adapter is built in initData and reports item and collab taps back through the
 * inner listener.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.recorderinterfacelib.RecorderAnalytics;
import com.lorrenia.quasato.adapter.ArtistSongsAdapter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;

public class ArtistSongsFragment extends BasePullRecyclerViewFragment<ArtistSongs.SongListBean> implements LogPageProvider {
    private ArtistSongsAdapter adapter;//自定义适配器
    private ItemListContract.ItemListPresenter presenter;

    public ArtistSongsFragment() {

    }

    /**
     * The type is stored under the "TYPE" key, which onCreate and onViewCreated both read back
     * with 0 as the default.
     */
    public static ArtistSongsFragment newInstance(int type) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getArguments().getInt("TYPE", 0);
        if (type == 0) {
            RecorderAnalytics.setPageSource("library:new_detail", "library:new_detail", -1);
            // The null check keeps a presenter that was already supplied through setPresenter from
            // being replaced.
            if (presenter == null)
                presenter = new ArtistSongsPresenter(0, this);
        } else {
            RecorderAnalytics.setPageSource("library:tophits", "library:tophits", -1);
        }
    }


    @Override
    public void onPrimary(boolean isFirstPrime) {
        super.onPrimary(isFirstPrime);
        // A refresh runs only the first time the page becomes primary, so later returns to the
        // page keep the loaded list.
        if (isFirstPrime && presenter != null) {
            presenter.refresh();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the inherited needsRefresh flag on every start, after the base class has run its
        // own onStart.
        needsRefresh = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty view starts hidden; only showError below makes it visible again.
        View emptyView = recyclerView.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        int type = getArguments().getInt("TYPE", 0);
        if (type == 0) {
            recyclerView.setPullRefreshEnabled(false);
        } else {
            recyclerView.setPullRefreshEnabled(true);
        }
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
        // Page and source names are read from RecorderAnalytics at this point, so they reflect the
        // page source that onCreate set.
        adapter = new ArtistSongsAdapter(getContext(), getPageName(), getSourceName(), new iListener());
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPageName() {
        return RecorderAnalytics.getCurrentPage();
    }

    @Override
    public String getSourceName() {
        return RecorderAnalytics.getCurrentSource();
    }

    /**
     * Receives the adapter's callbacks: an item tap opens song detail with the song's title and
     * id, and a collab tap passes the song, its position and this fragment to the collab dialog
     * helper.
     */
    class iListener implements ArtistSongsAdapter.ArtistSongsListener {

        @Override
        public void onItemClick(ArtistSongs.SongListBean song, int position) {
            ActivityJumpUtil.openSongDetailFrom(getContext(), song.title, song.id, 0);
        }

        @Override
        public void onCollabClick(ArtistSongs.SongListBean song, int position) {
            CollabDialogHelper.showSongCollabDialog(getContext(), song, position, ArtistSongsFragment.this);
        }
    }

}
