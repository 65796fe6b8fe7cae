/*
 * Lists the songs for one room with pull to refresh. It uses a JukeboxLibraryPresenter for the
 * room id given to newInstance and a SongListAdapter built in initViews. The id travels in the
 * arguments under "roomid" and is read back in onCreate, which is where the presenter is created.
 * Results come back through showItems, showError and hideLoading.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.presenter.JukeboxLibraryPresenter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.adapter.SongListAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.List;

public class RoomLibraryFragment extends BasePullRecyclerViewFragment<SongList.Song> {
    private SongListAdapter adapter;
    private long roomId;
    private ItemListContract.ItemListPresenter presenter;

    public static RoomLibraryFragment newInstance(long roomId) {
        RoomLibraryFragment fragment = new RoomLibraryFragment();
        Bundle args = new Bundle();
        // Android keeps the arguments Bundle when the fragment is recreated, which a plain field
        // does not survive. This key must match the one read in setupRecyclerView.
        args.putLong("roomid", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        Bundle bundle = getArguments();
        // Without arguments, neither roomId nor the presenter is set, and getPresenter and
        // createPresenter return null.
        if (bundle != null) {
            roomId = getArguments().getLong("roomid");
            presenter = new JukeboxLibraryPresenter(this, roomId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showLoadingOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingOverlay();
    }

    private void showLoadingOverlay() {
    }

    @Override
    protected BaseListAdapter<SongList.Song> getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initViews() {
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.You_have_not_song);
        tvRefresh.setText(R.string.common_reconnect);

        // Passes "library" where MySongsFragment passes "mysongs".
        adapter = new SongListAdapter(getActivity(), "library");
        recyclerView.setPullRefreshEnabled(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return presenter;
    }

    /**
     * Unlike MySongsFragment, this override does not call super.showItems.
     */
    @Override
    public void showItems(List<SongList.Song> items) {
        // A null list is ignored. An empty list only changes the message, and the adapter keeps
        // whatever items it already had. A non-empty list shows the list in place of the empty view.
        if (items != null) {
            if (items.isEmpty()) {
                tvMessage2.setText(getString(R.string.You_have_not_song));
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (getAdapter() != null) {
                    getAdapter().setItems(items);
                }
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        super.showError(errMsg);
        // The error text is the same one shown for an empty list, whatever errMsg says.
        tvMessage2.setText(getString(R.string.You_have_not_song));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // When the list has no rows, pull to refresh is re-enabled so the user can retry by
        // pulling.
        if (getAdapter().getItemCount() <= 0) {
            recyclerView.setPullRefreshEnabled(true);
        }
    }

    @Override
    public void appendItems(List<SongList.Song> items) {
    }

}
