/*
 * Hosts the discover screen: a single recycler list whose rows are chart, banner, label and
 * hashtag entities, each drawn by the binder registered for its entity class. The presenter fills
 * the list through the SubListView callbacks (showLoading, showError, showEmpty, showSubList),
 * which switch between the loading, error and list views. Taps come back through onBinderAction
 * for single items and onItemAction for a whole chart, and each one opens a player, profile,
 * picture or deep link. Bus events change chartKey or trigger reloads, and every request this
 * fragment makes passes chartKey except the country refresh.
 */
package com.lorrenia.quasato.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.discover.binder.ChartBinder;
import com.lorrenia.quasato.discover.binder.CollabChartBinder;
import com.lorrenia.quasato.discover.binder.FriendChartBinder;
import com.lorrenia.quasato.discover.binder.HashtagBinder;
import com.lorrenia.quasato.discover.binder.PictureChartBinder;
import com.lorrenia.quasato.discover.binder.RegionRankChartBinder;
import com.lorrenia.quasato.discover.binder.ShareRecordingChartBinder;
import com.lorrenia.quasato.discover.binder.StarRankingChartBinder;
import com.lorrenia.quasato.discover.binder.UserChartBinder;
import com.lorrenia.quasato.discover.binder.WealthRankingChartBinder;
import com.lorrenia.quasato.discover.binder.WorkChartBinder;
import com.lorrenia.quasato.discover.bean.CountryBean;
import com.lorrenia.quasato.discover.bean.HashItemBean;
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.discover.contract.SubListContract;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.discover.event.DiscoverUpdateNewEvent;
import com.lorrenia.quasato.discover.event.ProvinceEvent;
import com.lorrenia.quasato.discover.presenter.DiscoverPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.binder.BannerBinder;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.binder.LabelBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both binder listener interfaces itself, so one instance handles the clicks from every
 * row type it registers.
 */
public class DiscoverFragment extends BaseFragment3 implements View.OnClickListener, LogPageProvider, SubListContract.SubListView, ChartBinder.ItemActionListener, BaseBinder.OnBinderActionListener {
    @BindView(R.id.iv_discover_finish)
    protected ImageButton ivDiscoverFinish;
    @BindView(R.id.imb_search)
    protected ImageButton mImbSearch;
    @BindView(R.id.rcc_list)
    protected TypeRecyclerView mRccList;
    @BindView(R.id.lyt_error)
    protected View mLytError;
    @BindView(R.id.lyt_loading)
    protected View mLytLoading;
    @BindView(R.id.ll_nodata_refresh)
    protected View mLytReload;

    /**
     * Assigned a DiscoverPresenter at the end of onCreate; until then getPresenter returns null.
     */
    protected SubListContract.SubListPresenter presenter;
    /**
     * Maps each entity class to its binder; stays null if onCreate finds no activity.
     */
    protected MultiTypeAdapter adapter;
    /**
     * Holds only the CountryBean subscription; the other two bus subscriptions go to addDisposable
     * and are not kept here.
     */
    protected Disposable eventSubscription;
    /**
     * Starts empty and is replaced by the code of each DiscoverUpdateNewEvent, so later retries,
     * first-show loads and province reloads all target the last chart chosen.
     */
    private String chartKey = "";

    /**
     * Argument keys read in onCreate; both default to true when the key is absent.
     */
    public static String showTitleKey = "ARGUMENTS_KEY_SHOWTITLE";
    public static String showBackKey = "ARGUMENTS_KEY_SHOWBACK";

    /**
     * Not assigned anywhere in this class, yet subscribeEvents dereferences it, so it has to be
     * set before subscribeEvents runs in onCreate.
     */
    protected EventBus rxBus;

    private boolean showTitle = true;
    private boolean showBackButton = true;

    /**
     * Exposes the same presenter as getPresenter, typed as BasePresenter.
     */
    public BasePresenter presenter() {
        return getPresenter();
    }

    @Override
    public String getCurrentPageName() {
        return "discover";
    }

