/*
 * Shows a single-column list of party rooms for one list type, switching one area between loading,
 * network-error, server-error, empty and list states. onStart calls loadData, which asks a lazily
 * built TypedListPresenter to reload only when the stored lobby load time is over ten minutes old.
 * Results come back through the listener callbacks, and onItemsLoaded hands them to bindDatas,
 * which refills the items list held by the adapter. Event-bus subscriptions patch matching rooms
 * in place or reload on a settings change. A room click checks the network and then login before
 * opening the room and logging the click.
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
import android.widget.TextView;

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
import com.lorrenia.ktvlib.contract.LobbyListContract;
import com.lorrenia.ktvlib.contract.LobbyListViewContract;
import com.lorrenia.ktvlib.bean.FriendsPartyBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.FriendsPartyBinder;
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity;
import com.lorrenia.ktvlib.event.BannerLabelBundle;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.TypedListPresenter;
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.binder.BaseBinder;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.utils.DialogUtils;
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

public class LobbyUserListFragment extends KtvBaseFragment
        implements LobbyListViewContract.Listener, BaseBinder.ItemsChangedListener, ItemClickListener,
        TypeRecyclerView.LoadingListener {

   /**
    * Stores the list type under the "type" key, which onCreate reads back before the presenter is
    * built.
    */
   public static LobbyUserListFragment newInstance(int type) {
       Bundle args = new Bundle();
       args.putInt("type", type);
       LobbyUserListFragment fragment = new LobbyUserListFragment();
       fragment.setArguments(args);
       return fragment;
   }

    @BindView(R2.id.rcc_list)
    protected TypeRecyclerView mRccList;
    @BindView(R2.id.ns_view)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R2.id.lyt_error)
    protected View mLytError;
    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_nodata_refresh)
    View mNoContentRefresh;
    @BindView(R2.id.tv_message_no_content)
    TextView mNoContentTip;
    @BindView(R2.id.tv_message_1)
    protected View mNetError;
    @BindView(R2.id.tv_message_server_error)
    protected View mServerError;

    /**
     * bindDatas and the room-event handler change this list in place and then notify the adapter,
     * which was given it in onCreate.
     */
    private List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Set in onStop when nothing has loaded. The next loadData uses it to show the empty state
     * when no reload is due, then clears it.
     */
    protected boolean pendingRefresh = false;
    private LobbyListContract.Presenter presenter;
    /** The lobby list's type (LobbyPartyType), from the arguments. */
    private int type;
    /**
     * Lets only one no-network dialog show at a time. It is set back to null when OK is pressed.
     */
    private AlertDialog dialog;

    @Override
    public BasePresenter getBasePresenter() {
        return getPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays at 0.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
        // Passes this fragment to the FriendsPartyBinder, so the binder can call back into it.
        adapter.register(FriendsPartyBean.class, new FriendsPartyBinder(getContext(), this));
        adapter.setHasHeader(false);
        adapter.setItems(items);
        // Subscribes once per fragment instance rather than once per view. The subscriptions are
        // kept through addDisposable.
        subscribeEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_lobby_friends, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every @BindView field used below is null until it runs.
        ButterKnife.bind(this, view);
        // One span, and every item has span size 1, so the grid acts as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        };
        // Insets every row by 10dp on each side. The first row gets 12dp above and 4dp below;
        // later rows get 4dp on both sides, so adjacent rows sit 8dp apart.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            int leftOffset = dpToPx(10f);
            int rightOffset = dpToPx(10f);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.right = rightOffset;
                outRect.left = leftOffset;
                if (position == 0) {
                    outRect.top = dpToPx(12f);
                    outRect.bottom = dpToPx(4f);
                } else {
                    outRect.top = dpToPx(4f);
                    outRect.bottom = dpToPx(4f);
                }
            }
        };
        layoutManager.setSpanSizeLookup(mSpanSizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(itemDecoration);
        mRccList.setAdapter(adapter);
        // The list's refresh callback goes to onRefresh. Load-more starts off, and bindDatas turns
        // it on only when there are more than six items.
        mRccList.setLoadingListener(this);
        mRccList.setLoadingMoreEnabled(false);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.common_base_color));
        // The swipe gesture also goes to onRefresh, so both refresh paths ask the presenter to
        // reload.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Rounds up. At density 1.5, 10dp gives exactly 15px; at 2.625, 10dp gives 26.25 and becomes
     * 27px.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View v, Object item, Object... extras) {
        // Only RoomBean items react. The cast assumes the host activity is a BaseActivity2.
        BaseActivity2 activity = (BaseActivity2) getActivity();
        if (activity != null && item instanceof RoomBean) {
            // When offline, the click shows the dialog only if none is showing, then returns
            // without starting the login check.
            if (isAdded() && !NetworkUtils3.isNetworkAvailable(activity)) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = DialogUtils.createAlertDialog(
                            activity,
                            "",
                            ResourceUtils.getString(R.string.party_no_network_tips),
                            ResourceUtils.getString(R.string.OK),
                            (dialog1, which) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            });
                    if (dialog != null) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                return;
            }
            // The room opens only after a successful login check. getActivity() is checked again
            // because the result can arrive after the fragment has been detached.
            new LoginChecker(getContext()).checkLogin(false, null).subscribe(success -> {
                if (success && getActivity() != null) {
                    // The host activity must also implement LogPageProvider. Its page and source
                    // names go into both the room launch record and the click log.
                    LogPageProvider provider = ((LogPageProvider) getActivity());
                    ActivityJumpUtil.startPartyRoom(activity, (RoomBean) item, LogRecordBean.obtain(provider.getPageName(), provider.getSourceName()));

                    // The click log carries the room id, online count and singer count of the
                    // clicked room.
                    Map<String, Object> params = new HashMap<>();
                    params.put("room_id", ((RoomBean) item).id);
                    params.put("people", ((RoomBean) item).onlineCount);
                    params.put("queue", ((RoomBean) item).singerCount);
                    EventLogger.getInstance().logClick(provider.getPageName(), "room", provider.getSourceName(), params);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the presenter.
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    @Override
    public void setRefreshing(boolean loadmoreEnable) {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if (loadmoreEnable) {
            mRccList.setHasMore();
        } else {
            mRccList.setNoMore();
        }
    }

    @Override
    public void onRetry() {
        mRefreshLayout.setEnabled(true);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.GONE);
        mNoContentTip.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFailed() {
        mRefreshLayout.setEnabled(false);
        mNoContentRefresh.setVisibility(View.VISIBLE);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mNoContentTip.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Does nothing when false; other state methods overwrite these visibilities instead. For type
     * 4 the tip text is replaced; other types keep whatever text the view already has.
     */
    public void showEmpty(boolean show) {
        if (show) {
            mRefreshLayout.setEnabled(true);
            if (type == 4){
                mNoContentTip.setText(ResourceUtils.getString(R.string.party_lobby_fllowing_no_content));
            }
            mNoContentRefresh.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLytError.setVisibility(View.VISIBLE);
            mNoContentTip.setVisibility(View.VISIBLE);
            mServerError.setVisibility(View.GONE);
            mNetError.setVisibility(View.GONE);
            mRccList.setVisibility(View.INVISIBLE);
            lytLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the error panel and shows the spinner inside the scroll view. The list becomes
     * invisible rather than gone, so it keeps its layout.
     */
    public void showLoading() {
        mLytError.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> press) {
        lytLoading.setVisibility(View.INVISIBLE);
        mNestedScrollView.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        bindDatas(press);
    }

    @Override
    public void onEmpty() {
        UserAccountHelper.setLobbyLoadTime(System.currentTimeMillis());
    }

    @OnClick(R2.id.ll_nodata_refresh)
    public void clickRefresh(View v){
        showLoading();
        getPresenter().showLoading();
    }

    @Override
    public void onRefreshStart() {
        showLoading();
    }

    /**
     * Rebuilds items from the presenter results. Strings are copied in as they are. The first
     * LobbyFriendsEntity adds its beans and ends the scan, so entries after it are never seen. For
     * banner, label and language beans, the last one before that point wins. Example: [Banner,
     * Label, LangBean, Friends with 3 beans] gives 3 items, posts the bundle and leaves load-more
     * off.
     */
    private void bindDatas(List<Object> press) {
        BannerEntity mBannerEntity = null;
        LabelEntity mLabelEntity = null;
        LabelKTVLanguageBean mLabelKTVLanguageBean = null;
        boolean haveLobbyFriendsEntity = false;
        items.clear();
        for (Object mObject : press) {
            if (mObject instanceof String) {
                items.add(mObject);
            }
            if (mObject instanceof LobbyFriendsEntity) {
                haveLobbyFriendsEntity = true;
                LobbyFriendsEntity mLobbyHotEntity = (LobbyFriendsEntity) mObject;
                for (FriendsPartyBean mFriendsPartyBean : mLobbyHotEntity.list) {
                    items.add(mFriendsPartyBean);
                }
                // Shows the empty state when the friends entity has no beans and no Strings came
                // before it.
                showEmpty(items.size() == 0);
                break;
            }
            if (mObject instanceof BannerEntity) {
                mBannerEntity = (BannerEntity)mObject;
            }
            if (mObject instanceof LabelEntity) {
                mLabelEntity= (LabelEntity)mObject;
            }
            if (mObject instanceof LabelKTVLanguageBean) {
                mLabelKTVLanguageBean = (LabelKTVLanguageBean)mObject;
            }
        }
        // Share the banner and label data only when all three parts arrived
        if (mBannerEntity != null && mLabelEntity != null && mLabelKTVLanguageBean != null){
            EventBus.getInstance().post(new BannerLabelBundle(mBannerEntity, mLabelEntity, mLabelKTVLanguageBean));
        }
        // With no friends entity at all, the empty state shows even if Strings were added.
        if (!haveLobbyFriendsEntity) {
            showEmpty(true);
        }
        adapter.notifyDataSetChanged();
        // Load-more turns on only above six items: 7 items enables it, 6 leaves it off.
        if (items.size() > 6) {
            mRccList.setLoadingMoreEnabled(true);
        } else {
            mRccList.setLoadingMoreEnabled(false);
        }
    }

    /**
     * Built on first use with the type held at that moment. Later changes to type don't reach an
     * existing presenter, so the first call should come after onCreate has read the arguments.
     */
    public LobbyListContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new TypedListPresenter(this, type);
        }
        return presenter;
    }

    @Override
    public <T extends BaseBinder> void onItemsChanged(Class<T> aClass, List newData, int changeType, Object... payloads) {

    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void onStop() {
        // Marks a pending refresh only when nothing was loaded. The presenter is stopped before
        // the framework's own onStop.
        if (items.size() == 0) {
            pendingRefresh = true;
        }
        getPresenter().stop();
        super.onStop();
    }

    private void subscribeEvents() {
        // Handles seven RoomInfoChangedEvent types. For each RoomBean in items whose id matches
        // the event's roomId, it copies the matching fields from event.room and refreshes that
        // row. Errors are only logged, and the subscription stays active.
        addDisposable(EventBus.getInstance()
                .observe(RoomInfoChangedEvent.class)
                .subscribe(event -> {
                    if (event.type == 256
                            || event.type == 257
                            || event.type == 258
                            || event.type == 259
                            || event.type == 4
                            || event.type == 5
                            || event.type == 6) {
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object instanceof RoomBean) {
                                if (((RoomBean) object).id == event.roomId) {
                                    switch (event.type) {
                                        // Type 256 returns from the whole handler at the first
                                        // matching room, with no change and no notify.
                                        case 256:
                                            return;
                                        case 257:
                                            assert event.room != null;
                                            ((RoomBean) object).coverImage = event.room.coverImage;
                                            break;
                                        case 258:
                                            assert event.room != null;
                                            ((RoomBean) object).onlineCount = event.room.onlineCount;
                                            ((RoomBean) object).singerCount = event.room.singerCount;
                                            break;
                                        case 259:
                                            assert event.room != null;
                                            ((RoomBean) object).level = event.room.level;
                                            ((RoomBean) object).levelImage = event.room.levelImage;
                                            break;
                                        case 4:
                                        case 5:
                                        case 6:
                                            assert event.room != null;
                                            ((RoomBean) object).setGuardian(event.room.getGuardian());
                                            break;
                                        default:
                                            break;
                                    }
                                    // The list index is converted through the adapter before
                                    // notifying, because adapter positions may differ from items
                                    // indexes.
                                    adapter.notifyItemChanged(adapter.toAdapterPosition(i));
                                }
                            }
                        }
                    }
                }, e -> {
                    LogUtils2.d(TAG, e.getMessage());
                }));

        // Switches to the main thread because the handler touches views. It then shows the list's
        // refresh indicator and reloads.
        addDisposable(EventBus.getInstance()
                .observe(SettingsChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    mRccList.setRefreshing(true);
                    getPresenter().showLoading();
                }));
    }

    @Override
    void loadData() {
        long timeGap = UserAccountHelper.getLobbyLoadTime();
        long timeNow = System.currentTimeMillis();
        // Reload when the last load is more than ten minutes old
        if (timeNow - timeGap > 10 * 60 * 1000) {
            // Makes the list visible with its refresh indicator and hides the error overlay while
            // the presenter loads.
            mRccList.setVisibility(View.VISIBLE);
            mRccList.setRefreshing(true);
            getPresenter().showLoading();
            mLytError.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.INVISIBLE);
        } else if (pendingRefresh) {
            showEmpty(true);
        }
        // The flag is cleared on every call, whichever branch ran.
        pendingRefresh = false;
    }


}
