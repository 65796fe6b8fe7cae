/*
 * Shows the broadcaster level screen as a fragment for a given user id: a header, a non-scrolling
 * list of today's levels, and a pager of two child fragments. newInstance puts the id in the
 * arguments bundle and onSaveInstanceState saves it, so onCreate can rebuild the presenter after
 * recreation. onViewCreated binds the views and builds the list and the tabs. The presenter
 * answers through showEmpty or through showProfile, which feeds one response to the header, the
 * list adapter and both child fragments.
 */
package com.lorrenia.livelib.level;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.adapter.LiveBroadcasterLevelAdapter;
import com.lorrenia.livelib.adapter.LiveLevelPagerAdapter;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.livelib.contract.ProfileContract;
import com.lorrenia.livelib.presenter.ProfilePresenter;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BroadcasterLevelFragment extends BaseFragment3 implements View.OnClickListener, ProfileContract.ProfileListView {
    @BindView(R2.id.view_no_content)
    NoContentView lytError;
    @BindView(R2.id.back_iv)
    ImageView mImgBackward;
    @BindView(R2.id.search_iv)
    ImageView mImgSearch;
    @BindView(R2.id.title_tv)
    TextView mTxtTitle;
    @BindView(R2.id.view_user_level_info)
    BrocasterLevelHeaderView mLevelView;
    @BindView(R2.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R2.id.live_level_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.live_level_viewpager)
    ViewPager viewPager;
    /**
     * User id the presenter is built for; set in onCreate from saved state or from the arguments.
     */
    private long userId;

    private ProfilePresenter presenter;
    /**
     * The child fragments are created in initTabs and kept here so showProfile can hand them the
     * response; they are null before onViewCreated.
     */
    private BroadcasterLevelPrivilegesFragment privilegesFragment;
    private BroadcasterLevelUpgradeFragment upgradeFragment;

    private LiveBroadcasterLevelAdapter adapter;

    /**
     * 创建 BroadcasterLevelFragment 的新实例
     */
    public static BroadcasterLevelFragment newInstance(long userId) {
        // The key "uid" must match the one read in onCreate and written in onSaveInstanceState.
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        final BroadcasterLevelFragment fragment = new BroadcasterLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. The arguments branch requires the
        // fragment to have been made through newInstance, because otherwise getArguments returns
        // null.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("uid");
        } else {
            userId = getArguments().getLong("uid");
        }
        // The presenter is created here, before any view exists, and getPresenter returns it.
        presenter = new ProfilePresenter(this, userId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the id back so that a recreated fragment reads it again in onCreate.
        outState.putLong("uid", userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_broadcaster_level_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound to the inflated view passed in; the fields stay null until this runs.
        ButterKnife.bind(this, view);
        mImgBackward.setOnClickListener(this);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(getString(R.string.live_broadcaster_level));
        // canScrollVertically returns false and nested scrolling is disabled below, so the list
        // does not scroll by itself.
        LinearLayoutManager llManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llManager);
        adapter = new LiveBroadcasterLevelAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        initTabs();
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


    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        privilegesFragment = BroadcasterLevelPrivilegesFragment.newInstance();
        upgradeFragment = BroadcasterLevelUpgradeFragment.newInstance();
        fragments.add(privilegesFragment);
        fragments.add(upgradeFragment);
        // The child fragment manager ties both pages to this fragment's lifecycle.
        viewPager.setAdapter(new LiveLevelPagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager);
        // Nothing is reversed here, so right-to-left layouts open on the upgrade fragment at index
        // 1, while left-to-right layouts open on the privileges fragment at index 0.
        if (ResourceUtils.isRtlLayout()) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            // getActivity is null once the fragment is detached; in that case finishing is
            // skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null before onCreate has run.
        return presenter;
    }

    @Override
    public void showEmpty() {
        // Only shows the no-content view; unlike the activity version, it leaves lyt_content as it
        // is.
        lytError.show();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showProfile(UserLevelResponse data) {
        if (data != null) {
            if (data.data.user != null) {
                mLevelView.setData(data);
            }
            // An empty or missing level list keeps the adapter's earlier rows.
            if (data.data.todayLevels != null && !data.data.todayLevels.isEmpty()) {
                adapter.setLevels(data.data.todayLevels);
            }
            // Both child fragments receive the same response object.
            if (privilegesFragment != null) {
                privilegesFragment.showPrivileges(data);
            }
            if (upgradeFragment != null) {
                upgradeFragment.setLevelBean(data);
            }
            // Hides the no-content view that showEmpty may have shown.
            lytError.hide();

        }

    }
}