    /**
     * Stores both flags in the arguments bundle, so they are still there when the system recreates
     * the fragment; onCreate reads them back.
     */
    public static DiscoverFragment newInstance(boolean showTitle, boolean showBackBtn) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(showTitleKey, showTitle);
        bundle.putBoolean(showBackKey, showBackBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same value as the page name, so every log source built in this class starts with "discover".
     */
    @Override
    public String getSourceName() {
        return getCurrentPageName();
    }

    public String getPageTag() {
        return "discover";
    }

    public SubListContract.SubListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before subscribeEvents, which is the first code here that uses rxBus.
        QuasaToApplication.getAppComponent().injectDiscoverFragment(this);
        Activity activity = getActivity();
        if (activity != null) {
            // Each binder receives the fragment, which implements both listener interfaces, so no
            // extra listener objects are needed.
            adapter = new MultiTypeAdapter();
            adapter.register(BannerEntity.class, new BannerBinder(activity, this, this));
            adapter.register(LabelEntity.class, new LabelBinder(activity, this));
            adapter.register(HashtagEntity.class, new HashtagBinder(activity, this, this));
            adapter.register(RegionRankEntity.class, new RegionRankChartBinder(activity, this, this));
            adapter.register(CollabChartEntity.class, new CollabChartBinder(activity, this, this));
            adapter.register(WorkChartEntity.class, new WorkChartBinder(activity, this, this));
            adapter.register(ShareRecordingEntity.class, new ShareRecordingChartBinder(activity, this, this));
            adapter.register(UserChartEntity.class, new UserChartBinder(activity, this, this));
            adapter.register(FriendChartEntity.class, new FriendChartBinder(activity, this, this));
            adapter.register(StarRankingEntity.class, new StarRankingChartBinder(activity, this, this));
            adapter.register(WealthRankingEntity.class, new WealthRankingChartBinder(activity, this, this));
            adapter.register(PictureChartEntity.class, new PictureChartBinder(activity, this, this));
        }

        subscribeEvents();
        // Without an arguments bundle both flags keep their field default of true.
        if (getArguments() != null) {
            this.showTitle = getArguments().getBoolean(showTitleKey, true);
            this.showBackButton = getArguments().getBoolean(showBackKey, true);
        }
        // Created after the subscriptions, so an event delivered before this line would find
        // presenter still null.
        presenter = new DiscoverPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ivDiscoverFinish.setOnClickListener(this);
        mImbSearch.setOnClickListener(this);
        mLytReload.setOnClickListener(this);
        // Pull-to-refresh and load-more are both switched off and the footer hidden, so the list
        // shows exactly what showSubList supplies.
        mRccList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRccList.setAdapter(adapter);
        mRccList.setPullRefreshEnabled(false);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.hideFooter();
        mRccList.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the page of the current chartKey, not the full sub-list.
                getPresenter().requestSubListPage(chartKey);
            }

