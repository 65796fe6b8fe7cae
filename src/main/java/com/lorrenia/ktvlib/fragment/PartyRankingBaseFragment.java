/*
 * Base for ranking pages that wrap the list in a swipe-refresh layout, with the subclass supplying
 * the PartyRankingPresenter. The presenter is started in onStart() and stopped in onDestroy(). A
 * swipe or a tap on the no-data area calls its showLoading(). The RankingListener callbacks switch
 * between the list, the loading view and an error panel that holds three alternative messages.
 * Swipe-to-refresh is turned off after view setup and in onLoadComplete(), and turned back on in
 * onEmpty() and onError().
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.RankingContract;
import com.lorrenia.ktvlib.presenter.PartyRankingPresenter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public abstract class PartyRankingBaseFragment extends BaseFragment3 implements RankingContract.RankingListener {
    PartyRankingPresenter presenter;
    
    @BindView(R.id.ranking_list)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.lyt_loading)
    View mLoading;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lyt_error)
    protected View mLytError;
    @BindView(R.id.tv_message_1)
    protected View mNetError;
    @BindView(R.id.tv_message_no_content)
    protected View mEmptyContent;
    @BindView(R.id.tv_message_server_error)
    protected View mServerError;
    @BindView(R.id.ll_nodata_refresh)
    View mNoContentRefresh;
    
    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }
    
    /**
     * Called on each lifecycle step and refresh action; a null return skips start, stop and
     * reload.
     */
    public abstract PartyRankingPresenter getPresenter();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_party_ranking_base, container, false);
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // The check goes through getPresenter(), but showLoading() goes through the field. The
        // subclass must therefore store its presenter in presenter.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (getPresenter() != null) {
                presenter.showLoading();
            }
        });
        // Swipe starts out disabled; onEmpty() or onError() turn it on.
        mRefreshLayout.setEnabled(false);
    }
    
    @OnClick(R.id.ll_nodata_refresh)
    public void onRefreshClick(View view) {
        // The spinner is shown and the error panel hidden before the reload, so the tap gives
        // feedback at once.
        mLoading.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.INVISIBLE);
        if (getPresenter() != null) {
            presenter.showLoading();
        }
    }
    
    @Override
    public void onRefreshStart() {
        mLytError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setRefreshing(boolean refreshing) {
        // The swipe spinner is cleared whatever the argument is.
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.refreshComplete();
        mLoading.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Public helper, not part of RankingListener; it shows the list and hides the loading and
     * error views.
     */
    public void showContent() {
        mLoading.setVisibility(View.INVISIBLE);
        mLytError.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadComplete() {
        mRefreshLayout.setEnabled(false);
    
        mLytError.setVisibility(View.VISIBLE);
        // Of the panel's three messages, this state shows the server-error one, and it is the one
        // state here that also shows the tappable refresh area.
        mServerError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
    
        mRecyclerView.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onEmpty() {
        // The refresh area is hidden in this state, so swipe is enabled as the way to reload.
        mRefreshLayout.setEnabled(true);
        
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        
        mRecyclerView.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onError() {
        // As in onEmpty(), swipe is enabled because the refresh area is hidden.
        mRefreshLayout.setEnabled(true);
    
        mRecyclerView.setVisibility(View.INVISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
    
        mLoading.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart(), so returning to the page starts the presenter again; it is
        // stopped in onDestroy(), not in onStop().
        if (getPresenter() != null) {
            getPresenter().start();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }
}
