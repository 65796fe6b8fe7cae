/*
 * Shows one song's detail page: a collapsing header with cover art, title, singer, uploader and
 * sing count, above a tabbed ViewPager whose pages come from SingSongPagerAdapter, keyed by the
 * song id in the launching intent. onCreate reads the intent extras, builds the
 * SongDetailPresenter and the adapter, picks the opening tab, and wires the scroll, page and click
 * listeners. The presenter is started in onStart and stopped in onStop, and it answers through the
 * ShareContract.View2 methods, which fill the header, open links, show the collab dialog and set
 * up the bottom rank bar. Tab positions are mirrored in RTL layouts, so each position read from
 * the pager is turned into a logical tab index before it is logged or named.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flyco.tablayout.SlidingTabLayout;
import com.quavarex.url.DeepLink;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.adapter.SingSongPagerAdapter;
import com.lorrenia.quasato.bean.JumpEvent;
import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.contract.ShareContract;
import com.lorrenia.quasato.fragment.RecordingCallback;
import com.lorrenia.quasato.fragment.SongDetailCollabFragment;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.presenter.SongDetailPresenter;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.share.model.ShareModel;
import com.lorrenia.quasato.share.JumpLinkHelper;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.PageLauncher;
import com.lorrenia.quasato.util.SongLabelStyler;
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for header collapse, tab changes, presenter callbacks and recording
 * callbacks, so every UI update for the page is made on this activity.
 */
