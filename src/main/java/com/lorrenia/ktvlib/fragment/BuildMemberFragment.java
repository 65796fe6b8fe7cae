/*
 * Shows one list of room members passed in as arguments, and opens a user info sheet when a member
 * is tapped. It reads a title, a RoomExtraBean and a user list from its arguments and feeds the
 * list to a MultiTypeAdapter with a UserBinder. The empty hint is chosen by comparing the title
 * with string resources. The fragment also acts as the RoomActionUser for the sheet, answering
 * role and room questions from the room bean and the current user. A MemberRoleChangedEvent
 * subscription made in onCreate replaces a changed member in the list and redraws it.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.binder.UserBinder;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BuildMemberFragment extends BaseFragment3 implements UserInfoAdvanceFragment.RoomActionUser, ItemClickListener {

    @BindView(R.id.layout_empty)
    protected View emptyView;

    @BindView(R.id.ll_nodata_refresh)
    protected View llNodataRefresh;

    @BindView(R.id.tv_message_2)
    protected TextView tvmessage2;

    @BindView(R.id.back_iv)
    ImageView mImgBackward;

    @BindView(R.id.search_iv)
    ImageView mImgSearch;

    @BindView(R.id.title_tv)
    TextView mTxtTitle;

    @BindView(R.id.rcc_list)
    TypeRecyclerView mRccList;

    /**
     * Single adapter for the list; RoomUserModel items are drawn by the UserBinder registered in
     * onCreate.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * The title, room extra and users all come from the arguments and stay null when there are
     * none.
     */
    private String title;
    private RoomExtraBean roomExtra;
    private List<RoomBean.RoomUserModel> users;

    public static BuildMemberFragment newInstance(String title, RoomExtraBean roomExtra, List<RoomBean.RoomUserModel> users) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelable("room_extra", roomExtra);
        // putParcelableArrayList needs an ArrayList, so the given list is copied into one in the
        // same order.
        args.putParcelableArrayList("users", new ArrayList<>(users));

        BuildMemberFragment fragment = new BuildMemberFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription starts before the arguments are read, but its handler reads users only
        // when an event arrives.
        subscribeEvents();

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            roomExtra = args.getParcelable("room_extra");
            users = args.getParcelableArrayList("users");
        }

        adapter.register(RoomBean.RoomUserModel.class, new UserBinder(getContext(), this));
        // The user list from the arguments becomes the adapter's items; the same users field is
        // what the event handler later updates.
        adapter.setItems(users);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_member, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(title);
        mRccList.setAdapter(adapter);
        // Pull-to-refresh and load-more are turned off because the whole list arrives in the
        // arguments.
        mRccList.setPullRefreshEnabled(false);
        mRccList.setLoadingMoreEnabled(false);
        mRccList.reset();
        // A null list skips this branch and leaves the list view as it is. Only a non-null empty
        // list swaps in the empty layout and hides the retry button.
        if (null != users && users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            llNodataRefresh.setVisibility(View.INVISIBLE);
            mRccList.setVisibility(View.INVISIBLE);
            // The empty hint depends on which member list this page shows
            if (getString(R.string.party_room_info_founder_co_owner).equals(title)) {
                // Titles are compared with resource strings in the current locale, so the title
                // given to newInstance must come from those same strings. Any other title keeps
                // the layout's default message text.
                tvmessage2.setText(R.string.party_room_info_founder_co_owner_empty_des);
            } else if (getString(R.string.party_room_info_admin).equals(title)) {
                tvmessage2.setText(R.string.party_room_info_admin_empty_des);
            } else if (getString(R.string.party_room_info_contractsinger).equals(title)) {
                tvmessage2.setText(R.string.party_room_info_contractsinger_empty_des);
            }
        }
    }

    @Override
    public void onPageVisible(boolean fromWhere) {
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as consumed only while the fragment is attached and removes
        // itself.
        if (isAdded()) {
            removeSelf();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.back_iv)
    public void onClickBack(View v) {
        removeSelf();
    }

    @Override
    public void onItemClick(@NonNull View view, Object data, Object... extra) {
        if (data instanceof RoomBean.RoomUserModel) {
            // The hosting context must implement LogPageProvider, or this cast fails; its page
            // name goes to the sheet along with the fixed source "roominfo".
            LogPageProvider logPageProvider = (LogPageProvider) BuildMemberFragment.this.getContext();
            UserInfoAdvanceFragment.show(getChildFragmentManager(), this, (RoomBean.RoomUserModel) data, logPageProvider.getPageName(), "roominfo");
        }
    }

    @Override
    public boolean isManager() {
        // creatorId is converted to a string to compare with the current user id; TextUtils.equals
        // also counts two nulls as equal.
        return TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(roomExtra.room.creatorId));
    }

    @Override
    public boolean isOwnerRole() {
        // True when the current user appears in the room's co-owner list; a null list gives false.
        List<RoomBean.RoomUserModel> coOwners = roomExtra.room.getCoOwners();
        return coOwners != null && coOwners.contains(UserManager.INSTANCE.getCurrentUser());
    }

    @Override
    public boolean isCoOwnerRole() {
        // Checks the room's admin list for the current user; a null list gives false.
        List<RoomBean.RoomUserModel> admins = roomExtra.room.getAdmins();
        return admins != null && admins.contains(UserManager.INSTANCE.getCurrentUser());
    }

    @Override
    public long getRoomId() {
        return roomExtra.room.id;
    }

    @Override
    public void removeUser(String userId) {
    }

    @Override
    public boolean isAudience() {
        // The sheet is always told the viewer is an audience member on this page.
        return true;
    }

    @Override
    public long getMemberCount() {
        // Reports the room's level field as the member count.
        return roomExtra.room.level;
    }

    @Override
    public int getRoomType(){
        return roomExtra.room.roomMode;
    }

    private void subscribeEvents() {
        EventBus eventBus = EventBus.getInstance();
        Disposable disposable = eventBus.observe(MemberRoleChangedEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast holds because only MemberRoleChangedEvent is observed.
                        onRoleChanged((MemberRoleChangedEvent) o);
                    }

                    public void onRoleChanged(MemberRoleChangedEvent event) throws Exception {
                        RoomBean.RoomUserModel change = event.getUserBean();
                        // indexOf relies on RoomUserModel equality. A member not found in this
                        // list is not added, but the adapter is redrawn either way.
                        int index = users.indexOf(change);
                        if (index >= 0) {
                            users.set(index, change);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        // The subscription is handed to the base fragment through addDisposable.
        addDisposable(disposable);
    }

    private void removeSelf() {
        FragmentTransaction transaction;
        // A nested fragment is removed through its parent's child manager, otherwise through the
        // activity's manager, sliding out to the right.
        if (getParentFragment() != null) {
            transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        transaction.setCustomAnimations(0, R.anim.slide_right_exit);
        transaction.remove(this);
        transaction.commit();
    }
}
