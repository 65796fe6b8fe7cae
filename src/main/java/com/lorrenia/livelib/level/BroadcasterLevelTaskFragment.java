/*
 * Shows the broadcaster task list for a user id, with a header view above the recycler rows. The
 * id comes from the newInstance arguments or from saved state, and onCreate builds the task
 * presenter from it. The presenter reports through three view methods, each of which makes exactly
 * one of the content, error and loading layouts visible. Tapping the refresh area in the no-data
 * layout starts the presenter again.
 */
package com.lorrenia.livelib.level;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelTaskAdapter;
import com.lorrenia.livelib.bean.LevelTaskResponse;
import com.lorrenia.livelib.contract.GiftContract;
import com.lorrenia.livelib.presenter.LiveLevelTaskPresenter;
import com.lorrenia.livelib.room.view.BrocasterLevelTaskHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelTaskFragment extends BaseFragment3 implements View.OnClickListener, GiftContract.GiftListView {
    @BindView(R2.id.lyt_loading)
    STLoadingView lytLoading;
    @BindView(R2.id.lyt_error)
    View lytError;
    @BindView(R2.id.lyt_content)
    View mContentView;

    @BindView(R2.id.back_iv)
    ImageView mImgBackward;
    @BindView(R2.id.search_iv)
    ImageView mImgSearch;
    @BindView(R2.id.title_tv)
    TextView mTxtTitle;
    @BindView(R2.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * User id passed to the presenter; saved and restored under the key "uid".
     */
    private long uid;
    /**
     * Declared with the GiftView contract type; getPresenter hands it out as a BasePresenter.
     */
    private GiftContract.GiftView presenter;
    private BrocasterLevelTaskHeaderView taskHeader;

    private LiveBroadcasterLevelTaskAdapter adapter;

    /**
     * 创建 BroadcasterLevelTaskFragment 的新实例
     */
    public static BroadcasterLevelTaskFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        final BroadcasterLevelTaskFragment fragment = new BroadcasterLevelTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uid = savedInstanceState.getLong("uid");
        } else {
            // getArguments is null unless the fragment was made through newInstance.
            uid = getArguments().getLong("uid");
        }
        presenter = new LiveLevelTaskPresenter(this,uid);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("uid", uid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_broadcaster_level_task_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // ll_nodata_refresh is looked up from the root view rather than bound; its clicks go to
        // onClick.
        view.findViewById(R.id.ll_nodata_refresh).setOnClickListener(this);
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.live_broadcaster_task));
        // The header is created once per view and added to the recycler before the adapter is set;
        // showGift fills it.
        taskHeader = new BrocasterLevelTaskHeaderView(getContext());
        mRecyclerView.addHeaderView(taskHeader);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llManager);
        adapter = new LiveBroadcasterLevelTaskAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (v.getId() == R.id.ll_nodata_refresh) {
            // Refresh calls start again on the same presenter, so each new load uses the same uid.
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showEmpty() {
        // Empty data shows only the error layout.
        mContentView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // An error hides the content and error layouts and shows the loading view.
        mContentView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGift(LevelTaskResponse data) {
        mContentView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
        // The header receives the whole response, while the adapter receives only
        // data.data.levelTasks.
        taskHeader.setData(data);
        adapter.setTasks(data.data.levelTasks);
    }
}
