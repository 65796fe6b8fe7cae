/*
 * Shows a room's level page: a header view above a list of level rewards, filled by a presenter
 * created for the room's id. newInstance stores the room extras in the arguments, and onCreate
 * reads them back and builds the presenter before any view exists. The presenter then calls
 * onLevelLoaded, onLoadComplete or onError, and each of these shows one of three layouts: list,
 * error or loading. Back navigation either finishes the hosting activity or removes this fragment
 * from whichever fragment manager holds it.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.RoomLevelRewardAdapter;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomLevelBean;
import com.lorrenia.ktvlib.contract.LevelContract;
import com.lorrenia.ktvlib.presenter.RoomLevelPresenter;
import com.lorrenia.ktvlib.view.RoomLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildRoomLevelFragment extends BaseFragment3 implements View.OnClickListener, LevelContract.LevelListener {

    @BindView(R.id.back_iv) ImageView mImgBackward;
    @BindView(R.id.search_iv) ImageView mImgSearch;
    @BindView(R.id.title_tv) TextView mTxtTitle;
    @BindView(R.id.recycler_view) XRecyclerView mRecyclerView;
    @BindView(R.id.lyt_loading) STLoadingView lytLoading;
    @BindView(R.id.lyt_error) View lytError;

    private RoomLevelHeaderView headerView;
    private RoomLevelRewardAdapter rewardAdapter;
    /**
     * The field is typed as LevelContract.LevelView. getPresenter, onStop and the retry click all
     * reach it through getLevelPresenter.
     */
    private LevelContract.LevelView presenter;
    private RoomExtraBean roomExtra;

    @Override
    public BasePresenter getPresenter() {
        return getLevelPresenter();
    }

    /**
     * The room extras go into the arguments under "room_extra", the key onCreate reads back.
     */
    public static BuildRoomLevelFragment newInstance(RoomExtraBean roomExtra) {
        Bundle args = new Bundle();
        args.putParcelable("room_extra", roomExtra);
        BuildRoomLevelFragment fragment = new BuildRoomLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomExtra = args.getParcelable("room_extra");
        }
        // The presenter is built in onCreate so that it already exists when onStop or a retry
        // click calls into it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ktv_build_room_level, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields used below are null until this bind call runs.
        ButterKnife.bind(this, view);

        // The retry button lies inside the error layout and has no bound field, so it is found
        // directly. Its tap lands in onClick.
        view.findViewById(R.id.ll_nodata_refresh).setOnClickListener(this); //加载异常重试按钮
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.party_room_level_title));

        headerView = new RoomLevelHeaderView(getContext());
        // The header's action removes this fragment directly, without going through goBack, so it
        // never finishes the activity.
        headerView.setRoomLevelHeaderListener(new RoomLevelHeaderView.LevelHeaderListener() {
            @Override
            public void onAction() {
                popFragment();
            }
        });
        mRecyclerView.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        rewardAdapter = new RoomLevelRewardAdapter(getContext());
        mRecyclerView.setAdapter(rewardAdapter);
        // Paging and pull-to-refresh are both turned off. New data arrives only through the
        // presenter, for example after a retry tap.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is stopped whenever the fragment stops.
        getLevelPresenter().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lytLoading.stopAnimation();
    }

    @Override
    public void onUserVisible(boolean firstVisible) {

    }

    private void initPresenter() {
        presenter = new RoomLevelPresenter(this, roomExtra.room.id);
    }

    /**
     * The method returns true only while the fragment is added. That way the host does not also
     * handle the back press after goBack.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * One listener serves two views, told apart by id: back_iv navigates back and
     * ll_nodata_refresh reloads through the presenter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            goBack();
        } else if (v.getId() == R.id.ll_nodata_refresh) {
            getLevelPresenter().reload();
        }
    }

    /**
     * The activity is finished only when its launching intent has the extra sub_page set to
     * "level". For example, an activity opened straight to this page closes entirely, while any
     * other activity just pops this fragment.
     */
    private void goBack() {
        Activity activity = getActivity();
        if (activity != null && TextUtils.equals(activity.getIntent().getStringExtra("sub_page"), "level")) {
            activity.finish();
        } else {
            popFragment();
        }
    }

    /**
     * A nested fragment must be removed through its parent's child manager, and a top-level one
     * through the activity's manager. The enter animation is 0 and the exit animation slides
     * right.
     */
    private void popFragment() {
        final FragmentTransaction ft;
        if (getParentFragment() != null) {
            ft = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            ft = getActivity().getSupportFragmentManager().beginTransaction();
        }
        ft.setCustomAnimations(0, R.anim.slide_right_exit);
        ft.remove(BuildRoomLevelFragment.this);
        ft.commit();
    }

    public LevelContract.LevelView getLevelPresenter() {
        return presenter;
    }

    @Override
    public void onLoadComplete() {
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        mRecyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    /**
     * On success the list replaces the error and loading layouts. The header binds both the room
     * extras and the loaded level data. The adapter gets the more-level content before the reward
     * list.
     */
    @Override
    public void onLevelLoaded(RoomLevelBean data) {
        mRecyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
        headerView.bindData(roomExtra, data);
        rewardAdapter.setMoreLevelContent(data.moreLevel);
        rewardAdapter.setRewards(data.levelRewardList);
    }
}
