/*
 * Bottom-sheet list of the room's online users. A caller stores users with setUsers, which filters
 * the list and counts nobles. setupWindow binds the views and seeds the adapter with whatever list
 * is held, and each onShown pushes the current list and the online and noble counts into the
 * adapter and title. Tapping a user forwards it to the listener and closes the dialog. setUsers
 * does not touch the views, so new data shows only on the next onShown.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.adapter.OnlineUserAdapter;
import com.lorrenia.livelib.adapter.UserClickListener;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineUsersDialog extends BaseSizedDialog implements UserClickListener {

    /**
     * Set through setOnlineUserListener and cleared on dismiss; a tap with no listener just
     * dismisses.
     */
    private OnlineUserListener listener;

    /**
     * Replaced by setUsers with the caller's list reference; it may become null, which onShown
     * treats as empty.
     */
    private List<UserInfo> users = new ArrayList<>();
    private OnlineUserAdapter adapter;
    private STLoadingView loadingView;
    private View errorView;
    private XRecyclerView recyclerView;
    private TextView titleText;
    /**
     * Both counts feed the title text in onShown.
     */
    private int onlineCount;
    private int nobleCount;

    /**
     * Returns the same object as the base getActivity, typed as the live-room activity.
     */
    @Override
    public Activity getActivity() {
        return getLiveRoomActivity();
    }

    public OnlineUsersDialog(LiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getDialogWidth() {
        return -1;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        // The loading state is replaced right away, in the same call, by the empty or content
        // state below.
        showLoading();
        if (users != null){
            if (users.size() == 0){
                showEmpty();
            }else{
                showContent();
            }
            // Runs for an empty list too, so the adapter is cleared and the title still shows the
            // counts, for example 120 online and 3 nobles.
            adapter.replaceData(users);
            titleText.setText(ResourceUtils.getFormattedString(R.string.live_online_count, onlineCount, nobleCount));
        } else {
            showEmpty();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_online_users;
    }

    @Override
    public void setupWindow(Window window) {
        loadingView = window.findViewById(R.id.lyt_loading);
        errorView = window.findViewById(R.id.lyt_error);
        titleText = window.findViewById(R.id.tv_user_count);
        // Hides the refresh control inside the no-data area.
        window.findViewById(R.id.ll_nodata_refresh).setVisibility(View.GONE);

        adapter = new OnlineUserAdapter(getLiveRoomActivity().getApplicationContext(), this);
        // Seeds the adapter with the users held at setup time, so data set before showing is
        // already there.
        adapter.replaceData(users);
        recyclerView = window.findViewById(R.id.live_room_users_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLiveRoomActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off; the list only changes through setUsers
        // followed by onShown.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    public void setOnlineUserListener(OnlineUserListener l) {
        listener = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        listener = null;
    }

    /**
     * Edits the given list in place: the room creator is removed and missing avatars are filled.
     * nobleCount is reset and recounted from the given list on each call; onlineCount is
     * stored as passed. Example: 10 users including the creator and 3 nobles leave 9 entries and
     * set nobleCount to 3.
     */
    public void setUsers(List<UserInfo> infos,int onlineCount) {
        users = infos;
        this.onlineCount = onlineCount;
        nobleCount = 0;
        if (users != null){
            try {
                Iterator<UserInfo> iterator = users.iterator();
                while (iterator.hasNext()){
                    UserInfo userInfo = iterator.next();
                    // With no activity the entry is kept as is: it is not checked against the
                    // creator, not given an avatar and not counted.
                    if (getLiveRoomActivity() != null){
                        // Compares the user's uid, as a string, with the creator's uid, and only
                        // when the room has a creator.
                        if (getLiveRoomActivity().hasLiveCreator() &&
                                String.valueOf(userInfo.uid).equals(getLiveRoomActivity().getLiveModel().creator.getUid())){
                            iterator.remove();
                        } else {
                            if (TextUtils.isEmpty(userInfo.profile_image)){
                                // The fallback avatar is applied only when it is non-empty, so a
                                // failed lookup leaves the field unchanged.
                                String image = UserInfo.getUserProfileByUID(userInfo.uid);
                                if (!TextUtils.isEmpty(image)){
                                    userInfo.profile_image = image;
                                }
                            }
                            // A user counts as a noble when the noble privilege id is non-empty.
                            if (!TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId)){
                                nobleCount += 1;
                            }
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserClick(final UserInfo userInfo) {
        if (listener != null) {
            listener.onUserSelected(userInfo);
        }
        // Dismisses after forwarding, with or without a listener.
        dismiss();
    }

    @Override
    public void onUserLongClick(UserInfo uid) {
    }


    public interface OnlineUserListener {
        void onUserSelected(UserInfo user);
    }
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Casts the base class's activity; the cast throws ClassCastException if that activity is some
     * other type.
     */
    public BaseLiveRoomActivity getLiveRoomActivity() {

        return (BaseLiveRoomActivity) super.getActivity();
    }
}
