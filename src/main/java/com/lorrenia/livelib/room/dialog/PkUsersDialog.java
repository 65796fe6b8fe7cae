/*
 * A full-width bottom-sheet dialog that loads a list of live users from the network and lets one
 * of them be chosen for a PK invite. setupWindow binds the loading, error and list views and the
 * adapter. onShown then switches to the loading state and starts the request; success, failure and
 * network error all end in refreshContent. Adapter callbacks are forwarded to a PkInviteListener,
 * and dismissal logs a close event, resets the adapter and drops the listener.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveUserListResponse;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.adapter.PkUsersAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PkUsersDialog extends BaseSizedDialog implements PkUsersAdapter.InviteListener {
    /**
     * Starts as an empty list in setupWindow and is replaced by the response list on success.
     */
    private List<LiveUserModel> users;
    private PkUsersAdapter adapter;
    private XRecyclerView songsRecycler;
    private STLoadingView loadingView;
    private View errorView;
    private TextView messageView;
    private View tipView;

    private PkInviteListener listener;

    public PkUsersDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    /**
     * Calls showLoading and loadUsers after the base behaviour, so the views bound in setupWindow
     * must already exist at this point.
     */
    @Override
    public void onShown() {
        super.onShown();
        showLoading();
        loadUsers();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_pk_users;
    }

    @Override
    public void setupWindow(Window window) {
        loadingView = (STLoadingView) window.findViewById(R.id.lyt_loading);
        errorView = window.findViewById(R.id.lyt_error);
        messageView = (TextView) window.findViewById(R.id.tv_message_2);
        tipView = window.findViewById(R.id.iv_tip);

        // hide the 'refresh' view of the error layout
        window.findViewById(R.id.ll_nodata_refresh).setVisibility(View.GONE);
        messageView.setText(R.string.live_room_pk_with_friends_empty);

        users = new ArrayList<>();
        // The adapter is given the application context rather than the Activity.
        adapter = new PkUsersAdapter(getHostActivity().getApplicationContext(), this);
        adapter.setUsers(users);
        songsRecycler = (XRecyclerView) window.findViewById(R.id.live_room_users_recycler);
        songsRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        songsRecycler.setAdapter(adapter);
        // Pull-to-refresh and load-more are both turned off; the list is filled only through
        // loadUsers.
        songsRecycler.setPullRefreshEnabled(false);
        songsRecycler.setLoadingMoreEnabled(false);

        tipView.setOnClickListener(v -> showPkTip());
    }

    private void showPkTip() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getHostActivity());
        builder.content(ResourceUtils.getString2(R.string.live_room_pk_tip));
        builder.show();

    }

    private void loadUsers() {
        // The request runs on the io scheduler and delivers results on the main thread, so each
        // callback can touch views directly.
        final ApiObserver<LiveUserListResponse> callback = new ApiObserver<LiveUserListResponse>() {
            @Override
            public void onSuccess(LiveUserListResponse model) {
                // A null model leaves users as it was (the empty list from setupWindow on the
                // first show), which refreshContent then shows as empty.
                if(model != null) {
                    users = model.list;
                }

                refreshContent();
            }

            @Override
            public void onFinish() {
                // nothing to do
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures and network errors keep the current users and still leave the loading
                // state through refreshContent.
                LogUtils2.log("DialogUserListPk", "code=" + code + "; message=" + message);
                refreshContent();
            }

            @Override
            public void onNetworkError() {
                refreshContent();
            }
        };
        LiveRepository.instance.getPkUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Picks the final state. Null or empty users shows the error view with the empty message. A
     * response of three users, for example, shows the list and pushes all three to the adapter.
     */
    private void refreshContent() {
        if(users != null) {
            if(users.size() == 0) {
                showEmpty();
            } else {
                showContent();
                // 展示内容
                if(adapter != null) {
                    adapter.setUsers(users);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            showEmpty();
        }
    }

    public void setListener(PkInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The close event is logged with an empty parameter map on every dismissal, including the
        // one triggered by onAvatarClick.
        HashMap<String, Object> objectObjectHashMap = new HashMap<String, Object>();
        EventLogger.getInstance().logClick("live_entertainment", "pk_invite_close", "popular_live", objectObjectHashMap);
        super.onDismiss(dialog);
        if(adapter != null) {
            adapter.reset();
        }
        // The listener is cleared last, so a listener set with setListener lasts only until this
        // dismissal.
        listener = null;
    }

    @Override
    public void onAvatarClick(LiveUserModel userInfo) {
        if(listener != null) {
            listener.onInvite(userInfo);
        }
        dismiss();
    }

    @Override
    public void onInviteSent(LiveUserModel userInfo) {
        if (listener != null) {
            listener.onCancelInvite(userInfo);
        }
    }

    /**
     * In each of these three states exactly one of the list, the loading view and the error view
     * is visible.
     */
    private void showEmpty() {
        songsRecycler.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        songsRecycler.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showContent() {
        songsRecycler.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Returns the same object as super.getActivity, narrowed through getHostActivity.
     */
    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public BaseLiveRoomActivity getHostActivity() {
        // The cast expects the held Activity to be a BaseLiveRoomActivity, the type the
        // constructor takes; a null Activity is passed through as null.
        if(super.getActivity() != null) {
            return (BaseLiveRoomActivity) super.getActivity();
        }
        return null;
    }

    public interface PkInviteListener {
        void onInvite(LiveUserModel user);
        void onCancelInvite(LiveUserModel user);
    }
}
