/*
 * Lists a live room's admins and lets the user remove them. onCreate binds the views and reads the
 * room id and LiveModel from the intent. onStart starts a lazily created LiveAdminPresenter, which
 * reports back through RoomContract.RoomListView callbacks that switch between the list, loading
 * and error layouts and update the "n/5" count. A tap on a row opens a UserInfoDialog whose
 * admin-change callback removes the row and reloads the list. A long press opens a one-item menu
 * that asks the presenter to remove the admin and drops the row at once; onStop dismisses both
 * dialogs.
 */
package com.lorrenia.livelib.room;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.utils.ViewAnimUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.LivePrefs;
import com.lorrenia.livelib.adapter.OnlineUserAdapter;
import com.lorrenia.livelib.contract.RoomContract;
import com.lorrenia.livelib.presenter.LiveAdminPresenter;
import com.lorrenia.livelib.adapter.UserClickListener;
import com.lorrenia.livelib.room.dialog.UserInfoDialog;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveAdminListActivity extends BaseActivity2 implements RoomContract.RoomListView<UserInfo>, UserClickListener {

    @BindView(R2.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R2.id.lyt_error)
    View lytError;

    @BindView(R2.id.tv_message_2)
    TextView tvMessage2;

    @BindView(R2.id.ll_nodata_refresh)
    View mRefreshView;

    @BindView(R2.id.lyt_loading)
    STLoadingView mLoadingView;

    @BindView(R2.id.txt_title)
    TextView titleTv;

    @BindView(R2.id.tv_delete_hint)
    TextView mDeleteHintTv;

    @BindView(R2.id.tv_admin_count)
    TextView mTvAdminCount;

    @BindView(R2.id.admin_content_container)
    View mLytAdminContent;

    @BindView(R2.id.layout_lab)
    View labLayout;

    /**
     * -1 when the intent lacks the extra; it is handed to the presenter when the presenter is
     * first created.
     */
    private long adminRoomId;
    private LiveAdminPresenter presenter;
    private OnlineUserAdapter adminAdapter;
    private Dialog menuDialog;
    /**
     * If the intent has no LiveModel, tapping a row shows no dialog.
     */
    private LiveModel liveModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_layout_admin_list);
        // Binding happens right after setContentView, before initViews touches any bound field.
        ButterKnife.bind(this);
        adminRoomId = getIntent().getLongExtra("KEY_LIVE_ADMIN_ROOM_ID", -1L);
        liveModel = getIntent().getParcelableExtra("KEY_LIVE_ADMIN_LIVE_MODEL");

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first; getPresenter creates the presenter on first
        // use, after onCreate has read adminRoomId.
        getPresenter().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both dialogs close whenever the activity stops; closing adminDialog also hides labLayout
        // through its dismiss listener.
        dismissMenuDialog();
        if (adminDialog != null) {
            adminDialog.dismiss();
        }
    }

    private void initViews() {
        titleTv.setText(ResourceUtils.getString2(R.string.live_room_admin_list));
        adminAdapter = new OnlineUserAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adminAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        //first in 滑动操作提示
        if (LivePrefs.getInstance().isFirstEnterAdminList()) {
            mDeleteHintTv.setVisibility(View.VISIBLE);
            // Both tasks use the same 2-second delay on the main thread, so the fade and the slide
            // start together.
            AndroidSchedulers.mainThread().scheduleDirect(() -> ViewAnimUtils.hideView(mDeleteHintTv, 1000, v -> mDeleteHintTv.setVisibility(View.GONE)), 2L, TimeUnit.SECONDS);
            AndroidSchedulers.mainThread().scheduleDirect(() -> ViewAnimUtils.slideUpView(mLytAdminContent, 1000, DensityUtils.dipToPx(44.0F),
                    animation -> {
                    }), 2L, TimeUnit.SECONDS);
            LivePrefs.getInstance().setFirstEnterAdminList(false);
        } else {
            mDeleteHintTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.ll_nodata_refresh)
    public void onRefresh(View view) {
        getPresenter().loadAdmins();
    }

    @OnClick(R2.id.imb_backward)
    public void onQuit(View view) {
        finish();
    }

    @Override
    public void showEmpty() {
        lytError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorCode(int code, String errMsg) {
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        // Without a network the error text reads as a load failure; with a network it reads as no
        // content. Both set tv_message_2 found inside lytError.
        if (NetworkUtils3.isNetworkConnected(getApplicationContext()) == false) {
            TextView textView = lytError.findViewById(R.id.tv_message_2);
            textView.setText(R.string.live_admin_load_failed);
        } else {
            TextView textView = lytError.findViewById(R.id.tv_message_2);
            textView.setText(R.string.common_no_content_tips);
        }
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        // The limit of 5 is fixed in the format string; here the count is reset to "0/5".
        mTvAdminCount.setText(String.format("%s/5", String.valueOf(0)));
    }

    @Override
    public void showItems(List<UserInfo> dataList) {
        if (adminAdapter != null) {
            // Clearing before replaceData makes the list show only the latest result; dataList
            // must be non-null because its size is read below, e.g. three admins give "3/5".
            adminAdapter.clear();
            adminAdapter.replaceData(dataList);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvAdminCount.setText(String.format("%s/5", String.valueOf(dataList.size())));
        }
    }

    @Override
    public void showToast(String message) {
        dismissMenuDialog();
        ToastUtilsKt.showLongToast(message);
    }

    /**
     * Creates the presenter once and caches it, so every caller shares the same instance and room
     * id.
     */
    private LiveAdminPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveAdminPresenter(this, adminRoomId);
        }
        return presenter;
    }

    private void showAdminDialog(UserInfo userInfo) {
        // Nothing is shown when the user or the LiveModel is missing.
        if (userInfo == null || liveModel == null)
            return;
        adminDialog = new UserInfoDialog(this, userInfo, liveModel, 3);
        adminDialog.show();
        adminDialog.setListener(new UserInfoDialog.DialogClickListener() {
            @Override
            public void onKickUser(UserInfo userInfo) {
                adminDialog.dismiss();
            }

            @Override
            public void onAvatarClick(String userId) {
                adminDialog.dismiss();
            }

            @Override
            public void onFollowersClick(String userId) {
                adminDialog.dismiss();
            }

            @Override
            public void onFollowingClick(String userId) {
                adminDialog.dismiss();
            }

            @Override
            public void onTopFanClick(String userId) {
                adminDialog.dismiss();
            }

            // After an admin change the row is removed locally and the full list is then reloaded
            // through the presenter, so the list and count come from a fresh load.
            @Override
            public void onAdminChanged(String userId) {
                LogUtils2.logE("admin", "onRemoveAdminSuccess userId=" + userId);
                if (adminAdapter != null) {
                    adminAdapter.removeUser(userId);
                }
                getPresenter().loadAdmins();
                adminDialog.dismiss();
                LogUtils2.logE("admin", "onRemoveAdminSuccess 1 userId=" + userId);
            }
        });

        // labLayout is visible while the dialog is open and hidden on any dismissal, including the
        // one in onStop.
        adminDialog.setOnDismissListener(dialogInterface -> labLayout.setVisibility(View.GONE));
        labLayout.setVisibility(View.VISIBLE);
    }

    private void showMenuDialog(UserInfo userInfo) {
        List<DialogItem> menuItems = new ArrayList<>();
        // The only item carries tag 100, the one case handled in the click listener below.
        menuItems.add(new DialogItem(ResourceUtils.getString2(R.string.live_cancel), 0, 100));

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            // position indexes menuItems directly because the dialog's adapter is built from the
            // same list.
            DialogItem item = menuItems.get(position);
            switch (item.itemTag) {
                case 100:
                    // The removal request and the local row removal happen together, without
                    // waiting for the presenter's result; the uid is turned into a String to match
                    // removeUser's key.
                    getPresenter().removeAdmin(userInfo.uid);
                    if (adminAdapter != null) {
                        adminAdapter.removeUser(String.valueOf(userInfo.uid));
                    }
                    LogUtils2.logE("admin", "onItemClickListener userId=" + userInfo.uid);
                    break;
            }
            // The menu is dismissed for every item, whatever its tag.
            dismissMenuDialog();
        };

        DialogItemAdapter adapter = new DialogItemAdapter(menuItems, this);
        STBaseDialogView v = new STBaseDialogView.Builder(this)
                .setTitleEnable(false)
                .setListAdapter(adapter)
                .setOnItemClickListener(onItemClickListener)
                .build();
        menuDialog = DialogUtils.showDialog(this, v, true);

        // The menu is shown only if it was created and the activity is still valid.
        if (menuDialog != null && ActivityUtils.isActivityValid(this)) {
            menuDialog.show();
        }
    }

    private void dismissMenuDialog() {
        if (menuDialog != null) {
            menuDialog.dismiss();
            // Nulling the field makes a later call, from onStop or showToast, do nothing.
            menuDialog = null;
        }
    }

    /**
     * Kept as a field so onStop and the dialog's own callbacks can dismiss it; it stays null until
     * the first row tap.
     */
    UserInfoDialog adminDialog = null;

    @Override
    public void onUserClick(UserInfo userInfo) {
        showAdminDialog(userInfo);
    }

    @Override
    public void onUserLongClick(UserInfo userInfo) {
        showMenuDialog(userInfo);
    }

}
