/*
 * Lists songs with pull to refresh. The list comes from a JukeboxMySongsPresenter built in
 * onCreate and is shown by a SongListAdapter built in initViews. The presenter reports back
 * through showItems, showError and hideLoading, which fill the adapter or change the empty-view
 * messages. The start-sing button on the empty view forwards to the StartSingInterface given to
 * newInstance.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.presenter.JukeboxMySongsPresenter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.adapter.SongListAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.List;

public class MySongsFragment extends BasePullRecyclerViewFragment<SongList.Song> {
    private SongListAdapter adapter;
    private ItemListContract.ItemListPresenter presenter;
    private StartSingInterface startSingListener;

    /**
     * The listener is kept in a field, not in the arguments. A fragment rebuilt from its empty
     * Bundle therefore has no listener, and its start button does nothing.
     */
    public static MySongsFragment newInstance(StartSingInterface startSingListener) {
        MySongsFragment fragment = new MySongsFragment();
        fragment.startSingListener = startSingListener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, so getPresenter and createPresenter return null if they are
        // called before onCreate.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        presenter = new JukeboxMySongsPresenter(this);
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
        tvStartSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the call when the fragment is detached or when no listener was supplied.
                if (getActivity() != null && startSingListener != null) {
                    startSingListener.startSing();
                }
            }
        });
        // A new adapter is built each time initViews runs, replacing the earlier adapter and its
        // items.
        adapter = new SongListAdapter(getActivity(), "mysongs");
        recyclerView.setPullRefreshEnabled(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return presenter;
    }

    @Override
    public void showItems(List<SongList.Song> items) {
        // The base handling runs first. After it, a null list is ignored, an empty list only
        // changes the message, and a non-empty list replaces the adapter's items.
        super.showItems(items);
        if (items != null) {
            if (items.isEmpty()) {
                tvMessage2.setText(getString(R.string.You_have_never_song));
            } else {
                if (getAdapter() != null) {
                    getAdapter().setItems(items);
                }
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        super.showError(errMsg);
        // Applied after the base error handling, with the same text for every errMsg.
        tvMessage2.setText(getString(R.string.common_no_content_tips));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // When the list has no rows, pull to refresh is turned on so the list can be reloaded by
        // pulling.
        if (getAdapter().getItemCount() <= 0) {
            recyclerView.setPullRefreshEnabled(true);
        }
    }

    public interface StartSingInterface {
        void startSing();
    }
}
