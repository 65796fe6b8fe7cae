/*
 * Connects SingSongDetailActivity's annotated fields and click methods to the views under a given
 * root. The constructor looks up each required view by id and stores it in the activity field; for
 * the sing text, back and search views it also keeps the view and installs a
 * DebouncingOnClickListener that calls sing, back or search. unbind clears the activity fields and
 * those three listeners, and it can run only once: a second call throws IllegalStateException.
 */
package com.lorrenia.quasato.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout;

public class SingSongDetailActivity_ViewBinding implements Unbinder {
  private SingSongDetailActivity target;

  /**
   * The three views with click handlers are kept so unbind can remove their listeners.
   */
  private View viewSing;

  private View viewBack;

  private View viewSearch;

  /**
   * Binds against the window's decor view, so any view id in the activity's content can be found.
   */
  public SingSongDetailActivity_ViewBinding(SingSongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingSongDetailActivity_ViewBinding(final SingSongDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mAblHeader = Utils.findRequiredViewAsType(source, R.id.abl_activity_sing_song_detail_new, "field 'mAblHeader'", AppBarLayout.class);
    target.mCtlToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_activity_sing_song_detail_new, "field 'mCtlToolBar'", CompatCollapsingToolbarLayout.class);
    target.mTtbTopBar = Utils.findRequiredViewAsType(source, R.id.ttb_activity_sing_song_detail_new, "field 'mTtbTopBar'", TranslucentTopBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.atv_title_activity_sing_song_detail_new, "field 'mTvTitle'", TextView.class);
    target.mTvTitleOnCover = Utils.findRequiredViewAsType(source, R.id.atv_title_oncover_activity_sing_song_detail_new, "field 'mTvTitleOnCover'", MultiTagTextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer_name_oncover_activity_sing_song_detail_new, "field 'mTvSinger'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_activity_sing_song_detail_new, "field 'mIvCover'", ImageView.class);
    target.mIvCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg_activity_sing_song_detail_new, "field 'mIvCoverBg'", ImageView.class);
    target.mTvSingNum = Utils.findRequiredViewAsType(source, R.id.tv_sing_num_activity_sing_song_detail_new, "field 'mTvSingNum'", TextView.class);
    target.mTvUploaer = Utils.findRequiredViewAsType(source, R.id.tv_uploader_activity_sing_song_detail_new, "field 'mTvUploaer'", TextView.class);
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab_activity_sing_song_detail_new, "field 'mTlTab'", SlidingTabLayout.class);
    target.mVpSong = Utils.findRequiredViewAsType(source, R.id.vp_activity_sing_song_detail_new, "field 'mVpSong'", ViewPager.class);
    target.mTvOrginalSong = Utils.findRequiredViewAsType(source, R.id.tv_original_song_card_activity_sing_song_detail_new, "field 'mTvOrginalSong'", TextView.class);
    target.mRlDailyIsTop = Utils.findRequiredViewAsType(source, R.id.rl_daily_is_top, "field 'mRlDailyIsTop'", RelativeLayout.class);
    // This view backs both a field and the sing click, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sing_activity_sing_song_detail_new, "field 'mTvDetailNew' and method 'sing'");
    target.mTvDetailNew = Utils.castView(view, R.id.tv_sing_activity_sing_song_detail_new, "field 'mTvDetailNew'", TextView.class);
    viewSing = view;
    // DebouncingOnClickListener drops repeated clicks that land in the same frame, so a double tap
    // calls sing once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sing();
      }
    });
    target.mIvRankAvatar = Utils.findRequiredViewAsType(source, R.id.iv_rank_user_avatar, "field 'mIvRankAvatar'", AvatarView.class);
    target.mTxtSingUserName = Utils.findRequiredViewAsType(source, R.id.txt_sing_user_name, "field 'mTxtSingUserName'", TextView.class);
    target.mTxtSingRankDesc = Utils.findRequiredViewAsType(source, R.id.txt_sing_rank_desc, "field 'mTxtSingRankDesc'", TextView.class);
    target.mBtSingStart = Utils.findRequiredViewAsType(source, R.id.bt_sing_start, "field 'mBtSingStart'", TextView.class);
    target.mBtSingSongStart = Utils.findRequiredViewAsType(source, R.id.bt_sing_activity_sing_song_detail, "field 'mBtSingSongStart'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.cl_container_sing_song_detail, "field 'mContainer'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_activity_sing_song_detail_new, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.iv_back_activity_sing_song_detail_new, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_activity_sing_song_detail_new, "field 'mSearch' and method 'search'");
    target.mSearch = Utils.castView(view, R.id.iv_search_activity_sing_song_detail_new, "field 'mSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, which marks the binding as cleared and makes a second call fail
    // fast.
    SingSongDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mAblHeader = null;
    target.mCtlToolBar = null;
    target.mTtbTopBar = null;
    target.mTvTitle = null;
    target.mTvTitleOnCover = null;
    target.mTvSinger = null;
    target.mIvCover = null;
    target.mIvCoverBg = null;
    target.mTvSingNum = null;
    target.mTvUploaer = null;
    target.mTlTab = null;
    target.mVpSong = null;
    target.mTvOrginalSong = null;
    target.mRlDailyIsTop = null;
    target.mTvDetailNew = null;
    target.mIvRankAvatar = null;
    target.mTxtSingUserName = null;
    target.mTxtSingRankDesc = null;
    target.mBtSingStart = null;
    target.mBtSingSongStart = null;
    target.mContainer = null;
    target.mBack = null;
    target.mSearch = null;

    // Removing the listeners cuts the link from the views back to the activity held by the
    // anonymous listeners.
    viewSing.setOnClickListener(null);
    viewSing = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
