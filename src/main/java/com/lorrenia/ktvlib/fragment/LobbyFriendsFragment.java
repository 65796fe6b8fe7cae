/*
 * Shows a single-column list of friends' party rooms in a lobby tab, switching between the list, a
 * loading view and an empty or error panel. A lazily created presenter supplies data through the
 * view callbacks. onItemsLoaded hands a mixed list to processData, which rebuilds the shared items
 * list that the adapter was given in onCreate. Two event-bus subscriptions edit that same list or
 * trigger a reload. Loading starts from onStart through loadData, which refreshes only if the last
 * recorded refresh is over ten minutes old, and onStop records whether the list was empty so the
 * empty panel can be restored.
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
import android.widget.TextView;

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
import com.lorrenia.ktvlib.bean.FriendsPartyBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.FriendsPartyBinder;
import com.lorrenia.ktvlib.contract.LobbyFriendsContract;
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.FriendsRoomPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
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

public class LobbyFriendsFragment extends KtvBaseFragment implements LobbyFriendsContract.LobbyView, BaseBinder.BinderListener, ItemClickListener, TypeRecyclerView.LoadingListener {

    @BindView(R2.id.lyt_loading)
    protected STLoadingView lytLoading;

    @BindView(R2.id.lyt_error)
    protected View mLytError;
    @BindView(R2.id.tv_message_1)
    protected View mNetError;
    /**
     * Set in onStop when no items are held and read by the next loadData, which clears it either
     * way.
     */
    protected boolean emptyOnResume = false;
    @BindView(R2.id.rcc_list)
    TypeRecyclerView mRccList;
    @BindView(R2.id.ns_view)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_nodata_refresh)
    View mNoContentRefresh;
    @BindView(R2.id.tv_message_no_content)
    TextView mNoContentTip;
    /**
     * The adapter keeps the items list set in onCreate, so processData and the room event handler
     * change rows by mutating items and then notifying the adapter.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    private List<Object> items = new ArrayList<>();
    private LobbyFriendsContract.Presenter presenter;


    public BasePresenter getMvpPresenter() {
        return getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FriendsPartyBean is the one item class registered with a binder here, and the fragment
        // passes itself as that binder's listener.
        adapter.register(FriendsPartyBean.class, new FriendsPartyBinder(getContext(), this));
        adapter.setHasFooter(false);
        adapter.setItems(items);
        // Subscriptions are made in onCreate rather than per view, so they span view recreation,
        // and each is handed to addDisposable.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // One span plus a lookup that returns 1 for every position gives each row the full width.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
        // Every row gets 10 dp side insets and 4 dp below it; the first row gets 12 dp above
        // instead of 4, so the list starts further from the top.
        RecyclerView.ItemDecoration dividerItemDecoration = new RecyclerView.ItemDecoration() {
            int left = dpToPx(10);
            int right = dpToPx(10);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.right = right;
                outRect.left = left;
                if (position == 0) {
                    outRect.top = dpToPx(12);
                    outRect.bottom = dpToPx(4);
                } else {
                    outRect.top = dpToPx(4);
                    outRect.bottom = dpToPx(4);
                }
            }
        };
        manager.setSpanSizeLookup(sizeLookup);
        mRccList.setLayoutManager(manager);
        mRccList.addItemDecoration(dividerItemDecoration);
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
        // Load-more starts off and is switched on by processData only when more than six rows are
        // shown.
        mRccList.setLoadingMoreEnabled(false);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // A swipe goes through the same onRefresh as the list's own pull-to-refresh callback.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());

    }

    /**
     * Rounds up, so a fraction of a pixel still counts: 4 dp at density 1.33 gives 5.32 and
     * becomes 6 px.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View itemView, Object item, Object... obj) {
        // Only RoomBean items react. The login check runs first, and the room is opened and the
        // click logged only if it reports true and the fragment is still attached to an activity.
        if (item instanceof RoomBean) {
            new LoginChecker(getContext()).checkLogin(false, null).subscribe(aBoolean -> {
                if (aBoolean && getActivity() != null) {
                    // The host activity has to implement LogPageProvider, or this cast throws
                    // ClassCastException. Its page name and source feed both the room launch
                    // record and the click event.
                    LogPageProvider pProvider = (LogPageProvider) getActivity();
                    ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) item, LogRecordBean.obtain(pProvider.getPageName(), pProvider.getPageSource()));
                    Map<String, Object> eParamsRoom = new HashMap<>();
                    eParamsRoom.put("room_id", ((RoomBean) item).id);
                    eParamsRoom.put("people", ((RoomBean) item).onlineCount);
                    eParamsRoom.put("queue", ((RoomBean) item).singerCount);
                    EventLogger.getInstance().logClick(pProvider.getPageName(), "room", pProvider.getPageSource(), eParamsRoom);

                }
            });

        }

    }


    /**
     * Pull-to-refresh is forwarded to the presenter's showLoading.
     */
    @Override
    public void onRefresh() {
        getPresenter().showLoading();
    }

    /**
     * Load-more is forwarded to the presenter's hideLoading.
     */
    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    @Override
    public void setRefreshing(boolean isMoreDataAvailable) {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.finishRefresh();
        mRccList.finishLoadMore();
        if (isMoreDataAvailable) {
            mRccList.setMoreLoadable();
        } else {
            mRccList.setNoMoreData();
        }
    }

    @Override
    public void onLoadComplete() {
        mRefreshLayout.setEnabled(false);
        mNoContentRefresh.setVisibility(View.VISIBLE);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentTip.setVisibility(View.GONE);

        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Only true has an effect: it shows the no-following message without the retry view and
     * disables swiping. False leaves every view as it is.
     */
    public void showEmptyContent(boolean b) {
        if (b) {
            mRefreshLayout.setEnabled(false);
            mNoContentTip.setText(ResourceUtils.getString2(R.string.party_lobby_fllowing_no_content));
            mNoContentRefresh.setVisibility(View.INVISIBLE);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNoContentTip.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);

            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the error panel and the list, then shows the scroll view and the loader.
     */
    public void showLoading() {
        mLytError.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> items) {
        lytLoading.setVisibility(View.INVISIBLE);
        mNestedScrollView.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        processData(items);
    }

    @Override
    public void onEmpty() {
        // Records now as the last refresh time, which holds off automatic reloads in loadData for
        // the next ten minutes.
        UserAccount.UserAccountHelper.setLastRefreshTime(System.currentTimeMillis());
    }


    @OnClick(R2.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        showLoading();
        getPresenter().showLoading();
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }


    /**
     * Rebuilds items from the presenter's mixed list. Strings are copied as they come. The first
     * LobbyFriendsEntity adds all its FriendsPartyBean rows and ends the scan, so anything after
     * it is ignored. Banner, label and language objects seen before it are posted together only if
     * all three were found.
     */
    private void processData(List<Object> data) {
        LabelKTVLanguageBean mLabelKTVLanguageBean = null;
        BannerEntity banners = null;
        LabelEntity labels = null;
        boolean haveLobbyFriendsEntity = false;
        // Cleared first so that a reload replaces rows instead of appending to them.
        items.clear();
        for (Object mObject : data) {
            if (mObject instanceof String) {
                items.add(mObject);
            }
            if (mObject instanceof LobbyFriendsEntity) {
                LobbyFriendsEntity mLobbyHotEntity = (LobbyFriendsEntity) mObject;
                haveLobbyFriendsEntity = true;
                for (FriendsPartyBean mFriendsPartyBean : mLobbyHotEntity.list
                        ) {
                    items.add(mFriendsPartyBean);
                }
                // The count includes any strings added before the entity, so an entity with no
                // rows still counts as content when a string came first.
                if (items.size() == 0)
                    showEmptyContent(true);
                else
                    showEmptyContent(false);

                break;

            } else {
                if (mObject instanceof BannerEntity) {
                    banners = (BannerEntity) mObject;
                }
                if (mObject instanceof LabelEntity) {
                    labels = (LabelEntity) mObject;
                }
                if (mObject instanceof LabelKTVLanguageBean) {
                    mLabelKTVLanguageBean = (LabelKTVLanguageBean) mObject;
                }
            }
        }
        if (banners != null && labels != null && mLabelKTVLanguageBean != null) {
            EventBus.getDefault().post(new BannerLabelBundle(banners, labels, mLabelKTVLanguageBean));
        }
        // Input with no LobbyFriendsEntity shows the empty panel even when strings were added.
        if (!haveLobbyFriendsEntity)
            showEmptyContent(true);

        adapter.notifyDataSetChanged();

        // For example, seven rows turn load-more on, while six or fewer keep it off.
        if (items.size() > 6)
            mRccList.setLoadingMoreEnabled(true);
        else
            mRccList.setLoadingMoreEnabled(false);
    }

    /**
     * Created on first use, so onStop, the event handlers and getMvpPresenter all share one
     * presenter instance.
     */
    public LobbyFriendsContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new FriendsRoomPresenter(this);
        }
        return presenter;
    }


    @Override
    public <T extends BaseBinder> void onBindItems(Class<T> clazz, List datas, int offset, Object... obj) {

    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void onStop() {
        // Remembers an empty list so the next loadData can restore the empty panel without
        // fetching.
        if (items.size() == 0)
            emptyOnResume = true;
        getPresenter().stop();
        super.onStop();
    }

    private void subscribeEvents() {
        // Room change events are matched by id against RoomBean entries in items. Each match is
        // updated according to the event type and its row is redrawn. Errors in the stream are
        // only logged.
        addDisposable(EventBus.getDefault().toFlowable(RoomInfoChangedEvent.class).subscribe(roomInfoChangedEvent -> {
            // 256 replaces the room, 257 cover, 258 counts, 259 level, 4 to 6 guardian
            if (roomInfoChangedEvent.type == 256 || roomInfoChangedEvent.type == 257 || roomInfoChangedEvent.type == 258 || roomInfoChangedEvent.type == 259 || roomInfoChangedEvent.type == 4 || roomInfoChangedEvent.type == 5 || roomInfoChangedEvent.type == 6) {
                for (int i = 0; i < items.size(); i++) {
                    Object object = items.get(i);
                    if (object instanceof RoomBean) {
                        if (((RoomBean) object).id == roomInfoChangedEvent.roomId) {
                            switch (roomInfoChangedEvent.type) {
                                case 256:
                                    // The other cases keep the existing entry and copy only
                                    // selected fields from the event's room into it.
                                    items.set(i, roomInfoChangedEvent.room);
                                    break;
                                case 257:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) object).coverImage = roomInfoChangedEvent.room.coverImage;
                                    break;
                                case 258:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) object).onlineCount = roomInfoChangedEvent.room.onlineCount;
                                    ((RoomBean) object).singerCount = roomInfoChangedEvent.room.singerCount;
                                    break;
                                case 259:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) object).level = roomInfoChangedEvent.room.level;
                                    ((RoomBean) object).levelImage = roomInfoChangedEvent.room.levelImage;
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) object).setGuardian(roomInfoChangedEvent.room.getGuardian());
                                    break;
                                default:
                                    break;
                            }
                            adapter.notifyItemChanged(adapter.getPositionForItem(i));
                        }
                    }
                }
            }
        }, throwable -> {
            LogUtils2.logDebug(TAG, throwable.getMessage());
        }));
        // Observed on the main thread, where views may be touched. A settings change starts the
        // list's refresh animation and asks the presenter to reload.
        addDisposable(EventBus.getDefault().toFlowable(SettingsChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(settingsChangedEvent -> {
            mRccList.startRefresh(true);
            getPresenter().showLoading();
        }));
    }

    @Override
    void loadData() {
        long mStoreTime = UserAccount.UserAccountHelper.getLastRefreshTime();
        long mCurrentTime = System.currentTimeMillis();
        if (mCurrentTime - mStoreTime > 10 * 60 * 1000) {
            mRccList.setVisibility(View.VISIBLE);
            mRccList.startRefresh(true);
            getPresenter().showLoading();

            mLytError.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.INVISIBLE);
        } else {
            if (emptyOnResume) {
                showEmptyContent(true);
            }
        }
        // Reset on both branches, so the empty flag applies to a single start only.
        emptyOnResume = false;

    }
}
