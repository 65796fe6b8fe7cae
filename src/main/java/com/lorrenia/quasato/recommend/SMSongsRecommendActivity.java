/*
 * Screen that recommends follow-up content for a media item passed in its intent. A preference
 * flag picks one of two modes: collaboration recordings fetched from the API, or up to three songs
 * taken from SongsRecommendManager's in-memory list. onCreate binds the views and calls
 * setupViews, which picks the mode, blurs the media cover into the background, fills the list,
 * asks whether to show an original-song card, and inserts one ad card. The adapters call back into
 * the listener methods here for play, sing, join and song selection. The ad is bound under this
 * activity's hashCode in loadAd and released under the same key in onDestroy.
 */
package com.lorrenia.quasato.recommend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.ads.keep.IContract;
import com.prirara.module.ads.keep.MagicAds;
import com.meldabex.adv.help.entity.AdvData;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.RandomUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.bean.CollabBean;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.magicad.AdManager;
import com.lorrenia.quasato.magicad.AdManager2;
import com.lorrenia.quasato.magicad.track.AdTracker;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.recommend.adapter.CollabRecommendAdapter;
import com.lorrenia.quasato.recommend.adapter.SongsRecommendAdapter;
import com.lorrenia.quasato.share.JumpLinkHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter listener interfaces, so whichever adapter setupViews creates reports its
 * clicks back to this activity.
 */
public class SMSongsRecommendActivity extends BaseActivity2 implements CollabRecommendAdapter.OnCollabActionListener, SongsRecommendAdapter.OnSongClickListener {