public class SingSongDetailActivity extends BaseActivity2
    implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener, ShareContract.View2, RecordingCallback {
  @BindView(R.id.abl_activity_sing_song_detail_new) AppBarLayout mAblHeader;
  @BindView(R.id.ctl_activity_sing_song_detail_new) CompatCollapsingToolbarLayout mCtlToolBar;
  @BindView(R.id.ttb_activity_sing_song_detail_new) TranslucentTopBar mTtbTopBar;
  @BindView(R.id.atv_title_activity_sing_song_detail_new) TextView mTvTitle;
  @BindView(R.id.atv_title_oncover_activity_sing_song_detail_new) MultiTagTextView mTvTitleOnCover;
  @BindView(R.id.tv_singer_name_oncover_activity_sing_song_detail_new) TextView mTvSinger;
  @BindView(R.id.iv_cover_activity_sing_song_detail_new) ImageView mIvCover;
  @BindView(R.id.iv_cover_bg_activity_sing_song_detail_new) ImageView mIvCoverBg;
  @BindView(R.id.tv_sing_num_activity_sing_song_detail_new) TextView mTvSingNum;
  @BindView(R.id.tv_uploader_activity_sing_song_detail_new) TextView mTvUploaer;
  @BindView(R.id.tl_tab_activity_sing_song_detail_new) SlidingTabLayout mTlTab;
  @BindView(R.id.vp_activity_sing_song_detail_new) ViewPager mVpSong;
  @BindView(R.id.tv_original_song_card_activity_sing_song_detail_new) TextView mTvOrginalSong;
  @BindView(R.id.rl_daily_is_top) RelativeLayout mRlDailyIsTop;
  @BindView(R.id.tv_sing_activity_sing_song_detail_new) TextView mTvDetailNew;
  @BindView(R.id.iv_rank_user_avatar) AvatarView mIvRankAvatar;
  @BindView(R.id.txt_sing_user_name) TextView mTxtSingUserName;
  @BindView(R.id.txt_sing_rank_desc) TextView mTxtSingRankDesc;
  @BindView(R.id.bt_sing_start) TextView mBtSingStart;
  @BindView(R.id.bt_sing_activity_sing_song_detail) TextView mBtSingSongStart;
  @BindView(R.id.cl_container_sing_song_detail) CoordinatorLayout mContainer;
  @BindView(R.id.iv_back_activity_sing_song_detail_new) ImageView mBack;
  @BindView(R.id.iv_search_activity_sing_song_detail_new) ImageView mSearch;


  /**
   * Created in onCreate only when the launching intent is present; showShareText and
   * goToDefaultPage use it without a null check.
   */
  private SingSongPagerAdapter pagerAdapter;
  private ShareContract.Presenter presenter;
  /**
   * Null until the presenter delivers showSong; showShareText and playRecordings do nothing while
   * it is null.
   */
  public SongBean song;
  private String songId;
  private String fromSource;
  /**
   * Value of the from_int extra: exactly 16 opens the last logical tab at start, and bit 8 turns
   * on the search success reports sent by several callbacks.
   */
  private int fromFlags = 0;
  /**
   * Recording of the rank entry, set by showRankDetail and passed with clickPage into the rank
   * detail link when the share button is clicked; it keeps its old value if the rank detail has no
   * recording.
   */
  private String recordingId = "";
  private int clickPage = 0;
  /**
   * Logical tab indexes already seen, so trackPageVisit logs each tab's visit at most once for
   * this activity instance.
   */
  private ArrayList<Integer> visitedPages = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sing_song_detail_new);
    // Views are bound first because every step below reads the @BindView fields.
    ButterKnife.bind(this);
    QuasaToApplication.getApplicationComponent().injectSingSongDetailActivity(this);
    Intent intent = getIntent();
    // Without an intent no presenter or adapter is created, so the pager stays empty and onStart
    // and onStop skip the presenter.
    if (intent != null) {
      LogUtils2.logDebug("action=" + intent.getAction());
      LogUtils2.logDebug("isFromRoute=" + DeepLink.Companion.isDeepLink(intent));

      fromSource = intent.getStringExtra("from");
      fromFlags = intent.getIntExtra("from_int", 0);
      String title = intent.getStringExtra("songName");
      // The passed song name shows at once; showSong later replaces it with the loaded title.
      if (!TextUtils.isEmpty(title)) {
        mTvTitle.setText(title);
      }
      songId = intent.getStringExtra("songId");
      LogUtils2.logDebug("songid="+songId+" name"+title);
      presenter = new SongDetailPresenter(title, songId,this);
      pagerAdapter = new SingSongPagerAdapter(getSupportFragmentManager(), songId);
      mVpSong.setAdapter(pagerAdapter);
      // The tab strip is attached to the pager after the adapter is set, so it has the pages to
      // build its tabs from.
      mTlTab.setViewPager(mVpSong);
      // The opening tab is chosen before the page listener is added below, so this jump triggers
      // no onPageSelected here; the explicit call further down logs it instead.
      applyInitialPage();
      // Keeps every page but the current one alive off screen; with 3 tabs the limit is 2, so
      // switching tabs never tears down a page.
      mVpSong.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
    }
    mAblHeader.addOnOffsetChangedListener(this);
    mVpSong.addOnPageChangeListener(this);
    enableMarquee(mTvTitle);
    // Marks the opening logical tab as visited now, so a later onPageSelected for it logs nothing more.
    onPageSelected(mVpSong.getCurrentItem());
    mTvTitleOnCover.setTextSize(18);
    mTvTitleOnCover.setTypeFace(Typeface.DEFAULT_BOLD);
    mTvTitleOnCover.setTextColor(ResourceUtils.getColor2(R.color.white));
    // Swallow clicks on the bar
    mRlDailyIsTop.setOnClickListener(v -> {});
    // The button's tag, set in showRankDetail, picks the action: 1 opens the rank detail link for
    // recordingId and clickPage, any other value starts singing. The int cast needs the tag to be
    // set before the first click.
    mBtSingStart.setOnClickListener(view -> {
      if ((int)mBtSingStart.getTag() == 1) {
        EventLogger.getInstance().logClick("song_detail", "share", StateManager.getInstance().getTopPageSource(), null);
        DeepLinkHandler.INSTANCE.openUrl(this, SmLinks.recordRankDetailLink(recordingId, clickPage, 0));
      } else {
        EventLogger.getInstance().logClick("song_detail", "sing_2", StateManager.getInstance().getTopPageSource(), null);
        sing();
      }
    });
    mBtSingSongStart.setOnClickListener(view -> {
      EventLogger.getInstance().logClick("song_detail", "sing_1", StateManager.getInstance().getTopPageSource(), null);
      sing();
    });

    // Any JumpEvent on the bus moves the pager to the tab goToDefaultPage picks; the subscription
    // is handed to addDispose.
    addDispose(EventBus.getInstance().observe(JumpEvent.class).subscribe(singSongDetailInnerJumpEvent -> {
      goToDefaultPage();
    }));
  }

  /**
   * Picks the opening pager position. In LTR, flag 16 selects the last position and otherwise the
   * configured default tab is used; in RTL both are mirrored, e.g. with 3 tabs and a default of 0
   * the pager opens at 3 - 1 - 0 = 2, and flag 16 opens at 0.
   */
  private void applyInitialPage() {
    if (ResourceUtils.isRtlLayout()) {
      if (fromFlags == 16) {
        mVpSong.setCurrentItem(0);
      } else {
        mVpSong.setCurrentItem(pagerAdapter.getCount() - 1 - getInitialPage());
      }
    } else {
      if (fromFlags == 16) {
        mVpSong.setCurrentItem(pagerAdapter.getCount() - 1);
      } else {
        mVpSong.setCurrentItem(getInitialPage());
      }
    }
  }

  /**
   * Clamps the stored default tab into 0..count-1: a stored 5 with 3 tabs gives 2, a negative
   * value gives 0, and an empty adapter gives -1 and then 0.
   */
  private int getInitialPage() {
    int defaultPage = AppConfig.LanguagePrefs.getSongDetailDefaultTab();
    if (defaultPage >= pagerAdapter.getCount()) {
      defaultPage = pagerAdapter.getCount() - 1;
    }
    if (defaultPage < 0) {
      defaultPage = 0;
    }
    return defaultPage;
  }

  /**
   * Moves to the last logical tab in either direction: the last position in LTR, and position 0 in
   * RTL where tabs are mirrored. Nothing happens when the adapter has no pages.
   */
  private void goToDefaultPage() {
    if (pagerAdapter.getCount() > 0) {
      if (ResourceUtils.isRtlLayout()) {
        mVpSong.setCurrentItem(0);
      } else {
        mVpSong.setCurrentItem(pagerAdapter.getCount() - 1);
      }
    }
  }

  /**
   * Marquee scrolling only runs on a single-line, selected TextView, which is why these flags are
   * set together; a null view is ignored.
   */
  public void enableMarquee(TextView tv) {
    if (tv != null) {
      tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      tv.setSingleLine(true);
      tv.setSelected(true);
      tv.setFocusable(true);
      tv.setFocusableInTouchMode(true);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The presenter runs only while the activity is visible; this start pairs with the stop in
    // onStop.
    if (presenter != null) {
      presenter.start();
    }
  }

  @Override
  protected void onStop() {
    if (presenter != null) {
      // The presenter is stopped before the base class handles onStop.
      presenter.stop();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * True when bit 8 is set: 24 (16 + 8) passes, 16 does not.
   */
  public static boolean isFlag8Set(int number) {
    return (number & 8) == 8;
  }

  @OnClick(R.id.iv_back_activity_sing_song_detail_new) public void back() {
    finish();
  }

  /**
   * Starts the sing flow by asking the presenter to load share data, then logs a click on the
   * current page. Called by the annotated view, by both bottom buttons, and by showSong for the
   * locker_song_sing source.
   */
  @OnClick(R.id.tv_sing_activity_sing_song_detail_new) public void sing() {
    if (presenter != null) {
      presenter.loadShareData();
    }
    EventLogger.getInstance().logClickInCurrentPage("sing", (Map)null);
  }

  @OnClick(R.id.iv_search_activity_sing_song_detail_new) public void search() {
    SearchActivity.start(this, 13);
  }

  /**
   * Fills the header from the loaded song and gives the song to the adapter so its pages can use
   * it.
   */
  @Override public void showSong(SongBean data) {
    this.song = data;
    if (pagerAdapter != null) {
      pagerAdapter.setSong(this.song);
    }
    mTvTitle.setText(data.title);
    mTvSinger.setText(data.artist);
    // The uploader line is shown in both branches: the description with the uploader icon, or the
    // app name with the official icon when there is no description.
    if (!TextUtils.isEmpty(data.description)) {
      mTvUploaer.setVisibility(View.VISIBLE);
      mTvUploaer.setText(data.description);
      mTvUploaer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_song_uploader_transparent, 0, 0, 0);
    } else {
      mTvUploaer.setVisibility(View.VISIBLE);
      mTvUploaer.setText(R.string.app_name);
      mTvUploaer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
    }
    // A count of 0 or less hides the counter instead of showing 0.
    if (data.sing_count > 0) {
      mTvSingNum.setText(String.valueOf(data.sing_count));
      mTvSingNum.setVisibility(View.VISIBLE);
    } else {
      mTvSingNum.setVisibility(View.GONE);
    }
    // The same cover loads twice, rounded for the front image and blurred for the header
    // background; the placeholder also serves as the error image.
    GlideImageLoader.with(this)
                    .load(data.cover_image)
                    .transform(new RoundedCorners(DensityUtils.dipToPx(2)))
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .into(mIvCover);
    GlideImageLoader.with(this)
                    .load(data.cover_image)
                    .transform(new BlurTransformation(this, 50, 3))
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .into(mIvCoverBg);
    mTvTitleOnCover.setText(data.title);
    SongLabelStyler.VipTextHelper.apply(mTvTitleOnCover, data.is_vip, data.token_price, data.hd, data.showScore);
    // When opened from the locker_song_sing source, the sing flow starts as soon as the song
    // arrives, with no tap.
    if ("locker_song_sing".equals(fromSource)) {
      sing();
    }
  }

  @Override public void showError(String errMsg) {

  }

  /** Opens a link that the presenter hands out (a web page or an in-app deep link). */
  @Override public void showLink(String link) {
    DeepLinkHandler.INSTANCE.openUrl(this, link);
  }

  /**
   * Opens the collab dialog for the loaded song, then, for launches with bit 8 set, reports the
   * sing action to ReportTracker and logs it as a click on the top page.
   */
  @Override public void showShareText(String title, String singid) {
    String topPageName = StateManager.getInstance().getTopPageName();
    String topPageSource = StateManager.getInstance().getTopPageSource();
    if (song != null) {
      boolean isHideJoinCollab = false;
      // Hides the dialog's join-collab choice when the current tab already is the collab fragment.
      if (pagerAdapter.getItem(mVpSong.getCurrentItem()) != null && pagerAdapter.getItem(mVpSong.getCurrentItem()) instanceof
          SongDetailCollabFragment) {
        isHideJoinCollab = true;
      }

      CollabDialogHelper.showSongCollabDialog(this, song, -1,this,isHideJoinCollab,true);
      if (isFlag8Set(fromFlags)) {
        ReportTracker.with(QuasaToApplication.getAppContext())
                     .track("search", "search_song_success_new", "sing");

        Map<String, Object> map = new HashMap<>();
        map.put("label", "sing");
        EventLogger.getInstance().logClick(topPageName, null, topPageSource, map);
      }
    }
  }

  /**
   * Shows the original-song card only when the model asks for it; its click opens the model's web
   * or deep link through JumpLinkHelper. A null or hidden model leaves the card as it was.
   */
  @Override public void showShareModel(ShareModel model) {
    if (model != null && model.isShow) {
      mTvOrginalSong.setVisibility(View.VISIBLE);
      mTvOrginalSong.setOnClickListener(v -> JumpLinkHelper.open(this, model.h5Link, model.deepLink));
    }
  }

  /**
   * Plays the whole list from the given position under the source_sing_song_detail tag; ignored
   * until the song has loaded. Bit 8 launches also report a listen action.
   */
  @Override
  public void playRecordings(List<Recordings> mediaBeanList, Recordings mediaBean, PlayerExtras extras, int position) {
    if (song != null) {
      PlayerFacader.playList(mediaBeanList, position, extras, "source_sing_song_detail");
      if (isFlag8Set(fromFlags)) {
        ReportTracker.with(QuasaToApplication.getAppContext())
                     .track("search", "search_song_success_new", "listen");
        Map<String, Object> map = new HashMap<>();
        map.put("label", "listen");
        EventLogger.getInstance().logClick(StateManager.getInstance().getTopPageName(), null, StateManager.getInstance().getTopPageSource(), map);
      }
    }
  }

  /**
   * Opens the user page for the given id, passing this page's name and source for logging.
   */
  @Override
  public void showMessage(String id) {
    LogRecordBean logRecordBean = new LogRecordBean(getPageName(), getSourceName(), 0);
    PageLauncher.openUserPage(this, id, logRecordBean);
    if (isFlag8Set(fromFlags)) {
      ReportTracker.with(QuasaToApplication.getAppContext())
                   .track("search", "search_song_success_new", "listen");
      Map<String, Object> map = new HashMap<>();
      map.put("label", "listen");
      EventLogger.getInstance().logClick(StateManager.getInstance().getTopPageName(), null, StateManager.getInstance().getTopPageSource(), map);
    }
  }

  /**
   * Sets up the bottom rank bar by mode: 1 and 2 show it and reserve 50dp at the container's
   * bottom, 3 hides it and removes the padding, and other values show it and leave the padding as
   * it was. The sing text view is hidden in every case.
   */
  @Override public void selectItem(int selectId) {
    mTvDetailNew.setVisibility(View.GONE);
    switch (selectId) {
      case 1:
        mRlDailyIsTop.setVisibility(View.VISIBLE);
        mContainer.setPadding(0, 0, 0, ResourceUtils.dipToPxInt(50));
        break;
      case 2:
        mContainer.setPadding(0, 0, 0, ResourceUtils.dipToPxInt(50));
        mRlDailyIsTop.setVisibility(View.VISIBLE);
        break;
      case 3:
        mContainer.setPadding(0, 0, 0, 0);
        mRlDailyIsTop.setVisibility(View.GONE);
        break;
      default:
        mRlDailyIsTop.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Stores the page and recording that the share button links to, shows the current user in the
   * bar, and sets the button: tag 1 with the share label for a top rank, tag 2 with the sing label
   * otherwise. A null rank counts as not top.
   */
  @Override public void showRankDetail(RankDetail rankDetail, int curPage) {
    this.clickPage = curPage;
    if (rankDetail.getRecordingDetail() != null) {
      recordingId = rankDetail.getRecordingDetail().recording.id;
    }
    UserModel userModel = UserManager.INSTANCE.getCurrentUser();
    if (userModel != null) {
      mIvRankAvatar.loadAvatar(userModel.avatar);
      mTxtSingUserName.setText(com.lorrenia.framework.utils.ResourceUtils.wrapBidiText(userModel.stageName));
    }
    if (rankDetail.getRank() != null && rankDetail.getRank().isTop()) {
      EventLogger.getInstance().logClick("song_detail", "share", StateManager.getInstance().getTopPageSource(), null);
      mBtSingStart.setText(com.lorrenia.framework.utils.ResourceUtils.getString2(R.string.SHARE));
      mBtSingStart.setTag(1);
    } else {
      EventLogger.getInstance().logClick("song_detail", "sing_2", StateManager.getInstance().getTopPageSource(), null);
      mBtSingStart.setText(com.lorrenia.framework.utils.ResourceUtils.getString2(R.string.sing));
      mBtSingStart.setTag(2);
    }
    if (rankDetail.getRank() != null) {
      mTxtSingRankDesc.setText(ResourceUtils.wrapBidiText(rankDetail.getRank().getTitle()));
    }
  }

  @Override
  public void refreshData() {
    mTvDetailNew.setVisibility(View.GONE);
  }

  /**
   * Names the page after the logical tab: 0 top, 1 collab, 2 daily. In RTL, position 0 becomes 2 -
   * 0 = 2, daily. Any other index, or no pager, keeps song_detail:top.
   */
  @Override public String getPageName() {
    String pageName = "song_detail:top";
    if (mVpSong != null) {
      int currentItem = mVpSong.getCurrentItem();
      // Tabs are in reverse order in RTL layouts
      if (ResourceUtils.isRtlLayout()) {
        currentItem = 2 - currentItem;
      }
      switch (currentItem) {
        case 0:
          pageName = "song_detail:top";
          break;
        case 1:
          pageName = "song_detail:collab";
          break;
        case 2:
          pageName = "song_detail:daily";
          break;
        default:
          break;
      }
    }
    return pageName;
  }

  /**
   * proportion is how far the header has collapsed, the offset over the collapsible range: offset
   * -140 with height 300 and minimum 100 gives 140 / 200 = 0.7. The top bar fades in with it, and
   * from 0.7 on the status bar, title and icons switch from the light set to the dark set.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    float proportion =
        Math.abs(((float)verticalOffset) * 1f / (float)(mCtlToolBar.getHeight() - mCtlToolBar.getMinimumHeight()));
    mTtbTopBar.setAlpha(Math.abs(((float)verticalOffset) * 1f / (float)(mCtlToolBar.getHeight() - mCtlToolBar
        .getMinimumHeight())));
    if (proportion < 0.7) {
      updateStatusBarStyle(true);
      mTvTitle.setTextColor(com.lorrenia.framework.utils.ResourceUtils.getColor2(R.color.white));
      mBack.setImageDrawable(com.lorrenia.framework.utils.ResourceUtils.getDrawable2(R.drawable.navigation_back));
      mSearch.setImageDrawable(com.lorrenia.framework.utils.ResourceUtils.getDrawable2(R.drawable.navigation_search_white));
    } else if (proportion >= 0.7){
      updateStatusBarStyle(false);
      mTvTitle.setTextColor(com.lorrenia.framework.utils.ResourceUtils.getColor2(R.color.black));
      mBack.setImageDrawable(com.lorrenia.framework.utils.ResourceUtils.getDrawable2(R.drawable.navigation_back_black));
      mSearch.setImageDrawable(com.lorrenia.framework.utils.ResourceUtils.getDrawable2(R.drawable.navigation_search));
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Turns the pager position into a logical tab with 2 - position in RTL, matching getPageName,
   * before tracking it.
   */
  @Override public void onPageSelected(int position) {
    if (ResourceUtils.isRtlLayout()) {
      trackPageVisit(2 - position);
    } else {
      trackPageVisit(position);
    }
  }

  // Logs a visit the first time a page is shown
  private void trackPageVisit(int page) {
    // Without a song id no event is sent, but the page is still marked visited, so it is not
    // logged later either.
    if (!TextUtils.isEmpty(songId) && !visitedPages.contains(page)) {
      HashMap<String, Object> param = new HashMap<>();
      param.put("song_id", songId);
      EventLogger.getInstance().logVisitInCurrentPage(null, param);
    }
    visitedPages.add(page);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
