/*
 * Shows a two-column grid of KTV lobby rooms and switches among loading, list, empty and error
 * panels as a presenter reports back through the HListener callbacks. onItemsLoaded rebuilds the
 * shared items list, which the adapter renders and the span lookup and EventBus handlers also
 * read. Room-change events patch matching rooms in place, and settings changes call the
 * presenter's showLoading. onStart runs loadData, which calls the presenter only when the stored
 * last refresh time is over ten minutes old. onStop records whether the list was empty so that the
 * next start can show the empty panel.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.HContract;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.presenter.QueueRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.login.LoginChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance receives all of these callbacks: presenter results, binder callbacks, item clicks
 * and list loading requests.
 */
public class LobbyQueueFragment extends KtvBaseFragment implements HContract.HListener, BaseBinder.BinderCallbacks, ItemClickListener, TypeRecyclerView.LoadingListener {
    private HContract.HView presenter;

    @BindView(R.id.lyt_loading) protected STLoadingView lytLoading;
    @BindView(R.id.tv_message_no_content) protected View mEmptyContent;
    @BindView(R.id.lyt_error) protected View mLytError;
    @BindView(R.id.tv_message_1) protected View mNetError;

    @BindView(R.id.rcc_list) TypeRecyclerView mRccList;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ns_view) NestedScrollView mNestedScrollView;

    /**
     * A single list instance is handed to the adapter in onCreate. handleDatas clears and refills
     * it rather than replacing it, so the adapter, the span lookup and the event handlers all keep
     * reading the same list.
     */
    private List<Object> items = new ArrayList<> ();
    MultiTypeAdapter adapter = new MultiTypeAdapter ();

    /**
     * Set in onStop when items is empty and read by the next loadData, which then shows the empty
     * panel if the ten-minute window has not passed.
     */
    private boolean pendingRefresh = false;

    @Override
    public BasePresenter createPresenter() {
        // Returns the lazily created presenter, so the base class and this fragment share one
        // instance.
        return getPresenter ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // The adapter is set up in onCreate, before any view exists, so it is ready when
        // onViewCreated attaches it to the list. RoomBean is the only type registered in this
        // class.
        adapter.register (RoomBean.class, new LobbyRoomBinder (getContext (), this));
        adapter.setPreloadEnabled (false);
        adapter.setItems (items);

        // Subscriptions are made once per fragment creation, not once per created view.
        subscribeEvents ();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_ktv_lobby_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        ButterKnife.bind (this, view);

        // Two spans per row: a room fills one and any other item fills both.
        final GridLayoutManager layoutManager = new GridLayoutManager (getContext (), 2);
        GridLayoutManager.SpanSizeLookup spanSize = new GridLayoutManager.SpanSizeLookup () {

            // rooms take one column, every other item spans the full row
            @Override
            public int getSpanSize(int position) {
                // The adapter position is converted to an index in items. A position with no
                // matching item, whether negative or past the end, gets the full-row width of 2.
                // For example, items [String, room, room] give one full-width row, then a row that
                // holds both rooms.
                int index = adapter.toItemIndex (position);
                return (items != null) && (index >= 0) &&
                        (index < items.size ()) &&
                        (items.get (index) instanceof RoomBean) ? 1 : 2;
            }
        };

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            // Offsets are computed once, when the decoration is created, rather than on every
            // layout pass.
            final int spaceInPixel = dpToPx (5);
            final int spaceZero = dpToPx (0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition (view);
                // The span index picks the side: the first column gets the left gutter, the
                // second the right.
                if (((GridLayoutManager.LayoutParams) view.getLayoutParams ()).getSpanIndex () == 0) {
                    outRect.right = spaceZero;
                    outRect.left = spaceInPixel;
                } else {
                    outRect.left = spaceZero;
                    outRect.right = spaceInPixel;
                }
                // For Arabic locale the two sides are swapped, so each column's 5dp gutter moves
                // to its opposite edge.
                if (ResourceUtils.isArabicLocale ()) {
                    int temp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = temp;
                }
                // Only the first row gets the 12dp top margin.
                if (position != RecyclerView.NO_POSITION && spanSize.getSpanGroupIndex (position, 2) == 0) {
                    outRect.top = dpToPx (12);
                }
            }
        };

        layoutManager.setSpanSizeLookup (spanSize);

        mRccList.setLayoutManager (layoutManager);
        mRccList.addItemDecoration (itemDecoration);
        mRccList.setAdapter (adapter);
        mRccList.setLoadingListener (this);

        mRefreshLayout.setColorSchemeColors (ResourceUtils.getColor2 (R.color.common_base_color));
        // Pull-to-refresh takes the same path as the list's own refresh callback.
        mRefreshLayout.setOnRefreshListener (() -> onRefresh ());

    }

    private int dpToPx(float value) {
        // Converts dp to pixels using the current display density and rounds up, so any positive
        // dp value gives at least 1px. For example, 5dp at density 1.5 is 7.5, which becomes 8.
        return (int) Math.ceil (TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, value, getResources ().getDisplayMetrics ()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View adapterItemView, Object data, Object... more) {
        if (data instanceof RoomBean) {
            // The room opens only after the login check emits true. A false result or a detached
            // fragment (null activity) does nothing. The hosting activity must implement
            // LogPageProvider, because it is cast unconditionally to supply page and source names
            // for both the room launch and the click log.
            new LoginChecker (getContext ())
                    .checkLogin (false, null)
                    .subscribe (result -> {
                        if (result && getActivity () != null) {
                            LogPageProvider pageProvider = (LogPageProvider) getActivity ();
                            ActivityJumpUtil.startPartyRoom (getContext (), (RoomBean) data, LogRecordBean.obtain (pageProvider.getCurrentPageName(), pageProvider.getSourceName()));
                            // The click log records the room id, its online count as "people" and
                            // its singer count as "queue".
                            Map<String, Object> params = new HashMap<> ();
                            params.put ("room_id", ((RoomBean) data).id);
                            params.put ("people", ((RoomBean) data).onlineCount);
                            params.put ("queue", ((RoomBean) data).singerCount);
                            EventLogger.getInstance ().logClick (pageProvider.getCurrentPageName(), "room", pageProvider.getSourceName(), params);
                        }
                    });
        }
    }

    public HContract.HView getPresenter() {
        // Created on first use. onStop disposes it but keeps the reference, so later calls reuse
        // the same presenter.
        if (presenter == null) {
            presenter = new QueueRoomPresenter (this);
        }
        return presenter;
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and the list's refresh callback end up here.
        getPresenter ().showLoading ();
    }

    @Override
    public void onLoadMore() {
        // Load-more requests are forwarded to the presenter's hideLoading.
        getPresenter ().hideLoading ();
    }

    @Override
    public void setRefreshing(boolean hasData) {
        // Every refresh and load-more indicator is reset whether or not data arrived. hasData only
        // decides whether the list may request more.
        mRefreshLayout.setEnabled (true);
        mRefreshLayout.setRefreshing (false);
        mRccList.stopRefreshing ();
        mRccList.stopLoadMore ();
        if (hasData) {
            mRccList.enableLoadMore ();
        } else {
            mRccList.disableLoadMore ();
        }
    }

    @Override
    public void onLoadComplete() {
        // Shows the network variant of the error panel: the error layout and its network message
        // are visible and the empty message is hidden. Swipe refresh is disabled, so a retry has
        // to go through the button bound to clickRefresh.
        mRefreshLayout.setEnabled (false);
        mNestedScrollView.setVisibility (View.VISIBLE);
        mLytError.setVisibility (View.VISIBLE);
        mNetError.setVisibility (View.VISIBLE);
        mEmptyContent.setVisibility (View.GONE);
        mRccList.setVisibility (View.INVISIBLE);
        lytLoading.setVisibility (View.INVISIBLE);
    }

    public void showEmptyState(boolean isEmptyState) {
        // Passing false leaves every view unchanged. Passing true shows the error panel with the
        // empty message instead of the network message, and disables swipe refresh.
        if (isEmptyState) {
            mRefreshLayout.setEnabled (false);
            mNestedScrollView.setVisibility (View.VISIBLE);
            mLytError.setVisibility (View.VISIBLE);
            mNetError.setVisibility (View.GONE);
            mEmptyContent.setVisibility (View.VISIBLE);
            mRccList.setVisibility (View.INVISIBLE);
            lytLoading.setVisibility (View.INVISIBLE);
        }
    }

    @Override
    public void onRefreshStart() {
        showLoading ();
    }

    public void showLoading() {
        // Hides the whole error panel and the list. The refresh layout's enabled state is left as
        // it was.
        mNestedScrollView.setVisibility (View.VISIBLE);
        mLytError.setVisibility (View.GONE);
        lytLoading.setVisibility (View.VISIBLE);
        mRccList.setVisibility (View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> list) {
        // Switches to the list before handleDatas runs, and handleDatas may switch straight back
        // to the empty panel.
        mNestedScrollView.setVisibility (View.INVISIBLE);
        lytLoading.setVisibility (View.INVISIBLE);
        mRccList.setVisibility (View.VISIBLE);
        handleDatas (list);
    }

    @Override
    public void onEmpty() {
        // mark refresh time
        UserAccountHelper.setLastRefreshTime (System.currentTimeMillis ());
    }

    /**
     * The annotation carries no id here; the binding class attaches this method to
     * ll_nodata_refresh. The loading panel is shown first, then the presenter's showLoading is
     * called.
     */
    @OnClick
    public void clickRefresh(View view) {
        showLoading ();
        getPresenter ().showLoading ();
    }

    /**
     * Rebuilds items in place from the presenter's mixed list. Strings are copied in order. The
     * first LobbyHotEntity adds its rooms and ends the scan, so anything after it is ignored.
     * Banner, label and language objects seen before that point are kept (the last of each wins)
     * and are posted together only if all three were found. Example: [String, BannerEntity,
     * LobbyHotEntity with 0 rooms] leaves the String in items, so the empty panel is not shown.
     */
    private void handleDatas(List<Object> datas) {
        BannerEntity bannerEntity = null;
        LabelEntity labelEntity = null;
        LabelKTVLanguageBean ktvLanguageBean = null;
        boolean hasLobbyHot = false;
        items.clear ();
        for (Object object : datas) {
            if (object instanceof String) {
                items.add (object);
            }

            if (object instanceof LobbyHotEntity) {
                hasLobbyHot = true;
                LobbyHotEntity lobbyHotEntityList = (LobbyHotEntity) object;
                for (RoomBean room : lobbyHotEntityList.list) {
                    items.add (room);
                }
                // Counts the Strings added earlier as well as the rooms, so the empty panel
                // appears only when nothing at all was added.
                showEmptyState (items.size () == 0);
                break;
            } else {
                if (object instanceof BannerEntity) {
                    bannerEntity = (BannerEntity) object;
                }
                if (object instanceof LabelEntity) {
                    labelEntity = (LabelEntity) object;
                }
                if (object instanceof LabelKTVLanguageBean) {
                    ktvLanguageBean = (LabelKTVLanguageBean) object;
                }
            }
        }

        if(bannerEntity != null && labelEntity != null && ktvLanguageBean != null){
            BannerLabelBundle bannerLabelBundle = new BannerLabelBundle (bannerEntity, labelEntity, ktvLanguageBean);
            EventBus.getDefault ().post (bannerLabelBundle);
        }

        // If no LobbyHotEntity was present, the empty panel is shown even when Strings were added.
        if (!hasLobbyHot) {
            showEmptyState (true);
        }
        // A single full notification follows, because items was changed directly without per-item
        // notifications.
        adapter.notifyDataSetChanged ();
    }


    @Override
    public <T extends BaseBinder> void onBinderEvent(Class<T> containerClz, List items, int position, Object... more) {
    }

    @Override
    public void onStop() {
        // Records an empty list so the next onStart can show the empty panel when no reload is
        // due. The presenter is disposed on every stop.
        if (items.size() == 0) {
            pendingRefresh = true;
        }
        getPresenter ().dispose ();
        super.onStop ();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including the first, goes through the ten-minute check in loadData.
        loadData();
    }

    private void subscribeEvents() {
        // Errors from this stream are logged at debug level under TAG.
        addDisposable(
                EventBus
                        .getDefault ()
                        .observe (RoomInfoChangedEvent.class)
                        .subscribe (roomInfoChangedEvent -> {
                            // Only these seven event types are handled. Each one matches rooms by
                            // id and copies the fields listed under its case.
                            if ((roomInfoChangedEvent.type == 256)
                                    || (roomInfoChangedEvent.type == 257)
                                    || (roomInfoChangedEvent.type == 258)
                                    || (roomInfoChangedEvent.type == 259)
                                    || (roomInfoChangedEvent.type == 4)
                                    || (roomInfoChangedEvent.type == 5)
                                    || (roomInfoChangedEvent.type == 6)
                                    ) {
                                // Scans every entry, so every entry with that room id is updated
                                // and gets its own change notification.
                                for (int i = 0; i < items.size(); i++) {
                                    Object data = items.get(i);
                                    if ((data instanceof RoomBean) && (((RoomBean) data).id == roomInfoChangedEvent.roomId)) {
                                        RoomBean r = (RoomBean) data;
                                        switch (roomInfoChangedEvent.type) {
                                            case 256:
                                                // Replaces the whole entry with the event's room
                                                // object, while r still points to the old bean.
                                                items.set (i, roomInfoChangedEvent.room);
                                                break;

                                            case 257:
                                                assert (roomInfoChangedEvent.room != null);
                                                r.coverImage = roomInfoChangedEvent.room.coverImage;
                                                break;

                                            case 258:
                                                assert (roomInfoChangedEvent.room != null);
                                                r.onlineCount = roomInfoChangedEvent.room.onlineCount;
                                                r.singerCount = roomInfoChangedEvent.room.singerCount;
                                                break;

                                            case 259:
                                                assert (roomInfoChangedEvent.room != null);
                                                r.level = roomInfoChangedEvent.room.level;
                                                r.levelImage = roomInfoChangedEvent.room.levelImage;
                                                break;

                                            case 4:
                                            case 5:
                                            case 6:
                                                assert (roomInfoChangedEvent.room != null);
                                                r.setGuardian (roomInfoChangedEvent.room.getGuardian());
                                                break;
                                        }

                                        // Index i in items is converted back to an adapter
                                        // position, the reverse of the toItemIndex call in the
                                        // span lookup.
                                        adapter.notifyItemChanged (adapter.toAdapterPosition (i));
                                    }
                                }
                            }
                        }, throwable -> LogUtils2.d(TAG, throwable.getMessage())));

        addDisposable(
                EventBus
                        .getDefault ()
                        .observe (SettingsChangedEvent.class)
                        .observeOn (AndroidSchedulers.mainThread())
                        .subscribe (settingsChangedEvent -> {
                            // Observed on the main thread because it touches the list view. It
                            // re-enables list loading and calls the presenter's showLoading
                            // without checking the ten-minute window.
                            mRccList.setLoadingEnabled (true);
                            getPresenter ().showLoading ();
                        }));

    }

    @Override
    void loadData() {
        // 限制大厅的刷新逻辑：距上次刷新超过十分钟才重新加载
        long lastRefresh = UserAccountHelper.getLastRefreshTime ();
        long now = System.currentTimeMillis ();
        // 600000 ms is ten minutes. A last refresh nine minutes ago gives 540000, which is not
        // greater, so the presenter is not called.
        if (now - lastRefresh > 600000) {
            mNestedScrollView.setVisibility (View.INVISIBLE);
            mRccList.setVisibility (View.VISIBLE);
            mRccList.setLoadingEnabled (true);
            getPresenter ().showLoading ();
        } else if (pendingRefresh) {
            // Inside the window, the empty panel is shown only if the previous stop left items
            // empty. Otherwise the views keep their last state.
            showEmptyState (true);
        }
        // Cleared on every call, so the flag affects only one start.
        pendingRefresh = false;
    }
}