    @BindView(R.id.imb_close)
    protected View mCloseView;
    @BindView(R.id.share_bg_img)
    protected ImageView mBackgroundImg;
    @BindView(R.id.rcc_sublist)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.lyt_songs_recommend)
    protected View mRecommendView;
    @BindView(R.id.fl_container_item_ads)
    protected FrameLayout mAdsFrameLayout;

    @BindView(R.id.txt_more)
    protected View mTxtMore;
    @BindView(R.id.iv_cover_view_original_song_share)
    protected ImageView mIvOrginalSongCover;
    @BindView(R.id.tv_recommend_reason_view_original_song_share)
    protected TextView mTvOrginalSongReason;
    @BindView(R.id.tv_operation_view_original_song_share)
    protected TextView mTvOrginalSongOperation;
    @BindView(R.id.v_orginal_song_card_activity_song_recommend)
    protected View mVOrginalSongCard;

    protected CollabRecommendAdapter collabAdapter;

    protected SongsRecommendAdapter songsAdapter;

    /**
     * Set once in setupViews from the preference flag, and read by the see-more handler. Only the
     * adapter for the chosen mode is ever created, so the other adapter field stays null.
     */
    private boolean collabMode = false;
    @BindView(R.id.lyt_songs_recommend_title)
    protected TextView mTitle;
    @BindView(R.id.txt_list_title)
    protected TextView mListTitle;

    /**
     * Media passed in the intent under the key "container data". It may be null; then the blurred
     * background, the original-song card and the collab list are all skipped, and in collab mode
     * the list area is hidden.
     */
    private SMMediaBean mediaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_recommend);
        ButterKnife.bind(this);
        setupViews();
        // The show event always uses the fixed name record_exit, while the click events use
        // getPageName, which returns record_collab_exit in collab mode.
        EventLogger.getInstance().logShow("record_exit", "",getSourceName(),null);
    }

    /**
     * Hides the status bar and keeps the screen from sleeping while this window is shown.
     */
    @Override
    public void setFullscreenFlags() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick(R.id.imb_close)
    public void closeClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad that loadAd bound under the same hashCode key, before the base class
        // runs its own teardown.
        AdManager.INSTANCE.releaseAd(hashCode());
        super.onDestroy();
    }

    private void setupViews() {
        // getPageName reads the same flag again on every call instead of using collabMode.
        if (AppConfig.LanguagePrefs.isCollabRecommendEnabled()) {
            collabMode = true;
            mTitle.setText(R.string.recommend_with_collab);
            mListTitle.setText(R.string.hot_collab);
        }
        mediaBean = getIntent().getParcelableExtra("container data");
        if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getCoverImgUrl())) {
            // Runs only when a cover URL exists; otherwise the background image view keeps
            // whatever the layout gives it.
            GlideImageLoader.with(this)
                    .load(mediaBean.getCoverImgUrl())
                    .placeholder(R.drawable.song_place_holder)
                    .transform(new BlurTransformation(this, 50, 2))
                    .into(mBackgroundImg);
        }

        mTxtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination depends on the mode: the library index link in collab mode and
                // the library link otherwise. The logged click is the same in both branches.
                if (collabMode) {
                    DeepLinkHandler.INSTANCE.openUrl(SMSongsRecommendActivity.this, SmLinks.getLibraryIndexLink());
                    EventLogger.getInstance().logClick(getPageName(), "seemore",getSourceName(),null);
                } else {
                    DeepLinkHandler.INSTANCE.openUrl(SMSongsRecommendActivity.this, SmLinks.getLibraryLink());
                    EventLogger.getInstance().logClick(getPageName(), "seemore",getSourceName(),null);
                }
            }
        });
        // Each load starts before setAdapter. In song mode loadSongsRecommend fills the adapter
        // synchronously from memory. In collab mode the data arrives later, in a main-thread
        // callback.
        if (collabMode) {
            collabAdapter = new CollabRecommendAdapter(this,getPageName(),getSourceName(),this);
            loadCollabRecommend();
            mRecyclerView.setAdapter(collabAdapter);
        } else {
            songsAdapter = new SongsRecommendAdapter(this,getPageName(),getSourceName(),this);
            loadSongsRecommend();
            mRecyclerView.setAdapter(songsAdapter);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The card and the ad are requested in both modes and do not depend on which list is
        // shown.
        loadOriginalSongCard();

        loadAd();
    }

    /**
     * Asks the API whether to offer a link to the solo version of the passed song. The card
     * becomes visible only when isShow is true; otherwise it keeps its layout visibility. Errors
     * are ignored by the empty error handler. The subscription is handed to addDisposable so the
     * base class tracks it.
     */
    private void loadOriginalSongCard() {
        if (mediaBean != null) {
            addDisposable(QuasaToApplication.getInstance().getApiClient().getSoloJumpInfo(mediaBean.getSongId(), "record_exit")
                    .subscribe(soloJumpInfoModel -> {
                        if (soloJumpInfoModel.isShow) {
                            mVOrginalSongCard.setVisibility(View.VISIBLE);
                            GlideImageLoader.with(this).load(mediaBean.getCoverImgUrl())
                                    .transform(new RoundedCorners(DensityUtils.dp2px(2f)))
                                    .error(R.drawable.song_place_holder)
                                    .placeholder(R.drawable.song_place_holder)
                                    .centerCrop()
                                    .into(mIvOrginalSongCover);
                            // The reason text is the string resource filled with the song name of
                            // the passed media.
                            mTvOrginalSongReason.setText(getString(R.string.jump_solo_reason_recommend, mediaBean.getSongName()));
                            mTvOrginalSongOperation.setOnClickListener((v) -> {
                                // Passes both the web link and the deep link; JumpLinkHelper
                                // decides which one to open.
                                JumpLinkHelper.open(this, soloJumpInfoModel.h5Link, soloJumpInfoModel.deepLink);
                            });
                        }
                    }, ex -> {
                    }));
        }
    }

    /**
     * Fills the collab adapter with recordings for the passed song. Without a media bean there is
     * no song id to query, so the list area is hidden and no request is made.
     */
    private void loadCollabRecommend() {
        if (mediaBean == null) {
            mRecommendView.setVisibility(View.GONE);
            return;
        }
        ApiObserver<CollabBean> observer = new ApiObserver<CollabBean>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(CollabBean songList) {
                // A null response, a null list or an empty list hides the whole area instead of
                // showing an empty list.
                if (songList != null && songList.recording_list != null && !songList.recording_list.isEmpty()) {
                    collabAdapter.setData(songList.recording_list);
                    mRecommendView.setVisibility(View.VISIBLE);
                } else {
                    mRecommendView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // An HTTP failure and a network error behave the same way: a network-error toast,
                // then the area is hidden.
                ToastUtilsKt.showToastResId(R.string.network_error);
                mRecommendView.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
                ToastUtilsKt.showToastResId(R.string.network_error);
                mRecommendView.setVisibility(View.GONE);
            }
        };
        // subscribeOn moves the request to the IO scheduler, and observeOn delivers the callbacks
        // on the main thread, where the views are changed. doOnSubscribe hands the Disposable to
        // the base class as soon as the subscription starts.
        QuasaToApplication.getInstance().getApiClient().getApiService().getCollabRecommend(mediaBean.song.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(observer);
    }

    /**
     * Reads only the manager's in-memory list and makes no network call. A non-null but empty list
     * still makes the area visible, with no rows in it.
     */
    private void loadSongsRecommend() {
        if (SongsRecommendManager.getInstance().getCachedSongs() != null) {
            // Copies the list, so the adapter does not hold the manager's live list when there are
            // three songs or fewer.
            List<SongList.Song> list = new ArrayList<>(SongsRecommendManager.getInstance().getCachedSongs());
            // With more than three cached songs, three are picked at random; for example, 10
            // cached songs give 3 random ones. With 2 cached songs, both are shown in their
            // original order.
            if (SongsRecommendManager.getInstance().getCachedSongs().size() > 3) {
                RandomUtils randomUtils = new RandomUtils();
                list = randomUtils.getRandomItems(SongsRecommendManager.getInstance().getCachedSongs(), 3);
            }
            songsAdapter.setData(list);
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the first ad from AdManager2 for the record-exit slot. A request is logged every
     * time. A result is logged only when the list is non-empty: true if its first entry is
     * non-null, false if it is null. A null or empty list logs no result and leaves the container
     * as it is.
     */
    private void loadAd() {
        AdTracker.logAdRequest(getSourceName(), getPageName(), String.valueOf(ResourceUtils.getInteger2(R.integer.mid_record_exit)));
        List<AdvData> advDataList = AdManager2.getInstance().getAdList(ResourceUtils.getInteger2(R.integer.mid_record_exit));
        if (advDataList != null && !advDataList.isEmpty()) {
            AdvData mAdvData = advDataList.get(0);
            AdvCardConfig cardConfig = new AdvCardConfig();

            if (mAdvData != null) {
                AdTracker.logAdResult(getSourceName(), getPageName(), String.valueOf(ResourceUtils.getInteger2(R.integer.mid_record_exit)), true);
                // getAdCardView may return null; then nothing is shown or bound, even though the
                // result was already logged as true.
                final IContract.IAdvView<AdvData, AdvCardConfig> adCardView =
                        MagicAds.getAdCardView(this, mAdvData, cardConfig,
                                R.layout.magic_ad_share);
                if (adCardView != null) {

                    // Button description
                    TextView tvBtnDesc = (TextView)adCardView.getItemView()
                            .findViewById(R.id.tv_btn_desc_magic_ad_share);
                    // The button text, subtitle and background are adjusted by view id before the
                    // ad data is applied; each id lookup is null-checked, so a layout without that
                    // view is skipped.
                    if (tvBtnDesc != null) {
                        tvBtnDesc.setText(mAdvData.btnDesc);
                    }

                    // Sub Title
                    TextView tvSubTitle = (TextView)adCardView.getItemView()
                            .findViewById(R.id.tv_subtitle_magic_ad_share);
                    if (tvSubTitle != null) {
                        tvSubTitle.setVisibility(View.GONE);
                    }

                    // Bg
                    View mBg = adCardView.getItemView()
                            .findViewById(R.id.ll_root_view_magic_ad);
                    if (mBg != null) {
                        mBg.setBackgroundResource(R.drawable.ad_white_fa_conner_bg);
                    }

                    adCardView.setItemData(mAdvData,
                            cardConfig);
                    adCardView.setItemBackground(0, ResourceUtils.getColor2(R.color.ad_white_fa), 5f);

                    // Clearing the container first keeps at most one ad card in it if loadAd runs
                    // again.
                    mAdsFrameLayout.removeAllViews();
                    mAdsFrameLayout.addView(adCardView.getItemView());
                    // Binding under hashCode pairs with the releaseAd call in onDestroy.
                    AdManager.INSTANCE.bindAd(hashCode(), mAdvData);
                }
            } else {
                AdTracker.logAdResult(getSourceName(), getPageName(), String.valueOf(ResourceUtils.getInteger2(R.integer.mid_record_exit)), false);
            }
        }
    }

    /**
     * Offline, shows a dialog whose buttons both end this screen. Online, opens the collab dialog,
     * whose listener calls finish. In both cases the sing click is logged after the dialog is
     * requested. A null recordings argument does nothing.
     */
    @Override
    public void onSingClick(Recordings recordings, int position) {
        if (recordings != null) {
            if (!NetworkUtils3.isNetworkConnected(ToastHelper.getContext())) {
                showNetworkErrorDialog();
            } else {
                CollabDialogHelper.showCollabDialog(this,
                        recordings, position, this, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            EventLogger.getInstance().logClick(getPageName(), "sing",getSourceName(),null);
        }
    }

    /**
     * Follows the same offline and online paths as onSingClick. The logged remark reads
     * recordings.recording.media_type, so recordings.recording must be non-null or building the
     * remark throws.
     */
    @Override
    public void onJoinClick(Recordings recordings, int position) {
        if (recordings != null) {
            if (!NetworkUtils3.isNetworkConnected(ToastHelper.getContext())) {
                showNetworkErrorDialog();
            } else {
                CollabDialogHelper.showCollabDialog(this,
                        recordings, position, this, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            Map<String, Object> eventRemark = new HashMap<>();
            eventRemark.put("index", position);
            eventRemark.put("media_type", recordings.recording.media_type);
            EventLogger.getInstance().logClick(getPageName(), "join",getSourceName(),eventRemark);
        }
    }

    /**
     * Opens the song detail screen and then closes this one. A null or empty id does nothing.
     */
    @Override
    public void onSongSelected(String songId, String title) {
        if (!TextUtils.isEmpty(songId)) {
            ActivityJumpUtil.openSongDetailNoSource(this, title, songId);
            finish();
        }
    }

    /**
     * Plays the recording in place without leaving this screen. getPageName is passed as both
     * arguments of LogRecordBean.obtain and as the page argument of playSingle.
     */
    @Override
    public void onPlayClick(Recordings recordings, int position) {
        if (recordings != null) {
            PlayerExtras extras = PlayerExtras.fromLogRecord(LogRecordBean.obtain(getPageName(),getPageName()));
            PlayerFacader.playSingle(recordings, extras, getPageName());
            Map<String, Object> eventRemark = new HashMap<>();
            eventRemark.put("index", position);
            eventRemark.put("media_type", recordings.recording.media_type);
            EventLogger.getInstance().logClick(getPageName(), "playdetail",getSourceName(),eventRemark);
        }
    }

    /**
     * Both buttons end by finishing this activity; the positive button first opens the My Songs
     * link.
     */
    private void showNetworkErrorDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(ResourceUtils.getString2(R.string.sing_network_error_tips));
        builder.negativeText(ResourceUtils.getString2(R.string.Cancel));
        builder.positiveText(ResourceUtils.getString2(R.string.OK));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                DeepLinkHandler.INSTANCE.openUrl(SMSongsRecommendActivity.this, SmLinks.getMySongsLink());
                finish();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        });

        // The alive check keeps the dialog from being shown on an activity that is finishing or
        // already destroyed.
        if (ActivityUtils.isActivityAlive(this)) {
            builder.show();
        }
    }

    /**
     * Re-reads the preference flag on each call. The result is used as the page name for click
     * logs, adapters and ad tracking.
     */
    @Override
    public String getPageName() {
        return AppConfig.LanguagePrefs.isCollabRecommendEnabled() ? "record_collab_exit" : "record_exit";
    }
}
