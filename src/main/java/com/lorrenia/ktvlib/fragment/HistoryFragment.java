/*
 * Shows a refreshable, pageable list of rooms, driven by a lazily created RoomHistoryPresenter
 * that reports back through the ObjectListListener callbacks, which switch between the list, a
 * loading view and an error panel. Swipe-to-refresh, the retry button and the list's own loading
 * listener all lead to the presenter's refresh or loadMore. Tapping a room either opens it or
 * offers to share it back to the calling activity, depending on the int extra "type" in the host
 * activity's intent. A room-change event subscription, started in onCreate, patches matching
 * entries in the items list and redraws only those rows.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseMvpFragment;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.binder.RoomItemBinder;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.ObjectListContract;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.RoomHistoryPresenter;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseMvpFragment
    implements ObjectListContract.ObjectListListener, ItemClickListener, TypeRecyclerView.LoadingListener {

    /**
     * Delegates to getPresenter, so the base class and this fragment use one and the same
     * presenter instance.
     */
    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Creates the RoomHistoryPresenter on first call and returns that instance afterwards; every
     * refresh, loadMore and stop call here goes through this method, so it works even before
     * createPresenter has run.
     */
    public ObjectListContract.ObjectListView getPresenter() {
        if (presenter == null) presenter = new RoomHistoryPresenter(this);
        return presenter;
    }

    /**
     * Null until the first getPresenter call.
     */
    private ObjectListContract.ObjectListView presenter;

    /**
     * These views are assigned by the binding class when ButterKnife.bind runs in onViewCreated,
     * and are null before that.
     */
    @BindView(R2.id.rcc_list) TypeRecyclerView mRccList;
    @BindView(R2.id.view_loading) View mLoading;
    @BindView(R2.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    /**
     * Error panel; onLoadComplete, onEmpty and onError each show it together with exactly one of
     * the three message views below.
     */
    @BindView(R2.id.lyt_error) protected View mLytError;
    @BindView(R2.id.tv_message_1) protected View mNetError;
    @BindView(R2.id.tv_message_no_content) protected View mEmptyContent;
    @BindView(R2.id.tv_message_server_error) protected View mServerError;
    /**
     * Retry button, visible only in the onEmpty state and wired to clickRefresh.
     */
    @BindView(R2.id.ll_nodata_refresh) View mNoContentRefresh;

    /**
     * Items is the list given to the adapter; onItemsLoaded and the event handler change it and
     * then notify the adapter themselves.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    List<Object> items = new ArrayList<>();

    /**
     * The subscription touches only items and adapter, which are set at construction, so it can
     * start before any view exists.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeRoomEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_history, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any of the bound view fields below are used.
        ButterKnife.bind(this, view);

        mRccList.setLoadingListener(this);
        // Diffing is switched off; this class updates rows through explicit notify calls instead.
        adapter.setDiffEnabled(false);
        // RoomBean entries are drawn by RoomItemBinder, which is given this fragment as its
        // ItemClickListener.
        adapter.register(RoomBean.class, new RoomItemBinder(getContext(), this, null));
        adapter.setItems(items);
        mRccList.setAdapter(adapter);

        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor2(R.color.common_base_color));
        // Swipe gestures take the same path as the list's own pull-to-refresh.
        mRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    @Override public void onStop() {
        getPresenter().stop();
        super.onStop();
    }

    /**
     * Called when a load finishes: ends every refresh and load-more indicator, then shows the
     * footer as "load more" when hasMore is true, otherwise as "no more".
     */
    @Override public void setRefreshing(boolean hasMore) {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.INVISIBLE);
        mRccList.stopRefresh();
        mRccList.stopLoadMore();
        if (hasMore) mRccList.showLoadMore();
        else mRccList.showNoMore();
    }

    /**
     * Used before a manual retry: hides the error panel and shows the full-screen loading view.
     */
    @Override public void onRefreshStart() {
        mLytError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty-content state: list hidden, error panel with only mEmptyContent, no retry
     * button, swipe refresh still enabled.
     */
    @Override public void onLoadComplete() {
        mRefreshLayout.setEnabled(true);
        mRccList.setVisibility(View.INVISIBLE);
        mLytError.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
    }

    /**
     * Shows the server-error message with the retry button; swipe refresh is disabled here,
     * leaving the retry button to reload.
     */
    @Override public void onEmpty() {
        mRefreshLayout.setEnabled(false);
        mLytError.setVisibility(View.VISIBLE);
        mServerError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Network-error state: only the network message, no retry button, and swipe refresh enabled so
     * the user can pull to try again.
     */
    @Override public void onError() {
        mRefreshLayout.setEnabled(true);
        mLytError.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.VISIBLE);
        mNoContentRefresh.setVisibility(View.GONE);
        mServerError.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.GONE);
        mRccList.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the whole list with datas and redraws every row, after hiding the error panel and
     * making the list visible.
     */
    @Override public void onItemsLoaded(List<Object> datas) {
        mLytError.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);

        items.clear();
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading view through onRefreshStart, then asks the presenter to refresh.
     */
    @OnClick(R2.id.ll_nodata_refresh) public void clickRefresh(View view) {
        onRefreshStart();
        getPresenter().refresh();
    }

    /**
     * Reached from both the SwipeRefreshLayout and the list's loading listener.
     */
    @Override public void onRefresh() {
        getPresenter().refresh();
    }

    /**
     * Next-page request coming from the list's loading listener.
     */
    @Override public void onLoadMore() {
        getPresenter().loadMore();
    }

    /**
     * Taps on non-RoomBean items, or with no activity, are ignored. With no network a single
     * non-cancelable notice is shown; otherwise the host intent's "type" picks the action: 1 (also
     * the default) opens the room, 2 asks to share it, and any other value does nothing.
     */
    @Override public void onItemClick(View view, Object o, Object... others) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (o instanceof RoomBean) {
            // When the fragment is not added this check is skipped and the tap goes straight to
            // the normal action.
            if (isAdded() && !NetworkUtils3.isNetworkAvailable(activity)) {
                // No second dialog is built while one is already showing.
                if (networkDialog == null || !networkDialog.isShowing()) {
                    networkDialog = DialogUtils.createAlertDialog(activity, "",
                        ResourceUtils.getString2(R.string.party_no_network_tips),
                        ResourceUtils.getString2(R.string.OK), (dialog, which) -> {
                            // Clearing the field lets the next offline tap build a fresh dialog.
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
                int t = readTypeFromIntent(activity);
                if (t == 1) {
                    // The cast requires the host activity to implement LogPageProvider, otherwise
                    // it throws ClassCastException; its page and source names are attached to the
                    // room launch as a LogRecordBean.
                    LogPageProvider provider = (LogPageProvider) (getActivity());
                    ActivityJumpUtil.startPartyRoom(activity, (RoomBean) o,
                        LogRecordBean.obtain(provider.getPageName(), provider.getSourceName()));
                } else if (t == 2) {
                    AlertDialog dialog = createShareDialog(activity, (RoomBean) o);
                    // createShareDialog returns null for a null activity or room, and the dialog
                    // is shown only while the activity is not destroyed.
                    if (dialog != null && !ActivityUtils.isActivityDestroyed(activity)) dialog.show();
                }
            }
        }
    }

    /**
     * At most one offline notice exists at a time; null until one is created and again after OK is
     * pressed.
     */
    private AlertDialog networkDialog;

    /**
     * Falls back to 1 when the activity, its intent or the "type" extra is missing, so an intent
     * without extras opens the room.
     */
    private int readTypeFromIntent(Activity activity) {
        if (activity == null) return 1;
        Intent intent = activity.getIntent();
        if (intent == null) return 1;
        return intent.getIntExtra("type", 1);
    }

    /**
     * Builds, but does not show, a yes/cancel prompt. Yes packs the room's creator, id, name,
     * cover and join URL into a ChatShareBean, hands it to the caller as RESULT_OK under
     * "key_chat_share_bean" and finishes the activity.
     */
    private AlertDialog createShareDialog(Activity activity, RoomBean roomModel) {
        if (activity == null || roomModel == null) { return null;}
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setPositiveButton(ResourceUtils.getString2(R.string.yes), (dialog, which) -> {
            // A null or empty stage name is formatted as "" in the share description, and the
            // verified info passed on is null when the room has no owner.
            String currentUserStageName = UserManager.INSTANCE.getCurrentStageName();
            ChatShareBean bean = new ChatShareBean(String.valueOf(roomModel.creatorId),
                roomModel.creatorProfileImage, roomModel.creatorName, false,
                roomModel.getOwner() == null ? null : roomModel.getOwner().verifiedInfo,
                String.valueOf(roomModel.id), roomModel.name,
                ResourceUtils.getFormattedString(R.string.party_quickentry_share_to_chart_desc,
                    TextUtils.isEmpty(currentUserStageName) ? "" : currentUserStageName),
                roomModel.coverImage, true, ResourceUtils.getString2(R.string.join),
                PartyActivity.buildRoomUrl(roomModel.id), "ktv");
            Intent intent = new Intent();
            intent.putExtra("key_chat_share_bean", bean);
            activity.setResult(Activity.RESULT_OK, intent);
            dialog.dismiss();
            // finish is skipped if the activity was destroyed while the dialog was open.
            if (!ActivityUtils.isActivityDestroyed(activity)) activity.finish();
        });
        dialogBuilder.setNegativeButton(ResourceUtils.getString2(R.string.CANCEL),
            (dialog, which) -> dialog.dismiss());
        dialogBuilder.setMessage(ResourceUtils.getString2(R.string.party_quickentry_share_to_chat));
        return dialogBuilder.create();
    }

    /**
     * Listens for RoomInfoChangedEvent and, for the listed types, updates each item whose id
     * equals the event's roomId: 257 copies the cover, 258 the online and singer counts, 259 the
     * level and level image, 256 swaps in the event's room, and 4 to 6 copy the guardian. Each
     * matching row is then redrawn by itself; stream errors are only logged.
     */
    private void subscribeRoomEvents() {
        addDisposable(
            EventBus.getInstance().toObservable(RoomInfoChangedEvent.class).subscribe(roomInfoChangedEvent -> {
                if (roomInfoChangedEvent.type == 257
                    || roomInfoChangedEvent.type == 258
                    || roomInfoChangedEvent.type == 259
                    || roomInfoChangedEvent.type == 256

                    || roomInfoChangedEvent.type == 4
                    || roomInfoChangedEvent.type == 5
                    || roomInfoChangedEvent.type == 6) {
                    // The size is read once; the loop only sets entries and never adds or removes
                    // them, so the count stays correct.
                    int count = items.size();
                    for (int i = 0; i < count; i++) {
                        Object item = items.get(i);
                        if (item instanceof RoomBean
                            && ((RoomBean) item).id == roomInfoChangedEvent.roomId) {
                            switch (roomInfoChangedEvent.type) {
                                case 257:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).coverImage = roomInfoChangedEvent.room
                                        .coverImage;
                                    break;
                                case 258:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).onlineCount = roomInfoChangedEvent.room
                                        .onlineCount;
                                    ((RoomBean) item).singerCount = roomInfoChangedEvent.room
                                        .singerCount;
                                    break;
                                case 259:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).level = roomInfoChangedEvent.room.level;
                                    ((RoomBean) item).levelImage = roomInfoChangedEvent.room.levelImage;
                                    break;
                                case 256:
                                    // replace the whole room entry
                                    items.set(i, roomInfoChangedEvent.room);
                                    break;

                                case 4:
                                case 5:
                                case 6:
                                    assert roomInfoChangedEvent.room != null;
                                    ((RoomBean) item).setGuardian(roomInfoChangedEvent.room.getGuardian());
                                    break;
                                default:
                                    break;
                            }
                            // The list index i is turned into an adapter position by the adapter
                            // before notifying, so only that row is rebound.
                            adapter.notifyItemChanged(adapter.getAdapterPosition(i));
                        }
                    }
                }
            }, throwable -> LogUtils2.d(TAG, throwable.getMessage())));
    }
}
