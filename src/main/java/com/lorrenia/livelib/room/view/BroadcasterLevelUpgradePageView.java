/*
 * Shows one level-upgrade page: a title and a two-column grid of levels fed through
 * LiveLevelUpgradeAdapter. setUpgrade stores the page's LevelUpgradeInfo and its index, and
 * refresh pushes them into the adapter and the title. Construction inflates the layout, binds the
 * views and builds the grid before any data arrives. The first refresh, called from setupRecycler,
 * therefore finds upgrade null and changes nothing.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveLevelUpgradeAdapter;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageView extends RelativeLayout {
	@BindView(R.id.recycler_view)
	XRecyclerView mRecyclerView;
	@BindView(R.id.txt_title)
	TextView mTxtTitle;
	private LiveLevelUpgradeAdapter adapter;
	/**
	 * The page's position among the upgrades, handed to the adapter together with the levels.
	 */
	private int index;

	public BroadcasterLevelUpgradePageView(Context context) {
		this(context, null);
	}

	public BroadcasterLevelUpgradePageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BroadcasterLevelUpgradePageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	/**
	 * Stays null until setUpgrade is called.
	 */
	UserLevelResponse.LevelUpgradeInfo upgrade;
	
	private void init(){
		inflateAndBind();
		bindViews();
		setupRecycler();
	}

	private void inflateAndBind(){
		inflate(getContext(), getLayoutResId(),this);
		ButterKnife.bind(this);
	}


	protected int getLayoutResId() {
		return R.layout.live_broadcaster_level_upgrade_page;
	}
	
	protected void bindViews() {
		ButterKnife.bind(this,this);
	}
	 private void setupRecycler(){
			// Vertical scrolling is disabled so the grid does not scroll by itself. Items are laid
			// out two per row.
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			layoutManager.setSmoothScrollbarEnabled(true);
			layoutManager.setAutoMeasureEnabled(true);
			mRecyclerView.setHasFixedSize(true);
			mRecyclerView.setLayoutManager(layoutManager);
			// The adapter must exist before refresh runs, because refresh only pushes data when
			// adapter is non-null.
			adapter = new LiveLevelUpgradeAdapter(getContext());
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setLoadingMoreEnabled(false);
			mRecyclerView.setPullRefreshEnabled(false);
			mRecyclerView.setNestedScrollingEnabled(false);
		 // Runs during construction, while upgrade is still null, so the adapter and title stay
		 // untouched.
		 refresh();
	 }
	 
	 public void refresh(){
		 if(adapter != null){
			 // A null or empty level list keeps whatever the adapter already holds, while the
			 // title is still updated.
			 if(upgrade != null && upgrade.levels != null && !upgrade.levels.isEmpty()){
				 adapter.setData(upgrade.levels,index);
			 }
			 if(mTxtTitle != null && upgrade != null){
				 mTxtTitle.setText(upgrade.title);
			 }
		 }
	 }
	 
	 /**
	  * Call after construction so that refresh fills the grid. For example, setUpgrade(info, 2)
	  * passes info.levels and index 2 to the adapter.
	  */
	 public void setUpgrade(UserLevelResponse.LevelUpgradeInfo bean,int index){
		 this.upgrade = bean;
		 this.index = index;
		 refresh();
	 }
}
