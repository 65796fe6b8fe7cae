/*
 * Shows a vertical list of top gift senders for the user and live room named in the launch intent,
 * with pull-to-refresh and load-more, driven by a PartyRankingPresenter. getPresenter creates the
 * presenter lazily from the userId and liveId extras. onStart starts it and onStop stops it. This
 * activity, as its RankListView, provides the methods that show items, the loading view, the empty
 * panel or the error panel. Tapping a ranked user finishes with result 10002 and that user's id
 * under JUMP_PROFILE_UID.
 */
package com.lorrenia.livelib.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.contract.RankContract;
import com.lorrenia.livelib.contract.TagContract;
import com.lorrenia.livelib.presenter.PartyRankingPresenter;
import com.lorrenia.livelib.room.adapter.LiveGiftRankAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.List;

public class LiveCurTopGiftActivity extends BaseActivity2 implements RankContract.RankListView<PartyRankingList.RankUserBean>, LiveGiftRankAdapter.RankClickListener {

    @BindView(R2.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R2.id.txt_title)
    TextView titleTv;
    @BindView(R2.id.lyt_error)
    View lytError;
    @BindView(R2.id.tv_message_2)
    TextView tvMessage2;
    @BindView(R2.id.ll_nodata_refresh)
    View mRefreshView;
    @BindView(R2.id.iv_star)
    ImageView ivStar;
    @BindView(R2.id.live_guide_list_tip)
    TextView guideListTip;
    @BindView(R2.id.lyt_loading)
    STLoadingView mLoadingView;
    /**
     * From the "liveId" extra, 0 if absent; it is fixed into the presenter when the presenter is
     * first created.
     */
    private long liveId;
    protected int type;
    /**
     * Replaced by the "userId" extra in onCreate, which makes it null if that extra is missing.
     */
    protected String userId = "0";
    /**
     * Star text from the KEY_STARS extra, null if absent; showGuideTip uses it only when the
     * presenter gives no description.
     */
    private String stars = "0";
    protected LiveGiftRankAdapter listAdapter;
    private PartyRankingPresenter presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_cur_top_fan);
        // Binding has to follow setContentView so the views exist for setupErrorView below.
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 2);
        liveId = getIntent().getLongExtra("liveId", 0);
        stars = getIntent().getStringExtra("KEY_STARS");
        // The extras are read before this point; the presenter is built from them later, on the
        // first getPresenter call from onStart or the list listeners.
        setupErrorView();
    }

    @OnClick({R2.id.imb_backward})
    public void onViewClicked(View view) {
        finish();
    }

    private void setupErrorView() {
        lytError.setBackgroundResource(R.color.st_light_white);
        setupRecyclerView();
    }

    /**
     * A non-empty description wins; otherwise a non-empty stars value is formatted into the guide
     * string; with both empty, the now-visible tip keeps its existing text. For example,
     * description "" and stars "5" give the guide tip built with "5".
     */
    private void showGuideTip(final String stars, final String discripttion) {
        guideListTip.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(discripttion)) {
            guideListTip.setText(discripttion);
        } else if (!TextUtils.isEmpty(stars)) {
            guideListTip.setText(ResourceUtils.getFormattedString(R.string.live_list_guide_tip, stars));
        }
    }

    private void setupRecyclerView() {
        listAdapter = new LiveGiftRankAdapter(this, this);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh and load-more are both forwarded to the presenter through its
        // TagContract.TagView methods.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().showLoading();
            }

            @Override
            public void onLoadMore() {
                getPresenter().hideLoading();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @OnClick({R2.id.ll_nodata_refresh})
    public void onRefresh(View view) {
        getPresenter().showLoading();
    }

    @Override
    public void showEmpty() {
        // Hides the error panel, shows the loading view and turns load-more back on after an
        // earlier setRefreshing(false).
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        // Ends both the pull-refresh and the load-more spinners so the list accepts the next
        // gesture.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void setRefreshing(final boolean flag) {
        // Always ends a pending load-more; false also disables load-more, which stays off until
        // showEmpty turns it back on.
        mRecyclerView.loadMoreComplete();
        if (!flag) {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().stop();
    }

    @Override
    public void hideErrorView() {
        // Switches to the empty-state panel: the loading view, list and refresh button are hidden
        // and the gift-empty message is set.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        tvMessage2.setText(R.string.party_rank_gift_empty_message);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorCode(final int errorCode, final String message) {
        // The error code and message are not shown; the panel keeps its current text, and the
        // refresh button keeps its current visibility.
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(final List<PartyRankingList.RankUserBean> dataList) {
        if (listAdapter != null) {
            // Each call clears the adapter before handing it the new list, and the guide tip is
            // only updated once the presenter exists.
            listAdapter.clear();
            listAdapter.replaceData(dataList);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (presenter != null) {
                String discription = presenter.getDescription();
                showGuideTip(stars, discription);
            }
        }
    }

    /**
     * Lazily creates the presenter and returns it as a TagContract.TagView; the userId and liveId
     * it holds are the values at that first call.
     */
    public TagContract.TagView getPresenter() {
        if (presenter == null) {
            presenter = new PartyRankingPresenter(this, userId, liveId);
        }
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().start();
    }

    @Override
    public void onUserPositionClick(final PartyRankingList.RankUserBean item, final int position) {
        // A tap returns the profile request straight to the caller with result 10002, without a
        // tip dialog; a null item is ignored.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("JUMP_PROFILE_UID", item.userInfo.userID);
            setResult(10002, intent);
            finish();
        }
    }
}
