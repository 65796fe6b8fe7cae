/*
 * Shows the shared room playlist from RoomSongManager.INSTANCE in a pull-to-refresh list, and
 * turns row actions such as play and download into calls on that manager. The fragment registers
 * as a progress listener in onCreate and unregisters in onDestroy. Each progress report redraws
 * the whole list on the main thread. While the playlist is empty, RefreshStateEvent types 3 and 4
 * from the event bus switch the empty view between a search prompt and an add prompt, and its
 * button posts type 2 or type 1 back. The page-open event is logged only when the fragment is both
 * visible and resumed, so the check runs from setUserVisibleHint and from onResume.
 */
package com.lorrenia.quasato.live.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.event.RefreshStateEvent;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.LiveSongsAdapter2;
import com.lorrenia.quasato.online.helper.RoomSongManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LiveSongsListFragment extends BasePullRecyclerViewFragment<SongList.Song> implements LogPageProvider, LiveSongsAdapter2.SongActionListener, RoomSongManager.ProgressListener {

    /**
     * Puts the caller's origin code in the arguments Bundle under "from", where onCreate reads it
     * back, including when the fragment is re-created from saved state.
     */
    public static LiveSongsListFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        LiveSongsListFragment fragment = new LiveSongsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true, updateEmptyView shows the "add" label and its button posts type 1; when false, it
     * shows the "search" label and posts type 2. Only bus events of type 4 (true) and type 3
     * (false) change it.
     */
    private boolean isAddMode = false;

    protected ItemListContract.ItemListPresenter presenter;

    private LiveSongsAdapter2 songListAdapter;

    private int from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            from = args.getInt("from");
        }
        // The registration stays until onDestroy, which outlives the view, so onProgress checks
        // that the adapter exists before redrawing.
        RoomSongManager.INSTANCE.addProgressListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check also runs from onResume because either event can come last; trackPageOpen logs
        // only once both conditions hold.
        trackPageOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageOpen();
        // An empty playlist hides the empty view on every resume; only a later RefreshStateEvent
        // from the bus subscription makes it visible again.
        if(RoomSongManager.INSTANCE.getPlaylist().isEmpty()){
            emptyView.setVisibility(View.GONE);
        }
    }

    private void trackPageOpen() {
        if (getUserVisibleHint() && isResumed()) {
            ReportTracker.getInstance(getContext()).logEvent("sing", "open_sing_my_songs");
        }
    }

    @Override
    protected BaseListAdapter<SongList.Song> getAdapter() {
        return songListAdapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        // getAdapter returns null until this runs. showItems and reConnect check for that, but
        // showEmpty assumes the adapter already exists.
        songListAdapter = new LiveSongsAdapter2(getContext());
        songListAdapter.setLiveMode(true);
        // Items come straight from the manager's playlist instead of a presenter load.
        songListAdapter.setItems(RoomSongManager.INSTANCE.getPlaylist());
        songListAdapter.setLiveListener(this);
        updateEmptyView();
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        // Pulling to refresh only ends the spinner at once and reloads nothing; load-more is
        // disabled, so onLoadMore is never needed.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events matter only while the playlist is empty. Type 3 selects search mode and type 4
        // selects add mode. Any other non-null type keeps the current mode but still makes the
        // empty view visible.
        addDisposable(EventBus.getInstance().observe(RefreshStateEvent.class).subscribe(refreshStateEvent -> {
            LogUtils2.debug(TAG, "LiveSearchSongEvent");
            if (refreshStateEvent != null && RoomSongManager.INSTANCE.getPlaylist().isEmpty()) {
                if (refreshStateEvent.getType() == 3) {
                    isAddMode = false;
                    updateEmptyView();
                } else if (refreshStateEvent.getType() == 4) {
                    isAddMode = true;
                    updateEmptyView();
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public BasePresenter providePresenter() {
        return presenter;
    }

    @Override
    public void showItems(List<SongList.Song> dataList) {
        if (this.getAdapter() != null && dataList != null) {
            this.getAdapter().setItems(dataList);
        }
        LogUtils2.debug(TAG, "onDataChanged");
    }

    @Override
    public void showError(String errMsg) {
        showEmpty();
        LogUtils2.debug(TAG, "handleErrorMsg errMsg=" + errMsg);
    }

    @Override
    public void showEmpty() {
        // getItemCount is called on the adapter directly, so this relies on initData having
        // created it.
        if (getAdapter().getItemCount() <= 0) {
            recyclerView.setPullRefreshEnabled(true);
        }
    }

    @OnClick(R.id.ll_nodata_refresh)
    @Override
    public void reConnect() {
        // The retry button is wired to this method by the view binding class. It reloads the
        // manager's current playlist into the adapter.
        if (this.getAdapter() != null) {
            this.getAdapter().setItems(RoomSongManager.INSTANCE.getPlaylist());
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LogUtils2.debug(TAG, "onLoadFinish");
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // The empty layout must contain tv_refresh and tv_message_2. The hint text is the same
            // in both modes; only the button label and the posted event differ.
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_refresh);
            tv.setTextColor(ResourceUtils.getColor2(R.color.white));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutRefresh.setBackgroundResource(R.drawable.live_bg_btn_start);
            TextView tvHint = (TextView) emptyView.findViewById(R.id.tv_message_2);
            if (isAddMode) {
                tvHint.setText(ResourceUtils.getString2(R.string.chat_songlist_tips_data));
                tv.setText(ResourceUtils.getString2(R.string.live_addbutton));
            } else {
                tvHint.setText(ResourceUtils.getString2(R.string.chat_songlist_tips_data));
                tv.setText(ResourceUtils.getString2(R.string.live_serachnow));
            }
            // isAddMode is read when the button is clicked, so a mode change after binding takes
            // effect without setting a new listener.
            tv.setOnClickListener(v -> {
                if (isAddMode) {
                    EventBus.getInstance().post(new RefreshStateEvent(1));
                } else {
                    EventBus.getInstance().post(new RefreshStateEvent(2));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RoomSongManager.INSTANCE.removeProgressListener(this);
    }

    @Override
    public String getPageName() {
        return  "LiveSongsListFragment";
    }

    @Override
    public String getPageId() {
        return "LiveSongsListFragment";
    }

    @Override
    public void onProgress(String songId, int p) {
        // Runs on the Android main thread, where list changes must happen. Every report redraws
        // all rows, whatever songId and p are.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (null != songListAdapter) {
                songListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPlay(SongList.Song bean) {
        if(null == bean){
            return;
        }
        // Starts the song and then closes the host activity. getActivity is checked because the
        // fragment may already be detached when this task runs.
        AndroidSchedulers.mainThread().scheduleDirect(()->{
            RoomSongManager.INSTANCE.playSong(bean);
            if (null != getActivity()) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onDownload(SongList.Song bean) {
        if (null == bean) {
            return;
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Queues the song for download, then redraws so the row can show its new state.
            RoomSongManager.INSTANCE.enqueueDownload(bean);
            if (null != songListAdapter) {
                songListAdapter.notifyDataSetChanged();
            }
        });


    }
}
