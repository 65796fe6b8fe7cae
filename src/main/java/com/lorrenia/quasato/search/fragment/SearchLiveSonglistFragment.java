/*
 * Hosts a tabbed pager of live-room song pages, with a sliding tab strip whose song-list tab shows
 * how many songs the room playlist holds. The creating screen's entry-point code travels through
 * the fragment arguments into the pager adapter. Views are bound in onViewCreated before the pager
 * is set up, and an event-bus subscription lets other code switch the pager to page 0 or 1. The
 * song-list tab is page 0, or page 1 in a right-to-left layout. Its title is refreshed at setup,
 * when that page is selected and on each visibility change.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.event.RefreshStateEvent;
import com.lorrenia.quasato.live.adapter.LiveSongsPagerAdapter;
import com.lorrenia.quasato.live.monitor.ForegroundListener;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchFragmentListener;

/**
 * use {@link SearchLiveSonglistFragment#newInstance} to create instance
 */
public class SearchLiveSonglistFragment extends BaseFragment3 implements ForegroundListener {

    @BindView(R.id.sing_tabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.sing_viewPager)
    ViewPager mViewPager;

    /**
     * Taken from the hosting context in onAttach; attachment fails unless the host implements
     * SearchFragmentListener.
     */
    private SearchFragmentListener listener;
    private LiveSongsPagerAdapter pagerAdapter;
    /**
     * Entry-point code read from the "from" argument; it stays 0 when no arguments were set.
     */
    private int searchFrom;

    /**
     * Stores the entry-point code under "from" in the arguments bundle, where onCreate reads it
     * back.
     */
    public static SearchLiveSonglistFragment newInstance(int openSearchFrom) {
        SearchLiveSonglistFragment fragment = new SearchLiveSonglistFragment();
        Bundle args = new Bundle();
        args.putInt("from", openSearchFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            searchFrom = args.getInt("from");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_search_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViewPager, which uses both bound views.
        ButterKnife.bind(this, view);
        setupViewPager();
        // The subscription is registered through addDisposable. Positions other than 0 and 1 are
        // ignored, as is any event that arrives while mViewPager is null.
        addDisposable(EventBus.getInstance().observe(RefreshStateEvent.class).subscribe(event -> {
            LogUtils2.d(TAG, "LiveSearchSongEvent");
            if (null != event && null != mViewPager) {
                if (event.getPosition() == 0 || event.getPosition() == 1)
                    mViewPager.setCurrentItem(event.getPosition());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupViewPager() {
        pagerAdapter = new LiveSongsPagerAdapter(getChildFragmentManager(), searchFrom);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (getActivity() != null)
                    KeyboardUtils.hideKeyboard(getActivity());
                // The song-list page is index 0 in left-to-right layouts and 1 in right-to-left
                // ones. Selecting it refreshes the count in its title and asks the adapter to
                // reconnect that page.
                if (position == (ResourceUtils.isRtlLayout() ? 1 : 0)) {
                    updateTabTitle();
                    pagerAdapter.reconnectCurrentPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidingTabLayout.setTextAllCaps(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Keeping count minus one pages off screen keeps every page alive, so switching tabs does
        // not recreate the child fragments; with 2 pages, 1 is retained.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Starts on the song-list page, using the same direction rule as onPageSelected.
        mViewPager.setCurrentItem(ResourceUtils.isRtlLayout() ? 1 : 0);
        updateTabTitle();
    }

    @Override
    public void onVisibilityChanged() {
        updateTabTitle();
    }

    private void updateTabTitle() {
        String songListTabTitle = ResourceUtils.getString2(R.string.live_songlist).toUpperCase();
        // With three songs in the playlist the title becomes the upper-cased string followed by
        // "(3)"; an empty playlist leaves the bare title.
        if (RoomSongManager.INSTANCE.getPlaylist().size() > 0) {
            songListTabTitle = String.format("%s(%d)", songListTabTitle, RoomSongManager.INSTANCE.getPlaylist().size());
        }
        mSlidingTabLayout.getTitleView(ResourceUtils.isRtlLayout() ? 1 : 0).setText(songListTabTitle);
    }
}
