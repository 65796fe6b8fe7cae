/*
 * Shows the user's own songs in a pull-to-refresh list and changes its empty state for a live
 * mode. The presenter comes from outside through setPresenter, the ReportTracker field is injected
 * in onCreate, and initData sets up the empty-state texts and action button before building the
 * adapter. In live mode, results are reported over the event bus as RefreshStateEvent codes, and
 * the empty-state button posts one as well; outside live mode the button opens the library deep
 * link. Appended pages are ignored, and each showItems call replaces the list.
 */
package com.lorrenia.quasato.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.MySongsRecyclerViewAdapter;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.di.InjectorBuilder;
import com.lorrenia.quasato.event.RefreshStateEvent;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.contract.ItemListContract;

import java.util.List;

public class MySongsFragment extends BasePullRecyclerViewFragment<SongList.Song> implements LogPageProvider {

    protected ItemListContract.ItemListPresenter presenter;
    private MySongsRecyclerViewAdapter adapter;//自定义适配器
    ReportTracker reportTracker;
    /**
     * inLiveMode is read in initData to choose the button and adapter mode, and again on every
     * showItems call.
     */
    protected boolean inLiveMode = false;
    /**
     * Creates a fragment with no arguments, in which live mode is off unless inLiveMode is
     * changed.
     */
    public static MySongsFragment initRecyclerView() {
        return new MySongsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the reportTracker field through MySongsFragmentMembersInjector.
        InjectorBuilder.builder()
                .applicationComponent(QuasaToApplication.getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged();
    }

    private void onVisibilityChanged() {
        // The report fires only when the fragment is both visible to the user and resumed,
        // whichever of the two callbacks triggers the check.
        if (getUserVisibleHint() && isResumed()) {
            ReportTracker.getInstance(getContext()).report("sing", "open_sing_my_songs");
        }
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
    protected void initData() {
        tvMessage1.setVisibility(View.GONE);
        tvMessage2.setText(R.string.You_have_not_song);
        if (inLiveMode) {
            tvRefresh.setText(ResourceUtils.getString(R.string.live_serachnow));
            tvRefresh.setTextColor(ResourceUtils.getColor(R.color.white));
            tvRefresh.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutRefresh.setBackgroundResource(R.drawable.live_bg_btn_start);
            // In live mode the click is bound to tvRefresh and posts RefreshStateEvent(2) instead
            // of navigating; outside live mode the click is bound to layoutRefresh.
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance().post(new RefreshStateEvent(2));
                }
            });
        } else {
            tvRefresh.setText(R.string.SING);
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is null while the fragment is detached, so the library link
                    // opens only while the fragment is attached.
                    if (getActivity() != null)
                        DeepLinkHandler.INSTANCE.openUrl(getActivity(), SmLinks.getLibraryLink());
                }
            });
        }
        adapter = new MySongsRecyclerViewAdapter(getContext(), getPageName(), getSourceName());
        adapter.setLiveMode(inLiveMode);

        recyclerView.setPullRefreshEnabled(true);
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BasePresenter providePresenter() {
        return this.presenter;
    }

    @Override
    public void showItems(List<SongList.Song> dataList) {
        // A null list or a missing adapter leaves the current items in place. The live-mode event
        // is still posted: 3 for a null or empty list, 4 otherwise.
        if(dataList != null && getAdapter() != null) {
            getAdapter().setItems(dataList);
        }
        LogUtils2.info(TAG,"tvRefresh...dataList."+dataList);
        if(inLiveMode){
            if (dataList == null || dataList.isEmpty())
                EventBus.getInstance().post(new RefreshStateEvent(3));
            else
                EventBus.getInstance().post(new RefreshStateEvent(4));
        }
    }

    @Override
    public void appendItems(List<SongList.Song> dataList) {
    }

    @Override
    public void showError(String error) {
        // An error is shown exactly like an empty result.
        showEmpty();
    }

    @Override
    public void showEmpty() {
        // The empty view appears only when the adapter holds no items, so an error after a
        // successful load leaves the old list visible.
        if (getAdapter().getItemCount() <= 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            recyclerView.setPullRefreshEnabled(true);
        }
    }

    @Override
    public String getPageName() {
        // Page and source are both the fixed value "my_songs" and are passed to the adapter in
        // initData.
        return "my_songs";
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }
}
