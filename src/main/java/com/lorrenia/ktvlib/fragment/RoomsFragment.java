/*
 * Keeps four room lists, keyed "owner", "co_owner", "admin" and "lead_singer", and each list backs
 * its own MultiTypeAdapter. The owner list sits above a three-page ViewPager that holds the other
 * three lists. MyRoomsPresenter is built with this fragment as its listener and is asked for data
 * through setName and setNotice; results arrive through the CreatableListener methods
 * (showLoading, setFlag, onOptionsLoaded, onError, onCountUpdated, onCreated), which fill the
 * lists and switch between the loading, error and content layouts. Tapping a room opens it after a
 * login check, and the header button creates a room, sometimes after a coin-cost confirmation. An
 * EventBus subscription made in onCreate patches matching RoomBean items in place when room info
 * changes.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.CreatableBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomTipBean;
import com.lorrenia.ktvlib.binder.KtvRoomBigBinder;
import com.lorrenia.ktvlib.binder.RoomItemBinder;
import com.lorrenia.ktvlib.binder.RoomsEmptyBinder;
import com.lorrenia.ktvlib.contract.CreatableContract;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.MyRoomsPresenter;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.ItemLongClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.login.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item click and long-click listener, and passes itself to every room binder
 * created in onCreate.
 */
