package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.content.Context;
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
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.data.api.TweetApi;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.trend.action.TrendActionHandler;
import com.lorrenia.quasato.trend.action.TrendActionPresenter;
import com.lorrenia.quasato.trend.action.TrendCardPresenter;
import com.lorrenia.quasato.trend.action.TweetActionPresenter;
import com.lorrenia.quasato.trend.bean.DraftTrendItem;
import com.lorrenia.quasato.trend.bean.LivePartyItem;
import com.lorrenia.quasato.trend.bean.LoadableModel;
import com.lorrenia.quasato.trend.bean.TrendCountModel;
import com.lorrenia.quasato.trend.bean.TrendGuideCard;
import com.lorrenia.quasato.trend.bean.TrendMusicTweet;
import com.lorrenia.quasato.trend.bean.TrendRecommendItem;
import com.lorrenia.quasato.trend.bean.TrendRecordingTweet;
import com.lorrenia.quasato.trend.binder.TrendBarBinder;
import com.lorrenia.quasato.trend.binder.TrendGuideBinder;
import com.lorrenia.quasato.trend.binder.TrendLiveRecommendBinder;
import com.lorrenia.quasato.trend.binder.TrendPublishBinder;
import com.lorrenia.quasato.trend.binder.TrendPymkBinder;
import com.lorrenia.quasato.trend.binder.TrendPymkVerticalBinder;
import com.lorrenia.quasato.trend.binder.TrendTopTipBinder;
import com.lorrenia.quasato.trend.binder.TrendTopicBinder;
import com.lorrenia.quasato.trend.binder.banner.BannerBinder;
import com.lorrenia.quasato.trend.feed.TrendAdapter;
import com.lorrenia.quasato.trend.feed.TrendContract;
import com.lorrenia.quasato.trend.feed.TrendFeedPresenter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * One tab of the trend page: the feed of its tab category (the "trend_tabs" argument) in a list that
 * is pulled to refresh and loads the next page at its end, each item shown by its card of the
 * {@link TrendAdapter}. The feed comes from the presenter that the subclass creates; it loads when
 * the tab first becomes the pager's current page. The cards' actions on posts go to the trend
 * action presenters; links of the other cards open as deep links.
 */
public class BaseTrendFragment extends BaseFragment3 implements TrendContract.View, BannerBinder.BannerListener,
        TrendTopTipBinder.TopTipInteraction, TrendGuideBinder.GuideInteraction, TrendLiveRecommendBinder.LiveRecommendInteraction,
        TrendPymkBinder.PymkInteraction, TrendPymkVerticalBinder.PymkVerticalInteraction, TrendTopicBinder.TopicInteraction,
        TrendBarBinder.BarInteraction, TrendPublishBinder.PublishInteraction {

    private RecyclerView.RecycledViewPool recycledViewPool;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TrendAdapter adapter;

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
        adapter = createAdapter();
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

    private TrendAdapter createAdapter() {
        TrendContract.Presenter presenter = feedPresenter();
        String pageName = presenter == null ? null : presenter.getPageName();
        String sourceName = presenter == null ? null : presenter.getSourceName();
        QuasaToApiClient httpClient = TweetApi.getHttpClient();
        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
        boolean topicTab = this instanceof TrendTabBaseFragment && ((TrendTabBaseFragment) this).isTopicTab();
        return new TrendAdapter(this, this, this, this,
                new TrendCardPresenter<TrendRecordingTweet>(pageName, sourceName, "trend", httpClient, fragmentManager),
                new TrendCardPresenter<TrendMusicTweet>(pageName, sourceName, "trend", httpClient, fragmentManager),
                new TweetActionPresenter(pageName, sourceName, "trend", httpClient, fragmentManager),
                new TrendActionHandler(pageName, sourceName, "trend", httpClient, fragmentManager),
                new TrendActionPresenter(pageName, sourceName, "trend", httpClient, fragmentManager),
                this, this, this, this, this, presenter, false, topicTab, new HashMap<String, Object>());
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
        adapter.setItems(items);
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

    // ---- the cards' links

    private void openLink(Context ctx, String url) {
        if (url != null && !url.isEmpty()) {
            DeepLinkHandler.INSTANCE.openUrl(ctx, url);
        }
    }

    @Override
    public void onBannerClick(Context ctx, BannerBean banner, int position) {
        openLink(ctx, banner.url);
    }

    @Override
    public void onTopTipClick(Context ctx, LoadableModel model) {
        openLink(ctx, model.link);
    }

    @Override
    public void onGuideClick(Context ctx, TrendGuideCard card) {
        openLink(ctx, card.guideCard == null ? null : card.guideCard.url);
    }

    @Override
    public void onLivePartyClick(Context ctx, LivePartyItem party) {
        openLink(ctx, party.url);
    }

    @Override
    public void onRecommendUserClick(Context ctx, TrendRecommendItem user) {
        ActivityJumpUtil.openProfileOfUser(ctx, String.valueOf(user.id));
    }

    @Override
    public void onRecommendMoreClick(Context ctx, String actionUrl) {
        openLink(ctx, actionUrl);
    }

    @Override
    public void onTopicClick(Context ctx, TopicModel topic) {
        openLink(ctx, topic.actionUrl);
    }

    /**
     * The bar of the feed's posts loads the feed again.
     */
    @Override
    public void onBarClick(TrendCountModel model) {
        refreshFeed();
    }

    @Override
    public void onPublishRetry(DraftTrendItem item) {
        TrendContract.Presenter presenter = feedPresenter();
        if (presenter != null) {
            presenter.updateDraftJob(item.draftId, item.jobId);
        }
    }

    @Override
    public void onPublishDelete(DraftTrendItem item) {
        TrendContract.Presenter presenter = feedPresenter();
        if (presenter != null) {
            presenter.removeDraftJob(item.draftId, item.jobId);
        }
    }
}
