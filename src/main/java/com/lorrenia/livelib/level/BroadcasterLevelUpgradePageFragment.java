/*
 * Shows one upgrade entry: a title and a two-column grid of its levels. The upgrade can arrive
 * through setUpgrade before the view exists. refreshView does nothing until onViewCreated has
 * created the adapter, and onViewCreated then calls refreshView itself. So the data shows
 * whichever of the two happens first. reload calls refreshView again with the stored upgrade; the
 * parent pager uses it when this page is selected.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveLevelUpgradeAdapter;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageFragment extends BaseFragment3 {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    /**
     * Set by setUpgrade and read by every refreshView call; null until then.
     */
    private UserLevelResponse.LevelUpgradeInfo upgrade;
    /**
     * Created in onViewCreated. While it is null, refreshView skips all drawing.
     */
    private LiveLevelUpgradeAdapter adapter;

    public static BroadcasterLevelUpgradePageFragment newInstance() {
        Bundle args = new Bundle();
        BroadcasterLevelUpgradePageFragment fragment = new BroadcasterLevelUpgradePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_broadcaster_level_upgrade_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtils2.log("", "updateData LiveLevelBean onViewCreated->");
        // A two-column grid whose own vertical scrolling is turned off, so the list never scrolls
        // by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LiveLevelUpgradeAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        // Load-more, pull-to-refresh and nested scrolling are all off; the grid only shows the
        // levels it is given.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Applies an upgrade that may have been stored before the view was created.
        refreshView();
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

    private void refreshView(){
        LogUtils2.log("", "updateData LiveLevelBean mAdapter->" + adapter);
        //页面没刷新出来,数据刷新过后让页面显示出来
        if (adapter != null) {
            // A null or empty level list leaves whatever the adapter already holds.
            if (upgrade != null && upgrade.levels != null && !upgrade.levels.isEmpty()) {
                adapter.setData(upgrade.levels, 0);
            }
            // The title is set even when the upgrade has no levels.
            if (mTxtTitle != null && upgrade != null) {
                mTxtTitle.setText(upgrade.title);
            }
        }
    }

    public void setUpgrade(UserLevelResponse.LevelUpgradeInfo upgrade) {
        this.upgrade = upgrade;
        LogUtils2.log("", "LiveLevelBean->" + JsonUtils.toJson(upgrade));
        refreshView();
    }

    /**
     * Redraws from the stored upgrade without replacing it.
     */
    public void reload() {
        LogUtils2.log("", "log LiveLevelBean->" + JsonUtils.toJson(upgrade));
        refreshView();
    }

}
