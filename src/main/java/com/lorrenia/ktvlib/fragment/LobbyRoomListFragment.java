/*
 * Shows one lobby tab of rooms as a two-column grid, picking the tab from the "type" argument and
 * handing all loading to a TypedRoomPresenter built lazily with that value. The presenter answers
 * through the IContract2.IListener callbacks. These switch between the loading view, the error and
 * empty panels inside the nested scroll view, and the list itself. onItemsLoaded passes results to
 * updateItems, which refills the shared items list that the adapter and span lookup read. Tapping
 * a room checks the network and then login before opening it and logging the click. Event bus
 * subscriptions made in onCreate patch matching rooms in place or reload after a settings change,
 * and each onStart reloads once the stored lobby refresh time is over ten minutes old.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.HContract;
import com.lorrenia.ktvlib.contract.IContract2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.TypedRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.ListBinder;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.UserAccountHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyRoomListFragment extends KtvBaseFragment implements IContract2.IListener,
        ListBinder.DataListener, ItemClickListener, TypeRecyclerView.LoadingListener {

    /**
     * Handed to the adapter by setItems in onCreate and read by the span lookup. updateItems and
     * the event handlers change this list in place and then call the adapter's notify methods.
     */
    private List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R2.id.rcc_list)
    TypeRecyclerView mRccList;

    @BindView(R2.id.lyt_loading)
    protected STLoadingView lytLoading;

    @BindView(R2.id.lyt_error)
    protected View mLytError;

    @BindView(R2.id.tv_message_1)
    protected View mNetError;

    @BindView(R2.id.tv_message_no_content)
    protected View mEmptyContent;

    @BindView(R2.id.tv_message_server_error)
    protected View mServerError;

    @BindView(R2.id.ll_nodata_refresh)
    View mNoContentRefresh;

    @BindView(R2.id.ns_view)
    NestedScrollView mNestedScrollView;

    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Kept so that a tap while offline does not open a second dialog over one still showing. It is
     * cleared when the dialog's OK button is pressed.
     */
    private AlertDialog networkDialog;
    /**
     * Set in onStop when no items were loaded. The next loadData reads and clears it, showing the
     * empty panel if no reload is due.
     */
    private boolean needsRefresh = false;

    /**
     * Created on first use by getLobbyPresenter, and getPresenter returns this same object.
     */
    private HContract.HView presenter;

    @Override
    public BasePresenter getPresenter() {
        return getLobbyPresenter();
    }

    /**
     * Stores the tab type under "type". onCreate reads it back into index, which the presenter and
     * the click handling then use.
     */
    public static LobbyRoomListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LobbyRoomListFragment fragment = new LobbyRoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, index keeps whatever value it already had.
            index = bundle.getInt("type");
        }
        // RoomBean is the only type given a binder here, and card taps come back to this fragment
        // through onItemClick.
        adapter.register(RoomBean.class, new LobbyRoomBinder(getContext(), this));
        adapter.setFooterEnabled(false);
        adapter.setItems(items);
        // Subscribing here, before any view exists, registers the handlers once per fragment
        // instance instead of once per created view.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Room cards take one column, every other row spans both
        GridLayoutManager.SpanSizeLookup lookup =
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Returns full width (2) when the list is empty or the position lies past
                        // the data rows, such as a footer. Otherwise a RoomBean at the mapped data
                        // position takes 1 span and any other item, such as a String, takes 2.
                        // With items [String, Room, Room, Room] the positions give 2, 1, 1, 1, so
                        // the String sits alone on its row and the rooms pair up.
                        return items == null || items.size() == 0 ? 2 :
                                (position >= items.size() ? 2 :
                                        (position != items.size() + 1 ? (items.get(adapter.getDataPosition(position)) instanceof RoomBean ? 1 : 2) : 2));
                    }
                };

        RecyclerView.ItemDecoration itemDecoration =
                new RecyclerView.ItemDecoration() {
                    // Each column gets 5dp on its outer side and nothing between the two, so
                    // paired cards meet in the middle.
                    int outer = dpToPx(5);
                    int inner = dpToPx(0);

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // This can be NO_POSITION for a view being removed, and only the
                        // top-spacing step below checks for that.
                        int pos = parent.getChildAdapterPosition(view);

                        // The span index from the layout params decides the column, so span 0 is
                        // treated as the left column and span 1 as the right.
                        if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                            outRect.right = inner;
                            outRect.left = outer;
                        } else {
                            outRect.left = inner;
                            outRect.right = outer;
                        }
                        // The left and right values are swapped, so a left-column item gets 0 on
                        // the left and 5dp on the right.
                        if (ResourceUtils.isArabicLocale()) {
                            int t = outRect.left;
                            outRect.left = outRect.right;
                            outRect.right = t;
                        }
                        // Items in the first span group form the first row and get 12dp of top space.
                        if (pos != RecyclerView.NO_POSITION && lookup.getSpanGroupIndex(pos, 2) == 0) {
                            // With [String, Room, Room], only the String at position 0 gets this,
                            // since it fills group 0 alone. With [Room, Room], both rooms get it.
                            outRect.top = dpToPx(12);
                        }
                    }
                };
        layoutManager.setSpanSizeLookup(lookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
        // Load more starts off, and updateItems turns it on only when more than six items are
        // shown.
        mRccList.setLoadingMoreEnabled(false);
        // The swipe layout refreshes this list: no pull header row before the rooms (the span lookup counts none).
        mRccList.setPullRefreshEnabled(false);

        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // Swiping calls the same onRefresh that the list's loading listener uses.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Rounds up to a whole pixel. At density 1.5, 5dp gives 7.5 and then 8 px.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View itemView, Object item, Object... extra) {
        // The cast assumes the host is a BaseActivity2. A detached fragment gets null here, so the
        // tap is ignored.
        BaseActivity2 activity = (BaseActivity2) getActivity();
        if (activity == null) return;
        if (item instanceof RoomBean) {
            // When offline, a single non-cancelable notice is shown instead of opening the room.
            // When the fragment is not added, the network check is skipped and the login path
            // runs.
            if (isAdded() && !NetworkUtils3.isNetworkConnected(activity)) {
                if (networkDialog == null || !networkDialog.isShowing()) {
                    networkDialog = DialogUtils.createAlertDialog(activity,
                            "",
                            ResourceUtils.getString2(R.string.party_no_network_tips),
                            ResourceUtils.getString2(R.string.OK), (
                                    dialog,
                                    which) -> {
                                // Dismissing the dialog and nulling the field lets the next
                                // offline tap build a fresh one.
                                if (networkDialog != null) {
                                    networkDialog.dismiss();
                                    networkDialog = null;
                                }
                            });
                    if (networkDialog != null) {
                        networkDialog.setCancelable(false);
                        networkDialog.show();
                    }
                }
            } else {
                LoginChecker checker = new LoginChecker(getContext());
                // The returned subscription is not stored, hence the CheckResult suppression. The
                // callback checks getActivity again because the fragment may have detached by the
                // time login completes.
                checker.checkLogin(false, null)
                        .subscribe(checked -> {
                            if (!checked || getActivity() == null) {
                                return;
                            }
                            // For tab index 1 the tapped RoomBean object itself gets sourceType
                            // 101 before it is passed on.
                            if (this.index == 1) {
                                ((RoomBean) item).sourceType = 101;
                            }
                            // The host must also implement LogPageProvider, or this cast throws.
                            // Its page and source names tag both the room launch and the click
                            // event.
                            LogPageProvider page = (LogPageProvider) getActivity();
                            ActivityJumpUtil.startPartyRoom(activity, (RoomBean) item,
                                    LogRecordBean.obtain(page.getPageName(),
                                            page.getSourceName()));

                            // Logged after the launch, using the id and counts as they stand on
                            // the tapped card.
                            Map<String, Object> params = new HashMap<>();
                            params.put("room_id", ((RoomBean) item).id);
                            params.put("people", ((RoomBean) item).onlineCount);
                            params.put("queue", ((RoomBean) item).singerCount);
                            EventLogger.getInstance()
                                    .logClick(page.getPageName(), "room", page
                                            .getSourceName(), params);
                        });
            }
        }
    }

    @Override
    public void onRefresh() {
        // Hands the reload to the presenter's showLoading. loadData, the no-data refresh button
        // and settings changes make the same call.
        getLobbyPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getLobbyPresenter().hideLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Whatever the flag, the swipe spinner and the list's own refresh and load-more indicators
        // are stopped. The flag only chooses whether the footer offers more or shows the end.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if (refreshing) {
            mRccList.showLoadMore();
        } else {
            mRccList.showNoMore();
        }
    }

    @Override
    public void onRetry() {
        mRefreshLayout.setEnabled(true);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFailed() {
        // On a server error swiping is turned off and the no-data refresh button is shown instead,
        // which reloads through clickRefresh.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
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

    }

    /**
     * Does nothing when empty is false, so callers hiding the panel must switch the views
     * themselves, as onItemsLoaded does.
     */
    public void showEmptyState(boolean empty) {
        if (empty) {
            mRefreshLayout.setEnabled(true);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mNoContentRefresh.setVisibility(View.GONE);
            mNetError.setVisibility(View.GONE);
            mServerError.setVisibility(View.GONE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaves the refresh layout's enabled state alone. After onLoadFailed, swiping stays off until
     * setRefreshing, onRetry or an empty panel enables it again.
     */
    public void showLoading() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> items) {
        // The panel area is hidden before updateItems runs, and updateItems may show it again
        // through showEmptyState.
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        updateItems(items);
    }

    @Override
    public void onEmpty() {
        // An empty result only records the current time, so a loadData within the next ten minutes
        // skips the reload.
        UserAccountHelper.setLobbyRefreshTime(System.currentTimeMillis());
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }

    @Override
    void loadData() {
        // A reload happens only when more than 600,000 ms have passed since the stored time. For
        // example, a stored 1,000,000 and a current 1,700,000 differ by 700,000, so the list
        // reloads. Inside that window, a fragment stopped with no items shows the empty panel, and
        // otherwise the current list stays.
        long lastRefresh = UserAccountHelper.getLobbyRefreshTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefresh > 10 * 60 * 1000L) {//10 minutes
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            // Starts the list's own refreshing state while the presenter loads.
            mRccList.setRefreshing(true);
            getLobbyPresenter().showLoading();
        } else if (needsRefresh) {
            showEmptyState(true);
        }
        // Cleared on both paths, so the empty panel appears at most once for each onStop that
        // found no items.
        needsRefresh = false;
    }

    @OnClick(R2.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        showLoading();
        getLobbyPresenter().showLoading();
    }

    /**
     * Rebuilds items from the presenter's result in order. String entries are copied as they are,
     * and banner, label and language entries are collected. The first LobbyHotEntity adds its
     * rooms and ends the scan, so anything after it is ignored. For [String, Banner, Label,
     * Language, Hot with 3 rooms], items becomes the String plus the 3 rooms, and the three
     * collected entries are posted together.
     */
    private void updateItems(List<Object> list) {

        BannerEntity bannerEntity = null;
        LabelEntity labelEntity = null;
        LabelKTVLanguageBean languageBean = null;
        boolean isLoadListItem = false;

        items.clear();
        for (Object data : list) {
            if (data instanceof String) {
                items.add(data);
            }
            if (data instanceof LobbyHotEntity) {
                isLoadListItem = true;
                LobbyHotEntity hotEntity = (LobbyHotEntity) data;
                for (RoomBean room : hotEntity.list) {
                    items.add(room);
                }
                // Since items already holds any String entries, the panel shows only when those
                // and the room list are both empty.
                showEmptyState(items.size() == 0);
                break;
            } else {
                if (data instanceof BannerEntity) {
                    bannerEntity = (BannerEntity) data;
                }
                if (data instanceof LabelEntity) {
                    labelEntity = (LabelEntity) data;
                }
                if (data instanceof LabelKTVLanguageBean) {
                    languageBean = (LabelKTVLanguageBean) data;
                }
            }
        }
        // The bundle is posted only when all three entries appear before the room list. If any one
        // is missing, nothing is posted.
        if (bannerEntity != null && labelEntity != null && languageBean != null) {
            EventBus.getInstance()
                    .post(new BannerLabelBundle(bannerEntity, labelEntity, languageBean));
        }
        // A result with no LobbyHotEntity shows the empty panel even if String items were added.
        if (!isLoadListItem) {
            showEmptyState(true);
        }
        adapter.notifyDataSetChanged();
        // Six is compared against all items, String entries as well as rooms.
        if (items.size() > 6) {
            mRccList.setLoadingMoreEnabled(true);
        } else {
            mRccList.setLoadingMoreEnabled(false);
        }
    }

    /**
     * The presenter is built with index as it stands at the first call, so a call made before
     * onCreate reads the arguments would use the earlier value.
     */
    public HContract.HView getLobbyPresenter() {
        if (presenter == null) {
            presenter = new TypedRoomPresenter(this, index);
        }
        return presenter;
    }

    @Override
    public <T extends ListBinder> void onBindData(Class<T> type, List data, int adp,
                                                  Object... extras) {

    }

    @Override
    public void onStop() {
        // An empty list at stop marks the fragment for the empty panel on the next start, unless
        // that start reloads.
        if (items.size() == 0) {
            needsRefresh = true;
        }
        // The presenter is stopped before the base class's onStop runs.
        getLobbyPresenter().stop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start runs the ten-minute reload check in loadData.
        loadData();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getInstance()
                .observe(RoomInfoChangedEvent.class)
                .subscribe(event -> {
                    // Only these event types are handled. Each room whose id matches the event is
                    // updated in place, and only its own adapter position is notified.
                    if (event.type == 256 ||
                            event.type == 257 ||
                            event.type == 258 ||
                            event.type == 259 ||
                            event.type == 4 ||
                            event.type == 5 ||
                            event.type == 6) {
                        // Every item is scanned, so several entries with the same id are all
                        // updated.
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item instanceof RoomBean) {
                                if (((RoomBean) item).id == event.roomId) {
                                    switch (event.type) {
                                        case 256:
                                            // This type replaces the whole entry with the event's
                                            // room object, while the other types copy selected
                                            // fields into the existing object.
                                            items.set(i, event.room);
                                            break;
                                        case 258:
                                            assert event.room != null;
                                            ((RoomBean) item).onlineCount = event.room.onlineCount;
                                            ((RoomBean) item).singerCount = event.room.singerCount;
                                            break;
                                        case 257:
                                            assert event.room != null;
                                            ((RoomBean) item).coverImage = event.room.coverImage;
                                            break;
                                        case 259:
                                            assert event.room != null;
                                            ((RoomBean) item).level = event.room.level;
                                            ((RoomBean) item).levelImage = event.room.levelImage;
                                            break;
                                        case 4:
                                        case 5:
                                        case 6:
                                            assert event.room != null;
                                            ((RoomBean) item).setGuardian(event.room.getGuardian());
                                    }
                                    // The data index is converted to the adapter position before
                                    // notifying.
                                    adapter.notifyItemChanged(adapter.getAdapterPosition(i));
                                }
                            }
                        }
                    }
                }, e -> LogUtils2.d(TAG, e
                        .getMessage())));
        addDisposable(EventBus.getInstance()
                .observe(SettingsChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    mRccList.setRefreshing(true);
                    getLobbyPresenter().showLoading();
                }));
    }
}
