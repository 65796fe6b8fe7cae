/*
 * Bottom-sheet dialog that lists the top gift senders of the current PK for one live room, fetched
 * page by page. onShown shows the loading view and requests the first page, and XRecyclerView's
 * load-more requests the next one. Each response either replaces (page 1) or extends the users
 * list before updateUserList picks the empty view or the list view. pageIndex links the requests:
 * it advances after each page until the server's page count is reached, and onDismiss resets it to
 * 1 so the next showing starts over. The pk id for each request is read from LivePKRoleManager.
 */
package com.lorrenia.livelib.room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.TopGiftResponse;
import com.lorrenia.livelib.model.UserInfoHolder;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.adapter.PkTopGiftAdapter;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;

public final class PkTopGiftDialog extends BaseSizedDialog {
    private TextView notContentTxv;
    private XRecyclerView usersRecycler;
    private PkTopGiftAdapter adapter;
    /**
     * Replaced by page 1's list and appended to by later pages. updateUserList hands it to the
     * adapter again after each response.
     */
    private ArrayList<LiveUserModel> users;

    private View errorView;
    private STLoadingView loadingView;
    private View tipView;

    /**
     * Next page to request, counted from 1. onSuccess advances it and onDismiss resets it.
     */
    private int pageIndex;
    private final long liveId;

    public PkTopGiftDialog(BaseLiveRoomActivity activity, long liveID) {
        super(activity);
        liveId = liveID;
        pageIndex = 1;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        showLoadingState();
        requestTopGifts(liveId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_pk_top_gift_list;
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        loadingView = window.findViewById(R.id.lyt_loading);
        errorView = window.findViewById(R.id.lyt_error);
        // The empty message is written into a text view inside the error layout.
        notContentTxv = errorView.findViewById(R.id.tv_message_2);
        tipView = window.findViewById(R.id.iv_tip);
        View noDataRefreshView = window.findViewById(R.id.ll_nodata_refresh);
        // The no-data refresh view is hidden, so the empty state offers no retry through it.
        noDataRefreshView.setVisibility(View.GONE);
        users = new ArrayList<>();

        adapter = new PkTopGiftAdapter(getLiveActivity());
        // Tapping a row posts the user, tagged with this room's liveId, on EventBus.
        adapter.setOnItemClickListener(userModel -> {
            UserInfo userInfo = UserInfo.parseFromUserModel(userModel);
            userInfo.liveId = liveId;
            EventBus.getInstance().post(new UserInfoHolder(userInfo));
        });
        adapter.setUsers(users);

        usersRecycler = window.findViewById(R.id.live_room_users_recycler);
        usersRecycler.setLayoutManager(new LinearLayoutManager(getLiveActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        usersRecycler.setAdapter(adapter);
        // Pull-to-refresh is off, so paging only moves forward through onLoadMore.
        usersRecycler.setPullRefreshEnabled(false);
        usersRecycler.setLoadingMoreEnabled(true);
        usersRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                requestTopGifts(liveId);
            }
        });
        tipView.setOnClickListener(v -> showGiftTip());
    }


    /**
     * Casts the host activity to BaseLiveRoomActivity and returns null when getActivity() does.
     */
    public final BaseLiveRoomActivity getLiveActivity() {
        return (BaseLiveRoomActivity) (super.getActivity() != null ? super.getActivity() : null);
    }

    /**
     * Shows the PK gift rule text in a MaterialDialog built on the host activity.
     */
    private void showGiftTip() {
        Context context = getLiveActivity();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(ResourceUtils.getString2(R.string.live_room_pk_gift_tip));
        builder.show();
    }

    private void requestTopGifts(long liveID) {
        ApiObserver<TopGiftResponse> callback = new ApiObserver<TopGiftResponse>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(TopGiftResponse model) {
                // A null model leaves users and pageIndex unchanged but still refreshes the views
                // and completes the load-more footer.
                if (model != null) {
                    final TopGiftResponse response = model;
                    // Page 1 replaces the list object, so rows kept from an earlier showing are
                    // dropped, and later pages append. Example with pageSum 3: the responses for
                    // pages 1 and 2 move pageIndex to 2 and then 3. Page 3 equals pageSum, so
                    // load-more is switched off and pageIndex stays at 3.
                    if (pageIndex == 1) {
                        users = response.getTopGiftList();
                    } else if (users != null) {
                        users.addAll(response.getTopGiftList());
                    }
                    if (response.getPageSum() == pageIndex) {
                        usersRecycler.setLoadingMoreEnabled(false);
                    } else {
                        pageIndex++;
                    }
                }

                updateUserList();
                usersRecycler.loadMoreComplete();
            }

            // Success, failure and network error each end with updateUserList and
            // loadMoreComplete. The loading view therefore gives way to the list or the empty
            // state, and the footer is released on every outcome.
            @Override
            public void onFailure(int code, String message) {
                LogUtils2.logError("DialogUserListPk", "code=" + code + "; message=" + message);
                updateUserList();
                usersRecycler.loadMoreComplete();
            }

            @Override
            public void onNetworkError() {
                updateUserList();
                usersRecycler.loadMoreComplete();
            }
        };
        // Requests the current pageIndex, reading the pk id from the role manager at call time.
        LiveRepository.INSTANCE.loadPkRankList(liveID, LivePKRoleManager.Companion.getInstance().getPkId(), pageIndex, callback);
    }

    /**
     * A null or empty list shows the empty state. Otherwise the adapter is given the list again,
     * because page 1 may have replaced the object it held.
     */
    private void updateUserList() {
        if (users != null) {
            if (users.size() == 0) {
                showEmptyState();
            } else {
                showListState();
                adapter.setUsers(users);
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the adapter and rewinds to page 1, so the next onShown fetches from the start.
        super.onDismiss(dialog);
        adapter.clearUsers();
        pageIndex = 1;
    }

    /**
     * Hides the list and the loading view and shows the error layout with the no-content text. It
     * is used whenever no rows are held, whether the request succeeded, failed or hit a network
     * error.
     */
    private void showEmptyState() {
        usersRecycler.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        notContentTxv.setText(R.string.live_pk_top_gift_not_content);
    }

    private void showLoadingState() {
        usersRecycler.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showListState() {
        usersRecycler.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

}
