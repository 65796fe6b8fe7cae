/*
 * Shows the video call waiting list in a pull-to-refresh list, lets the user long-press entries to
 * select and delete them, and reports changes to a LiveVideoCallWaitListener.
 * LiveVideoCallPresenter loads the list and calls back through the view methods. Each of those
 * methods only posts a numbered message to WaitHandler, so every view change and the rebuild of
 * userMap happen in handleMessage. userMap, keyed by parsed user ID, answers isUserWaiting and
 * getWaitingUser and tells the listener whether the current user is waiting; in liveMode 1 it also
 * decides the hint text. When the fragment is destroyed while the current user is in userMap, it
 * asks LiveRepository to remove that connection before clearing its data.
 */
package com.lorrenia.livelib.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.contract.SearchContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter.LiveVideoCallPresenter;
import com.lorrenia.livelib.room.adapter.LiveVideoCallUserAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment for the video call waiting list
 *
 */

public class LiveVideoCallWaitFragment extends BaseFragment3 implements SearchContract.SearchListView<LiveConnectUserModel>, LiveVideoCallUserAdapter.CallUserActionListener {
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.lyt_error)
    View lytError;
    @BindView(R.id.tv_message_2)
    TextView tvMessage2;
    @BindView(R.id.ll_nodata_refresh)
    View mRefreshView;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.lyt_loading)
    STLoadingView mLoadingView;
    @BindView(R.id.tv_waitinglist_hint)
    TextView tvWaitingListHint;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.lyt_waitinglist_action)
    RelativeLayout waitinglistRl;

    private LiveVideoCallUserAdapter userAdapter;
    private LiveVideoCallPresenter presenter;
    private Handler handler;
    /**
     * Holds the list object passed to showItems by reference, and message 6 hands that same
     * reference to the adapter. clearData and onConfirmDeleteClick change it in place.
     */
    private List<LiveConnectUserModel> dataList;
    private LiveVideoCallWaitListener waitListener;
    /**
     * IDs picked in delete mode, in the order they were picked; toggleSelection fills it and
     * cancelDelete empties it.
     */
    private List<String> deleteUserIds;
    /**
     * Waiting users keyed by numeric user ID. The map is rebuilt from dataList only when showItems
     * delivers a non-empty list, and is emptied when an empty result is shown.
     */
    private LongSparseArray<LiveConnectUserModel> userMap;

    /**
     * Last size read from dataList, so getWaitingCount returns 0 until a list has arrived.
     */
    private int waitCount = 0;

    private long liveId = 0L;
    private int liveMode = 0;

    /**
     * Waiting count given by the caller, first from arguments and then through updateWaitingHint;
     * WaitHandler passes it back to updateWaitingHint after each result.
     */
    private int userNum;

    /**
     * Returns the same lazily built instance as getPresenter, so the base class and this fragment
     * share one presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * The keys written here must match those read in onCreate; LIVE_USER_NUB is spelled the same
     * way in both places.
     */
    public static LiveVideoCallWaitFragment newInstance(String pageType, long liveId, int liveMode, int userNum) {
        LiveVideoCallWaitFragment fragment = new LiveVideoCallWaitFragment();
        Bundle args = new Bundle();
        args.putLong("LIVE_ID", liveId);
        args.putInt("LIVE_MODE", liveMode);
        args.putInt("LIVE_USER_NUB", userNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After recreation, the saved bundle supplies liveId and liveMode, and the arguments
        // supply them on a first start.
        if (bundle != null) {
            liveId = bundle.getLong("LIVE_ID");
            liveMode = bundle.getInt("LIVE_MODE");
        } else {
            liveId = getArguments().getLong("LIVE_ID");
            liveMode = getArguments().getInt("LIVE_MODE");
        }
        // userNum is always read from the arguments, even when a saved bundle exists.
        userNum = getArguments().getInt("LIVE_USER_NUB");
        // Both collections exist from here on; the null checks elsewhere only cover calls made
        // before onCreate.
        deleteUserIds = new LinkedList<>();
        userMap = new LongSparseArray<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, so onCreate reads either bundle the same way.
        outState.putLong("LIVE_ID", liveId);
        outState.putInt("LIVE_MODE", liveMode);
        outState.putInt("LIVE_USER_NUB", userNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.live_room_videocall_waitinglist_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViews, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //当前用户在等待列表中时，调接口将其移出等待列表
        if (userMap != null) {
            String userId = UserManager.INSTANCE.getCurrentUserId();
            // The lookup must run before clearData below, because clearData empties userMap and
            // the current user would then never be found.
            LiveConnectUserModel waitUser = userMap.get(StringUtils.toLong(userId));
            if (waitUser != null) {
                // Only success is logged. Failure, network error and finish do nothing, and the
                // call still runs after the fragment is gone.
                ApiObserver<BaseResponse2> observer = new ApiObserver<BaseResponse2>() {
                    @Override
                    public void onSuccess(BaseResponse2 data) {
                        LogUtils2.info(TAG, "" + JsonUtils.toJson(data));
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onNetworkError() {

                    }
                };
                LiveRepository.INSTANCE.deleteConnect(liveId, StringUtils.toLong(waitUser.userID)).subscribe(observer);
            }
        }

        clearData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void refresh() {
        // Restarts loading from the first page, the same action as pull-to-refresh.
        getPresenter().start();
    }

    private void setupViews() {
        lytError.setBackgroundResource(R.color.st_light_white);
        setupRecyclerView();
        initHandler();
    }

    private void setupRecyclerView() {
        // ivStar is hidden for this list. Only lytError's background changes in setupViews.
        ivStar.setVisibility(View.GONE);

        userAdapter = new LiveVideoCallUserAdapter(getContext(), 1, liveMode, this);
        mRecyclerView.setAdapter(userAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        // Paging starts switched on, and message 3 later turns it on or off from each result.
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPresenter().start();
            }

            @Override
            public void onLoadMore() {
                // Load-more does nothing until getPresenter has built the presenter, whereas
                // refresh builds it on demand.
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setWaitListener(LiveVideoCallWaitListener waitListener) {
        this.waitListener = waitListener;
    }

    private void initHandler() {
        // The handler is created only after the views are bound, so messages never touch unbound
        // fields. Until then, handler is null and the view callbacks drop their calls. The
        // no-argument Handler constructor ties it to the looper of the thread running
        // onViewCreated.
        handler = new WaitHandler(this);
    }

    /**
     * Stores userNum even when the hint view is gone. In liveMode 1 it picks the hint text from
     * the count: 1 gives live_videocall_waiting_one, 2 gives live_videocall_waiting_full, and 3 or
     * more hides the hint.
     */
    public void updateWaitingHint(int userNum) {
        this.userNum = userNum;
        if (liveMode == 1) {
            if (tvWaitingListHint != null) {
                if (userNum == 0) {
                    // With a count of 0, the hint is hidden only when userMap is empty. If userMap
                    // still holds users, it shows live_videocall_waiting_no_one.
                    if (userMap != null && userMap.size() == 0) {
                        tvWaitingListHint.setVisibility(View.GONE);
                        tvWaitingListHint.setText("");
                    } else {
                        tvWaitingListHint.setVisibility(View.VISIBLE);
                        tvWaitingListHint.setText(ResourceUtils.getString2(R.string.live_videocall_waiting_no_one));
                    }
                } else if (userNum == 1) {
                    tvWaitingListHint.setVisibility(View.VISIBLE);
                    tvWaitingListHint.setText(ResourceUtils.getString2(R.string.live_videocall_waiting_one));
                } else if (userNum == 2) {
                    tvWaitingListHint.setVisibility(View.VISIBLE);
                    tvWaitingListHint.setText(ResourceUtils.getString2(R.string.live_videocall_waiting_full));
                } else {
                    tvWaitingListHint.setVisibility(View.GONE);
                }
            }
        } else {
            // In every mode other than 1, both the action row and the hint are hidden, whatever
            // the count.
            if (waitinglistRl != null) {
                waitinglistRl.setVisibility(View.GONE);
            }
            if (tvWaitingListHint != null) {
                tvWaitingListHint.setVisibility(View.GONE);
            }
        }
    }

    public int getWaitingCount() {
        // Refreshes the cached count from the current list, so deletions made in
        // onConfirmDeleteClick show up here.
        if (dataList != null) {
            waitCount = dataList.size();
        }

        return waitCount;
    }

    public void clearData() {
        // Empties the list in place, so any holder of that same list object sees it empty too.
        if (dataList != null) {
            dataList.clear();
        }
        if (userMap != null) {
            userMap.clear();
        }
    }

    public boolean isUserWaiting(String userID) {
        // An empty ID or a missing map counts as not waiting. Otherwise the ID is parsed to a long
        // and looked up in userMap.
        if (TextUtils.isEmpty(userID) || userMap == null) {
            return false;
        }
        if (userMap.get(StringUtils.toLong(userID)) != null) {
            return true;
        } else {
            return false;
        }
    }

    public LiveConnectUserModel getWaitingUser(String userID) {
        LiveConnectUserModel user = null;
        // Returns null for an empty ID, a missing map or an ID that is not in userMap.
        if (!TextUtils.isEmpty(userID) && userMap != null) {
            user = userMap.get(StringUtils.toLong(userID));
        }
        return user;
    }

    // presenter
    public LiveVideoCallPresenter getPresenter() {
        // Built once on the first call, with whatever liveId holds at that moment; liveId stays 0
        // until onCreate reads it.
        if (presenter == null) {
            presenter = new LiveVideoCallPresenter(this, "waitlist", liveId);
        }

        return presenter;
    }

    @Override
    public void showEmpty() {
        // Posts message 1, which hides the error layout and shows the loading view.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void hideLoading() {
        // Posts message 2, which hides the loading view and ends both the refresh and the
        // load-more indicators.
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setRefreshing(boolean canLoadMore) {
        if (handler != null) {
            // The boolean is autoboxed into msg.obj, where case 3 checks for a Boolean before
            // unboxing it.
            Message message = handler.obtainMessage(3, canLoadMore);
            message.sendToTarget();
        }
    }

    @Override
    public void showErrorCode(int errorCode, String msg) {
        // Only message 4 is posted; errorCode and msg are not passed on to the view.
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void hideEmpty() {
        // Posts message 5, whose case shows the empty-list state, clears userMap and reports a
        // count of 0.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void showItems(List<LiveConnectUserModel> dataList) {
        LogUtils2.info(TAG, "" + JsonUtils.toJson(dataList));
        // The list is kept only once setupViews has built the adapter; an earlier result is
        // dropped. userMap is rebuilt later, in message 6.
        if (userAdapter != null) {
            this.dataList = dataList;

            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
        }
    }

    @Override
    public void onVideoCallClick(LiveConnectUserModel userInfo, int dataType) {
        LogUtils2.debug(TAG, "getPresenter =" + JsonUtils.toJson(userInfo));
        if (waitListener != null) {
            waitListener.onUserClick(userInfo, dataType);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Switches the adapter into selection mode before toggling the pressed row, then shows the
        // delete controls.
        if (userAdapter != null) {
            userAdapter.setLongClickMode(true);
            toggleSelection(position);
        }

        setDeleteMode(true);
    }

    @Override
    public void onItemSelected(int position) {
        toggleSelection(position);
    }

    @OnClick(R.id.iv_close)
    public void onCloseDeleteClick(View v) {
        cancelDelete();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment leaves delete mode, so no selection survives into the next time it
        // is shown.
        if (isHidden()) {
            cancelDelete();
        }
    }

    public void cancelDelete() {
        if (userAdapter != null && dataList != null) {
            // The flags are cleared and the adapter refreshed under the list's lock, so code that
            // also locks on the list sees a consistent state.
            synchronized (dataList) {
                for (LiveConnectUserModel data : dataList) {
                    data.isSelectedToDelete = false;
                }
                userAdapter.notifyDataSetChanged();
                userAdapter.setLongClickMode(false);
            }
        }
        // deleteUserIds is emptied even when there is no adapter or list yet.
        if (deleteUserIds != null) {
            deleteUserIds.clear();
        }

        setDeleteMode(false);
    }

    @OnClick(R.id.iv_delete)
    public void onConfirmDeleteClick(View v) {
        if (deleteUserIds != null) {
            // The presenter gets a copy because cancelDelete, at the end of this method, clears
            // deleteUserIds.
            getPresenter().deleteUsers(new LinkedList<>(deleteUserIds));
            for (String deletedId : deleteUserIds) {
                // Removes the selected users from userMap, so isUserWaiting answers false for them
                // at once.
                userMap.remove(StringUtils.toLong(deletedId));
            }

            // Entries are removed from dataList and the new size is reported only when both a
            // listener and a list exist. For example, three waiting users with one selected leave
            // a count of 2.
            if (waitListener != null && dataList != null) {
                for (String deletedId : deleteUserIds) {
                    Iterator<LiveConnectUserModel> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        LiveConnectUserModel model = iterator.next();
                        if (deletedId.equals(model.userID)) {
                            iterator.remove();
                        }
                    }
                }
                waitListener.onWaitCountChanged(dataList.size());
            }
        }

        // Clears the selection flags and the ID list, and hides the delete buttons.
        cancelDelete();
    }

    /**
     * Leaving delete mode hides only the two buttons and shows the hint in liveMode 1;
     * waitinglistRl keeps its current visibility.
     */
    private void setDeleteMode(boolean isDeleteMode) {
        if (isDeleteMode) {
            if (waitinglistRl != null) {
                waitinglistRl.setVisibility(View.VISIBLE);
            }
            if (ivClose != null) {
                ivClose.setVisibility(View.VISIBLE);
            }
            if (ivDelete != null) {
                ivDelete.setVisibility(View.VISIBLE);
            }
            if (tvWaitingListHint != null) {
                tvWaitingListHint.setVisibility(View.GONE);
            }
        } else {
            if (ivClose != null) {
                ivClose.setVisibility(View.GONE);
            }
            if (ivDelete != null) {
                ivDelete.setVisibility(View.GONE);
            }
            if (tvWaitingListHint != null && liveMode == 1) {
                tvWaitingListHint.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toggleSelection(int position) {
        if (userAdapter == null || userAdapter.getUsers() == null) {
            return;
        }
        // The position indexes the adapter's own list, which message 6 set from dataList.
        LiveConnectUserModel liveConnectUserModel = userAdapter.getUsers().get(position);
        liveConnectUserModel.isSelectedToDelete = !liveConnectUserModel.isSelectedToDelete;
        if (liveConnectUserModel.isSelectedToDelete) {
            // The selected flag and deleteUserIds are kept in step: selecting adds the ID and
            // deselecting removes it.
            deleteUserIds.add(liveConnectUserModel.userID);
        } else {
            // remove(Object) drops only the first equal ID string.
            deleteUserIds.remove(liveConnectUserModel.userID);
        }
        // The same object is written back, so the adapter list keeps its size and order and only
        // the one row is redrawn.
        userAdapter.getUsers().set(position, liveConnectUserModel);
        userAdapter.notifyItemChanged(position);
    }

    // inner handler
    private static class WaitHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued;
         * handleMessage then skips the message.
         */
        WeakReference<LiveVideoCallWaitFragment> fragmentRef;

        WaitHandler(LiveVideoCallWaitFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveVideoCallWaitFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Case 1 hides the error layout and shows the loading view.
                    case 1:
                        fragment.lytError.setVisibility(View.GONE);
                        fragment.mLoadingView.setVisibility(View.VISIBLE);
                        break;
                    // Case 2 ends loading, stopping the spinner and both list indicators.
                    case 2:
                        fragment.mLoadingView.setVisibility(View.GONE);
                        fragment.mRecyclerView.refreshComplete();
                        fragment.mRecyclerView.loadMoreComplete();
                        break;
                    case 3:
                        // Load-more is ended before paging is switched, so no pending load
                        // indicator is left showing.
                        fragment.mRecyclerView.loadMoreComplete();
                        if (msg.obj != null && msg.obj instanceof Boolean) {
                            boolean canLoadMore = (Boolean) msg.obj;
                            // Paging follows the latest result, so it can be switched on again.
                            fragment.mRecyclerView.setLoadingMoreEnabled(canLoadMore);
                        }
                        break;
                    case 4:
                        // Case 4 leaves only the error layout visible.
                        fragment.mLoadingView.setVisibility(View.GONE);
                        fragment.mRecyclerView.setVisibility(View.GONE);
                        fragment.lytError.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // Case 5 hides the list, the loading view and the refresh view. lytError
                        // is then shown with the empty-list message below.
                        fragment.mLoadingView.setVisibility(View.GONE);
                        fragment.mRecyclerView.setVisibility(View.GONE);
                        fragment.mRefreshView.setVisibility(View.GONE);
                    {
                        // An empty list leaves nobody waiting, so userMap is emptied before the
                        // waiting state is reported below.
                        fragment.userMap.clear();
                        if (fragment.liveMode == 1) {
                            // In liveMode 1, the empty text is live_videocall_waiting_empty_pub;
                            // other modes use live_videocall_waiting_empty.
                            fragment.tvMessage2.setText(R.string.live_videocall_waiting_empty_pub);
                        } else {
                            fragment.tvMessage2.setText(R.string.live_videocall_waiting_empty);
                        }
                        if (fragment.waitListener != null) {
                            String userId = UserManager.INSTANCE.getCurrentUserId();
                            fragment.waitListener.onCurrentUserWaitingChanged((fragment.userMap.get(StringUtils.toLong(userId)) != null));
                        }
                    }
                    fragment.lytError.setVisibility(View.VISIBLE);
                    if (fragment.waitListener != null) {
                        fragment.waitListener.onWaitCountChanged(0);
                    }

                    // userMap is empty at this point, so in liveMode 1 a count of 0 hides the
                    // hint.
                    fragment.updateWaitingHint(fragment.userNum);
                    break;
                    case 6:
                        // Case 6 rebuilds userMap only for a non-empty list. An empty or null list
                        // leaves the earlier entries in place.
                        if (fragment.dataList != null && !fragment.dataList.isEmpty()) {
                            if (fragment.userMap == null) {
                                fragment.userMap = new LongSparseArray<>();
                            }

                            // Clearing before the refill drops users who are no longer in the new
                            // list.
                            fragment.userMap.clear();

                            for (LiveConnectUserModel liveConnectUserModel : fragment.dataList) {
                                if (liveConnectUserModel != null) {
                                    long waitUserId = StringUtils.toLong(liveConnectUserModel.userID);
                                    // Only IDs that parse to a positive value are kept. For
                                    // example, IDs "12" and "0" put only 12 into the map.
                                    if (waitUserId > 0L) {
                                        fragment.userMap.put(waitUserId, liveConnectUserModel);
                                    }
                                }
                            }
                            if (fragment.waitListener != null) {
                                String userId = UserManager.INSTANCE.getCurrentUserId();
                                fragment.waitListener.onCurrentUserWaitingChanged(fragment.userMap.get(StringUtils.toLong(userId)) != null);
                            }
                        }
                        // The adapter always gets the new list and the list is shown. The count
                        // goes to the listener only when the list is not null.
                        fragment.userAdapter.setUsers(fragment.dataList);
                        fragment.mRecyclerView.setVisibility(View.VISIBLE);
                        if (fragment.waitListener != null && fragment.dataList != null) {
                            fragment.waitListener.onWaitCountChanged(fragment.dataList.size());
                        }
                        fragment.updateWaitingHint(fragment.userNum);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
