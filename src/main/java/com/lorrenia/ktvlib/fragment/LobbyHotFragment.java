/*
 * Drives the room list from a lazily created presenter. Loads are requested on start, on
 * pull-to-refresh, from the retry button and on each ReloadEvent, and results come back through
 * onItemsLoaded, which rebuilds the items list. That one list is read by the adapter, the
 * span-size lookup and the event handler, so it is cleared and refilled in place. Banner and label
 * data found in a result are passed on together as one BannerLabelBundle on the EventBus. The time
 * stored when onEmpty fires decides, in loadData, whether starting the screen triggers a new load.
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
import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.HContract;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.HotRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.ItemBinder;
import com.lorrenia.quasato.general.event.ReloadEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.RecyclerCallback;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.login.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hot tab of the lobby. Rooms appear in a two-column grid, and the screen switches between list,
 * loading, error and empty layers. Room cards are kept in step with RoomInfoChangedEvent posts on
 * the EventBus.
 */
public class LobbyHotFragment extends KtvBaseFragment implements HContract.HListener, ItemBinder.BinderListener, RecyclerCallback, TypeRecyclerView.LoadingListener {
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.ns_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.lyt_error)
    protected View mLytError;
    @BindView(R.id.tv_message_1)
    protected View mNetError;
    @BindView(R.id.tv_message_no_content)
    protected View mEmptyContent;
    @BindView(R.id.rcc_list)
    TypeRecyclerView mRccList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Read by the span lookup, handleData and the RoomInfoChangedEvent handler; handleData clears
     * and refills it in place and then notifies the adapter.
     */
    private List<Object> items;
    TypeRecyclerAdapter adapter;
    /**
     * Created on the first call to getPresenter, so createPresenter, the listeners and loadData
     * all share one instance.
     */
    private HContract.HView presenter;

    /**
     * The list and adapter exist before onCreate, which registers the binder and hands the list to
     * the adapter before any view is built.
     */
    public LobbyHotFragment() {
        items = new ArrayList<>();
        adapter = new TypeRecyclerAdapter();
    }

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoomBean is the only type registered here, with this fragment as the binder's listener,
        // so room clicks come back to onItemClick.
        adapter.register(RoomBean.class, new LobbyRoomBinder(getContext(), this));
        adapter.setShowFooter(false);
        adapter.setItems(items);
        // Subscribed in onCreate, so the handlers are set up once per fragment instance; the
        // disposables go to addDisposable.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Two spans per row: room cards take one span each, and every other item takes the full
        // width.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no items, every adapter position, including any extra row the adapter adds,
                // gets both columns.
                if (items == null || items.size() == 0) {
                    return 2;
                }
                // Adapter positions are mapped back to indices in items first; a result outside
                // 0..size-1 falls through to full width. For example, a String at data position 0
                // spans 2 and a RoomBean at 1 spans 1.
                int dataPosition = adapter.toDataPosition(position);
                if (dataPosition >= 0 && dataPosition < items.size()
                        && items.get(dataPosition) instanceof RoomBean) {
                    return 1;
                }
                return 2;
            }
        };
        // A 5dp gap goes on the left for the first column and on the right for the second, and the
        // sides are swapped in Arabic locales. The column is picked from the span index.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // Computed once when the decoration is built; dpToPx rounds up, so 5dp at density 1.5
            // gives ceil(7.5) = 8px.
            int spacing = LobbyHotFragment.this.dpToPx(5f);
            int noSpacing = LobbyHotFragment.this.dpToPx(0f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // May be NO_POSITION for a view being removed; the side gaps are still set, but
                // the top-gap check skips it.
                int position = parent.getChildAdapterPosition(view);
                // The span index is 0 for the first column and also for any full-width item, so a
                // full-width item gets the first-column gap.
                if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                    outRect.right = noSpacing;
                    outRect.left = spacing;
                } else {
                    outRect.left = noSpacing;
                    outRect.right = spacing;
                }

                // 阿拉伯语左右换下
                if (ResourceUtils.isArabicLocale()) {
                    int tmp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = tmp;
                }
                // Only the first row gets a 12dp top gap.
                if (position != RecyclerView.NO_POSITION && spanSizeLookup.getSpanGroupIndex(position, 2) == 0) {
                    // getSpanGroupIndex uses the same lookup, so if the first two entries are
                    // rooms, both fall in row 0 and both get the gap. A full-width first entry
                    // pushes later rooms to row 1 or beyond.
                    outRect.top = dpToPx(12f);
                }
            }
        };
        // The lookup decides both the column split and the decoration's row check, so it is
        // attached before the adapter is set.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // Pull-to-refresh goes through onRefresh, the same method the list's own refresh listener
        // calls.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * dp转像素
     */
    private int dpToPx(float dp) {
        // Rounds up, so any fractional pixel count becomes the next whole pixel; 0dp stays 0.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View view, Object o, Object... payloads) {
        // Only room cards open a room. The jump waits for the login check's result, and nothing
        // happens when it emits false or the fragment no longer has an activity.
        if (o instanceof RoomBean) {
            new LoginChecker(getContext())
                    .checkLogin(false, null)
                    .subscribe(it -> {
                        if (it && getActivity() != null) {
                            // The cast expects the host activity to implement LogPageProvider; its
                            // page and source names feed both the room launch record and the click
                            // log.
                            final LogPageProvider provider = (LogPageProvider) getActivity();
                            ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) o, LogRecordBean.obtain(provider.getPageName(), provider.getSourceName())); //跳转
                            // The click log carries the room id, its online count and its singer
                            // count.
                            Map<String, Object> params = new HashMap<>();
                            params.put("room_id", ((RoomBean) o).id);
                            params.put("people", ((RoomBean) o).onlineCount);
                            params.put("queue", ((RoomBean) o).singerCount);
                            EventLogger.getInstance().logClick(provider.getPageName(), "room", provider.getSourceName(), params);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Both the list's refresh and pull-to-refresh start a load through the presenter's
        // showLoading.
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    @Override
    public void setRefreshing(boolean isLoadMore) {
        // Every refresh and load-more indicator is stopped, and then isLoadMore decides whether
        // the list may ask for another page. Pull-to-refresh is re-enabled here because the empty
        // and error layers turn it off.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.stopRefreshing();
        mRccList.stopLoadMore();
        if (isLoadMore) {
            mRccList.enableLoadMore();
        } else {
            mRccList.disableLoadMore();
        }
    }

    @Override
    public void onLoadComplete() {
        // Shows the network-error message inside the error layer and hides the list and the
        // spinner. Pull-to-refresh is disabled, so clickRefresh through the retry view is the way
        // back.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when yes is false, so the caller must show the list itself; onItemsLoaded does
     * that before handleData runs.
     */
    public void showEmpty(boolean yes) {
        if (yes) {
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
     * Hides the error layer and the list and shows the spinner, without changing whether
     * pull-to-refresh is enabled.
     */
    public void showLoading() {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> items) {
        // The list is made visible before handleData, whose showEmpty call may hide it again when
        // no rooms came.
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        handleData(items);
    }

    @Override
    public void onEmpty() {
        // Stores the current time as the last refresh, so loadData skips reloading for the next
        // ten minutes.
        UserAccountHelper.setLobbyRefreshTime(System.currentTimeMillis());
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        // Shows the spinner at once, then asks the presenter to load.
        showLoading();
        getPresenter().showLoading();
    }

    /**
     * Walks data in order: Strings are kept as rows, banner and label entries are remembered, and
     * the first LobbyHotEntity adds its rooms and ends the walk, so entries after it are ignored.
     * For example, [String, BannerEntity, LobbyHotEntity with 3 rooms, LabelEntity] leaves items
     * as the String plus 3 rooms, and no bundle is posted because the label came after the break.
     */
    private void handleData(List<Object> data) {
        // banner 数据
        BannerEntity banners = null;
        // 语言标签
        LabelEntity labels = null;
        LabelKTVLanguageBean labelKTVLanguageBean = null;
        boolean have = false;
        items.clear();
        for (Object item : data) {
            if (item instanceof String) {
                items.add(item);
            }
            if (item instanceof LobbyHotEntity) {
                have = true;
                LobbyHotEntity entity = (LobbyHotEntity) item;
                for (RoomBean room : entity.list) {
                    items.add(room);
                }
                // items.size() also counts Strings added before the entity, so a String followed
                // by zero rooms does not count as empty.
                showEmpty(items.size() == 0);
                break;
            } else {
                if (item instanceof BannerEntity) {
                    banners = (BannerEntity) item;
                }
                if (item instanceof LabelEntity) {
                    labels = (LabelEntity) item;
                }
                if (item instanceof LabelKTVLanguageBean) {
                    labelKTVLanguageBean = (LabelKTVLanguageBean) item;
                }
            }
        }
        // Posted only when all three parts were found before the break; if any one is missing,
        // nothing is posted.
        if (banners != null && labels != null && labelKTVLanguageBean != null) {
            EventBus.getInstance().post(new BannerLabelBundle(banners, labels, labelKTVLanguageBean));
        }
        // With no LobbyHotEntity at all, the empty layer is shown even if Strings were added.
        if (!have) {
            showEmpty(true);
        }
        // A full refresh, since the list may have changed in length and content.
        adapter.notifyDataSetChanged();
    }

    public HContract.HView getPresenter() {
        if (presenter == null) {
            presenter = new HotRoomPresenter(this);
        }
        return presenter;
    }

    @Override
    public <T extends ItemBinder> void onBindItem(Class<T> clazz, List data, int position, Object... extras) {
        //nothing
    }

    /**
     * Set in onStop when the list had no items, so the next loadData can bring back the empty
     * layer when it skips reloading.
     */
    private boolean pendingEmpty = false;

    @Override
    public void onStop() {
        if (items.size() == 0) {
            pendingEmpty = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start, including a return to the screen, goes through the ten-minute check in
        // loadData.
        loadData();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .subscribe(data -> {
                    // Only these event types are handled; any other type leaves the list
                    // untouched.
                    if (data.type == 256
                            || data.type == 257
                            || data.type == 258
                            || data.type == 259
                            || data.type == 4
                            || data.type == 5
                            || data.type == 6) {
                        // Every entry with a matching id is patched, not just the first, and each
                        // one gets its own change notification.
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object instanceof RoomBean && ((RoomBean) object).id == data.roomId) {
                                switch (data.type) {
                                    case 256:
                                        // The whole entry is replaced with data.room; the other
                                        // types copy only some fields into the existing bean.
                                        items.set(i, data.room);
                                        break;
                                    case 257://背景图
                                        assert data.room != null;
                                        ((RoomBean) object).coverImage = data.room.coverImage;
                                        break;
                                    case 258:
                                        assert data.room != null;
                                        ((RoomBean) object).onlineCount = data.room.onlineCount;
                                        ((RoomBean) object).singerCount = data.room.singerCount;
                                        break;
                                    case 259:
                                        assert data.room != null;
                                        ((RoomBean) object).level = data.room.level;
                                        ((RoomBean) object).levelImage = data.room.levelImage;
                                        break;
                                    case 4:
                                    case 5:
                                    case 6:
                                        assert data.room != null;
                                        ((RoomBean) object).setGuardian(data.room.getGuardian());
                                        break;
                                }
                                // Indices into items are data positions, so they are mapped to
                                // adapter positions before notifying.
                                adapter.notifyItemChanged(adapter.toAdapterPosition(i));
                            }
                        }
                    }
                }, ex -> LogUtils2.d(TAG, ex.getMessage())));
        // Observed on the main thread because the handler touches views; it shows the list's
        // refresh indicator and starts a load.
        addDisposable(EventBus.getInstance().observe(ReloadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mRccList.setRefreshing(true);
                    getPresenter().showLoading();
                }));
    }

    /**
     * 每隔10分钟刷新一次列表
     */
    @Override
    void loadData() {
        // Holds the time of the last onEmpty call; 10 * 60000 ms is ten minutes, so if the last
        // one was 9 minutes ago, no reload happens.
        long last = UserAccountHelper.getLobbyRefreshTime();
        long now = System.currentTimeMillis();
        if (now - last > 10 * 60000) {
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.setRefreshing(true);
            getPresenter().showLoading();
        } else if (pendingEmpty) {
            showEmpty(true);
        }
        // Cleared on every call, so the flag carries over only one stop-start pair.
        pendingEmpty = false;
    }
}
