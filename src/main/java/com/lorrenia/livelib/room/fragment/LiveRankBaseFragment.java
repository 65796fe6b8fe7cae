/*
 * Base screen for a room ranking list. Subclasses supply a rank type and a sort type, which choose
 * the header icon, whether pull-to-refresh and load-more are on, and the arguments of a
 * PartyTopRankPresenter that is built on first use. Views are bound in onViewCreated, then a
 * StarRankAdapter is attached, and FollowInfo events from the EventBus update follow state inside
 * that adapter. The presenter drives the screen through the TagListView callbacks, which toggle
 * the loading view, error layout and list, and hand over a full replacement list in showItems. The
 * host id is read in onCreate before the presenter is first built, because the presenter keeps the
 * value it was given.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.contract.TagContract;
import com.lorrenia.livelib.model.FollowInfo;
import com.lorrenia.livelib.presenter.PartyTopRankPresenter;
import com.lorrenia.livelib.room.adapter.StarRankAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.List;

/**
 * 排行榜基类fragment
 */

public abstract class LiveRankBaseFragment extends BaseFragment3 implements TagContract.TagListView<PartyRankingList.RankUserBean> {

    @BindView(R2.id.recycler_view) XRecyclerView mRecyclerView;
    @BindView(R2.id.lyt_error) View lytError;
    @BindView(R2.id.tv_message_2) TextView tvMessage2;
    @BindView(R2.id.ll_nodata_refresh) View mRefreshView;
    @BindView(R2.id.iv_star) ImageView ivStar;
    @BindView(R2.id.lyt_loading) STLoadingView mLoadingView;

    /**
     * Created on the first call to getRankPresenter and reused after that.
     */
    protected TagContract.TagView mPresenter;
    protected StarRankAdapter mAdapter;
    protected StarRankAdapter.RankClickListener mListener;
    /**
     * Stays empty unless the arguments carry KEY_ROOM_HOST_ID, and the presenter keeps whatever
     * value it holds when the presenter is built.
     */
    protected String mHostId = "";

    /**
     *  get RankType
     */
    protected abstract String getRankType();

    /**
     * 获取排行榜的 getSortType
     */
    protected  abstract String getSortType();

    @Override
    public BasePresenter getPresenter() {
        // Returns the same lazily created presenter that the refresh callbacks use, so the base
        // class and this fragment share one instance.
        return getRankPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHostId = bundle.getString("KEY_ROOM_HOST_ID", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_room_rank_fragment, container, false);
        return view;
    }

   
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
    }

    private void setupViews() {
        lytError.setBackgroundResource(R.color.st_light_white);
        // Case-insensitive match, so both "receive" and "RECEIVE" pick the singer icon. Any other
        // type, including the two top types checked below, gets the gifter icon.
        if ("receive".equalsIgnoreCase(getRankType())) {
            ivStar.setImageResource(R.drawable.icon_party_top_singer_hold);
        } else {
            ivStar.setImageResource(R.drawable.icon_party_gifter_top_hold);
        }
        setupRecyclerView();
        // A FollowInfo posted on the bus after this point updates the follow flag of the matching
        // uid in the list. The subscription is registered through addDisposable.
        addDisposable(EventBus.getInstance().observe(FollowInfo.class).subscribe(liveRoomFollowEvent -> {
            if (mAdapter != null) {
                mAdapter.updateFollowState(liveRoomFollowEvent.getUid(), liveRoomFollowEvent.isFollow());
            }
        }));
    }

    private void setupRecyclerView() {
        // The hosting activity must implement RankClickListener, or this cast throws
        // ClassCastException.
        mListener = (StarRankAdapter.RankClickListener) getActivity();
        mAdapter = new StarRankAdapter(getContext(), getRankType(), mListener);
        mRecyclerView.setAdapter(mAdapter);
        // Exact, case-sensitive match. The two top lists get neither pull-to-refresh nor
        // load-more, and every other type gets both.
        if (getRankType().equals("topstars") || getRankType().equals("topgifters")) {
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setPullRefreshEnabled(true);
            mRecyclerView.setLoadingMoreEnabled(true);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more call the presenter's showLoading and hideLoading;
                // no data request is made from this fragment.
                getRankPresenter().showLoading();
            }

            @Override
            public void onLoadMore() {
                getRankPresenter().hideLoading();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R2.id.ll_nodata_refresh)
    public void onRefresh(View view) {
        // Tapping the no-data refresh area, wired by the view binding, takes the same path as
        // pull-to-refresh.
        getRankPresenter().showLoading();
    }

    @Override
    public void showEmpty() {
        // Hides the error layout, shows the loading spinner and turns load-more back on.
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        // Ends both the pull-refresh and the load-more indicators, whichever one was running.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void setRefreshing(final boolean success) {
        mRecyclerView.loadMoreComplete();
        // A false result turns load-more off so no further pages are requested; true leaves the
        // current setting as it is.
        if (!success) {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void hideEmpty() {
        // Shows the empty-gift message inside the error layout, with the list, spinner and refresh
        // area all hidden.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        tvMessage2.setText(R.string.party_rank_gift_empty_message);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorCode(final int errorCode, final String message) {
        // The error code and message are not displayed; the error layout keeps whatever text it
        // had before.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<PartyRankingList.RankUserBean> dataList) {
        if (mAdapter != null) {
            // Clears before replacing, so each call shows exactly the given list rather than
            // appending to it.
            mAdapter.clear();
            mAdapter.replaceData(dataList);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public TagContract.TagView getRankPresenter() {
        // Built once with the host id and the subclass types as they are at this moment, so later
        // changes to them don't reach the presenter.
        if (mPresenter == null) {
            mPresenter = new PartyTopRankPresenter(this, mHostId, getRankType(), getSortType());
        }
        return mPresenter;
    }
}
