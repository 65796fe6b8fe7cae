/*
 * Shows a lobby of rooms as a two-column grid with swipe-to-refresh, loading, error and empty
 * overlays. Results arrive through onItemsLoaded, and bindData flattens them into the items list
 * that the adapter shares: strings are kept, rooms come from the first LobbyHotEntity, and a
 * banner, label and language bean are posted as one bundle. Room-change events from the event bus
 * patch matching rooms in place and refresh just those rows. Each onStart runs loadData, which
 * reloads once ten minutes have passed since the stored refresh time, or shows the empty state if
 * the list was empty at the last stop.
 */
package com.lorrenia.ktvlib.fragment;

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
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.HContract;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.presenter.MultiGuestRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BinderListener;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.login.LoginChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiGuestFragment extends KtvBaseFragment implements HContract.HListener, BinderListener.Callback, ItemClickListener, TypeRecyclerView.LoadingListener {
    /**
     * Built lazily by getPresenter, so call that accessor rather than reading this field, which
     * may still be null.
     */
    private HContract.HView presenter;
    @BindView(R.id.rcc_list)
    TypeRecyclerView mRccList;
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.lyt_error)
    protected View mLytError;
    @BindView(R.id.tv_message_1)
    protected View mNetError;
    @BindView(R.id.tv_message_no_content)
    protected View mEmptyContent;
    @BindView(R.id.ns_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * This exact list is handed to the adapter in onCreate, so bindData and the event handler
     * change it in place and then notify the adapter; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Set by onStop when the list is empty, then read and cleared by the next loadData.
     */
    private boolean shouldRefresh = false;

    @Override
    public BasePresenter getBasePresenter() {
        return getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.register(com.lorrenia.ktvlib.bean.RoomBean.class, new LobbyRoomBinder(getContext(), this));
        adapter.setLoadMoreEnabled(false);
        adapter.setItems(items);
        // Subscribed once per fragment creation, before any view exists.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_ktv_lobby_base, container, false);
        return itemView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Rooms take one of the two columns, every other item spans the whole row
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Maps the adapter position to an index in items; a position not backed by an item
                // gets the full row, as does any non-room item, such as a String at index 0.
                int index = adapter.getItemIndex(position);
                if (items == null || index < 0 || index >= items.size()
                        || !(items.get(index) instanceof RoomBean))
                    return 2;

                return 1;
            }
        };
        // The span index decides the side. The first column gets a 5dp outer gap on
        // the left, the second one on the right, and 0dp between the columns.
        RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
            int outside = toPixels(5);
            int inside = toPixels(0);

            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                // Can be NO_POSITION while a row is being removed, in which case only the side
                // gaps are set below.
                int index = parent.getChildAdapterPosition(itemView);
                // The cast relies on the GridLayoutManager installed further down.
                int column = ((GridLayoutManager.LayoutParams) itemView.getLayoutParams()).getSpanIndex();
                if (column == 0) {
                    outRect.right = inside;
                    outRect.left = outside;
                } else {
                    outRect.left = inside;
                    outRect.right = outside;
                }
                //适配RTL，在RTL中会被反向处理
                if (ResourceUtils.isRtl()) {
                    int temp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = temp;
                }
                // The items of the top row get 12dp above them.
                if (index != RecyclerView.NO_POSITION && lookup.getSpanGroupIndex(index, 2) == 0) {
                    outRect.top = toPixels(12);
                }
            }
        };
        gridLayoutManager.setSpanSizeLookup(lookup);
        mRccList.setLayoutManager(gridLayoutManager);
        mRccList.addItemDecoration(divider);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);

        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.common_base_color));
        // A swipe goes through the same onRefresh as the list's own refresh callback.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private int toPixels(float size) {
        // Converts dp to pixels and rounds up, e.g. 5dp at density 1.5 gives 7.5, stored as 8.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()));
    }


    @Override
    public void onItemClick(View itemView, Object item, Object... payload) {
        if (item instanceof RoomBean) {
            // The cast assumes the host activity implements LogPageProvider; any other activity
            // throws ClassCastException here.
            LogPageProvider activity = ((LogPageProvider) getActivity());
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", ((RoomBean) item).id);
            params.put("people", ((RoomBean) item).onlineCount);
            params.put("queue", ((RoomBean) item).singerCount);
            // The click is logged before the login check, so it is recorded even when the room
            // never opens.
            EventLogger.getInstance().logClick(activity.getPageName(), "room", activity.getPageSource(), params);

            if (item != null) {
                LoginChecker checker = new LoginChecker(getContext());
                // The room opens only when the login check emits true; the page name and source
                // travel with it in the record.
                checker.checkLogin(false, null).subscribe(aBoolean -> {
                    if (aBoolean)
                        ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) item,
                                LogRecordBean.obtain(activity.getPageName(), activity.getPageSource()));
                });
            }
        }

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
    public void setRefreshing(boolean hasMore) {
        // Stops both the swipe and the list loading indicators and re-enables swipe, then the
        // footer shows load-more or no-more.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.finishLoading();
        mRccList.hideLoadingView();
        if (hasMore)
            mRccList.showLoadMore();
        else mRccList.showNoMore();
    }

    @Override
    public void onLoadComplete() {
        // Disables swipe, shows the network message inside the error container, and hides the list
        // and loading view.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Passing false changes nothing, so callers must hide the overlay themselves, as onItemsLoaded
     * does.
     */
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            mRefreshLayout.setEnabled(false);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the whole error container but leaves the swipe state and the message views as they
     * were.
     */
    public void showLoading() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> items) {
        // The list is shown before bindData, which may switch straight back to the empty state.
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);

        bindData(items);
    }

    @Override
    public void onEmpty() {
        // This is the only place in this class that stores the refresh time that loadData compares
        // against.
        UserAccount.UserAccountHelper.setLastRefreshTime(System.currentTimeMillis());
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }

    @Override
    public <T extends BinderListener> void onItemsUpdated(Class<T> containerTag, List items, int pageIndex, Object... payload) {

    }

    @OnClick(R.id.ll_nodata_refresh)
    public void clickRefresh(View v) {
        // The local loading view appears at once, before the presenter call.
        showLoading();
        getPresenter().showLoading();
    }

    private void bindData(List<Object> items) {
        // Each of the three header pieces keeps the last instance seen before the loop ends.
        BannerEntity banners = null;
        LabelEntity labels = null;
        LabelKTVLanguageBean mLabelKTVLanguageBean = null;
        boolean haveLobbyHotEntity = false;
        // Cleared up front, so the old rooms vanish even when the new data holds no
        // LobbyHotEntity.
        this.items.clear();


        // The loop stops at the first LobbyHotEntity and ignores anything after it. For [String,
        // banner, label, language, LobbyHotEntity with 3 rooms], items becomes the String and the
        // 3 rooms, and the bundle is posted; a banner placed after the LobbyHotEntity would be
        // missed.
        for (Object item : items) {
            if (item instanceof String) {
                this.items.add(item);
            }
            if (item instanceof LobbyHotEntity) {
                haveLobbyHotEntity = true;
                LobbyHotEntity adItems = (LobbyHotEntity) item;
                for (RoomBean roomBean : adItems.list) {
                    this.items.add(roomBean);
                }
                // The state is empty only if neither an earlier String nor any room was added.
                showEmptyState(this.items.size() == 0);
                break;
            }
            if (item instanceof BannerEntity) {
                banners = (BannerEntity) item;
            }
            if (item instanceof LabelEntity) {
                labels = (LabelEntity) item;
            }
            if (item instanceof LabelKTVLanguageBean) {
                mLabelKTVLanguageBean = (LabelKTVLanguageBean) item;
            }
        }


        // The bundle is posted only when all three were found before the break.
        if (banners != null && labels != null && mLabelKTVLanguageBean != null) {
            EventBus.getInstance().post(new BannerLabelBundle(banners, labels, mLabelKTVLanguageBean));
        }
        // Without a LobbyHotEntity the empty state shows even if Strings were added.
        if (!haveLobbyHotEntity) {
            showEmptyState(true);
        }
        adapter.notifyDataSetChanged();
    }

    public HContract.HView getPresenter() {
        if (presenter == null) {
            presenter = new MultiGuestRoomPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onStop() {
        // An empty list at stop makes the next loadData show the empty state when no timed reload
        // runs.
        if (this.items.size() == 0) {
            shouldRefresh = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, not only the first time.
        loadData();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getInstance().toFlowable(RoomInfoChangedEvent.class)
                .subscribe(event -> {
                    // Only these seven event types are handled; all others are ignored.
                    if (event.type == 256 || event.type == 257 || event.type == 258 || event.type == 259
                            || event.type == 4 || event.type == 5 || event.type == 6) {

                        for (int i = 0; i < this.items.size(); i++) {
                            Object item = this.items.get(i);

                            if (item instanceof RoomBean) {
                                // Every room in the list with the same id is updated, not only the
                                // first one.
                                if (((RoomBean) item).id == event.roomId) {
                                    switch (event.type) {
                                        case 257:
                                            assert event.room != null;
                                            ((RoomBean) item).coverImage = event.room.coverImage;
                                            break;
                                        case 256:
                                            // Type 256 swaps in the event's object for the whole
                                            // entry, so later events for this index change that
                                            // new object.
                                            this.items.set(i, event.room);
                                            break;
                                        case 258:
                                            assert event.room != null;
                                            ((RoomBean) item).onlineCount = event.room.onlineCount;
                                            ((RoomBean) item).singerCount = event.room.singerCount;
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
                                            break;
                                        default:
                                            break;
                                    }

                                    // getAdapterPosition turns the list index back into an adapter
                                    // position, the reverse of getItemIndex in the span lookup.
                                    adapter.notifyItemChanged(adapter.getAdapterPosition(i));
                                }
                            }
                        }
                    }
                }, e -> LogUtils2.d(TAG, e.getMessage())));

        addDisposable(EventBus.getInstance().toFlowable(SettingsChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A settings change puts the list into its loading state and asks the
                    // presenter for fresh data.
                    mRccList.setLoading(true);
                    getPresenter().showLoading();
                }));
    }

    @Override
    void loadData() {
        long last = UserAccount.UserAccountHelper.getLastRefreshTime();
        long current = System.currentTimeMillis();
        //10分钟自动刷新
        if (current - last > 1000 * 60 * 10L) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.setLoading(true);
            getPresenter().showLoading();
        } else if (shouldRefresh) {
            showEmptyState(true);
        }
        // Cleared on every call, so the flag affects only one start.
        shouldRefresh = false;
    }
}
