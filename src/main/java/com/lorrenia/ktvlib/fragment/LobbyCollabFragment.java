/*
 * Shows rooms in a two-column grid, with loading, error and empty panels drawn in a nested scroll
 * view laid over the list. A CollabRoomPresenter, created on first use by getPresenter, is the
 * data source. loadData, run in onStart, calls the presenter when the time stored by onEmpty is
 * more than ten minutes old. Results come back through onItemsLoaded, and bindData then rebuilds
 * the shared items list. That same list backs the MultiTypeAdapter and the span lookup, and
 * room-change events from EventBus update its entries in place. Tapping a room checks login, opens
 * the room and logs a click event.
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
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.LobbyRoomBinder;
import com.lorrenia.ktvlib.contract.HContract;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.CollabRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BinderDelegate;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.login.LoginChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyCollabFragment extends KtvBaseFragment implements HContract.HListener, BinderDelegate.Callback, ItemClickListener, TypeRecyclerView.LoadingListener {
    /**
     * Stays null until getPresenter first runs; always go through getPresenter rather than reading
     * this field.
     */
    private HContract.HView presenter;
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

    @BindView(R2.id.ns_view)
    NestedScrollView mNestedScrollView;

    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * One list shared by the adapter (given to it in onCreate), the span lookup and the event
     * handlers. bindData clears and refills it in place, so the adapter keeps the same reference.
     */
    private List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Set in onStop when nothing was loaded. The next loadData then shows the empty panel if no
     * reload is due, and clears the flag.
     */
    private boolean needReload = false;

    @Override
    public BasePresenter providePresenter() {
        return getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering and subscribing in onCreate happens once per fragment instance, not each
        // time its view is recreated.
        adapter.register(RoomBean.class, new LobbyRoomBinder(getContext(), this));
        adapter.setFooterEnabled(false);
        adapter.setItems(items);
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds after the base class has handled the view but before the setup below, which uses
        // every bound view.
        ButterKnife.bind(this, view);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        // Rooms take one of the two columns, every other item spans the whole row
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions go through adapter.getItemIndex before items is indexed. A RoomBean
                // takes span 1, so two rooms share a row. Anything else, an empty list, or a
                // position outside items (the header, the footer) takes the full width of 2.
                int index = adapter.getItemIndex(position);
                // Example, with positions mapping straight to indexes: items [title string, room
                // A, room B, room C] give spans 2, 1, 1, 1. A and B fill one row, and C starts the
                // next row.
                return (items == null || index < 0 || index >= items.size() || !(items.get(index) instanceof RoomBean)) ? 2 : 1;
            }
        };
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            // 5dp on the outer side of each column and nothing between the columns, so two rooms
            // in a row touch. dpToPx rounds both values up to whole pixels.
            int outerSpacing = dpToPx(5);
            int innerSpacing = dpToPx(0);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int pos = parent.getChildAdapterPosition(view);
                // The cast works because the GridLayoutManager set below lays out every child with
                // grid layout params.
                final int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // Sides are chosen by the grid column the item actually lands in.
                if (spanIndex % 2 == 0) {
                    outRect.right = innerSpacing;
                    outRect.left = outerSpacing;
                } else {
                    outRect.left = innerSpacing;
                    outRect.right = outerSpacing;
                }
                // In an Arabic locale the gaps are mirrored: the left column's 5dp left and 0
                // right become 0 left and 5dp right.
                if (ResourceUtils.isArabicLocale()) {
                    int temp = outRect.left;
                    outRect.left = outRect.right;
                    outRect.right = temp;
                }
                // Adapter positions 0 and 1, and the room sharing position 1's row, get the 12dp top gap.
                if (pos == 0 || pos == 1 || (pos == 2 && spanIndex == 1)) {
                    outRect.top = dpToPx(12);
                }
            }
        };
        glm.setSpanSizeLookup(sizeLookup);
        mRccList.setLayoutManager(glm);
        mRccList.addItemDecoration(decoration);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // A swipe on the refresh layout takes the same onRefresh path as the list's own loading
        // listener.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Rounds up, so 7.5px becomes 8; 0dp stays 0.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }


    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, Object data, Object... payloads) {
        if (data instanceof RoomBean) {
            // The room opens only if the login check reports success and the fragment still has an
            // activity. That activity must implement LogPageProvider, or the cast throws
            // ClassCastException.
            new LoginChecker(getActivity()).checkLogin(false, null).subscribe(isOk -> {
                if (isOk && getActivity() != null) {
                    LogPageProvider p = (LogPageProvider) getActivity();
                    ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) data, LogRecordBean.obtain(p.getPageName(), p.getSourceName()));
                    // The click event records the tapped room's id, online count and singer count.
                    Map<String, Object> map = new HashMap<>();
                    map.put("room_id", ((RoomBean) data).id);
                    map.put("people", ((RoomBean) data).onlineCount);
                    map.put("queue", ((RoomBean) data).singerCount);
                    EventLogger.getInstance().logClick(p.getPageName(), "room", p.getSourceName(), map);
                }
            });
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

    /**
     * Ends the swipe indicator and the list's refresh and load-more states together. The list may
     * request more pages afterwards only when hasMore is true.
     */
    @Override
    public void setRefreshing(boolean hasMore) {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if (hasMore) {
            mRccList.enableLoadMore();
        } else {
            mRccList.disableLoadMore();
        }
    }

    @Override
    public void onLoadComplete() {
        // Shows the error panel with the network message, hides the list and loader, and disables
        // the swipe layout so a pull cannot start while the panel is up.
        mRefreshLayout.setEnabled(false);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);

        mNetError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);

        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Same panel as onLoadComplete but with the no-content message. Passing false changes nothing,
     * so the panel has to be hidden elsewhere, as onItemsLoaded does with the scroll view.
     */
    public void showEmpty(boolean show) {
        if (show) {
            mRefreshLayout.setEnabled(false);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);
            mEmptyContent.setVisibility(View.VISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }

    /**
     * 显示loading画面
     */
    public void showLoading() {
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // loader shows.
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> _items) {
        // Hides the whole panel first, so the showEmpty calls inside bindData can bring it back
        // over the list when nothing is left to show.
        mNestedScrollView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        bindData(_items);
    }

    @Override
    public void onEmpty() {
        // Within this code this is the only place the timestamp that loadData compares against is
        // written, so the ten-minute window counts from the last onEmpty call.
        UserAccount.UserAccountHelper.setLobbyCollabLastTime(System.currentTimeMillis());
    }

    @OnClick(R2.id.ll_nodata_refresh)
    public void clickRefresh(View v) {
        // Shows the loader locally right away, then calls the presenter.
        showLoading();
        getPresenter().showLoading();
    }

    /**
     * Example: [title string, banner, label, language, hot entity with 3 rooms] gives items
     * [title, r1, r2, r3], posts one BannerLabelBundle and shows no empty panel. Anything after
     * the first LobbyHotEntity is ignored because of the break.
     */
    private void bindData(List<Object> _items) {
        BannerEntity banners = null;
        LabelEntity labels = null;
        LabelKTVLanguageBean mLabelKTVLanguageBean = null;
        boolean isNeedShowEmpty = false;
        items.clear();
        for (Object obj : _items) {
            if (obj instanceof String) {
                items.add(obj);
            }
            if (obj instanceof LobbyHotEntity) {
                isNeedShowEmpty = true;
                LobbyHotEntity hots = (LobbyHotEntity) obj;
                for (RoomBean r : hots.list) {
                    items.add(r);
                }
                // Any earlier String entries are already in items, so a hot entity with no rooms
                // shows the empty panel only when no String came before it.
                showEmpty(items.size() == 0);
                break;
            } else {

                if (obj instanceof BannerEntity) {
                    banners = (BannerEntity) obj;
                }
                if (obj instanceof LabelEntity) {
                    labels = (LabelEntity) obj;
                }
                if (obj instanceof LabelKTVLanguageBean) {
                    mLabelKTVLanguageBean = (LabelKTVLanguageBean) obj;
                }
            }
        }
        // The bundle is posted only when all three kinds were found before the hot entity; if one
        // is missing, nothing is posted.
        if (banners != null && labels != null && mLabelKTVLanguageBean != null) {
            EventBus.getDefault()
                    .post(new BannerLabelBundle(banners, labels, mLabelKTVLanguageBean));
        }
        // With no LobbyHotEntity in the input, the empty panel is shown even when String entries
        // were added.
        if (!isNeedShowEmpty) {
            showEmpty(true);
        }
        // The whole list is refreshed because items was cleared and refilled in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Built lazily, so providePresenter, the event handlers and the lifecycle callbacks share one
     * presenter, whichever of them runs first.
     */
    public HContract.HView getPresenter() {
        if (presenter == null)
            presenter = new CollabRoomPresenter(this);
        return presenter;
    }

    @Override
    public <T extends BinderDelegate> void onBinderAction(Class<T> clazz, List datas, int type, Object... payloads) {

    }

    @Override
    public void onStop() {
        if (items.size() == 0) {
            needReload = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    private void subscribeEvents() {
        // 房间信息有所变动时
        addDisposable(EventBus.getDefault().observe(RoomInfoChangedEvent.class).subscribe(new Consumer<RoomInfoChangedEvent>() {
            @Override
            public void accept(RoomInfoChangedEvent roomInfoChangedEvent) throws Exception {
                // Only these seven type values are handled; any other type leaves items untouched.
                // The loop updates every RoomBean whose id matches the event's room id, not just
                // the first one.
                if (roomInfoChangedEvent.type == 256 ||
                        roomInfoChangedEvent.type == 257 ||
                        roomInfoChangedEvent.type == 258 ||
                        roomInfoChangedEvent.type == 259 ||
                        roomInfoChangedEvent.type == 4 ||
                        roomInfoChangedEvent.type == 5 ||
                        roomInfoChangedEvent.type == 6) {
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof RoomBean && ((RoomBean) item).id == roomInfoChangedEvent.roomId) {
                            switch (roomInfoChangedEvent.type) {
                                case 256:
                                    // Replaces the whole entry with the event's room object; the
                                    // other types copy single fields into the existing RoomBean.
                                    items.set(i, roomInfoChangedEvent.room);
                                    break;
                                case 257:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).coverImage = roomInfoChangedEvent.room.coverImage;
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).setGuardian(roomInfoChangedEvent.room.getGuardian());
                                    break;
                                case 258:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).onlineCount = roomInfoChangedEvent.room.onlineCount;
                                    ((RoomBean) item).singerCount = roomInfoChangedEvent.room.singerCount;
                                    break;
                                case 259:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).level = roomInfoChangedEvent.room.level;
                                    ((RoomBean) item).levelImage = roomInfoChangedEvent.room.levelImage;
                                    break;
                                default:
                                    break;
                            }
                            // Turns the items index into an adapter position with
                            // adapter.getAdapterPosition, so only that row is redrawn.
                            adapter.notifyItemChanged(adapter.getAdapterPosition(i));
                        }
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged. In RxJava an error ends the subscription, so room events
                // after it are not received.
                LogUtils2.d(TAG, throwable.getMessage());
            }
        }));

        // Handled on the main thread because the handler changes the list's refresh state.
        addDisposable(EventBus.getDefault().observe(SettingsChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SettingsChangedEvent>() {
            @Override
            public void accept(SettingsChangedEvent event) throws Exception {
                mRccList.setRefreshing(true);
                getPresenter().showLoading();
            }
        }));
    }

    @Override
    void loadData() {
        // Example: if the last onEmpty call was 11 minutes ago, 660000 ms is more than 600000 and
        // a reload starts. If it was 5 minutes ago, there is no reload, and the empty panel shows
        // only when needReload is set.
        long lastTime = UserAccount.UserAccountHelper.getLobbyCollabLastTime();
        long currentTime = System.currentTimeMillis();
        // Reload when the stored time is older than ten minutes
        if (currentTime - lastTime > 10 * 60 * 1000) {
            // Hides the state panel and shows the list with its refresh indicator before calling
            // the presenter.
            mNestedScrollView.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.VISIBLE);
            mRccList.setRefreshing(true);
            getPresenter().showLoading();
        } else if (needReload) {
            showEmpty(true);
        }
        // Cleared on every call, so one stop with an empty list affects only the next start.
        needReload = false;
    }
}
