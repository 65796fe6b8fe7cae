/*
 * Lists users who asked to join the video call so that one can be picked in place of a given
 * connected user. loadCallUsers stores the user to be replaced and collects the uids of the
 * connections. It fetches their profiles in one batch request on the IO thread. A successful reply
 * shows the dialog and fills the adapter on the main thread. The dialog appears only after that
 * success, so an empty input or a failed request leaves it hidden.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.util.LongSparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveConnection;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.adapter.CallUserAdapter;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 视频连麦申请列表弹窗
 */
public class VideoCallListDialog extends BaseSizedDialog implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private CallUserAdapter callUserAdapter;

    private TextView cancelText;
    private ImageView closeIcon;

    private CallUserSelectListener listener;
    private LiveConnectUserModel replaceUser;

    public VideoCallListDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_videocall_list;
    }

    @Override
    public void setupWindow(Window window) {
        cancelText = window.findViewById(R.id.txt_cancel);
        closeIcon = window.findViewById(R.id.iv_close);

        cancelText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // setupWindow needs the host activity to be non-null here. The adapter and layout manager
        // use the application context.
        callUserAdapter = new CallUserAdapter(getHostActivity().getApplicationContext());
        callUserAdapter.setOnUserClickListener(userBean -> {
            // A row tap is ignored unless the listener, the tapped user and replaceUser are all
            // set.
            if (listener != null && userBean != null && replaceUser != null) {
                listener.onUserSelected(userBean, replaceUser);
            }
        });
        recyclerView = window.findViewById(R.id.live_videocall_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(callUserAdapter);
        // Pull-to-refresh and load-more are both off, so the whole list comes from one
        // loadCallUsers call.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void onDismiss(DialogInterface listener) {
        super.onDismiss(listener);
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by view reference, not by id. Both just dismiss.
        if (v == closeIcon || v == cancelText) {
            dismiss();
        }
    }

    public void loadCallUsers(LongSparseArray<LiveConnection> userList, LiveConnectUserModel replaceUser) {
        // replaceUser is stored before the empty check, so even a call with an empty list replaces
        // it.
        this.replaceUser = replaceUser;
        LogUtils2.debug("DialogVideoCallList", "mCallUserList=" + JsonUtils.toJson(userList));
        // A null or empty input returns here without a request, so the dialog is not shown.
        if (userList == null || userList.size() == 0) {
            return;
        }

        List<Long> uidList = new ArrayList<>();
        int size = userList.size();
        // The loop runs by index over the sparse array's values in ascending key order, and null
        // connections are skipped.
        for (int i = 0; i < size; i++) {
            LiveConnection connectUser = userList.valueAt(i);
            if (connectUser != null) {
                uidList.add(connectUser.getUserInfo().uid);
            }
        }

        ApiObserver<List<UserModel>> apiObserver = new ApiObserver<List<UserModel>>() {
            @Override
            public void onSuccess(List<UserModel> model) {
                // show is called here because the dialog opens only when the profiles have
                // arrived.
                VideoCallListDialog.this.show();
                if (callUserAdapter != null) {
                    callUserAdapter.setUsers(model);
                    callUserAdapter.notifyDataSetChanged();
                }
                LogUtils2.debug("DialogVideoCallList", "" + JsonUtils.toJson(model));
            }

            @Override
            public void onFinish() {

            }

            // On failure or a network error the dialog stays hidden and no message is shown.
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {

            }
        };
        // The subscription is not stored, so dismissing the dialog does not cancel it. A reply
        // that arrives later still calls show.
        LiveRepository.instance.getBatchUserInfo(uidList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver);
    }

    public void setListener(CallUserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public BaseLiveRoomActivity getHostActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }

    public interface CallUserSelectListener {
        void onUserSelected(UserModel userBean, LiveConnectUserModel user);
    }
}
