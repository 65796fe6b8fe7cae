/*
 * Shows a room's block list and lets the user unblock an entry after a confirmation dialog. The
 * room comes from the fragment arguments. Rows are drawn by a MultiTypeAdapter backed by one
 * shared list. A lazily built BlockerListPresenter loads the data and reports back through the
 * BlockerListener callbacks, which switch between the loading spinner, the empty or error view and
 * the list. Pull-to-refresh and the retry button both call loadData, and the presenter is stopped
 * in onStop; the fragment also answers room-role queries from the same room data.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.KTVBlockerBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.binder.BlockerBinder;
import com.lorrenia.ktvlib.contract.BlockerContract;
import com.lorrenia.ktvlib.presenter.BlockerListPresenter;
import com.lorrenia.quasato.general.util.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BuildBlockListFragment extends BaseFragment3 implements BlockerContract.BlockerListener, BlockerBinder.OnUnblockClickListener, UserInfoAdvanceFragment.RoomActionUser, ItemClickListener, TypeRecyclerView.LoadingListener {
    @BindView(R.id.back_iv)
    ImageView mImgBackward;
    @BindView(R.id.search_iv)
    ImageView mImgSearch;
    @BindView(R.id.title_tv)
    TextView mTxtTitle;
    @BindView(R.id.rcc_list)
    TypeRecyclerView mRccList;
    @BindView(R.id.layout_empty)
    protected View emptyView;
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.tv_refresh)
    protected TextView tvRefresh;
    @BindView(R.id.tv_message_2)
    protected TextView tvMessage2;
    @BindView(R.id.ll_nodata_refresh)
    protected View noRefreshBtn;
    /**
     * Read from the arguments in onCreate; the presenter and every role query dereference its
     * room, so none of them can run before onCreate.
     */
    private RoomExtraBean roomExtra;
    private String title;
    /**
     * The adapter is given this same list instance in onCreate, so the list is only ever cleared
     * and refilled, never replaced.
     */
    private List<KTVBlockerBean> blockers = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Created on first use by getOrCreatePresenter; reach it through that method rather than this
     * field.
     */
    private BlockerContract.BlockerView presenter;

    @Override
    public BasePresenter getPresenter() {
        return getOrCreatePresenter();
    }

    /**
     * Stores the room under the key that onCreate reads back; arguments are kept when the system
     * re-creates the fragment.
     */
    public static BuildBlockListFragment newInstance(RoomExtraBean roomExtra) {
        Bundle args = new Bundle();
        args.putParcelable("ktv_room_extra_bean", roomExtra);
        BuildBlockListFragment fragment = new BuildBlockListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomExtra = getArguments().getParcelable("ktv_room_extra_bean");
        // This fragment is passed as both listener arguments of the binder, so row callbacks come
        // back to the methods below.
        adapter.register(KTVBlockerBean.class, new BlockerBinder(getContext() , this , this));
        adapter.setItems(blockers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_block_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        title = getString(R.string.party_room_info_block_list);
        tvRefresh.setAllCaps(false);
        tvRefresh.setText(R.string.common_retry);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(title);
        // The empty view and the spinner both start hidden; the presenter callbacks reveal one of
        // them later.
        emptyView.setVisibility(View.INVISIBLE);
        lytLoading.setVisibility(View.INVISIBLE);
        tvMessage2.setText(R.string.party_room_info_block_list_empty_des);
        // Adds 8 dp below every child whose adapter position is above 0, and position 0 gets no
        // gap; at a density of 2.0 that is 16 px.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if(position > 0){
                    outRect.bottom = dpToPx(8);
                }
            }
        };
        mRccList.addItemDecoration(decoration);
        mRccList.setAdapter(adapter);
        // Pull-to-refresh leads to onRefresh; load-more stays off until setLoadingMore reports
        // that more pages exist.
        mRccList.setPullRefreshEnabled(true);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.setLoadingListener(this);
    }

    /**
     * Converts dp to pixels with the display density and rounds up, so a fractional result such as
     * 10.5 px becomes 11 px, not 10.
     */
    private int dpToPx(float dp) {
        return (int) Math.ceil(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Consumes the back press only while attached; when not added it returns false so the host
     * handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            dismissSelf();
            return true;
        }
        return false;
    }

    @OnClick(R.id.back_iv)
    public void clickBack(View view) {
        dismissSelf();
    }

    /**
     * Removes this fragment through the manager that owns it: the parent's child manager when
     * nested, otherwise the activity's. An enter animation of 0 means none, and the exit uses the
     * right-slide animation.
     */
    private void dismissSelf(){
        FragmentTransaction ft;
        if (getParentFragment() != null) {
            ft = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            ft = getActivity().getSupportFragmentManager().beginTransaction();
        }
        ft.setCustomAnimations(0, R.anim.slide_right_exit);
        ft.remove(this);
        ft.commit();
    }

    @Override
    public void onPageVisible(boolean isFirst) {

    }

    @Override
    public void onItemClick(View view, Object item, Object... payloads) {

    }

    @Override
    public void onUnblockClick(View view, Object item, Object... payloads) {
        // Items of any other type are ignored.
        if(item instanceof KTVBlockerBean){
            KTVBlockerBean mKTVBlockerBean = (KTVBlockerBean)item;
            confirmUnblock(mKTVBlockerBean);
        }
    }

    /**
     * Builds a yes/no dialog titled with the unblock label and the blocker's stage name in
     * brackets, and only Yes goes on to unblock. The dialog is shown only if one was created and
     * the context is still valid.
     */
    private void confirmUnblock(KTVBlockerBean item) {
        Context ctx = getContext();
        String title = getString(R.string.party_room_info_block_list_unblock) + " [" + item.stageName + "]";
        AlertDialog alertDialog = DialogUtils.createConfirmDialog(ctx, title, getString(R.string.party_room_info_block_list_unblock_dialog_content),
                getString(R.string.yes), (dialog, which) -> {
                    unblock(item);
                    dialog.dismiss();
                },
                getString(R.string.no), (dialog, which) -> {
                    dialog.dismiss();
                },
                null);
        if (alertDialog != null && ActivityUtils.isContextValid(ctx)) {
            alertDialog.show();
        }
    }
    /**
     * Hands the chosen blocker to the presenter's addBlocker.
     */
    private void unblock(KTVBlockerBean item) {
        getOrCreatePresenter().addBlocker(item);
    }

    /**
     * An empty result is shown as the loading state: the empty view is gone, the spinner is shown
     * and the list is hidden.
     */
    @Override
    public void onEmpty() {
        showLoading();
    }

    /**
     * Ends any running refresh or load-more animation first. With more pages, load-more is turned
     * on and the no-more state is reset; otherwise load-more is turned off and the no-more footer
     * is shown.
     */
    @Override
    public void setLoadingMore(boolean hasMore) {
        lytLoading.setVisibility(View.INVISIBLE);
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if(hasMore){
            mRccList.setLoadingMoreEnabled(true);
            mRccList.resetNoMore();
        }else{
            mRccList.setLoadingMoreEnabled(false);
            mRccList.showNoMore();
        }
    }

    /**
     * Shows the empty view with the empty-list message and the retry button hidden, unlike the
     * failing branch of onBlockerRemoved.
     */
    @Override
    public void onError() {
        tvMessage2.setText(R.string.party_room_info_block_list_empty_des);
        lytLoading.setVisibility(View.INVISIBLE);
        noRefreshBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Error code 600005 shows a toast and starts a refresh that reloads the list. Any other code
     * shows the empty view with the network message and a visible retry button, whose click goes
     * to clickRefresh.
     */
    @Override
    public void onBlockerRemoved(int errorCode) {
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if(errorCode == 600005){
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.party_room_info_block_list_unblock_unblocked_already));
            mRccList.setRefreshing(true);
            getOrCreatePresenter().loadData();
        }else{
            tvMessage2.setText(R.string.no_network_toast);
            lytLoading.setVisibility(View.INVISIBLE);
            noRefreshBtn.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the shared list in place so that the adapter, which holds this same list, draws the
     * new rows after notifyDataSetChanged.
     */
    @Override
    public void onBlockersLoaded(List<KTVBlockerBean> datas) {
        lytLoading.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        blockers.clear();
        blockers.addAll(datas);
        mRccList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the presenter lazily for the room's RoomBean; roomExtra must already have been set by
     * onCreate, or reading its room throws a NullPointerException.
     */
    public BlockerContract.BlockerView getOrCreatePresenter() {
        if (null == presenter) {
            presenter = new BlockerListPresenter(this, roomExtra.room);
        }
        return presenter;
    }
    /**
     * Stops the presenter before the superclass runs its own onStop.
     */
    @Override
    public void onStop() {
        getOrCreatePresenter().stop();
        super.onStop();
    }

    @Override
    public void onRefresh() {
        getOrCreatePresenter().loadData();
    }

    /**
     * Reached only after setLoadingMore has enabled load-more; here it just asks the presenter to
     * hide loading.
     */
    @Override
    public void onLoadMore() {
        getOrCreatePresenter().hideLoading();
    }

    /**
     * Switches to the spinner first and then reloads; the presenter callbacks later replace the
     * spinner with the list or the empty view.
     */
    @OnClick(R.id.tv_refresh)
    public void clickRefresh(View view) {
        showLoading();
        getOrCreatePresenter().loadData();
    }

    private void showLoading(){
        emptyView.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    /**
     * True when the current user ID equals the room creator's ID as a string; for example, a
     * creatorId of 42 matches only the user ID "42".
     */
    @Override
    public boolean isManager() {
        return TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(roomExtra.room.creatorId));
    }

    /**
     * True when the room has a co-owner list that contains the current user, by the list's equals
     * check; a null list gives false.
     */
    @Override
    public boolean isOwnerRole() {
        List<RoomBean.RoomUserModel> mCoOwners = roomExtra.room.getCoOwners();
        return null != mCoOwners &&
                mCoOwners.contains(UserManager.INSTANCE.getCurrentUser());
    }

    /**
     * Same check as isOwnerRole, but run against the room's admin list.
     */
    @Override
    public boolean isCoOwnerRole() {
        List<RoomBean.RoomUserModel> admins = roomExtra.room.getAdmins();
        return null != admins &&
                admins.contains(UserManager.INSTANCE.getCurrentUser());
    }

    /**
     * Always false on this screen.
     */
    @Override
    public boolean isAudience() {
        return false;
    }

    /**
     * Returns the room's level field as the member count.
     */
    @Override
    public long getMemberCount() {
        return roomExtra.room.level;
    }

    @Override
    public long getRoomId() {return roomExtra.room.id;}

    @Override
    public int getRoomType() {
        return roomExtra.room.roomMode;
    }

    /**
     * Left empty, so removal requests have no effect here.
     */
    @Override
    public void removeUser(String userId){
    }
}
