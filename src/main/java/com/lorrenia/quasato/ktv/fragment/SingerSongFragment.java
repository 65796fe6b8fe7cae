/*
 * Lists a singer's songs in the pull-to-refresh list that BasePullRecyclerViewFragment provides.
 * The singer id and a from code come from the arguments. initData picks the adapter by the from
 * code, and the presenter is injected from outside through setPresenter rather than built here.
 * When a load leaves the adapter empty, showItems swaps in an empty-songs message and, for some
 * from codes, reports an analytics event with the singer id.
 */
package com.lorrenia.quasato.ktv.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.ktv.adapter.JukeboxSongAdapter;
import com.lorrenia.quasato.ktv.util.SongMenuHelper;
import com.lorrenia.quasato.live.adapter.LiveSingerSongsAdapter;

import java.util.List;

public class SingerSongFragment extends BasePullRecyclerViewFragment<ArtistSongs.SongListBean> {

    private JukeboxSongAdapter adapter;
    private ItemListContract.ItemListPresenter presenter;

    private int from;
    private String singerId;

    public static SingerSongFragment newInstance(int from, String artistId) {
        SingerSongFragment fragment = new SingerSongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("singerId", artistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            from = arg.getInt("from");
            singerId = arg.getString("singerId");
        }
    }

    /**
     * Both getters return whatever initData and setPresenter stored, so they are null until those
     * have run.
     */
    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        // For from values other than 18 and 19, tapping a song opens the song menu; for 18 and 19,
        // a LiveSingerSongsAdapter is used with no click listener.
        if (from != 18 && from != 19) {
            adapter = new JukeboxSongAdapter(getContext(), from,
                    new JukeboxSongAdapter.OnSongClickListener() {
                        @Override
                        public void onSongClick(SongBean item) {
                            // Hands the menu the song's own position from getPos and a log record
                            // tagged search:artist_detail.
                            SongMenuHelper.showSongMenu(getContext(), item, item.getPos(), LogRecordBean.obtain("search:artist_detail", "", 0));
                        }
                    });
        } else {
            adapter = new LiveSingerSongsAdapter(getContext(), from, null);
        }
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(List<ArtistSongs.SongListBean> dataList) {
        super.showItems(dataList);
        // Checked after super.showItems so the count reflects the list just shown; the refresh
        // layout is hidden so only the empty tip remains.
        if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            tvMessage1.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(R.string.singer_songs_empty_tip);
            layoutRefresh.setVisibility(View.GONE);

            // The event is sent only when SingerSongListActivity.isFlag1Set accepts the from code.
            if (SingerSongListActivity.isFlag1Set(from)) {
                ReportTracker.get(QuasaToApplication.getInstance()).report("search", "search_singer_no_song", singerId);
            }
        }
    }
}
