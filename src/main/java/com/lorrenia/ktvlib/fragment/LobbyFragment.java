/*
 * Shows the party lobby: a loading view until the presenter delivers items, then a two-column list
 * holding a banner and a fixed row of quick-entry labels, above a tab strip and pager whose pages
 * come from the server's tab list or from a default pager adapter. onViewCreated binds views,
 * builds the quick entries, starts the presenter and configures the list. The presenter answers
 * through onItemsLoaded or one of the error callbacks, which switch visibility between the list,
 * the loading view and the error panel. Banner auto-scrolling follows the fragment's visibility. A
 * one-time guide is anchored to the first room cell the list decorates, once a guide event
 * arrives.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.GuideLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.LobbyPagerAdapter;
import com.lorrenia.ktvlib.adapter.LobbyTabPagerAdapter;
import com.lorrenia.ktvlib.bean.LobbyTabBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.KtvLobbyBannerBinder;
import com.lorrenia.ktvlib.contract.TabLobbyContract;
import com.lorrenia.ktvlib.entity.LobbyTabEntity;
import com.lorrenia.ktvlib.presenter.TabLobbyPresenter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.binder.ItemBinder;
import com.lorrenia.quasato.general.binder.LabelBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktvinterfacelib.event.KtvGuideEvent;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.login.LoginChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract view for the presenter, as the item and click listener for the list's
 * binders, and as the list's refresh and load-more listener, so all of these callbacks land here.
 */
