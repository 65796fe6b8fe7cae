/*
 * Shows a tabbed pager of level-upgrade pages. setLevel stores a UserLevelResponse, and
 * populatePages builds one BroadcasterLevelUpgradePageView per upgrade, wires them into a
 * LevelPagerAdapter and gives the SlidingTabImageLayout the matching icons. In right-to-left
 * layouts the pages, titles and icons are reversed together, and the pager opens on the last item,
 * which holds the first upgrade. A page-change listener is added once, guarded by
 * pageListenerAdded, although populatePages runs at construction and on each setLevel.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.livelib.room.adapter.LevelPagerAdapter;
import com.lorrenia.livelib.room.widget.SlidingTabImageLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadcasterLevelUpgradeView extends RelativeLayout {
	@BindView(R.id.live_level_tab_layout)
	SlidingTabImageLayout tabLayout;
	@BindView(R.id.live_level_viewpager)
	ViewPager mViewPager;
	/**
	 * Rebuilt each time populatePages receives data, in the same order as the tab titles and
	 * icons.
	 */
	List<View> pages;
	private UserLevelResponse levelInfo;
	/**
	 * Keeps repeated setLevel calls from adding more listeners.
	 */
	private boolean pageListenerAdded;

	public BroadcasterLevelUpgradeView(Context context) {
		this(context, null);
	}

	public BroadcasterLevelUpgradeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BroadcasterLevelUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		inflateLayout();
		bindViews();
		// At construction levelInfo is null, so this call only adds the page listener.
		populatePages();
	}

	private void inflateLayout(){
		inflate(getContext(), getLayoutResId(),this);
	}


	protected int getLayoutResId() {
		return R.layout.live_broadcaster_level_upgrade;
	}
	
	protected void bindViews() {
		ButterKnife.bind(this,this);
	}
	
	 private void populatePages(){
		 // Without at least one upgrade, the pager and tabs keep their previous content.
		 if(levelInfo != null && levelInfo.data != null && levelInfo.data.upgrades != null && !levelInfo.data.upgrades.isEmpty()){
			 if(levelInfo.data.user != null && levelInfo.data.user.anchorLevelModel != null){
				 int level = levelInfo.data.user.anchorLevelModel.level;
			 }
			 pages = new ArrayList<>();
			 ArrayList<String> icons = new ArrayList<>();
			 List<String> titles = new ArrayList<>();
			 for(int i = 0; i < levelInfo.data.upgrades.size(); i++){
				 UserLevelResponse.LevelUpgradeInfo upgrade = levelInfo.data.upgrades.get(i);
				 // Each page receives its index i in the original order, before any right-to-left
				 // reversal.
				 BroadcasterLevelUpgradePageView mView = new BroadcasterLevelUpgradePageView(getContext());
				 mView.setUpgrade(upgrade,i);
				 pages.add(mView);
				 titles.add(upgrade.title);
				 icons.add(upgrade.icon);
			 }
			 
			 if(ResourceUtils.isRtlLayout()){
				 // All three lists are reversed together so each page, title and icon stay
				 // aligned. With three upgrades, upgrade 0 ends up at position 2.
				 Collections.reverse(pages);
				 Collections.reverse(icons);
				 Collections.reverse(titles);
				 mViewPager.setCurrentItem(icons.size() - 1, false);
			 }
			 
			 LevelPagerAdapter adapter = new LevelPagerAdapter(pages,titles);
			 mViewPager.setAdapter(adapter);
			 // Tabs are attached after the adapter is set, so the tab layout sees the new pages.
			 tabLayout.setViewPager(mViewPager);
			 tabLayout.setImageLists(icons);
			 if(ResourceUtils.isRtlLayout()){
				 // Selected again after the adapter change, so right-to-left users start on the
				 // first upgrade, now at the last position.
				 mViewPager.setCurrentItem(icons.size() - 1, false);
			 }
		 }
		 if(!pageListenerAdded){
		 pageListenerAdded = true;
		 mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			 @Override
			 public void onPageScrollStateChanged(int state) {
			 }

			 @Override
			 public void onPageSelected(int position)
			 {
				 // Selects the chosen page again without animation.
				 mViewPager.setCurrentItem(position, false);
			 }

			 @Override
			 public void onPageScrolled(int arg0, float arg1, int arg2) {
			 }

		 });
		 }
	 }
	 
	 public void setLevel(UserLevelResponse bean){
		 this.levelInfo = bean;
		 populatePages();
	 }
}