            @Override
            public void onLoadMore() {
            }
        });

        if (showTitle) {
            view.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.layout_title).setVisibility(View.GONE);
        }

        if (showBackButton) {
            ivDiscoverFinish.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar, so the rest of
            // the title does not shift.
            ivDiscoverFinish.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Lets the presenter react to the stop before the base class handles it.
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only eventSubscription is disposed here. The two subscriptions passed to addDisposable
        // are left to BaseFragment3.
        unsubscribeEvents();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPrimary(boolean isFirst) {
        // The first call loads the sub-list and logs a page visit; later calls only cancel
        // requests still pending in the presenter.
        if (isFirst) {
            getPresenter().requestSubList(chartKey);
            logPageView();
        } else {
            getPresenter().cancelRequests();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs a visit each time the fragment becomes visible again; hiding it logs nothing.
        if (!hidden) {
            logPageView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_discover_finish:
                getActivity().finish();
                break;
            case R.id.ll_nodata_refresh:
                // The retry view requests the full sub-list again for the current chartKey.
                getPresenter().requestSubList(chartKey);
                break;
            case R.id.imb_search:
                // The 11 is passed through unchanged to SearchActivity.launch.
                SearchActivity.launch(getContext(), 11);
                break;
        }
    }

    @Override
    public <T extends BaseBinder> void onBinderAction(Class<T> binderClass, List datas, int position, Object... objects) {
        // Dispatches on the exact binder class with ==, so a subclass of any of these binders
        // matches no branch and its click is ignored.
        if (binderClass == BannerBinder.class) {
            BannerBean bean = (BannerBean) datas.get(position);
            openBanner(bean);
            Map<String, Object> map = new HashMap<>();
            map.put("events_id", bean.id);
            // Logs the banner's list position together with its id.
            map.put("index", position);
            EventLogger.getInstance().logVisit("discover:banner", null, null, map);
        } else if (binderClass == LabelBinder.class) {
            LabelBean bean = (LabelBean) datas.get(position);
            openLabel(bean);
        } else if (binderClass == HashtagBinder.class) {
            HashItemBean bean = (HashItemBean) datas.get(position);
            DeepLinkHandler.INSTANCE.openUrl(getContext(), bean.url);
        } else if (binderClass == RegionRankChartBinder.class) {
            // "~" is the fallback rank id used when the binder passes no matching entity as the
            // first extra object.
            String field = "~";
            if (objects.length > 0 && objects[0] instanceof RegionRankEntity) {
                RegionRankEntity entity = (RegionRankEntity) objects[0];
                field = entity.rankId;
            }
            // With rankId "7" this gives the source "discover:chart_7"; the same source is used
            // for the log record and for playList.
            String source = getSourceName() + ":chart_" + field;
            PlayerExtras playerExtras = PlayerExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), source, position));
            // The whole item list is handed to the player with the tapped position, so playback
            // starts at that item and can continue through the rest of the chart.
            PlayerFacader.playList(datas, position, playerExtras, source);
        } else if (binderClass == WorkChartBinder.class) {
            String field = "~";
            if (objects.length > 0 && objects[0] instanceof WorkChartEntity) {
                WorkChartEntity entity = (WorkChartEntity) objects[0];
                field = entity.rankId;
            }
            String source = getSourceName() + ":chart_" + field;
            PlayerExtras playerExtras = PlayerExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), source, position));
            PlayerFacader.playList(datas, position, playerExtras, source);
        } else if (binderClass == ShareRecordingChartBinder.class) {
            String field = "~";
            if (objects.length > 0 && objects[0] instanceof ShareRecordingEntity) {
                ShareRecordingEntity entity = (ShareRecordingEntity) objects[0];
                field = entity.rankId;
            }
            String source = getSourceName() + ":chart_" + field;
            PlayerExtras playerExtras = PlayerExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), source, position));
            PlayerFacader.playList(datas, position, playerExtras, source);
        } else if (binderClass == CollabChartBinder.class) {
            String field = "~";
            if (objects.length > 0 && objects[0] instanceof CollabChartEntity) {
                CollabChartEntity entity = (CollabChartEntity) objects[0];
                field = entity.rankId;
            }
            String source = getSourceName() + ":chart_" + field;
            PlayerExtras playerExtras = PlayerExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), source, position));
            PlayerFacader.playList(datas, position, playerExtras, source);
        } else if (binderClass == UserChartBinder.class) {
            UserModel bean = (UserModel) datas.get(position);
            // Unlike the chart branches above, the log record always carries position 0, not the
            // tapped position.
            LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
            ActivityJumpUtil.openProfile(getActivity(), bean.userID, logRecordBean);
        } else if (binderClass == FriendChartBinder.class) {
            // A position equal to the list size is the invite entry: with 5 friends, position 5
            // opens the find-friend link and logs number 5.
            if (position < datas.size()) {
                UserModel bean = (UserModel) datas.get(position);
                LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
                ActivityJumpUtil.openProfile(getActivity(), bean.userID, logRecordBean);
            } else {
                // The item after the last friend is the invite entry
                Activity activity = getActivity();
                // The link is opened only while the fragment is attached, but the click is logged
                // either way.
                if (activity != null) {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.findFriendLink());
                }
                Map<String, Object> map = new HashMap<>();
                map.put("number", datas.size());
                EventLogger.getInstance().logClick(getCurrentPageName(), "invite", getSourceName(), map);
            }

        } else if (binderClass == StarRankingChartBinder.class) {
            UserModel bean = (UserModel) datas.get(position);
            LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
            ActivityJumpUtil.openProfile(getActivity(), bean.userID, logRecordBean);
        } else if (binderClass == WealthRankingChartBinder.class) {
            UserModel bean = (UserModel) datas.get(position);
            LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
            ActivityJumpUtil.openProfile(getActivity(), bean.userID, logRecordBean);
        } else if (binderClass == PictureChartBinder.class && datas != null && datas.size() > position) {
            PictureItemBean bean = (PictureItemBean) datas.get(position);
            Activity activity = getActivity();
            String pictureId = bean.image.id;
            // Without an activity or with an empty picture id the tap does nothing.
            if (activity != null && !TextUtils.isEmpty(pictureId)) {
                PictureDetailActivity.launch(activity, pictureId);
            }
        }
    }

    /**
     * Called for a chart as a whole and opens the screen that matches the entity type; every
     * branch except star and wealth ranking passes the shared log record.
     */
    @Override
    public void onItemAction(ChartEntity entity) {
        LogRecordBean logRecordBean = new LogRecordBean(getCurrentPageName(), getSourceName(), 0);
        if (entity instanceof HashtagEntity) {
            // Hashtags open the entity's action URL directly instead of a chart screen.
            DeepLinkHandler.INSTANCE.openUrl(getContext(), entity.actionUrl);
        } else if (entity instanceof RegionRankEntity) {
            ActivityJumpUtil.openRegionRankChart(getActivity(), (RegionRankEntity) entity, logRecordBean);
        } else if (entity instanceof WorkChartEntity) {
            ActivityJumpUtil.openWorkChart(getActivity(), (WorkChartEntity) entity, logRecordBean);
        } else if (entity instanceof ShareRecordingEntity) {
            ActivityJumpUtil.openShareRecordingChart(getActivity(), (ShareRecordingEntity) entity, logRecordBean);
        } else if (entity instanceof CollabChartEntity) {
            ActivityJumpUtil.openCollabChart(getActivity(), (CollabChartEntity) entity, logRecordBean);
        } else if (entity instanceof UserChartEntity) {
            ActivityJumpUtil.openUserChart(getActivity(), (UserChartEntity) entity, logRecordBean);
        } else if (entity instanceof StarRankingEntity) {
            // Star and wealth rankings are opened for the current user's id with the value 1 in
            // place of a log record.
            ActivityJumpUtil.openStarRanking(getActivity(), UserManager.INSTANCE.getCurrentUserId(), (StarRankingEntity) entity, 1);
        } else if (entity instanceof WealthRankingEntity) {
            ActivityJumpUtil.openWealthRanking(getActivity(), UserManager.INSTANCE.getCurrentUserId(), (WealthRankingEntity) entity, 1);
        } else if (entity instanceof FriendChartEntity) {
            ActivityJumpUtil.openFriendChart(getActivity(), (FriendChartEntity) entity, logRecordBean);
        } else if (entity instanceof PictureChartEntity) {
            Activity activity = getActivity();
            if (activity != null) {
                ActivityJumpUtil.openPictureChart(activity, (PictureChartEntity) entity, logRecordBean);
            }
        }
    }

    @Override
    public void showLoading() {
        // Every view-state callback null-checks the bound views, because these fields are null
        // before onViewCreated binds them and after the binding is cleared.
        if (mLytError != null) {
            mLytError.setVisibility(View.GONE);
        }
        if (mLytLoading != null) {
            mLytLoading.setVisibility(View.VISIBLE);
        }
        if (mRccList != null) {
            mRccList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There is no separate empty view: loading, error and list are all hidden, leaving a blank
     * area.
     */
    @Override
    public void showEmpty() {
        if (mLytError != null) {
            mLytError.setVisibility(View.GONE);
        }
        if (mLytLoading != null) {
            mLytLoading.setVisibility(View.GONE);
        }
        if (mRccList != null) {
            mRccList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        if (mRccList != null) {
            // Stops the refresh indicator and passes hasMore on, though load-more stays disabled
            // from onViewCreated.
            mRccList.setRefreshing(false);
            mRccList.setHasMore(hasMore);
        }
    }

    @Override
    public void showError() {
        if (mLytError != null) {
            mLytError.setVisibility(View.VISIBLE);
        }
        if (mLytLoading != null) {
            mLytLoading.setVisibility(View.GONE);
        }
        if (mRccList != null) {
            mRccList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSubList(List<SubListEntity> datas) {
        if (mLytError != null) {
            mLytError.setVisibility(View.GONE);
        }
        if (mLytLoading != null) {
            mLytLoading.setVisibility(View.GONE);
        }
        if (mRccList != null) {
            mRccList.setVisibility(View.VISIBLE);
        }
        // Replaces the whole item list and redraws every row; adapter is not null-checked like the
        // views are.
        adapter.setItems(datas);
        adapter.notifyDataSetChanged();
    }

    private void openBanner(BannerBean bean) {
        String url = bean.url;
        // The static activity id is set before the URL is opened, so it is already in place when
        // the link is handled.
        WebViewActivity.activityId = bean.activityId;
        DeepLinkHandler.INSTANCE.openUrl(getActivity(), url);
    }

    private void openLabel(LabelBean bean) {
        // Opens the label's URL and then logs the click with that URL as a parameter.
        String event = "label";
        String url = bean.url;
        DeepLinkHandler.INSTANCE.openUrl(getActivity(), url);
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        EventLogger.getInstance().logClick(getCurrentPageName(), event, getSourceName(), map);
    }

    private void subscribeEvents() {
        // Reload the charts when the selected country changes
        eventSubscription = rxBus.observe(CountryBean.class)
                .subscribe(new Consumer<CountryBean>() {
                    @Override
                    public void accept(CountryBean countryBean) throws Exception {
                        if (getPresenter() != null) {
                            getPresenter().refreshSubList();
                        }
                    }
                });

        // Delivered on the main thread; the code is stored in chartKey first, so later reloads
        // reuse the chart just selected.
        addDisposable(EventBus.getInstance().observe(DiscoverUpdateNewEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(discoverUpdateNewEvent -> {
            chartKey = discoverUpdateNewEvent.getCode();
            presenter.requestSubListPage(discoverUpdateNewEvent.getCode());
        }));

        // A province change reloads the page of the current chartKey on the main thread; the
        // event's contents are not read.
        addDisposable(EventBus.getInstance().observe(ProvinceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(discoverUpdateEvent -> {
            presenter.requestSubListPage(chartKey);
        }));
    }

    private void unsubscribeEvents() {
        // Checks isDisposed first so a second call does not dispose again; eventSubscription must
        // have been set by subscribeEvents.
        if (!eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
    }

    /**
     * Logs a visit with only the page name and no source or parameters.
     */
    private void logPageView() {
        EventLogger.getInstance().logVisit(getCurrentPageName(), null, null, null);
    }

}