public class RoomsFragment extends BaseFragment3
        implements CreatableContract.CreatableListener, ItemClickListener, ItemLongClickListener {

    @BindView(R.id.back_iv)
    ImageView mImgBackward;

    @BindView(R.id.search_iv)
    ImageView mImgSearch;

    @BindView(R.id.title_tv)
    TextView mTxtTitle;

    @BindView(R.id.lyt_error)
    View mLytError;

    @BindView(R.id.tv_message_1)
    protected View mNetError;

    @BindView(R.id.tv_message_no_content)
    protected View mEmptyContent;

    @BindView(R.id.tv_message_server_error)
    protected TextView mServerError;

    @BindView(R.id.lyt_content)
    View mLytContent;

    @BindView(R.id.lyt_owners)
    View mLytOwners;

    @BindView(R.id.rcc_owners)
    TypeRecyclerView mRccOwners;

    @BindView(R.id.vtb_pager)
    SlidingTabLayout mVtbPager;

    @BindView(R.id.vpg_pager)
    ViewPager mVpgPager;

    @BindView(R.id.view_loading)
    STLoadingView mLoading;

    @BindView(R.id.ll_nodata_refresh)
    View mRetryButton;

    /**
     * Created on first use by getPresenter, and every caller here goes through that method, so the
     * field is never read directly while null.
     */
    private CreatableContract.CreatableView presenter;
    /**
     * Held so that a second tap while the no-network dialog is showing does not stack another
     * dialog; the dialog's OK button clears it.
     */
    private AlertDialog noNetworkDialog;
    @BindView(R.id.tab_layout_container)
    View mTabContainer;

    @Override
    public BasePresenter getBasePresenter() {
        // Hands the lazily created presenter to the base fragment.
        return getPresenter();
    }

    public CreatableContract.CreatableView getPresenter() {
        if (presenter == null) {
            presenter = new MyRoomsPresenter(this);
        }
        return presenter;
    }

    /**
     * Each list here is the same instance given to the matching adapter through setItems in
     * onCreate, so later code edits it in place and then notifies that adapter instead of
     * replacing the list.
     */
    Map<String, List<Object>> dataMap = new HashMap<>();
    Map<String, MultiTypeAdapter> adapterMap = new HashMap<>();

    /**
     * The three pager pages; RoomsPagerAdapter adds and removes these same instances instead of
     * inflating new ones.
     */
    TypeRecyclerView coOwnerRecycler;
    TypeRecyclerView adminRecycler;
    TypeRecyclerView leadSingerRecycler;

    /**
     * Filled in onViewCreated with the same four keys as dataMap. setFlag looks up its recycler
     * here, so a name with no entry yet throws a NullPointerException.
     */
    Map<String, TypeRecyclerView> recyclerMap = new HashMap<>();
    /**
     * Holds the last value passed to onCreated. clickSearch reads its coinCost, and when it is
     * null no cost dialog is shown.
     */
    CreatableBean creatableBean;
    /** Whether the rooms listed may be edited from here (long press opens the room builder). */
    boolean isEditable;
    /**
     * Set when a non-empty co_owner list arrives and reset for each new view. Once set, every
     * later onOptionsLoaded call keeps the co-owner page selected.
     */
    private boolean preferCoOwnerTab = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        // The owner adapter registers only RoomBean, with the large binder. The other three
        // adapters also register RoomTipBean, so an empty list can show a tip row.
        List<Object> ownerRooms = new ArrayList<>();
        MultiTypeAdapter ownerRoomsAdapter = new MultiTypeAdapter();
        ownerRoomsAdapter.register(RoomBean.class, new KtvRoomBigBinder(context, this, this));
        ownerRoomsAdapter.setItems(ownerRooms);
        dataMap.put("owner", ownerRooms);
        adapterMap.put("owner", ownerRoomsAdapter);

        List<Object> myCoOwnerRooms = new ArrayList<>();
        MultiTypeAdapter myCoOwnerRoomsAdapter = new MultiTypeAdapter();
        myCoOwnerRoomsAdapter.register(RoomTipBean.class, new RoomsEmptyBinder());
        myCoOwnerRoomsAdapter.register(RoomBean.class, new RoomItemBinder(context, this, this));
        myCoOwnerRoomsAdapter.setItems(myCoOwnerRooms);
        dataMap.put("co_owner", myCoOwnerRooms);
        adapterMap.put("co_owner", myCoOwnerRoomsAdapter);

        List<Object> myAdminRooms = new ArrayList<>();
        MultiTypeAdapter myAdminRoomsAdapter = new MultiTypeAdapter();
        myAdminRoomsAdapter.register(RoomTipBean.class, new RoomsEmptyBinder());
        myAdminRoomsAdapter.register(RoomBean.class, new RoomItemBinder(context, this, this));
        myAdminRoomsAdapter.setItems(myAdminRooms);
        dataMap.put("admin", myAdminRooms);
        adapterMap.put("admin", myAdminRoomsAdapter);

        List<Object> myLeadSingerRooms = new ArrayList<>();
        MultiTypeAdapter myLeadSingerRoomsAdapter = new MultiTypeAdapter();
        myLeadSingerRoomsAdapter.register(RoomTipBean.class, new RoomsEmptyBinder());
        myLeadSingerRoomsAdapter.register(RoomBean.class, new RoomItemBinder(context, this, this));
        myLeadSingerRoomsAdapter.setItems(myLeadSingerRooms);
        myLeadSingerRoomsAdapter.setItems(myLeadSingerRooms);
        dataMap.put("lead_singer", myLeadSingerRooms);
        adapterMap.put("lead_singer", myLeadSingerRoomsAdapter);

        // Subscribes once per fragment instance, so the lists are patched whether or not a view
        // currently exists.
        subscribeRoomEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_rooms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this, view);
        preferCoOwnerTab = false;

        // The search slot is reused as the create-room button: it gets the append icon and stays
        // invisible until onCreated reports canCreate.
        mImgSearch.setVisibility(View.INVISIBLE);
        mImgSearch.setImageResource(R.drawable.icon_circle_append);
        mTxtTitle.setText(R.string.party_quickentry_myroom);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with attachToRoot false because RoomsPagerAdapter adds the view to the pager
        // itself in instantiateItem.
        coOwnerRecycler = (TypeRecyclerView) inflater.inflate(R.layout.layout_ktv_rooms_affiliate, mVpgPager, false);
        coOwnerRecycler.setAdapter(adapterMap.get("co_owner"));
        coOwnerRecycler.setPullRefreshEnabled(false);
        // Both callbacks pass this list's key to the presenter, so its reply can be routed back
        // through recyclerMap and dataMap under the same key.
        coOwnerRecycler.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().setName("co_owner");
            }

            @Override
            public void onLoadMore() {
                getPresenter().setNotice("co_owner");
            }
        });
        recyclerMap.put("co_owner", coOwnerRecycler);

        coOwnerRecycler.setAdapter(adapterMap.get("co_owner"));
        coOwnerRecycler.setPullRefreshEnabled(false);
        coOwnerRecycler.setLoadingMoreEnabled(true);
        // Keeps load-more from firing until setFlag reports more data for "co_owner".
        coOwnerRecycler.markNoMore();

        adminRecycler = (TypeRecyclerView) inflater.inflate(R.layout.layout_ktv_rooms_affiliate, mVpgPager, false);
        adminRecycler.setAdapter(adapterMap.get("admin"));
        adminRecycler.setPullRefreshEnabled(false);
        adminRecycler.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().setName("admin");
            }

            @Override
            public void onLoadMore() {
                getPresenter().setNotice("admin");
            }
        });
        recyclerMap.put("admin", adminRecycler);

        leadSingerRecycler = (TypeRecyclerView) inflater.inflate(R.layout.layout_ktv_rooms_affiliate, mVpgPager, false);
        leadSingerRecycler.setAdapter(adapterMap.get("lead_singer"));
        leadSingerRecycler.setPullRefreshEnabled(false);
        leadSingerRecycler.setLoadingListener(new TypeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().setName("lead_singer");
            }

            @Override
            public void onLoadMore() {
                getPresenter().setNotice("lead_singer");
            }
        });
        recyclerMap.put("lead_singer", leadSingerRecycler);

        // The owner list is not paged: load-more is disabled and the list starts marked as having
        // no more.
        mRccOwners.setAdapter(adapterMap.get("owner"));
        mRccOwners.setPullRefreshEnabled(false);
        mRccOwners.setLoadingMoreEnabled(false);
        mRccOwners.markNoMore();
        recyclerMap.put("owner", mRccOwners);

        mVpgPager.setAdapter(new RoomsPagerAdapter());
        mVtbPager.setViewPager(mVpgPager);

        // Starts on position 1. That is the admin page in either layout direction, since RTL maps
        // position p to index 2 - p and 2 - 1 = 1.
        mVpgPager.setCurrentItem(1);
        // Tabs stay hidden until the first onOptionsLoaded call shows them.
        mVtbPager.setVisibility(View.GONE);
        mTabContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // Destroys the presenter on every stop. The field is not cleared, so getPresenter keeps
        // returning the same instance afterward.
        getPresenter().destroy();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one createRoom passes to startBuildForResult, so returning from
        // the room builder calls setName(null) whatever the result code.
        if (requestCode == 1) {
            getPresenter().setName(null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        // Only shows the spinner; setFlag, onLoadComplete, onError and onCountUpdated hide it
        // again.
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFlag(String name, boolean flag) {
        // Ends loading for one named list. Both refresh and load-more completion are signalled
        // because the call does not say which one ran; flag true re-enables load-more and false
        // marks the list as ended.
        mLoading.setVisibility(View.INVISIBLE);
        TypeRecyclerView recycler = recyclerMap.get(name);
        recycler.refreshComplete();
        recycler.loadMoreComplete();
        if (flag) {
            recycler.markHasMore();
        } else {
            recycler.markNoMore();
        }
    }

    @Override
    public void onLoadComplete() {
        mLoading.setVisibility(View.INVISIBLE);
        mLytError.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // Network-error state: shows the network message with no retry button, and hides the
        // spinner and the content.
        mRetryButton.setVisibility(View.GONE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCountUpdated(int code) {
        // For example, code 500 gives the server-error text followed by "(<tip text> : 500)".
        // Unlike onError, this shows the retry button, whose click calls setName(null).
        mServerError.setText(ResourceUtils.getString2(R.string.common_server_error) + "(" +
                ResourceUtils.getString2(R.string.common_error_code_tips) + " : " + code + ")");
        mRetryButton.setVisibility(View.VISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mServerError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreated(CreatableBean createableBean) {
        // Stored even when null. A null bean, or canCreate false, hides the create button.
        creatableBean = createableBean;
        if (createableBean != null && createableBean.canCreate) {
            mImgSearch.setVisibility(View.VISIBLE);
        } else {
            mImgSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onOptionsLoaded(String name, Map<String, List<Object>> data) {
        // Replaces the contents of the adapter's own list. name must be one of the four keys and
        // data must hold a list under it, or this throws.
        dataMap.get(name).clear();
        dataMap.get(name).addAll(data.get(name));
        if (data.get(name).size() > 0) {
            // owner shows the owner section and co_owner sets preferCoOwnerTab. admin and
            // lead_singer pick a page here, but the block after the switch then selects the page
            // again in every case.
            switch (name) {
                case "owner":
                    mLytOwners.setVisibility(View.VISIBLE);
                    break;
                case "co_owner":
                    preferCoOwnerTab = true;
                    break;
                default:
                    if (mVpgPager.getAdapter() != null && mVpgPager.getAdapter().getCount() != 0) {
                        if (ResourceUtils.isRtlLayout()) {
                            mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 1);
                        } else {
                            mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 2);
                        }
                    }
                    break;
            }
            // With a count of 3, LTR selects 3 - 3 = 0 and RTL selects 3 - 1 = 2; both are the
            // co_owner page, since RTL maps position 2 to index 0. Otherwise position 1 is chosen,
            // which is the admin page in both directions.
            if (preferCoOwnerTab) {
                if (mVpgPager.getAdapter() != null && mVpgPager.getAdapter().getCount() != 0) {
                    if (ResourceUtils.isRtlLayout()) {
                        mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 1);
                    } else {
                        mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 3);
                    }
                }
            } else {
                mVpgPager.setCurrentItem(mVpgPager.getAdapter().getCount() - 2);
            }

        } else {
            // An empty result leaves a single RoomTipBean row, so a paged list shows a message
            // instead of nothing; an empty owner list hides its whole section instead.
            switch (name) {
                case "owner":
                    mLytOwners.setVisibility(View.GONE);
                    break;
                case "admin":
                    dataMap.get(name).add(new RoomTipBean(getString(R.string.party_myroom_tip_not_admin)));
                    break;
                case "lead_singer":
                    dataMap.get(name).add(new RoomTipBean(getString(R.string.party_myroom_tip_not_broad)));
                    break;
                case "co_owner":
                    dataMap.get(name).add(new RoomTipBean(getString(R.string.party_myroom_tip_not_co_owner)));
                    break;
            }
        }
        // Tabs become visible after any load, empty or not, and only the adapter for this name is
        // refreshed.
        mTabContainer.setVisibility(View.VISIBLE);
        mVtbPager.setVisibility(View.VISIBLE);
        adapterMap.get(name).notifyDataSetChanged();
    }

    @OnClick(R.id.back_iv)
    public void clickBack(View view) {
        closePage();
    }

    @OnClick(R.id.search_iv)
    public void clickSearch(View view) {
        // A missing bean or zero cost skips the confirmation and goes straight to the login check
        // in createRoom.
        if (creatableBean != null && creatableBean.coinCost != 0) {
            showCoinCostDialog(creatableBean.coinCost);
        } else {
            createRoom();
        }
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        // Reloads with a null key, the same call made after returning from the builder, then hides
        // the error layout and shows the spinner.
        getPresenter().setName(null);
        mLytError.setVisibility(View.GONE);
        showLoading();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(View view, Object item, Object... payload) {
        // A detached fragment has no activity and ignores taps.
        final BaseActivity2 activity = (BaseActivity2) getActivity();
        if (activity == null) return;
        if (item instanceof RoomBean) {
            // When the room opens, it carries a LogRecordBean built from the activity's page and
            // source names, and it opens only if the login check emits true.
            if (!isAdded() || NetworkUtils3.isNetworkAvailable(activity)) {
                new LoginChecker(getContext()).checkLogin(false, null).subscribe((it) -> {
                    if (it) {
                        ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) item, LogRecordBean.obtain(activity.getCurrentPageName(), activity.getSourceName()));
                    }
                });
            } else {
                // Only one no-network dialog exists at a time: a new one is built when none is
                // held or the held one is not showing. It cannot be cancelled, so its OK button,
                // which also clears the field, is the only way to close it.
                if (noNetworkDialog == null || !noNetworkDialog.isShowing()) {
                    noNetworkDialog = DialogUtils.createDialog(activity,
                            "",
                            ResourceUtils.getString2(R.string.party_no_network_tips),
                            ResourceUtils.getString2(R.string.OK),
                            (dialog, which) -> {
                                if (noNetworkDialog != null) {
                                    noNetworkDialog.dismiss();
                                    noNetworkDialog = null;
                                }
                            });
                    if (noNetworkDialog != null) {
                        noNetworkDialog.setCancelable(false);
                        noNetworkDialog.show();
                    }
                }
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, Object item, Object... payload) {
        // Consumes the long press only for a RoomBean while isEditable is true, opening the
        // builder for that room; any other item returns false.
        if (item instanceof RoomBean && isEditable) {
            ActivityJumpUtil.startBuild(getContext(), (RoomBean) item);
            return true;
        }
        return false;
    }

    /**
     * Three fixed pages in LTR order co_owner, admin, lead_singer. Under RTL, position p maps to
     * index 2 - p for both titles and views, so the order reverses.
     */
    private class RoomsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int pos = ResourceUtils.isRtlLayout() ? 2 - position : position;
            // The title array must have at least three entries, read at the mapped index; for
            // example, RTL position 0 reads entry 2.
            return getResources().getStringArray(R.array.party_myroom_tab_title)[pos];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int pos = ResourceUtils.isRtlLayout() ? 2 - position : position;
            switch (pos) {
                case 0:
                    // Returns the page view itself as the page key, which is why isViewFromObject
                    // compares by identity.
                    container.addView(coOwnerRecycler);
                    return coOwnerRecycler;
                case 1:
                    container.addView(adminRecycler);
                    return adminRecycler;
                case 2:
                    container.addView(leadSingerRecycler);
                    return leadSingerRecycler;
            }
            // Not reached while getCount is 3, because the mapped index is always 0, 1 or 2.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * 订阅房间信息变化事件
     */
    private void subscribeRoomEvents() {
        // Only the listed types are handled. Every list in dataMap is scanned, so a room that
        // appears in several lists is updated in each one.
        addDisposable(EventBus.getInstance()
                .observe(RoomInfoChangedEvent.class)
                .subscribe(event -> {
                    int type = event.type;
                    if (type == 256
                            || type == 257
                            || type == 258
                            || type == 259
                            || type == 4
                            || type == 5
                            || type == 6) {
                        for (Map.Entry<String, List<Object>> entry : dataMap.entrySet()) {
                            List<Object> items = entry.getValue();
                            MultiTypeAdapter adapter = adapterMap.get(entry.getKey());
                            for (int i = 0; i < items.size(); i++) {
                                Object data = items.get(i);
                                // Items are matched by id against event.roomId. Types 4, 5 and 6
                                // copy only the guardian, 257 copies the cover image, 258 copies
                                // the online and singer counts, and 259 copies the level and level
                                // image.
                                if (data instanceof RoomBean && ((RoomBean) data).id == event.roomId) {
                                    if (event.type == 4 || event.type == 5 || event.type == 6) {
                                        assert event.room != null;
                                        ((RoomBean) data).setGuardian(event.room.getGuardian());
                                    } else if (event.type == 256) {
                                        // replaces the whole item with the room carried by the event
                                        items.set(i, event.room);
                                    } else if (event.type == 257) {
                                        assert event.room != null;
                                        ((RoomBean) data).coverImage = event.room.coverImage;
                                    } else if (event.type == 258) {
                                        assert event.room != null;
                                        ((RoomBean) data).onlineCount = event.room.onlineCount;
                                        ((RoomBean) data).singerCount = event.room.singerCount;
                                    } else if (event.type == 259) {
                                        assert event.room != null;
                                        ((RoomBean) data).level = event.room.level;
                                        ((RoomBean) data).levelImage = event.room.levelImage;
                                    }
                                    // The list index goes through toAdapterPosition before
                                    // notifying, so only that one row is redrawn.
                                    adapter.notifyItemChanged(adapter.toAdapterPosition(i));
                                }
                            }
                        }
                    }
                }, e -> {
                    // Errors from the event stream are only logged.
                    LogUtils2.d(TAG, e.getMessage());
                }));
    }

    /**
     * Confirming compares LiveSdk.getGold() with the cost. For example, a cost of 100 with 80 gold
     * opens the not-enough dialog, while 100 or more gold goes on to createRoom.
     */
    private void showCoinCostDialog(int coinCost) {
        Activity activity = getActivity();
        AlertDialog dialog = DialogUtils.createConfirmDialog(
                activity,
                null,
                getString(R.string.party_myroom_coins_text_v617, coinCost),
                getString(R.string.recording_dialog_continue),
                (quitDialog, which) -> {
                    if (LiveSdk.getGold() >= coinCost) {
                        createRoom();
                    } else {
                        showNotEnoughCoinsDialog(coinCost);
                    }
                },
                getString(R.string.cancle),
                (cancelDialog, which) -> {
                    if (isEditable) {
                        createRoom();
                    }
                },
                null);
        // Shown only if the dialog was built and the activity is still alive.
        if (dialog != null && ActivityUtils.isActivityAlive(activity)) {
            dialog.show();
        }
    }

    private void showNotEnoughCoinsDialog(int coinCost) {
        Activity activity = getActivity();
        AlertDialog dialog1 = DialogUtils.createConfirmDialog(
                activity,
                null,
                getString(R.string.party_myroom_coins_noenough, coinCost),
                getString(R.string.recording_dialog_continue),
                (dialog2, which) -> {
                    // Continue opens the diamonds page through AppRouter and then closes this
                    // dialog.
                    AppRouter.jumpToDiamonds(getContext(), 5);
                    dialog2.dismiss();
                },
                getString(R.string.cancle),
                (dialog3, which) -> {
                    if (isEditable) {
                        createRoom();
                    }
                    dialog3.dismiss();
                },
                null);
        if (dialog1 != null && ActivityUtils.isActivityAlive(activity)) {
            dialog1.show();
        }
    }

    @SuppressLint("CheckResult")
    private void createRoom() {
        // After a successful login check, starts the builder for a result with request code 1,
        // which onActivityResult matches, and logs a create_room click under the activity's page
        // and source names.
        final BaseActivity2 activity = (BaseActivity2) getActivity();
        if (activity == null) return;
        new LoginChecker(activity)
                .checkLogin(true, null)
                .subscribe((it) -> {
                    if (it) {
                        ActivityJumpUtil.startBuildForResult(RoomsFragment.this, 1, null);
                        EventLogger.getInstance().logClick(activity.getCurrentPageName(), "create_room", activity.getSourceName(), null);
                    }
                });
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    private void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
