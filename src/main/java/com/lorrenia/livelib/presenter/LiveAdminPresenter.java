/*
 * Loads the admin list of one live room, removes admins from it, and sends the results to a
 * RoomListView. loadAdmins wraps a ProtocolCallback in a BaseResponseCallback and passes it to
 * LiveRepository with roomId. It keeps the request's disposable in a CompositeDisposable that is
 * created on first use. removeAdmin follows the same path and calls loadAdmins again when the
 * removal succeeds. start() triggers the first load and stop() disposes every tracked request.
 */
package com.lorrenia.livelib.presenter;

import android.util.Log;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.LiveAdminListResponse;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.contract.RoomContract;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LiveAdminPresenter implements RoomContract.RoomView {

    /**
     * Created by the first addDisposable call, so it stays null if no request was ever started;
     * unsubscribe allows for that.
     */
    private CompositeDisposable disposables;
    private RoomContract.RoomListView<UserInfo> view;
    private long roomId;

    public LiveAdminPresenter(RoomContract.RoomListView<UserInfo> view, long roomId) {
        this.view = view;
        this.roomId = roomId;
    }

    @Override
    public void start() {
        loadAdmins();
    }

    @Override
    public void stop() {
        unsubscribe();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * After dispose() the composite stays disposed, and RxJava disposes anything added to a
     * disposed CompositeDisposable at once. Requests started after stop() are therefore cancelled
     * immediately, so stop() is final for this presenter.
     */
    private void unsubscribe() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void loadAdmins() {
        view.showEmpty();
        Log.d("admin", "mRoomId: " + roomId);
        ProtocolCallback<LiveAdminListResponse> protocolResponse = new ProtocolCallback<LiveAdminListResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showErrorCode(code, msg);
            }

            @Override
            public void onSuccess(LiveAdminListResponse object) {
                Log.e("admin", "getAdmins success object=" + object.toString());
                List<BaseUserModel> response = object.data.admin;
                // A null or empty admin list ends the load with hideLoading and no showItems call,
                // so the view keeps the state set before the request.
                if (response == null || response.size() == 0) {
                    view.hideLoading();
                    return;
                }
                List<UserInfo> result = new ArrayList<>();
                // Each user model becomes a UserInfo whose roles list is replaced by a new list
                // holding only the Admin role id.
                for (BaseUserModel userInfo : response) {
                    List<Integer> roles = new ArrayList<>();
                    roles.add(Integer.valueOf(UserRole.Admin.getId()));
                    UserInfo adminInfo = UserInfo.parseFromUserModel(userInfo);
                    adminInfo.roles = roles;
                    result.add(adminInfo);
                }
                if (result.size() != 0) {
                    view.showItems(result);
                } else {
                    view.hideLoading();
                }

            }
        };
        // The disposable is read from the callback after the repository call and tracked, so
        // stop() can cancel the pending request.
        BaseResponseCallback<LiveAdminListResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
        LiveRepository.INSTANCE.loadAdminList(roomId, baseResponseCallback);
        addDisposable(baseResponseCallback.getDisposable());
    }

    public void removeAdmin(long userId) {
        ProtocolCallback<BaseResponse> protocolResponse = new ProtocolCallback<BaseResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse object) {
                // A successful removal fetches the list again and then shows the success toast; a
                // failure shows only the server message.
                loadAdmins();
                view.showToast(ResourceUtils.getString(R.string.party_remove_admin_success_tip));
            }
        };
        BaseResponseCallback<BaseResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
        LiveRepository.INSTANCE.removeAdmin(roomId, userId, baseResponseCallback);
        addDisposable(baseResponseCallback.getDisposable());
    }
}