public class LobbyFragment extends BaseFragment3
        implements TabLobbyContract.View, ItemBinder.ItemListener, ItemClickListener, TypeRecyclerView.LoadingListener {

    @BindView(R.id.lyt_error)
    protected View mLytError;

    @BindView(R.id.rcc_list)
    protected TypeRecyclerView mRccList;
    @BindView(R.id.stb_guide)
    protected ViewStub mStbGuideKtv;

    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;

    @BindView(R.id.ktv_hall_tab_layout)
    protected SlidingTabLayout mTabLayout;
    @BindView(R.id.ktv_hall_viewpager)
    protected ViewPager mViewPager;

    @BindView(R.id.ll_nodata_refresh)
    View mNoContentRefresh;

    @BindView(R.id.tv_message_1)
    protected View mNetError;
    @BindView(R.id.tv_message_no_content)
    protected View mEmptyContent;
    @BindView(R.id.tv_message_server_error)
    protected View mServerError;

    /**
     * Created lazily by getPresenter, so a callback that reaches the presenter before
     * onViewCreated still gets an instance.
     */
    private TabLobbyContract.Presenter presenter;

    /**
     * Backs mRccList, and its items list is dataList itself (set in onCreate), so edits to
     * dataList appear after notifyDataSetChanged.
     */
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(false, false);

    protected List<Object> dataList = new ArrayList<>();
    /**
     * Inflated from mStbGuideKtv and null until that stub is inflated; the guide event handler
     * dereferences it.
     */
    protected GuideLayout guideLayout;

    /**
     * First room cell seen by the item decoration. It is reset in onViewCreated so that a new view
     * hierarchy picks a new anchor and makes a new guide subscription.
     */
    protected View anchorView = null;
    private Disposable guideDisposable;
    private RoomBean selectedRoom = null;

    /**
     * The single quick-entry row. Its list is created in onCreate and refilled by
     * initQuickEntries, and the same instance is put back into dataList on each load.
     */
    private LabelEntity labelEntity = new LabelEntity();

    /**
     * Makes onItemsLoaded build the list and tabs only once per view; initQuickEntries clears it
     * when the view is recreated.
     */
    private boolean dataLoaded = false;

    @Override
    public BasePresenter getBasePresenter() {
        return getPresenter();
    }

    public TabLobbyContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new TabLobbyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binders are registered before setItems so the adapter can resolve one for each
        // BannerEntity and LabelEntity. The banner binder casts the host activity to
        // BaseActivity2, so the fragment must be attached to one.
        adapter.register(BannerEntity.class, new KtvLobbyBannerBinder(getContext(), (BaseActivity2) getActivity(), this));
        adapter.register(LabelEntity.class, new LabelBinder(getContext(), this));
        adapter.setItems(dataList);

        // Created here because initQuickEntries only clears and refills it.
        labelEntity.list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby, container, false);
    }

    /**
     * Clears the load guard and fills the three fixed labels. The label branch of onItemClick
     * opens each one through DeepLinkHandler.
     */
    private void initQuickEntries() {
        dataLoaded = false;
        labelEntity.list.clear();
        labelEntity.list.add(new LabelBean("myroom", getString(R.string.party_quickentry_myroom), "", "sm://parties/myroom"));
        labelEntity.list.add(new LabelBean("history", getString(R.string.party_quickentry_history), "", "sm://parties/history"));
        labelEntity.list.add(new LabelBean("ranking", getString(R.string.party_ktv_hall_label_ranking), "", "sm://parties/ranking"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        anchorView = null;
        // Drops the subscription made for a previous view, whose anchor cell belongs to the old
        // hierarchy.
        if (guideDisposable != null) {
            guideDisposable.dispose();
        }
        initQuickEntries();
        // Starts loading before the list is configured; results come back through onItemsLoaded or
        // the error callbacks, and onStop stops the presenter again.
        getPresenter().start();
        // A ViewStub leaves its parent once it is inflated, and inflating it a second time throws,
        // so it is inflated only while still attached; otherwise guideLayout keeps its earlier
        // value.
        if (mStbGuideKtv.getParent() != null) {
            guideLayout = (GuideLayout) mStbGuideKtv.inflate();
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // In the 2-span grid, RoomBean items take one column and every other row takes both, so
        // rooms pair up two per row. For example, data [banner, label, room, room] gives the rows
        // header, banner, label, room+room.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header, footer and non-room items take the full row
                return position == 0 || position == dataList.size() + 1
                        ? 2 : (dataList.get(adapter.getDataPosition(position)) instanceof RoomBean ? 1 : 2);
            }
        };
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // 15dp converted to pixels and rounded up; at a density of 2.0 this is 30px, and the
            // inner side then gets 15px.
            int spacing = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Child adapter positions count the header, so pos - 1 is the dataList index.
                // Cells that are not rooms keep the default zero offsets.
                int pos = parent.getChildAdapterPosition(view);
                int adapterPos = pos - 1;
                if (adapterPos < 0 || adapterPos >= dataList.size() ||
                        !(dataList.get(adapterPos) instanceof RoomBean)) {
                    return;
                }
                // 只监听第一个元素
                if (anchorView == null) {
                    anchorView = view;
                    observeGuideEvent();
                }
                // Compares this cell's row with the row of the position before it. The same row
                // means the second cell of a pair, which gets the full gap on the right; a new row
                // means the first cell, which gets the full gap on the left. Example: header 0,
                // banner 1, label 2, rooms 3 and 4. For pos 3 the rows are 3 and 2, so left =
                // spacing; for pos 4 both rows are 3, so right = spacing.
                int lane = spanSizeLookup.getSpanGroupIndex(pos, 2);
                int tailLane = spanSizeLookup.getSpanGroupIndex(adapterPos, 2);
                if (lane == tailLane) {
                    outRect.right = spacing;
                    outRect.left = spacing/2;
                } else {
                    outRect.left = spacing;
                    outRect.right = spacing/2;
                }
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
        // Load-more and pull-refresh are both switched off below, so the list itself does not
        // start onRefresh or onLoadMore while they stay disabled.
        mRccList.setLoadMoreBesideNum(5);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.setPullRefreshEnabled(false);
        // Hidden until onItemsLoaded shows it alongside the list.
        mTabLayout.setVisibility(View.GONE);
        showLoading();
    }

    /**
     * Fallback pager used when the server sends no tab of a shown style. In right-to-left layouts
     * it opens on page index 4 instead of 0.
     */
    private void setupTabs() {
        LobbyPagerAdapter adapter = new LobbyPagerAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        if (ResourceUtils.isRtl()) {
            mViewPager.setCurrentItem(4, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
        // On each page selection, the child fragment cached for that position loads its data; a
        // missing entry or a cleared weak reference is skipped.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled: ");
            }

            @Override
            public void onPageSelected(int position) {
                if (mViewPager.getAdapter() != null) {
                    ArrayMap<Integer, WeakReference<KtvBaseFragment>> fragmentReferences =
                            ((LobbyPagerAdapter) mViewPager.getAdapter()).getFragmentRefs();
                    if (fragmentReferences != null && fragmentReferences.get(position) != null) {
                        WeakReference<KtvBaseFragment> mWeakReferenceFragment = fragmentReferences.get(position);
                        KtvBaseFragment mFragment = mWeakReferenceFragment.get();
                        if (mFragment != null) {
                            mFragment.loadData();
                        }
                    }
                }
                Log.d(TAG, "onPageSelected: ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: ");
            }
        });
    }

    /**
     * Builds one page per server tab; the list must be non-empty, which onItemsLoaded checks
     * before calling. In right-to-left layouts the list arrives reversed, so selecting the last
     * index opens the server's first tab.
     */
    private void setupLobbyTabs(List<LobbyTabBean> list) {
        LobbyTabPagerAdapter adapter = new LobbyTabPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        if (ResourceUtils.isRtl()) {
            mViewPager.setCurrentItem(list.size() - 1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled: ");
            }

            @Override
            public void onPageSelected(int position) {
                // Same lazy-load hook as in setupTabs, reading this adapter's fragment cache.
                if (mViewPager.getAdapter() != null) {
                    ArrayMap<Integer, WeakReference<KtvBaseFragment>> fragmentReferences =
                            ((LobbyTabPagerAdapter) mViewPager.getAdapter()).getFragmentCache();
                    if (fragmentReferences != null && fragmentReferences.get(position) != null) {
                        WeakReference<KtvBaseFragment> mWeakReferenceFragment = fragmentReferences.get(position);
                        KtvBaseFragment mFragment = mWeakReferenceFragment.get();
                        if (mFragment != null) {
                            mFragment.loadData();
                        }
                    }
                }
                Log.d(TAG, "onPageSelected: ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: ");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops the presenter before base teardown; in this class start is only called from
        // onViewCreated.
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner scrolls only while the fragment is resumed and visible. onPause,
        // onHiddenChanged and setUserVisibleHint switch it off and on.
        setBannerRunning(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerRunning(false);
    }

    @Override
    public String getPageName() {
        return "party_home";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setBannerRunning(false);
        } else {
            setBannerRunning(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setBannerRunning(true);
        } else {
            setBannerRunning(false);
        }
    }

    /**
     * Looks up the banner binder by entity class, then resumes or pauses it. The count and
     * type-pool checks skip the lookup before any item exists. Any exception, such as a failed
     * cast, is logged and ignored.
     */
    public void setBannerRunning(boolean isRun) {
        if (adapter.getItemCount() > 0) {
            if (adapter.getTypePool().getTypes().size() > 0) {
                try {
                    final KtvLobbyBannerBinder mBannerBinder = (KtvLobbyBannerBinder) adapter.getBinder(BannerEntity.class);
                    if (isRun) {
                        mBannerBinder.resumeBanner();
                    } else {
                        mBannerBinder.pauseBanner();
                    }
                } catch (Exception e1) {
                    Log.d(TAG, "bannerRun: Exception=" + e1);
                }
            }
        }
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    public void showLoading() {
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> list) {
        mLytError.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.GONE);
        mRccList.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        if (!dataLoaded) {
            dataLoaded = true;
            List<Object> dataPart1 = new ArrayList<>();
            BannerEntity mBannerEntity = null;
            LobbyTabEntity mLobbyTabEntity = null;
            List<LobbyTabBean> tabList = new ArrayList<>();
            // If several banners or tab entities arrive, the last of each is kept.
            for (Object mObject : list) {
                if (mObject instanceof BannerEntity) {
                    mBannerEntity = (BannerEntity) mObject;
                }
                if (mObject instanceof LobbyTabEntity) {
                    mLobbyTabEntity = (LobbyTabEntity) mObject;
                }
            }
            if (mBannerEntity != null) {
                dataPart1.add(mBannerEntity);
            }
            if (mLobbyTabEntity != null && mLobbyTabEntity.list != null && mLobbyTabEntity.list.size() > 0) {
                for (LobbyTabBean tabBean : mLobbyTabEntity.list) {
                    // Only tabs of style 1 or 2 become pages. In right-to-left layouts each one is
                    // inserted at the front, so tabs [A, B, C] become [C, B, A].
                    if ((tabBean.getStyle() == 1) ||
                            (tabBean.getStyle() == 2)) {
                        if (ResourceUtils.isRtl()) {
                            tabList.add(0, tabBean);
                        } else {
                            tabList.add(tabBean);
                        }
                    }
                }
            }
            // getChildFragmentManager throws on a detached fragment, so the pager and list are set
            // up only while the fragment is attached.
            if (isAdded()) {
                if (tabList.size() > 0) {
                    setupLobbyTabs(tabList);
                } else {
                    setupTabs();
                }
                // The quick-entry row always follows the banner, so dataList ends as [banner,
                // labels] or just [labels].
                dataPart1.add(labelEntity);
                dataList.clear();
                dataList.addAll(dataPart1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefreshStart() {
        mLytError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);

        mNetError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);

        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadComplete() {
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);

        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {
        mLytError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);

        mNetError.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);

        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        showLoading();
        getPresenter().showLoading();
    }

    @Override
    public void onRefresh() {
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    @Override
    public <T extends ItemBinder> void onItemClick(Class<T> type, List list, int pos, Object... payloads) {
        if (list == null || list.isEmpty() || list.size() <= pos) {
            return;
        }
        if (type == KtvLobbyBannerBinder.class) {
            BannerBean bean = (BannerBean) list.get(pos);
            if (!TextUtils.isEmpty(bean.url) && !bean.url.startsWith("sm://parties")) {
                DeepLinkHandler.INSTANCE.openUrl(getActivity(), bean.url);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("url", bean.url);
            EventLogger.getInstance().logVisit(null, null, ((LogPageProvider) getActivity()).getCurrentPageName(), map);
        } else if (type == LabelBinder.class) {
            LabelBean bean = (LabelBean) list.get(pos);
            DeepLinkHandler.INSTANCE.openUrl(getActivity(), bean.url);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View view, Object object, Object... payloads) {
        if (!(object instanceof RoomBean)) {
            return;
        }
        // Only a successful login while an activity is still attached opens the room and logs the
        // click with room id, online count and singer count. The returned subscription is not
        // kept.
        new LoginChecker(getContext()).checkLogin(false, null).subscribe(it -> {
            if (it && getActivity() != null) {
                LogPageProvider params  = (LogPageProvider) getActivity();
                ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) object,
                        LogRecordBean.obtain(params.getCurrentPageName(), params.getSourceName()));
                Map<String, Object> map = new HashMap<>();
                map.put("room_id", ((RoomBean) object).id);
                map.put("people", ((RoomBean) object).onlineCount);
                map.put("queue", ((RoomBean) object).singerCount);
                EventLogger.getInstance().logClick(params.getCurrentPageName(), "room",
                        params.getSourceName(), map);
            }
        });
    }

    private void observeGuideEvent() {
        // Called once per view from the item decoration. Each KtvGuideEvent is handled on the main
        // thread. The guide appears only while UserAccountHelper allows it, and that flag is
        // cleared after showing.
        guideDisposable = EventBus.getInstance().observe(KtvGuideEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (UserAccountHelper.shouldShowKtvGuide()) {
                        guideLayout.setShape(1);
                        guideLayout.setAnchor(anchorView);
                        guideLayout.findViewById(R.id.ktv_guide_tip).setVisibility(View.VISIBLE);
                        // Tapping anywhere on the guide hides it.
                        guideLayout.setOnClickListener(v -> guideLayout.setVisibility(View.GONE));
                        guideLayout.setVisibility(View.VISIBLE);
                        positionGuide();
                        UserAccountHelper.setShouldShowKtvGuide(false);
                    }
                });
        // Registered with the base fragment's disposables, in addition to the dispose in
        // onViewCreated.
        addDisposable(guideDisposable);
    }

    /**
     * Pins the tip to the bottom of the guide. Its margin is the anchor cell's bottom margin plus
     * a step picked by exact screen height, minus the navigation bar height. Example: height 1080,
     * anchor margin 0, bar 48 gives 105 - 48 = 57. Heights at or below 1080 other than 720, 960
     * and 1080 leave the margin at 0 before the bar is subtracted.
     */
    private void positionGuide() {
        int screenHeight = DeviceUtils.getScreenHeight();
        int navbarHeight = DeviceUtils.getNavigationBarHeight(getActivity());
        GridLayoutManager.LayoutParams vLp = (GridLayoutManager.LayoutParams) guideLayout.getAnchor().getLayoutParams();
        RelativeLayout.LayoutParams gUideParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The cast assumes the anchor sits in this grid list. Without layout params, the method
        // returns before the tip's params are replaced.
        if (vLp == null) {
            return;
        }
        gUideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom margin of the tip depends on the screen height bucket
        if (screenHeight == 720 || screenHeight == 960) {
            gUideParams.bottomMargin = vLp.bottomMargin + 80;
        } else if (screenHeight == 1080) {
            gUideParams.bottomMargin = vLp.bottomMargin + 105;
        } else if (screenHeight > 1080) {
            gUideParams.bottomMargin = vLp.bottomMargin + 145;
        }
        if (navbarHeight > 0) {
            gUideParams.bottomMargin -= navbarHeight;
        }
        guideLayout.findViewById(R.id.ktv_guide_tip).setLayoutParams(gUideParams);
    }

}
