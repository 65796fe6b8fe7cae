/*
 * Shows a two-column grid of live rooms for one category and passes user actions to a presenter
 * that subclasses supply. onCreate reads the arguments, builds the presenter and registers it on
 * the fragment lifecycle before any view exists. onViewCreated then binds the views and wires the
 * grid, swipe-to-refresh and tap-to-retry. The presenter drives the screen back through the
 * LiveHallView callbacks: showLives replaces the list, finishRefresh and finishLoadMore end the
 * indicators, and showError picks an error layout. The showingError flag decides how reload shows
 * progress.
 */
package com.lorrenia.livelib.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.contract.LiveHallContract;
import com.lorrenia.livelib.holder.LiveHallBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门直播页面
 */

public abstract class LiveHallBaseFragment extends BaseFragment3 implements LiveHallContract.LiveHallView,
        LiveHallBinder.OnHallItemClickListener {

    /**
     * Set in onCreate; setUserVisibleHint can run before that, which is why it checks for null.
     */
    protected LiveHallContract.Presenter presenter;
    private TypeRecyclerView recyclerView;
    /**
     * Kept when the view is recreated, because initViews builds a new adapter only while this is
     * still null.
     */
    private MultiTypeAdapter adapter = null;
    /**
     * The single list instance given to the adapter. showLives changes it in place, so reassigning
     * this field would leave the adapter showing an old list.
     */
    private List<Object> items = new ArrayList<>();
    private LinearLayout noDataLayout;
    private STLoadingView loadingView;
    private View errorView;
    private TextView noContentText;
    private TextView messageText;
    private TextView serverErrorText;
    /**
     * Built inside createSpanSizeLookup, so that call has to come before addItemDecoration.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Stays -1 only when there are no arguments; if arguments exist but lack CATEGORY_ID,
     * Bundle.getInt gives 0.
     */
    private int categoryId = -1;

    /**
     * Set by showError and cleared by finishRefresh and by error code 3. reload uses it to choose
     * between the full-screen loading view and the list's refresh indicator.
     */
    private boolean showingError = false;

    /**
     * Last hint received, replayed to the presenter in onPrimary because the hint may arrive
     * before the presenter exists.
     */
    private boolean visibleToUser;

    /** Where the user came from, the "SOURCE" argument; passed on to the presenter's reports. */
    protected String source = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_live_hall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (TypeRecyclerView) view.findViewById(R.id.live_hall_recycler_view);
        errorView = view.findViewById(R.id.lyt_error);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata_refresh);
        loadingView = (STLoadingView) view.findViewById(R.id.lyt_loading);
        messageText = (TextView) view.findViewById(R.id.tv_message_1);
        noContentText = (TextView) view.findViewById(R.id.tv_message_no_content);
        serverErrorText = (TextView) view.findViewById(R.id.tv_message_server_error);

        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onReady();
    }

    /**
     * Builds the presenter with the category as a string, for example "-1" when there are no
     * arguments, then registers it as a lifecycle observer.
     */
    private void onReady() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("CATEGORY_ID");
            source = bundle.getString("SOURCE", "");
        }
        setPresenter(createPresenter(String.valueOf(categoryId)));

        getLifecycle().addObserver(presenter);
    }

    /**
     * refresh, loadMore and onPrimary call the result without null checks, so it must not be null.
     */
    public abstract LiveHallContract.Presenter createPresenter(String categoryId);


    @Override
    public void reload() {
        if (showingError) {
            hideErrorViews();
            showLoading();
        } else {
            recyclerView.setRefreshing(true);
        }
        refresh();
    }

    private void initViews() {
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
        }
        recyclerView.setPullRefreshEnabled(false); // 用自定义的下拉刷新
        // Load-more starts off; finishLoadMore(false) turns it on.
        recyclerView.setLoadingMoreEnabled(false);
        adapter.setItems(items);
        final RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Has to run before addItemDecoration, because it also creates itemDecoration.
        layoutManager.setSpanSizeLookup(createSpanSizeLookup());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Taps on LiveModel cells come back to onItemClick on this fragment.
        adapter.register(LiveModel.class, new LiveHallBinder(this, this));
        adapter.setShowLoadingFooter(false);
        recyclerView.setLoadMoreBesideNum(5);

        noDataLayout.setOnClickListener(v -> {
            showLoading();
            refresh();
        });
        recyclerView.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.setVisibility(View.GONE);
                }
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        refreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        refreshLayout.setOnRefreshListener(this::refresh);

    }

    protected void refresh() {
        presenter.refresh();
    }

    protected void loadMore() {
        presenter.loadMore();
    }

    /**
     * Picks the error layout by code. Code 1 shows the tap-to-retry layout with the general
     * message. Code 2 shows only the no-content text, without retry. Code 3 shows no layout, only
     * a network toast, and clears showingError. Any other code shows the retry layout with the
     * server-error text ending in the code, for example "(code: 500)", plus a toast. The loading
     * view is hidden in every case.
     */
    @Override
    public void showError(short errCode) {
        showingError = true;
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (errCode == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            noContentText.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            serverErrorText.setVisibility(View.GONE);
        } else if (errCode == 2) {
            noDataLayout.setVisibility(View.GONE);
            noContentText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            serverErrorText.setVisibility(View.GONE);
        } else if (errCode == 3) {
            showingError = false;
            hideErrorViews();
            ToastUtilsKt.showLongToast(ResourceUtils.getString2(R.string.network_error));
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noContentText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            serverErrorText.setVisibility(View.VISIBLE);
            serverErrorText.setText(ResourceUtils.getString2(R.string.common_server_error) + "(code: " + errCode + ")");
            ToastUtilsKt.showLongToast(ResourceUtils.getString2(R.string.network_error));
        }
    }

    /**
     * true turns load-more off and shows the no-more footer; false turns it back on and hides the
     * footer.
     */
    @Override
    public void finishLoadMore(boolean noMore) {
        recyclerView.setLoadingMoreEnabled(!noMore);
        if (noMore) {
            recyclerView.showNoMore();
        } else {
            recyclerView.hideNoMore();
        }
    }


    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards whether this is the first time the fragment is primary, and replays the stored
     * visibility hint.
     */
    @Override
    public void onPrimary(boolean isFirstPrime) {
        super.onPrimary(isFirstPrime);
        presenter.onFirstVisible(isFirstPrime);
        presenter.setUserVisible(visibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (presenter != null) {
            presenter.setUserVisible(isVisibleToUser);
        }
    }


    /**
     * Positions below items.size() take one of the two columns, and position items.size() takes
     * both. With 6 items, positions 0 to 5 fill three rows and position 6 spans the full width.
     */
    private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == items.size()) {
                    return 2;
                }
                return 1;
            }
        };

        if (itemDecoration == null) {
            // Gives each cell 5dp on its outer side and 0dp on its inner side: even positions are
            // left cells and odd positions are right cells, so there is no extra gap between the
            // two columns.
            itemDecoration = new RecyclerView.ItemDecoration() {
                int edgeOffset = dpToPx(5);
                int innerOffset = dpToPx(0);
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position % 2 == 0) {
                        outRect.right = innerOffset;
                        outRect.left = edgeOffset;
                    } else {
                        outRect.left = innerOffset;
                        outRect.right = edgeOffset;
                    }

                    // 在阿拉伯语环境下，整体调转
                    if (ResourceUtils.isArabicLocale()) {
                        int temp = outRect.left;
                        outRect.left = outRect.right;
                        outRect.right = temp;
                    }

                    // Only the full-width row after the items gets a 10dp bottom margin.
                    if (position == items.size()) {
                        outRect.bottom = dpToPx(10);
                    } else {
                        outRect.bottom = dpToPx(0);
                    }
                }
            };
        }
        return sizeLookup;
    }

    /**
     * Rounds up, so at density 2.75 a value of 5dp gives 13.75 pixels, which becomes 14.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * The server-error text is not touched here.
     */
    private void hideErrorViews(){
        messageText.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

    }

    /**
     * With no network it only shows a toast. Otherwise, is_lakh equal to 1 opens the model's deep
     * link and any other value opens the live room. The click is reported only after that
     * navigation.
     */
    @Override
    public void onItemClick(LiveModel model, int position) {
        if (!NetworkUtils3.isNetworkAvailable(getContext())) {
            ToastUtilsKt.showToastResId(R.string.network_error);
            return;
        }
        LogUtils2.d("LiveHallActivity", "position=" + position + "; LiveModel=" + JsonUtils.toJson(model));
        if (1 == model.is_lakh) {
            String link = model.deep_link;
            DeepLinkHandler.INSTANCE.openUrl(getContext(), link);
        } else {
            ActivityJumpUtil.openLiveRoom(getContext(), model);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        params.put("live_id", model.live_id);
        params.put("is_lakh", model.is_lakh);
        params.put("broadcaster_id", model.creator.getUid());
        params.put("position_id", position);
        params.put("category_id", categoryId);
        presenter.reportClick("popular_live", "click", "live_module", "", params);
    }

    /**
     * Stops every indicator and clears showingError, so the next reload uses the list indicator.
     */
    @Override
    public void finishRefresh() {
        showingError = false;
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadMore() {
        recyclerView.loadMoreComplete();
    }

    public void setPresenter(LiveHallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the list instead of appending to it, so a load-more result must include the earlier
     * items if they are to stay on screen.
     */
    @Override
    public void showLives(List<Object> lives) {
        items.clear();
        items.addAll(lives);
        adapter.notifyDataSetChanged();
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    /**
     * Grid layout manager with predictive item animations turned off. It catches exceptions from
     * scrolling and layout and prints them instead of letting them propagate.
     */
    public class RecyclerViewNoBugLinearLayoutManager extends GridLayoutManager {
        RecyclerViewNoBugLinearLayoutManager(Context context, int spanCount){
            super(context, spanCount);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        /**
         * A failed scroll reports 0 pixels consumed.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            //try catch一下
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
