package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.message.view.NoMoreDataBinder;
import com.lorrenia.quasato.trend.bean.LoadableModel;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.feed.TrendContract;
import com.lorrenia.quasato.trend.feed.TrendFeedPresenter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the trend page: the feed of its tab category (the "trend_tabs" argument) in a list that
 * is pulled to refresh and loads the next page at its end. The feed comes from the presenter that
 * the subclass creates; it loads when the tab first becomes the pager's current page.
 */
public class BaseTrendFragment extends BaseFragment3 implements TrendContract.View {

    private RecyclerView.RecycledViewPool recycledViewPool;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final FeedAdapter adapter = new FeedAdapter();

    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        recycledViewPool = pool;
        if (recyclerView != null && pool != null) {
            recyclerView.setRecycledViewPool(pool);
        }
    }

    public void clearCachedViews() {
    }

    private TrendContract.Presenter feedPresenter() {
        BasePresenter presenter = getBasePresenter();
        return presenter instanceof TrendContract.Presenter ? (TrendContract.Presenter) presenter : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }
        refreshLayout.addView(recyclerView);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.trend_feed_empty);
        emptyView.setVisibility(View.GONE);
        android.widget.FrameLayout root = new android.widget.FrameLayout(inflater.getContext());
        root.addView(refreshLayout);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrendContract.Presenter presenter = feedPresenter();
        if (presenter instanceof BaseTrendFeedFragment && getArguments() != null) {
            TrendTabCategory tab = getArguments().getParcelable("trend_tabs");
            ((BaseTrendFeedFragment) presenter).setTabCategory(tab);
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (presenter instanceof TrendFeedPresenter) {
            ((TrendFeedPresenter) presenter).onViewerAttached(this);
        }
        refreshLayout.setOnRefreshListener(() -> {
            TrendContract.Presenter p = feedPresenter();
            if (p != null) {
                p.setLoadingMore(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                TrendContract.Presenter p = feedPresenter();
                if (p != null && dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    p.loadData();
                }
            }
        });
    }

    /**
     * The feed loads the first time its tab is the current page.
     */
    @Override
    public void onPrimary(boolean isFirst) {
        super.onPrimary(isFirst);
        TrendContract.Presenter presenter = feedPresenter();
        if (isFirst && presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        TrendContract.Presenter presenter = feedPresenter();
        if (presenter instanceof TrendFeedPresenter) {
            ((TrendFeedPresenter) presenter).setRetainInstance(false);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Loads the feed's first page again.
     */
    public void refreshFeed() {
        TrendContract.Presenter presenter = feedPresenter();
        if (presenter != null) {
            presenter.setLoadingMore(false);
        }
    }

    // ---- TrendContract.View

    @Override
    public void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showRefreshing() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        finishRefresh();
    }

    @Override
    public void showItems(List<?> items, boolean isInit) {
        adapter.items = new ArrayList<Object>(items);
        adapter.notifyDataSetChanged();
        if (isInit && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showError(String message, String command, Boolean isRetry) {
        showMessage(message);
    }

    @Override
    public void showNoNetwork() {
        showMessage(getString(R.string.no_network_connection));
    }

    @Override
    public void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {
        if (emptyView != null) {
            emptyView.setText(R.string.network_error_toast);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRetry() {
        showContent();
    }

    @Override
    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setText(R.string.trend_feed_empty);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setFollowState(boolean isFollowed, int groupPosition) {
        adapter.notifyItemChanged(groupPosition);
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showData(Object object) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The feed's rows: a post shows its singer and text, the end row whether more is loading.
     */
    private static final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Object> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            TextView row = (TextView) holder.itemView;
            if (item instanceof TrendBaseItem) {
                TrendBaseItem post = (TrendBaseItem) item;
                String name = post.user == null ? "" : post.user.stageName;
                row.setText(name + ": " + (post.textLayout == null ? "" : post.textLayout));
            } else if (item instanceof LoadableModel) {
                LoadableModel model = (LoadableModel) item;
                row.setText(model.isLoading ? row.getContext().getString(R.string.trend_feed_loading) : model.content);
            } else if (item instanceof NoMoreDataBinder.NoMoreDataItem) {
                row.setText(R.string.trend_no_more_data);
            } else {
                row.setText(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
