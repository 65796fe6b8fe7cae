/*
 * Base for ranking list pages inside a party room, shown as a pull-to-refresh, load-more list of
 * ranked users. Subclasses choose the list through getRankType() and getTimeType(). The rank type
 * "receive" selects the singer artwork and texts, and any other value selects the gifter ones; the
 * time type "24" selects today rather than total. The room passed under "Room_bean" is kept across
 * state saves and handed both to the row binder and to a lazily created RoomRankPresenter, which
 * drives the view through the PagedListener callbacks.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.PagedContract;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.PartyStarViewBinder;
import com.lorrenia.ktvlib.event.RankTodayEmptyEvent;
import com.lorrenia.ktvlib.presenter.RoomRankPresenter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeItems;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeItemList;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import java.util.List;

public abstract class PartyRankBaseFragment extends BaseFragment3 implements PagedContract.PagedListener<PartyRankingList.RankUserBean> {
    
    /**
     * Created lazily by getPresenter(); every use in this class goes through that method.
     */
    PagedContract.PagedView presenter;
    @BindView(R.id.recycler_view)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.tv_message_2)
    TextView tvMessage2;
    @BindView(R.id.ll_nodata_refresh)
    View mRefreshView;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.lyt_loading)
    STLoadingView mLoadingView;
    @BindView(R.id.rank_reason_iv)
    ImageView ivReason;
    
    private MultiTypeAdapter adapter;
    /**
     * Typed item store; it is cleared and refilled for RankUserBean on each load, then its
     * flattened list is handed to the adapter.
     */
    private TypeItems<Class> items;
    RoomBean room;//保存进入房间的数据源
    
    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments; on first creation the fragment must have been
        // given arguments.
        if(savedInstanceState != null) {
            room = savedInstanceState.getParcelable("Room_bean");
        }else {
            room = getArguments().getParcelable("Room_bean");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_party_star, container, false);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate() reads, so the room survives recreation.
        outState.putParcelable("Room_bean", room);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here rather than in onCreateView(), so setupViews() runs against bound
        // fields.
        ButterKnife.bind(this, view);
        setupViews();
    }
    
    private void setupViews() {
        lytError.setBackgroundResource(R.color.st_light_white);
        // The match is case-insensitive, so "Receive" also selects the singer icon; null or any
        // other value selects the gifter icon.
        if ("receive".equalsIgnoreCase(getRankType())) {
            ivStar.setImageResource(R.drawable.icon_party_top_singer_hold);
        } else {
            ivStar.setImageResource(R.drawable.icon_party_gifter_top_hold);
        }
        setupRecyclerView();
    }
    
    private void setupRecyclerView() {
        items = new TypeItemList<Class>();
        adapter = new MultiTypeAdapter();
        // Registering the type in both the item store and the adapter lets the adapter use
        // PartyStarViewBinder for each RankUserBean row.
        items.addType(PartyRankingList.RankUserBean.class);
        // The binder gets the same rank type, time type and room that getPresenter() passes to the
        // presenter.
        adapter.register(PartyRankingList.RankUserBean.class, new PartyStarViewBinder((BaseActivity2) getActivity(), getRankType(),
                getTimeType(),
                room));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Pull-down and reaching the end call the presenter directly; results come back through
        // onItemsLoaded(), onLoadComplete() and setRefreshing().
        mRecyclerView.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
            
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }
    
    @OnClick(R.id.rank_reason_iv)
    public void clickReason() {
        // The info dialog opens only when the presenter has a non-empty reason;
        // TextUtils.isEmpty() treats null as empty.
        if (!TextUtils.isEmpty(getPresenter().getReason())) {
            new MaterialDialog.Builder(getActivity())
                    .title(buildTitle())
                    .content(getPresenter().getReason())
                    .show();
        }
    }
    
    @Override
    public void onError() {
        // Revealing the reason icon on error gives the user a way to open the explanation through
        // clickReason().
        ivReason.setVisibility(View.VISIBLE);
    }
    
    @OnClick(R.id.ll_nodata_refresh)
    public void onRefresh(View view) {
        getPresenter().refresh();
    }
    
    @Override
    public void onRefreshStart() {
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadComplete() {
        mLoadingView.setVisibility(View.GONE);
        // Both the refresh and the load-more indicators are ended, since either one may have
        // started the load.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }
    
    @Override
    public void setRefreshing(boolean refreshing) {
        mRecyclerView.loadMoreComplete();
        // A false flag turns off load-more and shows the no-more footer; true only ends the
        // current load-more.
        if (!refreshing) {
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.showNoMore();
        }
    }
    
    @Override
    public void onItemsLoaded(List<PartyRankingList.RankUserBean> items) {
        if (adapter != null) {
            // Rows are replaced, not appended: the store is cleared first, so the list passed in
            // must hold every row to show, not just the latest page.
            this.items.clear(PartyRankingList.RankUserBean.class);
            if (items == null || items.isEmpty()) {
                this.items.clear(PartyRankingList.RankUserBean.class);
            } else {
                this.items.addAll(PartyRankingList.RankUserBean.class, items);
            }
            adapter.setItems(this.items.getItems());
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onEmpty() {
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        if ("receive".equalsIgnoreCase(getRankType())) {
            tvMessage2.setText(R.string.party_rank_singer_empty_message);
        } else {
            tvMessage2.setText(R.string.party_rank_gift_empty_message);
        }
        
        // 发送今日无榜单事件
        if ("24".equalsIgnoreCase(getTimeType())) {
            // Posted only for the "24" list, and it carries the rank type.
            EventBus.getInstance().post(new RankTodayEmptyEvent(getRankType()));
        }
        lytError.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadError(int code, String errMsg) {
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds the presenter once from the current room, rank type and time type; later changes to
     * room do not reach an existing presenter.
     */
    public PagedContract.PagedView getPresenter() {
        if (presenter == null) {
            if(room == null) {
            
            }
            presenter = new RoomRankPresenter(this, room, getRankType(), getTimeType());
        }
        return presenter;
    }
    
    /**
     * Joins the list kind and the period. For example, rank type "receive" with time type "24"
     * gives the top-stars string, then " - ", then the today string.
     */
    private String buildTitle() {
        StringBuilder builder = new StringBuilder();
    
        if ("receive".equalsIgnoreCase(getRankType())) {
            builder.append(ResourceUtils.getString2(R.string.party_rank_top_stars));
        } else {
            builder.append(ResourceUtils.getString2(R.string.party_rank_top_gifters));
        }
    
        builder.append(" - ");
    
        if ("24".equalsIgnoreCase(getTimeType())) {
            builder.append(ResourceUtils.getString2(R.string.party_rank_today));
        } else {
            builder.append(ResourceUtils.getString2(R.string.party_rank_total));
        }
        
        return builder.toString();
    }
    
    /**
     * Compared case-insensitively with "receive" to pick icons, texts and the dialog title, and
     * also passed to the binder and the presenter.
     */
    abstract protected String getRankType();
    
    /**
     * Compared case-insensitively with "24" to pick the today texts and to decide whether
     * RankTodayEmptyEvent is posted.
     */
    abstract protected String getTimeType();
}
