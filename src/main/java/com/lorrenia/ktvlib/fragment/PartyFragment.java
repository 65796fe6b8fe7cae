/*
 * Runs the main screen of a KTV party room. It inflates the room layout, wires a lazily built
 * PartyPresenter to the views, and answers that presenter's RoomEventListener callbacks by
 * updating the chat list, the header pager, the gift panel, the album and the sing area. Chat
 * messages reach messageItems through onNewMessage, which holds bursts in cacheMessageItems until
 * the inner PartyHandler flushes them a second later. The floating button follows actionState: it
 * goes from sing, to queue while a song downloads, to queuing, then to chorus confirm or effects
 * once the sing area shows, and back through updateActionButton. The setup steps in onCreateView
 * run in a fixed order because later steps read fields that earlier ones fill.
 */
package com.lorrenia.ktvlib.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.utils.DensityUtils;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.PartyChorusJoinDialogActivity;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.SingCountDownActivity;
import com.lorrenia.ktvlib.adapter.PartyFragmentPagerAdapter;
import com.lorrenia.ktvlib.adapter.SingActionViewHolder;
import com.lorrenia.ktvlib.bean.AnnouncementBean;
import com.lorrenia.ktvlib.bean.BlankLobbyBean;
import com.lorrenia.ktvlib.bean.BlankMessageBean;
import com.lorrenia.ktvlib.bean.BlankRoomBean;
import com.lorrenia.ktvlib.bean.BlankSeatBean;
import com.lorrenia.ktvlib.bean.BlankStageBean;
import com.lorrenia.ktvlib.bean.ChorusSingerInfoBean;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.GiftSendBean;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.QueueJoinBean;
import com.lorrenia.ktvlib.bean.QueueSongBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomOwnerStatusBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.bean.SeatStarlightBean;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.bean.SongBean2;
import com.lorrenia.ktvlib.binder.MessageAnnouncementViewBinder;
import com.lorrenia.ktvlib.binder.MessageChorusUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageCommentViewBinder;
import com.lorrenia.ktvlib.binder.MessageDownQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageEmojiViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishChorusSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageFinishSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageGiveUpViewBinder;
import com.lorrenia.ktvlib.binder.MessageJoinViewBinder;
import com.lorrenia.ktvlib.binder.MessageLeaveViewBinder;
import com.lorrenia.ktvlib.binder.MessageMultiVoiceSeatViewBinder;
import com.lorrenia.ktvlib.binder.MessageSoloUpQueueViewBinder;
import com.lorrenia.ktvlib.binder.MessageStartSingViewBinder;
import com.lorrenia.ktvlib.binder.MessageTaskGiftViewBinder;
import com.lorrenia.ktvlib.binder.MessageTopViewBinder;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.contract.RoomEventContract;
import com.lorrenia.ktvlib.controller.PartyGiftPresenter;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.event.RoleChangedEvent;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.log.KtvLogUploader;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.presenter.CommentPresenter;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.ktvlib.utils.PartyStatusUtils;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.view.MultiVoiceDrawerDialog;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.drawer.model.DrawerItem;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.album.AlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.anim.RecyclerItemAnimator;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.utils.WeakFragmentHandler;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.UpgradeInfoBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.helper.HorseGuardManager;
import com.lorrenia.quasato.online.helper.RoomTaskSvgaPlayer;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.online.recharge.RechargeParticularController;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.support.PowerInfoLogger;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the room view for the presenter and as listener for the sing action sheet, the gift
 * panel, the album loader and the audio effect tray. Most public methods here are therefore
 * callbacks whose timing the caller decides. Many of them post their work to uiHandler or the main
 * scheduler before they touch views.
 */
public class PartyFragment extends PartyBaseFragment implements LogPageProvider,
        RoomEventContract.RoomEventListener,
        SingActionViewHolder.SingActionListener,
        PartyGiftPresenter.PartyGiftCallback,
        AlbumLoader.AlbumLoadCallback<Void>,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        KTVAudioEffectTrayFragmentDialog.EarbackListener {
    public static final String TAG = "PartyFragment";
    /**
     * action button state
     * sing :
     * queue
     * queuing
     * effects
     * chorusConfirm
     */
    private final int ACTION_STATE_SING = 0;
    private final int ACTION_STATE_QUEUE = 1;
    private final int ACTION_STATE_QUEUING = 2;
    private final int ACTION_STATE_EFFECTS = 3;
    private final int ACTION_STATE_CHORUS_CONFIRM = 4;
    /**
     * Built once in createGiftController, then released and set to null in onDestroy. Back
     * handling and the gift click paths call it without a null check, so they depend on
     * initGiftPlayer having run in onCreateView.
     */
    private PartyGiftPresenter giftController;
    private AlbumController albumPresenter;
    /**
     * Room photo album built in roomExtraCallback.onSuccess. resetAlbum plays it, and it is the
     * fallback whenever a singer's own album can't be shown. It stays null until that response
     * arrives, and until then resetAlbum only changes visibility.
     */
    private UserAlbum userAlbum;
    private AlertDialog pendingDialog;
    /**
     * Created in initMessageHandler so that onNewMessage can schedule batch flushes. It is null
     * for an empty room, which is why startLiveSubscriptions and onStop check it.
     */
    private PartyHandler messageHandler;
    /**
     * Last known room task, stored as the result of clone(). onRoomTaskChanged copies the incoming
     * status onto it and then decides whether its reward box should appear.
     */
    private RoomTaskBean roomTask;
    /**
     * Request for the reward box of the last completed task. onRoomTaskChanged fills it, and a tap
     * on the task view's box reads it.
     */
    private RoomTaskBoxRequestBean taskBoxRequest;
    private RechargeParticularController rechargeEnterPresenter;
    /**
     * Screen size in pixels, set by initScreenSize. shrinkRecyclerHeight derives the list height
     * from both values.
     */
    private int screenWidth;
    private int screenHeight;
    @Deprecated
    private RoomEventContract.RoomEventView presenter;
    /**
     * Set on every showLoadingDialog call, so only the most recent loading dialog can be dismissed
     * through this field.
     */
    private LoadingDialog loadingDialog;
    /**
     * Shared by onFatalError and showUpgradeDialog. While it is set, onStop dismisses it and
     * finishes the activity, so leaving the screen with either dialog open also closes the room.
     */
    private AlertDialog errorDialog;
    /**
     * Content of the current queue bottom sheet. onProgress forwards download progress to it while
     * it is non-null.
     */
    private SingActionViewHolder queueSheetPresenter;
    private BottomSheetDialog queueBottomSheet;
    /**
     * Stop-singing dialog from showStopSingDialog. If a new turn starts while it is still showing,
     * onTurnToSing dismisses it and tears down the sing fragment.
     */
    private AlertDialog alertDialog;
    /**
     * Non-null while a guide fragment is on the child back stack. It stops a second guide from
     * being added and lets onBackPressed pop the guide first.
     */
    private Fragment guideFragment;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Adapter over messageItems. setNightMode and refreshMessages call notifyDataSetChanged on it,
     * so initMessageList must have created it before either one runs.
     */
    MultiTypeAdapter adapter;
    /**
     * Created once in initHorsePresenter and released in onDestroy. onUserUpdated sends guardian
     * and horse updates through it.
     */
    private HorseGuardManager userHorsePresenter;
    /**
     * Created once in initTaskPresenter with the presenter's ready state. onRoomTaskChanged drives
     * its reward and preload calls.
     */
    private RoomTaskSvgaPlayer taskPresenter;
    @BindView(R.id.album_cover)
    View albumCover;
    PartyFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.fab_layout)
    ViewGroup fabLayout;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.gift_big_play)
    GiftBigPlayView giftBigPlayView;
    @BindView(R.id.gift_real_time_play)
    GiftRealtimePlayView giftRealtimePlayView;
    /**
     * Set in showSingFragment and cleared in hideSingFragment. Many callbacks check it to decide
     * whether PK scores, effects, volume and headset changes go to the sing area or to the
     * information page.
     */
    PartySingFragment singFragment;
    @BindView(R.id.iv_arrow)
    ImageView imArrow;
    @BindView(R.id.party_indicator_view_1)
    CircleImageView indicatorImages1;
    @BindView(R.id.party_indicator_view_2)
    CircleImageView indicatorImages2;
    AlertDialog songErrorDialog;
    /**
     * Created in initCommentInput. onKeyboardHidden reads its cached input to restore the chat
     * hint, and onDestroy stops it.
     */
    CommentPresenter commentPresenter;
    @BindView(R.id.party_no_queue_layout)
    View layoutPartyNoQueue;
    @BindView(R.id.album_view)
    AlbumView mAlbumView;
    @BindView(R.id.bottom_bar)
    View mBottomBar;
    @BindView(R.id.party_danmu)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.view_gift_selector)
    GiftSelectorView mGiftSelectorView;
    @BindView(R.id.party_gift_tips)
    View mGiftTips;
    @BindView(R.id.tv_gift)
    View mGiftView;
    @BindView(R.id.party_head_bar_close)
    View mHeadBarClose;
    @BindView(R.id.party_head_bar_pager)
    ViewPager mHeadViewPager;
    @BindView(R.id.comment_input)
    CommentInputView mInputCommentView;
    @BindView(R.id.party_top_bar)
    AppBarLayout mLytHeader;
    @BindView(R.id.party_recycler_view)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.party_share_tips)
    View mShareTips;
    @BindView(R.id.action_share)
    ImageView mShareViewRoot;
    @BindView(R.id.party_top_user_horse)
    UserHorseView mUserHorseView;
    @BindView(R.id.party_top_bar_task)
    UserTaskView mUserTaskView;
    @BindView(R.id.party_video_view)
    ViewGroup mVideoView;
    @BindView(R.id.action_more)
    ImageView moreImage;
    @BindView(R.id.party_pendant)
    PendantListView partyPendantView;
    @BindView(R.id.party_recharge_enter)
    RechargeParticularEnterView partyRechargeEnterView;
    @BindView(R.id.queue_btn)
    PlayButton queueBtn;
    @BindView(R.id.rcy_container)
    ViewGroup rcyContainer;
    @BindView(R.id.party_chat_text)
    TextView startComment;
    @BindView(R.id.ptr_refresh_text_new_at_message)
    TextView tvNewAtMessage;
    @BindView(R.id.ptr_refresh_text_new_message)
    TextView tvNewMessage;
    /**
     * Audio effect tray opened from the FAB in the effects state. hideSingFragment dismisses it so
     * it does not outlive the sing fragment it controls.
     */
    KTVAudioEffectTrayFragmentDialog audioEffectDialog;
    /**
     * Set by onChorusConfirm. It is cleared by hideChorusConfirm, or by showSingFragment, whose
     * replace in sing_layout removes the confirm page. The header's drag rule also reads it.
     */
    ChorusConfirmFragment chorusConfirmFragment;
    /**
     * Drives onClickFabButton. A typical path is SING, then QUEUE from onDownloadStart, QUEUING
     * after onDownloadFinish, then CHORUS_CONFIRM in onChorusConfirm or EFFECTS in
     * showSingFragment, and finally back to SING or QUEUING through updateActionButton.
     */
    private int actionState = ACTION_STATE_SING;
    private boolean inRoom = true;
    /**
     * Drawer created on the first tap of the more button and reused afterwards. Its click listener
     * is set again before every show.
     */
    private MultiVoiceDrawerDialog moreMenu = null;
    /**
     * Counters behind the new-message banners. insertMessages raises newMessageCount only while
     * the list is scrolled away from the newest items.
     */
    private int newMessageCount = 0;
    private int newAtMessageCount = 0;
    /**
     * Adapter item count recorded at the latest @ message, or -1 when none is pending.
     * clickNewAtMessage turns it into a scroll position.
     */
    private int newAtMessagePosition = -1;
    /**
     * Per-fragment guards so each tip is tried at most once per visit to the room. They apply on
     * top of the persisted count and the daily limit kept in AppConfig.
     */
    boolean giftTipsShown = false;
    boolean shareTipsShown = false;
    /**
     * Main-thread handler used for delayed tips, for the delayed exit in runOnUi, and for
     * callbacks that touch views. onDestroy removes all its callbacks and messages, so none of
     * them run after teardown.
     */
    private Handler uiHandler = new Handler();
    /**
     * Messages that arrived within a second of the newest shown one. They wait here until
     * onNewMessage or PartyHandler moves them into messageItems as a single insert.
     */
    protected ObjectList cacheMessageItems = new ObjectList();
    /**
     * Backing list for the adapter. Index 0 is the newest item, and it sits at the bottom because
     * the layout manager is reversed.
     */
    protected ObjectList messageItems = new ObjectList();
    /**
     * Tracks whether the app bar is expanded. Only the offset listener in initHeaderBehavior flips
     * it, once the bar is fully open or fully closed. The drag rule, the arrow and back handling
     * all read it.
     */
    public boolean headerExpanded = true;
    /**
     * Handles the room extra that loadKtvRoom fetches. onSuccess merges the server's room into
     * partyDataManager and builds userAlbum. onFinish then plays the album if it is idle and
     * rebinds the information page.
     */
    ApiObserver<RoomExtraBean> roomExtraCallback = new ApiObserver<RoomExtraBean>() {
        @Override
        public void onSuccess(RoomExtraBean model) {
            // If the response lacks a room, or the local room bean is gone, local state is left
            // untouched. onFinish still runs its album and refresh step.
            if (model == null || model.room == null || getRoomBean() == null) {
                return;
            }
            partyDataManager.updateGuardianSilently(model.room.getGuardian());
            partyDataManager.mergeRoom(model.room);
            partyDataManager.setActive(model.canChorus);
            userAlbum = new UserAlbum();
            // A missing album list becomes an empty one. resetAlbum's null check on photos then
            // passes even when there are zero photos.
            userAlbum.photos = getRoomBean().albums != null ? getRoomBean().albums : new ArrayList<>();
            // Each config flag only triggers a one-off log report and changes no room state.
            if (model.config != null && model.config.pslog) {
                PowerInfoLogger.INSTANCE.report();
            }
            if (model.config != null && model.config.sdklog) {
                KtvLogUploader.uploadLogs();
            }
        }

        @Override
        public void onFinish() {
            // false keeps an album that is already playing rather than restarting it.
            resetAlbum(false);
            refreshRoomInfo();
        }

        @Override
        public void onFailure(int code, String message) {
            Log.w(TAG, "onApiError: code = " + code + ", message = " + message);
        }

        @Override
        public void onNetworkError() {
            Log.w(TAG, "onNetError: ");
        }
    };
    /**
     * Last download percentage. A queue sheet opened partway through a download in
     * clickQueueButton starts from this value.
     */
    private int queueProgress = 0;
    /**
     * Fades the share tip out with popup_exit and sets it to GONE when the animation ends. It is
     * posted from clickActShare and five seconds after the tip appears.
     */
    private Runnable hideShareTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mShareTips.getVisibility() == View.VISIBLE) {
                Animation animEast = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.popup_exit);
                animEast.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mShareTips != null) {
                            mShareTips.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShareTips.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mShareTips.startAnimation(animEast);
            }
        }
    };

    /**
     * Same fade-out as hideShareTipsTask, but for the gift tip. It is posted from the gift click
     * paths and five seconds after the tip appears.
     */
    private Runnable hideGiftTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                Animation animEast = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.popup_exit);
                animEast.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mGiftTips != null) {
                            mGiftTips.post(() -> mGiftTips.setVisibility(View.GONE));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mGiftTips.startAnimation(animEast);
            }
        }
    };
    /**
     * Set only after a successful registration, so unregisterHeadsetReceiver never unregisters a
     * receiver that was never registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Headset state used for reverb and ear monitor. Registration sets it from the sticky
     * broadcast or from AudioManager, and HeadsetPlugReceiver keeps it current.
     */
    private boolean headsetPlugged = false;

    /**
     * The MVP base hook gets the same lazily built presenter as every other caller, so the
     * fragment has a single PartyPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    public static PartyFragment newInstance() {
        return new PartyFragment();
    }

    /**
     * Without an activity, the base view is returned and nothing is bound. The Dagger module is
     * built from the host cast to PartyKtvActivity, so any other host fails at the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is read once here and reused for the injection module below.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = inflater.inflate(R.layout.party_content, container, false);
        ButterKnife.bind(this, rootView);
        DaggerPartyKtvComponent.builder()
                .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) activity))
                .build()
                .inject(this);
        // An empty room gets the bare layout only: every init step and sendRoomStateMessage are
        // skipped. Order matters here. initScreenSize feeds the list height in initHeaderBehavior,
        // initHeadViewPager creates the pagerAdapter that later callbacks read, and
        // initMessageList creates the adapter that setNightMode uses.
        if (!isRoomEmpty()) {
            initMessageHandler();
            initScreenSize();
            initHeaderBehavior();
            initHeadViewPager();
            initMessageList();
            initCommentInput();
            checkAppUpgrade();
            initGiftPlayer();
            initAlbumCover();
            initDanMuListener();
            initHorsePresenter();
            initTaskPresenter();
            subscribeRoomEvents();
            updatePendant();
            initRechargeEnter();
            startLiveSubscriptions();
            // Runs last, so the presenter sees the gateway status only after every view and
            // listener is in place.
            sendRoomStateMessage();
        }
        return rootView;
    }

    /**
     * Pushes the gateway status straight into the presenter's handleMessage, the same entry point
     * that onPartyMessage uses. It then asks PartyManager to settle starlight.
     */
    private void sendRoomStateMessage() {
        Message msg = new Message();
        // room status message for the presenter
        msg.what = 721001;
        msg.obj = PartyManager.INSTANCE.getPartyInfo().getGatewayStatus();
        getPresenter().handleMessage(msg);
        PartyManager.INSTANCE.settleStarlight();
    }

    private void initMessageHandler() {
        messageHandler = new PartyHandler(this);
    }

    /**
     * Effect resources and gift statistics load three seconds after setup, and only if the
     * fragment is still added by then.
     */
    private void startLiveSubscriptions() {
        if (messageHandler != null) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        EffectManager.getInstance().preloadEffectRes();
                        EffectManager.getInstance().loadUserEffectRes();
                        // EmptyObserver subscribes without handling the statistics result here.
                        LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver<>());
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Uses the activity's default display size first. DeviceUtils values are the fallback when no
     * activity is attached.
     */
    private void initScreenSize() {
        Activity activity = getActivity();
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = DeviceUtils.getScreenWidth();
            screenHeight = DeviceUtils.getScreenHeight();
        }
    }

    private void initDanMuListener() {
        // Tapping a dan-mu entry that points to another room leaves this room through runOnUi and
        // then opens the other room by deep link.
        mDanMuAnimPlayView.setDanMuAnimListener((danMuType, danMuBean) -> {
            switch (danMuType) {
                // gift broadcast from another room
                case 3:
                    // The source room id must be positive and differ from the current room's id,
                    // so a broadcast from this same room does nothing.
                    if (danMuBean != null && danMuBean.getGiftBroadcast() != null && partyDataManager.getRoom() != null
                            && danMuBean.getGiftBroadcast().fromRoomId != partyDataManager.getRoom().id
                            && danMuBean.getGiftBroadcast().fromRoomId > 0L) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("room_id", danMuBean.getGiftBroadcast().fromRoomId);
                        params.put("room_index", danMuBean.getGiftBroadcast().fromRoomIndex);
                        // The click is logged with the source room's id and index before the room
                        // is left.
                        EventLogger.getInstance().logClick(partyDataManager.getLogExtras().logRecord.getPage(), "msgjump",
                                partyDataManager.getLogExtras().logRecord.getSource(), params);
                        // runOnUi stops the presenter right away and runs this deep link only
                        // after its 500 ms delay, while exiting the room. getActivity is still set
                        // then because exitParty runs after the runnable.
                        runOnUi(() -> {
                            Activity activity = getActivity();
                            if (activity != null) {
                                DeepLinkHandler.INSTANCE.openUrl(activity, "sm://party_room?roomId=" + danMuBean.getGiftBroadcast().fromRoomId);
                            }
                        });
                    }
                    break;
                // room system message
                case 5:
                    if (danMuBean != null && danMuBean.getRoomSystemDanMuBean() != null) {
                        RoomSystemDanMuBean bean = danMuBean.getRoomSystemDanMuBean();
                        // Same rule as the gift case, plus isFromKTV must be true.
                        if (bean != null && bean.getThird_id() > 0L && bean.getThird_id() != getRoomBean().id && bean.isFromKTV()) {
                            runOnUi(() -> {
                                Activity activity = getActivity();
                                if (activity != null && bean != null) {
                                    DeepLinkHandler.INSTANCE.openUrl(activity, "sm://party_room?roomId=" + bean.getThird_id());
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private void updatePendant() {
        // Pendants are looked up by the room's index, not its id. The creator id is passed as a
        // string.
        if (getRoomBean() != null) {
            long roomId = getRoomBean().index;
            String creatorId = String.valueOf(getRoomBean().creatorId);
            if (partyPendantView != null) {
                // Sent with a fixed "ktv_room" type and 0 as the third argument.
                partyPendantView.loadPendants("ktv_room", roomId, 0L, creatorId);
            }
        }
    }

    private void initRechargeEnter() {
        // The controller is created once and reused. Each call asks again for recharge data for
        // the room's index.
        if (getRoomBean() != null && partyRechargeEnterView != null) {
            if (rechargeEnterPresenter == null) {
                rechargeEnterPresenter = new RechargeParticularController(getActivity(), partyRechargeEnterView);
            }
            rechargeEnterPresenter.requestRecharge("single_party", getRoomBean().index);
        }
    }

    /**
     * Only a response with is_link set to true shows the upgrade dialog. Failures and network
     * errors are ignored.
     */
    private void checkAppUpgrade() {
        ApiObserver<UpgradeInfoBean> appUpgradeInfoCallback = new ApiObserver<UpgradeInfoBean>() {
            @Override
            public void onSuccess(UpgradeInfoBean model) {
                if (model.is_link != null && model.is_link) {
                    showUpgradeDialog(model.upgrade_msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        OnlineApi.INSTANCE.getApi()
                .getAppUpgradeInfo("ktv", getRoomBean().id)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(appUpgradeInfoCallback);
        // The call's disposable is registered with addDisposable, the same way loadKtvRoom and the
        // room-event subscription are.
        addDisposable(appUpgradeInfoCallback.getDisposable());
    }

    /**
     * Must run after getPresenter can build a PartyPresenter, because the controller is bound to
     * the presenter through a cast to that class.
     */
    private void initGiftPlayer() {
        giftController = createGiftController(getActivity());
        giftController.setSourceName(getSourceName());
        giftController.bindPartyData((PartyPresenter) getPresenter(), partyDataManager);
        giftController.setGiftCallback(this);
    }

    /**
     * Returns the existing controller if there is one. The ControlListener passed at creation
     * leaves both dismiss and send-failure callbacks empty.
     */
    private PartyGiftPresenter createGiftController(Activity activity) {
        if (giftController == null) {
            giftController = new PartyGiftPresenter(activity, mGiftSelectorView, giftRealtimePlayView, giftBigPlayView,
                    new PartyGiftPresenter.ControlListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onSendFailed(int giftId, int code, String msg) {

                        }
                    });
        }
        return giftController;
    }

    /**
     * The headset receiver is registered here, before the view exists, so headsetPlugged is known
     * by the time a sing fragment is created.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        registerHeadsetReceiver();
    }

    /**
     * Passes an activity result to the recharge controller only while its dialog is showing.
     * Returns true only when that controller's onActivityResult does.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return rechargeEnterPresenter != null && rechargeEnterPresenter.isDialogShowing() &&
                rechargeEnterPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        partyPendantView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (albumPresenter != null) {
            // The album, when present, resumes and pauses with the fragment.
            albumPresenter.resume();
        }
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    /**
     * Before the presenter pauses, dismisses an open queue sheet and the pending dialog and hides
     * the keyboard.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (albumPresenter != null) {
            albumPresenter.pause();
        }
        if (queueBottomSheet != null) {
            queueBottomSheet.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        hideKeyboard();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    /**
     * Cancels a pending message flush. Anything left in cacheMessageItems stays there until the
     * next onNewMessage moves it. An error or upgrade dialog still held in errorDialog finishes
     * the activity here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (partyPendantView != null) {
            partyPendantView.stop();
        }
        if (messageHandler != null) {
            messageHandler.cancelFlush();
        }
        if (giftController != null) {
            giftController.hide();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void initHeaderBehavior() {
        // When the header's params carry no AppBarLayout behavior, only the offset listener below
        // is installed.
        CoordinatorLayout.LayoutParams headerParams = (CoordinatorLayout.LayoutParams) mLytHeader.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) headerParams.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    int cur = mHeadViewPager.getCurrentItem();
                    LogUtils2.debug(TAG, "cur = " + cur + ", isExpanded = " + headerExpanded);
                    // Dragging is allowed on any page but the first while no chorus confirm is
                    // shown. It is always allowed once the header has collapsed, so the header can
                    // be pulled open again.
                    return (mHeadViewPager.getCurrentItem() != 0 && chorusConfirmFragment == null) || !headerExpanded;
                }
            });
        }
        mLytHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Fully open: the list shrinks back to the space below the header, jumps to the newest
            // item and expands the lyric. Checking headerExpanded makes each branch run once per
            // transition rather than on every offset change.
            if (verticalOffset == 0 && !headerExpanded) {
                LogUtils2.debug(TAG, "onOffsetChanged() called with: " + "appBarLayout getTotalScrollRange = [" + appBarLayout
                        .getTotalScrollRange() + "], " + "verticalOffset = [" + verticalOffset + "]");
                shrinkRecyclerHeight();
                mRecyclerView.requestLayout();
                // Position 0 is the newest message in the reversed list.
                mRecyclerView.scrollToPosition(0);
                imArrow.setImageResource(R.drawable.bg_party_arrow_up);
                headerExpanded = true;
                if (singFragment != null) {
                    singFragment.setLyricExpanded(true);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && headerExpanded) {
                LogUtils2.debug(TAG, "onOffsetChanged() called with: " + "appBarLayout getTotalScrollRange = [" + appBarLayout
                        .getTotalScrollRange() + "], " + "verticalOffset = [" + verticalOffset + "]");
                // Fully collapsed: |verticalOffset| has reached the total scroll range, so the
                // list takes the whole parent height.
                resetRecyclerHeight();
                mRecyclerView.requestLayout();
                imArrow.setImageResource(R.drawable.bg_party_arrow_down);
                headerExpanded = false;
                if (singFragment != null) {
                    singFragment.setLyricExpanded(false);
                }
            }
        });
        // The list starts at its shrunken size because headerExpanded starts true.
        shrinkRecyclerHeight();
    }

    private void resetRecyclerHeight() {
        mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Height is screenHeight - screenWidth - dipToPxInt(14). On a 1080 x 1920 screen where that
     * call gives 42 px, the list is 1920 - 1080 - 42 = 798 px tall. The new height applies on the
     * next layout, which the offset listener requests.
     */
    private void shrinkRecyclerHeight() {
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = screenHeight - screenWidth - ResourceUtils.dipToPxInt(14);
    }

    private void initCommentInput() {
        // The image from createSendButton goes in through addGiftView. Clicks reported by
        // setOnGiftImageClickListener below hide the keyboard and open the gift panel.
        mInputCommentView.addGiftView(createSendButton());
        mInputCommentView.setSendImeAction();
        mInputCommentView.addKeyboardListener(new CommentInputView.KeyboardListener() {
            @Override
            public void onKeyboardShown(final int keyboardHeightInPx) {
                // Showing the keyboard collapses the header, jumps to the newest message and lifts
                // the dan-mu entry layer by 40 dp. Hiding it moves the layer back and copies any
                // unsent text onto the chat hint.
                mLytHeader.setExpanded(false, true);
                mRecyclerView.scrollToPosition(0);
                if (mDanMuAnimPlayView != null) {
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(-DisplayUtils.dp2px(40.0F));
                }
            }

            @Override
            public void onKeyboardHidden() {
                // Reads commentPresenter, so this listener depends on the presenter assigned a few
                // lines below being set before any keyboard appears.
                String cacheComment = commentPresenter.getInput();
                if (!StringUtils.isEmpty(cacheComment)) {
                    startComment.setText(cacheComment);
                } else {
                    startComment.setText(R.string.party_room_chat_button_tip);
                }
                if (mDanMuAnimPlayView != null) {
                    mDanMuAnimPlayView.setEnterAnimLayoutTranslationY(0.0F);
                }
            }
        });
        mInputCommentView.setOnGiftImageClickListener(v -> {
            hideKeyboard();
            onClickGift();
        });
        commentPresenter = new CommentPresenter(getActivity(), mInputCommentView);
        commentPresenter.setRoom(this.getRoomBean());
        mInputCommentView.setPresenter(commentPresenter);
    }

    private void initHeadViewPager() {
        // Uses the child fragment manager, so the header pages are owned by this fragment.
        pagerAdapter = new PartyFragmentPagerAdapter(getChildFragmentManager());
        mHeadViewPager.setAdapter(pagerAdapter);
        // Any touch on the pager hides the keyboard. Returning false leaves the pager's own touch
        // handling unchanged.
        mHeadViewPager.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
        mHeadViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The album cover fades as page 0 scrolls toward page 1. Halfway between them, the
                // alpha is 1 - 0.5 = 0.5; with page 1 at rest the offset is 0, so the alpha is 0.
                // Scrolling on past page 1 raises it again in step with the offset.
                switch (position) {
                    case 0:
                        albumCover.setAlpha(1f - positionOffset);
                        break;
                    case 1:
                        albumCover.setAlpha(positionOffset);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            private void updateIndicators(int position) {
                int leftResId = R.drawable.party_circle_normal;
                int rightResId = R.drawable.party_circle_normal;
                // In RTL the dots appear in reverse order, so page 0 selects the right dot and
                // page 1 the left one.
                if ((position == 0 && !ResourceUtils.isRtl()) || (position == 1 && ResourceUtils.isRtl())) {
                    leftResId = R.drawable.party_circle_selected;
                }
                if ((position == 0 && ResourceUtils.isRtl()) || (position == 1 && !ResourceUtils.isRtl())) {
                    rightResId = R.drawable.party_circle_selected;
                }
                indicatorImages1.setImageResource(leftResId);
                indicatorImages2.setImageResource(rightResId);
            }
        });
        // The pager opens on page 1.
        mHeadViewPager.setCurrentItem(1);
    }

    private void initMessageList() {
        // messageItems is replaced here by the manager's list, so the batching in onNewMessage and
        // PartyHandler works on that list.
        messageItems = partyDataManager.getItems();
        Activity activity = getActivity();
        adapter = new MultiTypeAdapter(messageItems);
        // Every bean class that can appear in the list needs a binder registered here. Most
        // binders also receive this fragment.
        adapter.register(BlankMessageBean.class, new MessageTopViewBinder(activity));
        adapter.register(AnnouncementBean.class, new MessageAnnouncementViewBinder(activity));
        adapter.register(CommonMessageBean.class, new MessageCommentViewBinder(activity, this));
        adapter.register(BlankRoomBean.class, new MessageJoinViewBinder(activity, this));
        adapter.register(BlankStageBean.class, new MessageLeaveViewBinder(activity, this));
        adapter.register(SeatStarlightBean.class, new MessageMultiVoiceSeatViewBinder(activity, this));
        adapter.register(QueueSongBean.class, new MessageSoloUpQueueViewBinder(activity, this));
        adapter.register(QueueJoinBean.class, new MessageChorusUpQueueViewBinder(activity, this));
        adapter.register(BlankLobbyBean.class, new MessageDownQueueViewBinder(activity, this));
        adapter.register(BlankSeatBean.class, new MessageGiveUpViewBinder(activity, this));
        adapter.register(SongBean2.class, new MessageStartSingViewBinder(activity, this));
        adapter.register(RoomOwnerStatusBean.class, new MessageFinishSingViewBinder(activity, this));
        adapter.register(ChorusSingerInfoBean.class, new MessageFinishChorusSingViewBinder(activity, this));
        adapter.register(GiftSendBean.class, new MessageGiftViewBinder(activity, this));
        adapter.register(RoomTaskCommMessageBean.class, new MessageTaskGiftViewBinder(activity, this));
        adapter.register(EmojiMessageBean.class, new MessageEmojiViewBinder(activity, this));
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are turned off, so the list only changes through inserts
        // and full refreshes.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.hideRefreshHeader();
        mRecyclerView.hideLoadMoreFooter();
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(300L);
        // A reversed vertical layout stacked from the end puts position 0, the newest message, at
        // the bottom. That is why new items are inserted at 0 and the list scrolls to 0.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        int itemPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_normal_6);
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A view with no adapter position (-1) gets no spacing. Bound rows get the
                // margin_normal_6 padding above and below.
                if (parent.getChildAdapterPosition(view) != -1) {
                    outRect.set(0, itemPadding, 0, itemPadding);
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A fling that starts settling while the banner is shown counts as catching up.
                // Both counters and the @ position are reset, and both banners are hidden.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && tvNewMessage != null && tvNewMessage.getVisibility() == View.VISIBLE) {
                    newMessageCount = 0;
                    newAtMessageCount = 0;
                    newAtMessagePosition = -1;
                    tvNewMessage.setVisibility(View.GONE);
                    tvNewAtMessage.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downY;
            private long downTime;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // downY and downTime stay 0 between gestures, and 0 stands for "no down
                        // seen". A down at exactly y = 0 therefore never counts as a tap.
                        downY = e.getY();
                        downTime = SystemClock.elapsedRealtime();
                        break;
                    case MotionEvent.ACTION_UP:
                        // a short tap on the list hides the keyboard
                        if (downY > 0 && downTime > 0 && (SystemClock.elapsedRealtime() - downTime) < 400 && Math.abs(downY - e.getY()) <
                                ViewConfiguration.get(PartyFragment.this.getActivity()).getScaledTouchSlop()) {
                            hideKeyboard();
                        }
                        // Reset after every up, so the next gesture starts fresh.
                        downY = 0;
                        downTime = 0;
                        break;
                    default:
                        break;
                }
                // The listener never takes over the gesture; it only watches it.
                return super.onInterceptTouchEvent(rv, e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.d(TAG, "onTouchEvent: ");
                super.onTouchEvent(rv, e);
            }
        });
        refreshMessages();
    }

    /**
     * A null list or an active singer hides the no-queue layout. It shows only for an empty list
     * with no active singer. onSingerChanged runs in every case, even when the queue page isn't
     * added.
     */
    @Override
    public void onQueueUpdated(Singer singer, List<QueueItem> queueItems) {
        PartySingerQueueFragment fragment = pagerAdapter.getSingerQueueFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.onDataChanged(singer, queueItems);
            // The no-queue layout is updated only while the queue page is added.
            if (queueItems != null && queueItems.size() == 0 && !Singer.isSingerActive(singer)) {
                showNoQueueAnimation();
            } else {
                hideNoQueueAnimation();
            }
        }
        onSingerChanged(singer);
    }

    /**
     * Toggles the header. Expanding it also hides the keyboard.
     */
    @OnClick(R.id.iv_arrow)
    public void onClickArrow() {
        if (headerExpanded) {
            mLytHeader.setExpanded(false, true);
        } else {
            mLytHeader.setExpanded(true, true);
            hideKeyboard();
        }
    }

    /**
     * Picks the gift receiver before the panel opens: the singer when sing_way is 0, a pick from
     * GiftReceiverSelectFragment for a chorus, or the room creator when nobody is singing. That
     * uid is passed to the presenter's onUserKicked. If the singer is singing but neither branch
     * applies, nothing opens.
     */
    @OnClick(R.id.tv_gift)
    public void onClickGift() {
        LogUtils2.debug(TAG, "Send gift in!!!");
        Singer singer = partyDataManager.getSinger();
        if (Singer.isSingerSinging(singer)) {
            if (singer.sing_way == 0) {
                getPresenter().onUserKicked(singer.uid);
                if (mGiftTips.getVisibility() == View.VISIBLE) {
                    uiHandler.post(hideGiftTipsTask);
                }
                // The tip is hidden only if it is still visible, so a tip that is already gone
                // isn't animated again.
                giftController.show();
            } else if (singer.isChorus()) {
                GiftReceiverSelectFragment fragment = new GiftReceiverSelectFragment();
                fragment.show(getChildFragmentManager(), "gift_receiver", partyDataManager.getSinger());
                fragment.setOnReceiverSelected(uid -> {
                    getPresenter().onUserKicked(uid);
                    if (mGiftTips.getVisibility() == View.VISIBLE) {
                        uiHandler.post(hideGiftTipsTask);
                    }
                    giftController.show();
                    return null;
                });
            }
        } else {
            // With no singing singer, the room creator is the target.
            getPresenter().onUserKicked(getRoomBean().creatorId);
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                uiHandler.post(hideGiftTipsTask);
            }
            giftController.show();
        }
    }

    /**
     * Both chat entry points post an AtUserInfo with uid 0 and no user. This one also passes true
     * as the third argument; the subscriber decides what each means.
     */
    @OnClick(R.id.iv_emoji)
    public void clickSendDanMu() {
        EventBus.getInstance().post(new AtUserInfo(0L, null, true));
    }

    @OnClick({R.id.party_chat_text, R.id.party_chat_input})
    public void onClickComment() {
        EventBus.getInstance().post(new AtUserInfo(0L, null));
    }

    /**
     * Hides the system keyboard and also posts an InputViewVisualEvent with 0 for the comment
     * input view to handle.
     */
    public void hideKeyboard() {
        KeyboardUtils.hide(getActivity());
        EventBus.getInstance().post(new CommentInputView.InputViewVisualEvent(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (partyPendantView != null) {
            partyPendantView.release();
        }
    }

    /**
     * Restores shared state before releasing anything. The static night-mode flag goes back to
     * false, and RecorderSettings gets fixed volume values for types 1 to 3. The presenter's stop
     * and destroy come after super.onDestroy and only for a non-empty room.
     */
    @Override
    public void onDestroy() {
        PartyStatusUtils.unregisterPartyActivity((PartyKtvActivity) getActivity());
        BaseRoomInfo.isNightMode = false;
        RecorderSettings.getInstance().setKtvVolumePrefix(1, 50);
        RecorderSettings.getInstance().setKtvVolumePrefix(2, 70);
        RecorderSettings.getInstance().setKtvVolumePrefix(3, 50);
        unregisterHeadsetReceiver();
        if (commentPresenter != null) {
            commentPresenter.stop();
        }
        if (albumPresenter != null) {
            if (albumPresenter.isPlaying()) {
                albumPresenter.stop();
            }
            // The album is stopped only if it is playing, but it is always released.
            albumPresenter.release();
        }
        if (giftController != null) {
            giftController.release();
            giftController = null;
        }
        // Drops pending tips, tip hide tasks and any delayed exit queued by runOnUi.
        uiHandler.removeCallbacksAndMessages(null);
        if (mDanMuAnimPlayView != null) {
            mDanMuAnimPlayView.release();
            mDanMuAnimPlayView = null;
        }
        if (userHorsePresenter != null) {
            userHorsePresenter.release();
        }
        if (rechargeEnterPresenter != null) {
            rechargeEnterPresenter.onDestroy();
        }
        super.onDestroy();
        if (!isRoomEmpty()) {
            // Skipped for an empty room.
            getPresenter().stop();
            getPresenter().destroy();
        }
    }

    /**
     * The cover shows the room image, or the placeholder, while the room extra loads. The album
     * itself starts from roomExtraCallback.
     */
    private void initAlbumCover() {
        albumPresenter = new AlbumController((BaseMvpActivity) getActivity(), mAlbumView);
        albumPresenter.setCover(getRoomBean().coverImage, R.drawable.place_holder_ktv_room_cover, true);
        loadKtvRoom();
    }

    private void loadKtvRoom() {
        // Fetched with the room's id and source type. roomExtraCallback handles the response.
        HttpClient.INSTANCE.getApi().getKtvRoom(getRoomBean().id, getRoomBean().sourceType)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(roomExtraCallback);
        // The callback's disposable is registered with addDisposable.
        addDisposable(roomExtraCallback.getDisposable());
    }

    /**
     * Makes the album visible and hides the chorus PK. It then plays the room album only if the
     * album is idle or reset is true. With no album yet, only the visibility changes.
     */
    private void resetAlbum(boolean reset) {
        mAlbumView.setVisibility(View.VISIBLE);
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (partyInformationFragment != null) {
            partyInformationFragment.hideChorusPK();
        }
        if (userAlbum != null && userAlbum.photos != null && albumPresenter != null) {
            if (!albumPresenter.isPlaying() || reset) {
                albumPresenter.setAlbum(userAlbum).play();
            }
        }
    }

    /**
     * The userAlbum parameter is the singer's album and shadows the room album field. A successful
     * load with at least two photos plays it. One photo, a failure or a null album falls back to
     * the room album through resetAlbum(true).
     */
    @Override
    public void onAlbumLoaded(boolean succeed, boolean netError, UserAlbum userAlbum, int photoNum, Void data) {
        if (succeed && userAlbum != null && photoNum >= 2) {
            albumPresenter.setAlbum(userAlbum).play();
        } else {
            resetAlbum(true);
        }
    }

    /**
     * While the fragment is added, confirmation goes through PartyQuitDialogFragment. Otherwise
     * the party is left immediately.
     */
    public void showQuitDialog() {
        hideKeyboard();
        if (isAdded()) {
            PartyQuitDialogFragment.show(getFragmentManager(), this);
        } else {
            exitParty();
        }
    }

    /**
     * Leaves the room around the given action. The presenter stops on the main thread right away.
     * 500 ms later the loading view shows, PartyManager exits the room, the runnable runs, and
     * exitParty finishes the activity.
     */
    @Override
    public void runOnUi(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            hideLoading();
            // Stopping first means no further room events reach the UI during the 500 ms wait.
            getPresenter().stop();
        });
        uiHandler.postDelayed(() -> {
            showLoading();
            PartyManager.INSTANCE.exitRoom();
            if (runnable != null) {
                runnable.run();
            }
            exitParty();
        }, 500L);
    }

    /**
     * When this activity is the task root, a logged-out user is sent to the splash link and a
     * logged-in user to LobbyActivity. In every case the result is RESULT_CODE_DONE and the
     * activity finishes.
     */
    @Override
    public void exitParty() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (activity.isTaskRoot()) {
                if (!UserManager.INSTANCE.isLoggedIn()) {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.splashLink());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            // The intent carries no extras. It only holds a class when the lobby path was taken.
            activity.setResult(PartyBaseActivity.RESULT_CODE_DONE, intent);
            activity.finish();
        }
    }

    /**
     * Does nothing until the pager has created its information page.
     */
    @Override
    public void refreshRoomInfo() {
        if (pagerAdapter.getInformationFragment() != null) {
            pagerAdapter.getInformationFragment().bindRoomInfo(getRoomBean());
        }
    }

    public RoomEventContract.RoomEventView getPresenter() {
        // Built on the first call. If the room bean or the data manager is missing, a presenter is
        // still created and returned, but exitParty is queued on the UI thread. With both present,
        // a PartyLogger is attached to the data manager first. Hardware latency is passed as an
        // absolute value, so -120 becomes 120.
        if (presenter == null) {
            if (getRoomBean() != null && partyDataManager != null) {
                final long hardwareLatency = Math.abs(RecorderSettings.getInstance().getHardwareLatency());
                PartyLogger partyLogger = new PartyLogger(partyDataManager);
                partyDataManager.setLog(partyLogger);
                presenter = new PartyPresenter(this, mVideoView, mDanMuAnimPlayView, partyDataManager, hardwareLatency);
            } else {
                final long hardwareLatency = Math.abs(RecorderSettings.getInstance().getHardwareLatency());
                presenter = new PartyPresenter(this, mVideoView, mDanMuAnimPlayView, partyDataManager, hardwareLatency);
                Activity activity = getActivity();
                if (activity != null) {
                    // Queued rather than called directly, so the caller still receives the
                    // presenter before the activity finishes.
                    activity.runOnUiThread(this::exitParty);
                }
            }
        }
        if (presenter == null) {
            LogUtils2.printCallStack();
            throw new RuntimeException("mPresenter is null");
        }
        return presenter;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onRoomClosed() {
        hideLoading();
    }

    /**
     * Non-cancellable, and shown only while the fragment is added.
     */
    @Override
    public void showLoadingDialog() {
        if (isAdded()) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isAdded() && loadingDialog != null) {
            // The reference is cleared so a second dismiss call does nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The guides are tried in order. While the sing-button guide is up, guideFragment is set, so
     * showSingQueueGuide adds nothing; onBackPressed calls it again once that guide is popped.
     * Share tips are scheduled last.
     */
    @Override
    public void onPrepared() {
        hideLoading();
        refreshRoomInfo();
        showSingButtonGuide();
        showSingQueueGuide();
        scheduleShareTips();
    }

    /**
     * Rebinds everything, then scrolls to the newest message at position 0.
     */
    @Override
    public void refreshMessages() {
        if (isAdded() && mRecyclerView != null && adapter != null) {
            adapter.notifyDataSetChanged();
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Takes the first item of the presenter's room binder as the newest message. An empty local
     * list takes all of them, one insert each. Otherwise the timestamp decides. For example, if
     * the newest shown message is at 10000 ms and a new one arrives at 10600 ms, the new one is
     * cached and a flush is set for 1 s later. A further message at 11800 ms, still compared with
     * 10000, cancels the flush and inserts 2 items.
     */
    @Override
    public void onNewMessage() {
        ObjectList mOrgMessageItems = getPresenter().getRoomBinder();
        if (!mOrgMessageItems.isEmpty()) {
            BaseRoomInfo mOrgMessageBaseBean = (BaseRoomInfo) mOrgMessageItems.getFirst();
            if (messageItems.isEmpty()) {
                for (Object mObject : mOrgMessageItems) {
                    messageItems.add(mObject);
                    insertMessages(0, 1);
                }
            } else {
                BaseRoomInfo mDestMessageBaseBean = (BaseRoomInfo) messageItems.getFirst();
                // messages arriving within a second of the last one are inserted in a batch
                if (mOrgMessageBaseBean.timeStamp - mDestMessageBaseBean.timeStamp < 1000L) {
                    cacheMessageItems.add(mOrgMessageBaseBean);
                    // PartyHandler ignores this call while a flush is already pending, so the
                    // first message of a burst sets the deadline.
                    messageHandler.scheduleFlush(1000L);
                } else {
                    messageHandler.cancelFlush();
                    int mCacheItemsCount = 0;
                    if (!cacheMessageItems.isEmpty()) {
                        mCacheItemsCount = cacheMessageItems.size();
                        // Each cached item goes to the front in arrival order. The last cached
                        // item therefore ends up nearest the front, just behind the new message
                        // added next.
                        for (Object mObject : cacheMessageItems) {
                            messageItems.addFirst(mObject);
                        }
                    }
                    cacheMessageItems.clear();
                    messageItems.addFirst(mOrgMessageBaseBean);
                    // One insert covers the cached items plus the new one.
                    insertMessages(0, mCacheItemsCount + 1);
                }
            }
        }
    }

    /**
     * The list counts as "at the bottom" when its first visible position is 0 or 1. Inserts are
     * then shown and scrolled into view, and pending @ state is cleared. Otherwise the count goes
     * into the banner. For example, three inserts while the first visible position is 10 raise the
     * banner by 3, and the @ banner appears if any @ message is waiting.
     */
    private void insertMessages(int positionStart, int itemCount) {
        if (isAdded() && mRecyclerView != null && adapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() < 2) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
                newAtMessageCount = 0;
                newAtMessagePosition = -1;
                // Posted so the scroll runs after the list has taken in the insert.
                mRecyclerView.post(() -> mRecyclerView.smoothScrollToPosition(0));
            } else {
                newMessageCount += itemCount;
                tvNewMessage.setText(ResourceUtils.getString(R.string.party_room_tips_new_message, newMessageCount));
                tvNewMessage.setVisibility(View.VISIBLE);
                if (newAtMessageCount > 0) {
                    tvNewAtMessage.setText(ResourceUtils.getString(R.string.party_room_tips_new_at_message, newAtMessageCount));
                    tvNewAtMessage.setVisibility(View.VISIBLE);
                }
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }
    }

    /**
     * Records the item count when the @ message arrives, for clickNewAtMessage to measure back
     * from.
     */
    @Override
    public void onAtMessage() {
        newAtMessageCount++;
        newAtMessagePosition = adapter.getItemCount();
    }

    @OnClick(R.id.party_close)
    public void clickFinishActivity() {
        showQuitDialog();
    }

    /**
     * Jumps to the newest message and clears the counter. The @ banner is left as it is.
     */
    @OnClick(R.id.ptr_refresh_text_new_message)
    public void clickNewMessage() {
        if (mRecyclerView != null) {
            newMessageCount = 0;
            tvNewMessage.setVisibility(View.GONE);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.ptr_refresh_text_new_at_message)
    public void clickNewAtMessage() {
        // pos counts back from the end. With 25 items and newAtMessagePosition 20, pos = 25 - 20 -
        // 1 = 4. A recorded position of 0 or less, or a pos outside the list, scrolls to the
        // newest item instead. Both @ fields are reset afterwards.
        if (mRecyclerView != null) {
            int pos = adapter.getItemCount() - newAtMessagePosition - 1;
            if (newAtMessagePosition > 0 && pos >= 0 && pos < adapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(pos);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
            newAtMessageCount = 0;
            newAtMessagePosition = -1;
            tvNewAtMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Only an added information page is refreshed.
     */
    @Override
    public void updateInformation() {
        PartyInformationFragment fragment = pagerAdapter.getInformationFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshViewers();
        }
    }

    @Override
    public void updateQueueInformation() {
        PartyInformationFragment infoFragment = pagerAdapter.getInformationFragment();
        if (infoFragment != null && infoFragment.isAdded()) {
            infoFragment.refreshQueue();
        }
        PartySingerQueueFragment fragment = pagerAdapter.getSingerQueueFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.notifyDataChanged();
        }
    }

    /**
     * Runs on uiHandler, and only while the fragment is added. A stop-sing dialog still on screen
     * is closed first, along with the sing fragment. If the current user is the singer, a chorus
     * turn while resumed posts a SINGING SingerUpdateEvent; any other case opens
     * SingCountDownActivity. Otherwise PartyChorusJoinDialogActivity opens with the singer's
     * nickname, or an empty string. Below Lollipop, a toast also shows when the fragment isn't
     * resumed.
     */
    @Override
    public void onTurnToSing() {
        if (isAdded()) {
            uiHandler.post(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        hideSingFragment();
                    }
                    if (UserManager.INSTANCE.isCurrentUser(String.valueOf(partyDataManager.getSinger().uid))) {
                        if (partyDataManager.getSinger().isChorus() && isResumed()) {
                            EventBus.getInstance().post(new SingerUpdateEvent(Singer.SingerStatus.SINGING, 0));
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !isResumed()) {
                                ToastUtilsKt.showToast(R.string.party_turn_to_sing);
                            }
                            Intent intent = new Intent(activity, SingCountDownActivity.class);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.enter_bottom_to_up, R.anim.exit_up_to_bottom);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !isResumed()) {
                            ToastUtilsKt.showToast(R.string.party_turn_to_sing);
                        }
                        Intent intent = new Intent(activity, PartyChorusJoinDialogActivity.class);
                        intent.putExtra("EXTRA_USER_NAME", partyDataManager.getSinger().getUserInfo() != null ?
                                partyDataManager.getSinger().getUserInfo().nickName : "");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void resetActionButton() {
        updateActionButton();
    }

    /**
     * PartyManager leaves the room at once, and the UI work follows on uiHandler. That work stops
     * the presenter, closes the sing view with the reason "exception" and shows a non-cancellable
     * dialog whose OK finishes the activity with RESULT_CODE_DONE. Exceptions inside that block
     * are logged and not rethrown.
     */
    @Override
    public void onFatalError(String errMsg) {
        LogUtils2.printCallStack();
        LogUtils2.debug(TAG, "errMsg = " + errMsg);
        PartyManager.INSTANCE.exitRoom();
        uiHandler.post(() -> {
            try {
                showLoading();
                dismissSongErrorDialog();
                getPresenter().stop();
                if (isAdded() && singFragment != null) {
                    singFragment.releaseRecorder();
                    forceFinishSingView("exception");
                }
                BaseActivity2 activity = (BaseActivity2) getActivity();
                // The dialog is shown only while the activity is alive.
                if (activity != null && ActivityUtils.isAlive(activity)) {
                    errorDialog = DialogUtils.createDialog(activity, "", errMsg, ResourceUtils.getString(R.string.OK),
                            (dialog, which) -> {
                                if (errorDialog != null) {
                                    errorDialog.dismiss();
                                    errorDialog = null;
                                }
                                activity.setResult(PartyBaseActivity.RESULT_CODE_DONE);
                                activity.finish();
                            });
                    if (errorDialog != null) {
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                    }
                    inRoom = false;
                }
            } catch (Exception e1) {
                LogUtils2.error(TAG, e1.getLocalizedMessage());
            }
        });
    }

    public boolean onBackPressed() {
        // Back is handled in this order: guardian page, open comment input, open gift panel,
        // collapsed header, guide, sing fragment, then the child back stack. The result is false
        // only for a failed pop, a missing or destroyed activity, or an exception.
        boolean handled = true;
        try {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (activity != null && !activity.isActivityDestroyed()) {
                FragmentManager fm = getChildFragmentManager();
                Fragment fragment = fm.findFragmentByTag("fm_tag_guardian");
                if (fragment != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                } else if (mInputCommentView.isShown()) {
                    hideKeyboard();
                } else if (!giftController.dismissGiftView()) {
                    if (!headerExpanded) {
                        mLytHeader.setExpanded(true, true);
                    } else if (guideFragment != null) {
                        // After the button guide is popped, the queue guide gets its chance.
                        getChildFragmentManager().popBackStack();
                        guideFragment = null;
                        showSingQueueGuide();
                    } else if (singFragment != null) {
                        singFragment.finishSing();
                    } else {
                        // Returns whether popping the child back stack, for example an open
                        // jukebox, actually removed an entry.
                        handled = getChildFragmentManager().popBackStackImmediate();
                    }
                }
            } else {
                handled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.error(TAG, e.getLocalizedMessage());
            handled = false;
        }
        return handled;
    }

    /**
     * Posted, and skipped if the fragment has been detached or the controller released in the
     * meantime.
     */
    @Override
    public void onGiftPlayed(GiftPlayModel gift, UserInfo fromUser, UserInfo toUser) {
        uiHandler.post(() -> {
            if (giftController != null && isAdded()) {
                giftController.playGift(gift);
            }
        });
    }

    /**
     * In a chorus, starlight sent to the singer fills the first slot and starlight sent to the
     * chorus partner fills the second. Other targets, and singers who aren't in a chorus, are
     * ignored.
     */
    @Override
    public void onSeatChanged(int starlight, long toUid, boolean isInit) {
        Singer singer = partyDataManager.getSinger();
        if (singer != null && singer.isChorus()) {
            if (singer.uid == toUid) {
                updateChorusPK(starlight, 0, isInit);
            } else if (singer.queueExtra != null && singer.queueExtra.chorus_uid == toUid) {
                updateChorusPK(0, starlight, isInit);
            }
        }
    }

    /**
     * The sing fragment takes the PK score while it is shown; otherwise the information page does.
     */
    public void updateChorusPK(int first, int second, boolean isInit) {
        if (singFragment != null) {
            singFragment.updatePkScore(first, second, isInit);
        } else {
            PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
            if (partyInformationFragment != null) {
                partyInformationFragment.updateChorusPK(first, second, isInit);
            }
        }
    }

    /**
     * A singing singer may trigger the gift tip, and shouldShowGiftTips limits how often it
     * appears.
     */
    @Override
    public void onSingerChanged(Singer singer) {
        if (Singer.isSingerSinging(singer)) {
            scheduleGiftTips();
        }
        updateSingerState(singer);
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (singer != null && partyInformationFragment != null && partyInformationFragment.isAdded()) {
            partyInformationFragment.bindSinger(singer);
        }
    }

    public void updateSingerState(Singer singer) {
        // With sing_way 0 the singer's album is shown; a chorus shows the PK. When nobody is
        // singing, the room album restarts.
        if (Singer.isSingerSinging(singer)) {
            if (singer.sing_way == 0) {
                showSoloSinger(singer);
            } else if (singer.isChorus()) {
                showChorusSinger(singer);
            }
        } else {
            resetAlbum(true);
        }
    }

    public void showChorusSinger(Singer singer) {
        // INVISIBLE keeps the album's space in the layout. The PK is bound only for viewers who
        // aren't one of the singers.
        mAlbumView.setVisibility(View.INVISIBLE);
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (partyInformationFragment != null && !singer.isMeInSinger()) {
            partyInformationFragment.bindSingerPK(singer);
        }
    }

    public void showSoloSinger(Singer singer) {
        mAlbumView.setVisibility(View.VISIBLE);
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (partyInformationFragment != null) {
            partyInformationFragment.hideChorusPK();
        }
        // The load result comes back in onAlbumLoaded.
        AlbumLoader.load(String.valueOf(singer.uid), null, this);
    }

    private void showNoQueueAnimation() {
        // The view tag remembers the last state, so repeated calls don't restart the animation. A
        // null tag reads as "null" and counts as a change.
        if (!TextUtils.equals("NoQueue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("NoQueue");
            Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_no_queue_whole_in);
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
            layoutPartyNoQueue.startAnimation(animIn);
        }
    }

    private void hideNoQueueAnimation() {
        if (!TextUtils.equals("Queue", String.valueOf(layoutPartyNoQueue.getTag()))) {
            layoutPartyNoQueue.setTag("Queue");
            if (layoutPartyNoQueue.getVisibility() == View.VISIBLE) {
                Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_no_queue_whole_out);
                layoutPartyNoQueue.startAnimation(animOut);
                // The layout is set to GONE after the exit duration from resources. The timer is
                // registered with addDisposable.
                addDisposable(io.reactivex.Observable.timer(getContext().getResources().
                        getInteger(R.integer.ktv_singer_ready_duration), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (layoutPartyNoQueue != null) {
                                layoutPartyNoQueue.setVisibility(View.GONE);
                            }
                        }));
            }
        }
    }

    /**
     * Resets to the sing state. The presenter's onReconnect is called, the sheet closes and the
     * download button hides. The no-queue layout shows again if its tag says "NoQueue".
     */
    @Override
    public void onDownloadCancel() {
        if (!isAdded()) {
            return;
        }
        getPresenter().onReconnect();
        if (queueBottomSheet != null) {
            queueBottomSheet.dismiss();
        }
        actionState = ACTION_STATE_SING;
        queueBtn.setVisibility(View.INVISIBLE);
        updateActionButton();
        // The tag is cast to String, and a null tag simply doesn't match.
        if ((TextUtils.equals((String) layoutPartyNoQueue.getTag(), "NoQueue"))) {
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error dialog's OK then runs onDownloadCancel.
     */
    @Override
    public void onDownloadFailed() {
        onRemoveFromQueue();
        showSongErrorDialog();
    }

    /**
     * The presenter resyncs first, and the UI reset is posted. The FAB gets the sing icon unless
     * isMeInSinger is true, but actionState returns to SING either way.
     */
    @Override
    public void onRemoveFromQueue() {
        getPresenter().onSync();
        uiHandler.post(() -> {
            if (queueBottomSheet != null) {
                queueBottomSheet.dismiss();
            }
            if (partyDataManager == null || partyDataManager.getSinger() == null ||
                    !partyDataManager.getSinger().isMeInSinger()) {
                floatingActionButton.setImageResource(R.drawable.ic_party_sing_btn);
            }
            actionState = ACTION_STATE_SING;
        });
    }

    /**
     * Opens the downloading sheet for the pending media. It starts from queueProgress, and
     * onProgress keeps it moving. The sheet's view holder is released in the dismiss listener.
     */
    @OnClick(R.id.queue_btn)
    public void clickQueueButton(View view) {
        BaseActivity2 activity = (BaseActivity2) getActivity();
        final SMMediaBean mediaBean = partyDataManager.getPendingMedia();
        if (mediaBean != null && activity != null && !activity.isActivityDestroyed()) {
            final long cutSingTime = partyDataManager.getCutsingDurationMs();
            queueSheetPresenter = new SingActionViewHolder(activity, mediaBean.getSong(),
                    getPresenter().getSeatStatus(), cutSingTime, this);
            queueSheetPresenter.showDownloading();
            queueSheetPresenter.setProgress(queueProgress);
            queueBottomSheet = new BottomSheetDialog(activity);
            queueBottomSheet.setContentView(queueSheetPresenter.getView());
            queueBottomSheet.setOnDismissListener(dialog -> {
                LogUtils2.debug(TAG, "showQuitQueueDialog ---onDismiss");
                queueSheetPresenter.release();
            });
            queueBottomSheet.show();
        }
    }

    /**
     * In a follow-only room, a user the founder doesn't follow is blocked from joining while the
     * presenter isn't ready. Otherwise the action depends on actionState. In QUEUE the FAB is
     * hidden, so no branch applies.
     */
    @OnClick(R.id.fab)
    public void onClickFabButton(View view) {
        final BaseActivity2 activity = (BaseActivity2) getActivity();
        LogUtils2.debug(TAG, "actionState : " + actionState);
        if (!getPresenter().isReady() && getRoomBean().singRule == SingRule.FOLLOW
                && !getPresenter().getRoomRelation().isFollowedByFounder() && !ActivityUtils.isDestroyed(activity)) {
            final AlertDialog dialog = DialogUtils.createDialog(activity, "",
                    ResourceUtils.getString(R.string.party_permission_join_queue),
                    ResourceUtils.getString(R.string.party_confirm), (dialog12, which) -> dialog12.dismiss());
            if (dialog != null && ActivityUtils.isAlive(activity)) {
                dialog.show();
            }
        } else if (ACTION_STATE_EFFECTS == actionState) {
            if (!ActivityUtils.isDestroyed(activity) &&
                    (audioEffectDialog == null || !audioEffectDialog.isAdded())) {
                audioEffectDialog = new KTVAudioEffectTrayFragmentDialog();
                audioEffectDialog.setTrayListener(this);
                audioEffectDialog.setEarbackListener(this);
                // Ear-back is offered only with a headset plugged and device support. Its current
                // value comes from RecorderSettings.
                audioEffectDialog.setEarbackState(headsetPlugged && RecorderSettings
                        .getInstance().isEarbackSupported(), RecorderSettings.getInstance().isEarbackOn());
                GetUserSongResponse mSMRecordSongData = partyDataManager.getSingerSongData();
                if (mSMRecordSongData != null) {
                    String guidePath = mSMRecordSongData.getGuidePath(getActivity());
                    // The secondary chorus singer is never offered the guide option.
                    if (partyDataManager.getSinger() != null && partyDataManager.getSinger().isMeChorusSecondary()) {
                        guidePath = null;
                    }
                    audioEffectDialog.setHasGuide(!TextUtils.isEmpty(guidePath));
                }
                if (isAdded()) {
                    // A failure to show the tray is caught and ignored.
                    try {
                        audioEffectDialog.show(
                                activity.getSupportFragmentManager(),
                                "audioDialog");
                    } catch (Exception e) {

                    }
                }
            }
        } else if (actionState == ACTION_STATE_SING) {
            // checkLogin gates the sing action.
            if (AppRouter.checkLogin(activity, true, false)) {
                // A user already in a chorus can't join. On devices where StreamSdk isn't
                // supported, a dialog shows instead of the jukebox.
                if (partyDataManager != null && partyDataManager.isMeChorusing()) {
                    ToastUtilsKt.showToast(ResourceUtils.getString(R.string.party_room_can_not_join_queue));
                } else if (StreamSdk.isSupported()) {
                    openJukebox();
                    ((PartyPresenter) getPresenter()).reportRoomEnd();
                } else {
                    final AlertDialog dialog = DialogUtils.createDialog(activity, "",
                            ResourceUtils.getString(R.string.party_room_ban_device),
                            ResourceUtils.getString(R.string.OK),
                            (dialog1, which) -> dialog1.dismiss());
                    if (dialog != null && ActivityUtils.isAlive(activity)) {
                        dialog.show();
                    }
                }
            }
        } else if (ACTION_STATE_QUEUING == actionState) {
            // Opens the queue sheet unless the singer is solo and isMeStartSinger is true.
            if (!ActivityUtils.isDestroyed(activity) && (partyDataManager == null || partyDataManager.getSinger() == null
                    || !partyDataManager.getSinger().isSolo() || !partyDataManager.getSinger().isMeStartSinger())) {
                showQueueSheet();
            }
        } else if (ACTION_STATE_CHORUS_CONFIRM == actionState && isAdded() && chorusConfirmFragment != null) {
            // In the chorus-confirm state, the button confirms through the shown fragment.
            chorusConfirmFragment.confirm();
        }
    }

    /**
     * The jukebox goes on the child back stack. queueSingWithMedia pops it once a song is picked.
     */
    public void openJukebox() {
        JukeboxFragment fragment = JukeboxFragment.newInstance(getRoomBean().id);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment)
                .addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.action_more)
    public void clickActMore(View view) {
        FragmentActivity mFragmentActivity = getActivity();
        // The drawer is created once. A null activity on the first tap leaves it null and nothing
        // opens.
        if (moreMenu == null && mFragmentActivity != null) {
            moreMenu = new MultiVoiceDrawerDialog(mFragmentActivity);
        }
        if (moreMenu != null) {
            // TYPE_2 starts the build flow, TYPE_3 calls the presenter's onSongEnd, and TYPE_4
            // opens its url with ROOMID replaced by the room id. TYPE_5 and TYPE_6 go through
            // openDrawerLink. Any click closes the drawer.
            moreMenu.setItemClickListener(new MultiVoiceDrawerDialog.OnDrawerItemClickListener() {
                @Override
                public void onItemClick(DrawerItem entity) {
                    if (entity.getCategory() == DrawerItem.TYPE_2) {
                        ActivityJumpUtil.startBuild(mFragmentActivity, getRoomBean());
                    } else if (entity.getCategory() == DrawerItem.TYPE_3) {
                        getPresenter().onSongEnd();
                    } else if (entity.getCategory() == DrawerItem.TYPE_4) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            String url = entity.getUrl();
                            RoomBean mRoomBean = getRoomBean();
                            if (!TextUtils.isEmpty(url) && mRoomBean != null) {
                                try {
                                    // For room id 42, every ROOMID in the url becomes 42. A
                                    // failure is only printed.
                                    url = url.replace("ROOMID", "" + mRoomBean.id);
                                    DeepLinkHandler.INSTANCE.openUrl(activity, url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (entity.getCategory() == DrawerItem.TYPE_5 || entity.getCategory() == DrawerItem.TYPE_6) {
                        openDrawerLink(entity);
                    }
                    moreMenu.dismiss();
                }
            });
            moreMenu.show(1, 0, false);
        }
    }

    private void openDrawerLink(DrawerItem entity) {
        Activity activity = getActivity();
        if (activity != null && entity != null) {
            String url = entity.getUrl();
            RoomBean mRoomBean = getRoomBean();
            if (!TextUtils.isEmpty(url) && mRoomBean != null) {
                try {
                    // The room id replaces XXXXXX and the literal 2 replaces YYYYYY before the
                    // link opens. A failure is only printed.
                    url = url.replace("XXXXXX", "" + mRoomBean.id).replace("YYYYYY", "2");
                    DeepLinkHandler.INSTANCE.openUrl(activity, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shares with the room cover, or a placeholder drawable URI, and puts the current stage name
     * in the description. Missing owner data becomes empty strings.
     */
    @OnClick(R.id.action_share)
    public void clickActShare(View view) {
        if (mShareTips.getVisibility() == View.VISIBLE) {
            uiHandler.post(hideShareTipsTask);
        }

        if (getRoomBean() != null) {
            UserModel owner = getRoomBean().getOwner();
            String currentUserStageName = UserManager.INSTANCE.getCurrentStageName();
            String shareDesc = ResourceUtils.getString(R.string.party_quickentry_share_to_chart_desc,
                    TextUtils.isEmpty(currentUserStageName) ? "" : currentUserStageName);
            com.lorrenia.ktvlib.utils.AppRouter.shareKtvRoom(getRoomBean().name, String.valueOf(getRoomBean().id),
                    String.valueOf(getRoomBean().index),
                    TextUtils.isEmpty(getRoomBean().coverImage) ? ResourceUtils.getDrawableUri(R.drawable.place_holder_ktv_room_cover)
                            : getRoomBean().coverImage,
                    shareDesc,
                    owner != null ? String.valueOf(owner.userID) : "", owner != null ? owner.avatar : "", owner != null ? owner.stageName : "");
        }
    }

    /**
     * Same reset as onRemoveFromQueue, but without the presenter sync or posting.
     */
    @Override
    public void onNoQueue() {
        if (partyDataManager == null || partyDataManager.getSinger() == null ||
                !partyDataManager.getSinger().isMeInSinger()) {
            floatingActionButton.setImageResource(R.drawable.ic_party_sing_btn);
        }
        actionState = ACTION_STATE_SING;
    }

    /**
     * Releases the recorder on the UI thread. The non-cancellable dialog's OK removes both the
     * sing fragment and the chorus-confirm fragment.
     */
    @Override
    public void onSingerRemoved() {
        uiHandler.post(() -> {
            if (singFragment != null) {
                singFragment.releaseRecorder();
            }
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (isAdded() && activity != null && !activity.isActivityDestroyed()) {
                String showMsg = ResourceUtils.getString(R.string.party_room_singer_been_removed);
                final AlertDialog dialog = DialogUtils.createDialog(activity, "", showMsg,
                        ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> {
                            hideSingFragment();
                            hideChorusConfirm();
                            dialog1.dismiss();
                        });
                if (dialog != null && ActivityUtils.isAlive(activity)) {
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * The button resets before the dialog. errCode follows the message in parentheses, so 403
     * shows as "…(403)".
     */
    @Override
    public void onJoinQueueFailed(int errCode) {
        floatingActionButton.setImageResource(R.drawable.ic_party_sing_btn);
        actionState = ACTION_STATE_SING;
        if (isAdded()) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    final AlertDialog dialog = DialogUtils.createDialog(activity, "",
                            ResourceUtils.getString(R.string.party_join_queue_failed) + "(" + errCode + ")",
                            ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> dialog1.dismiss());
                    if (dialog != null && ActivityUtils.isAlive(activity)) {
                        dialog.show();
                    }
                });
            }
        }
    }

    public void showQueueSheet() {
        // Uses the queued media, or the current singer's media when nothing is queued, and opens
        // the sheet in its queued state.
        BaseActivity2 activity = (BaseActivity2) getActivity();
        SMMediaBean mediaBean = partyDataManager.getQueueMedia();
        if (mediaBean == null) {
            mediaBean = partyDataManager.getSingerMedia();
        }
        if (mediaBean != null && activity != null && !activity.isActivityDestroyed()) {
            final long cutSingTime = partyDataManager.getCutsingDurationMs();
            queueSheetPresenter = new SingActionViewHolder(activity, mediaBean.getSong(), getPresenter().getSeatStatus(),
                    cutSingTime, this);
            queueSheetPresenter.showQueued();
            queueBottomSheet = new BottomSheetDialog(activity);
            queueBottomSheet.setContentView(queueSheetPresenter.getView());
            queueBottomSheet.setOnDismissListener(dialog -> {
                LogUtils2.debug(TAG, "showQuitQueueDialog ---onDismiss");
                queueSheetPresenter.release();
            });
            queueBottomSheet.show();
        }
    }

    private ImageView createSendButton() {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(R.drawable.send_button_drawable);
        // 40 dp wide; -1 is MATCH_PARENT for the height.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 40.0F), -1);
        iv.setLayoutParams(lp);
        return iv;
    }

    /**
     * Creates the sing fragment on the first player start, then starts playback with the player id
     * and SDK type.
     */
    @Override
    public void onPlayerStart(long playerId, int sdkType) {
        if (singFragment == null && isAdded()) {
            showSingFragment();
        }
        if (singFragment != null && isAdded()) {
            singFragment.startPlayback(playerId, sdkType);
        }
    }

    /**
     * The fragment is created once. Reverb is on only when a headset is plugged, and ear monitor
     * only when earback is also on and supported.
     */
    public void showSingFragment() {
        LogUtils2.debug(TAG, "showSingFragment() called");
        if (!isAdded()) return;
        if (singFragment == null) {
            singFragment = PartySingFragment.newInstance(this);
            singFragment.setReverbEnabled(headsetPlugged);
            singFragment.setEarMonitorEnabled(headsetPlugged && RecorderSettings
                    .getInstance().isEarbackOn() && RecorderSettings.getInstance().isEarbackSupported());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.sing_layout, singFragment);
        // commitNow runs the replace before returning, so onPlayerStart's startPlayback right
        // after reaches the fragment. The replace also removes a chorus-confirm fragment from
        // sing_layout, which is why that reference is cleared below.
        transaction.commitNowAllowingStateLoss();
        floatingActionButton.setImageResource(R.drawable.ic_party_effect_btn);
        actionState = ACTION_STATE_EFFECTS;
        mHeadBarClose.setVisibility(View.GONE);
        chorusConfirmFragment = null;
        setNightMode(true);
    }

    /**
     * A repeat call only refreshes the existing page. The first call closes the queue sheet and
     * shows the confirm page, with costTime as the countdown offset.
     */
    @Override
    public void onChorusConfirm(int costTime) {
        LogUtils2.debug(TAG, "showChorusConfirmFragment() called");
        if (chorusConfirmFragment != null) {
            chorusConfirmFragment.refreshData();
        } else {
            if (queueBottomSheet != null) {
                queueBottomSheet.dismiss();
            }
            chorusConfirmFragment = new ChorusConfirmFragment();
            // The offset is set before the transaction, so it is in place when the page starts.
            chorusConfirmFragment.setCountdownOffset(costTime);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
            transaction.replace(R.id.sing_layout, chorusConfirmFragment);
            transaction.commitAllowingStateLoss();
            actionState = ACTION_STATE_CHORUS_CONFIRM;
            mHeadBarClose.setVisibility(View.GONE);
            setNightMode(true);
        }
    }

    @Override
    public void refreshChorusConfirm() {
        if (chorusConfirmFragment != null) {
            chorusConfirmFragment.refreshData();
        }
    }

    public void hideChorusConfirm() {
        // Resets the button, removes the page, brings back the close button and leaves night mode.
        LogUtils2.debug(TAG, "hideChorusConfirmFragment() called");
        updateActionButton();
        if (chorusConfirmFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit)
                    .remove(chorusConfirmFragment)
                    .commitAllowingStateLoss();
        }
        chorusConfirmFragment = null;
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
    }

    public void setChorusConfirmResult(long chorusUid) {
        // A positive uid is stored as chorus_uid and passed to onUserLeft before singing starts. 0
        // sets sing_way to 0 and calls onDisconnected before singing. A negative value closes the
        // confirm page and calls onSongStart.
        LogUtils2.debug(TAG, "setChorusConfirmResult() called with: chorusUid = [" + chorusUid + "]");
        if (chorusUid > 0) {
            Singer singer = partyDataManager.getSinger();
            if (singer != null && singer.queueExtra != null) {
                singer.queueExtra.chorus_uid = chorusUid;
            }
            getPresenter().onUserLeft(chorusUid);
            showSingFragment();
        } else if (chorusUid == 0) {
            Singer singer = partyDataManager.getSinger();
            if (singer != null) {
                singer.sing_way = 0;
            }
            getPresenter().onDisconnected();
            showSingFragment();
        } else {
            hideChorusConfirm();
            getPresenter().onSongStart();
            resetActionButton();
        }
    }

    /**
     * Releases the recorder on the UI thread before the dialog opens.
     */
    @Override
    public void stopSinging(String tips) {
        LogUtils2.debug(TAG, "stopSinging() called");
        uiHandler.post(() -> {
            if (singFragment != null) {
                singFragment.releaseRecorder();
            }
            showStopSingDialog(tips);
        });
    }

    public void showStopSingDialog(String showMsg) {
        // Reports to the presenter with false for the first chorus singer and true otherwise,
        // along with code 2 and the reason "initiative". It then shows a non-cancellable dialog
        // whose OK hides the sing fragment. The dialog is kept in alertDialog for onTurnToSing.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (activity != null && !activity.isActivityDestroyed()) {
                // getSinger is dereferenced without a null check, so a singer must exist when this
                // runs.
                if (partyDataManager.getSinger().isMeChorusFirst()) {
                    getPresenter().onResult(false, 2, "initiative");
                } else {
                    getPresenter().onResult(true, 2, "initiative");
                }
                alertDialog = DialogUtils.createDialog(getActivity(), "", showMsg, ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> {
                    hideSingFragment();
                    dialog1.dismiss();
                    alertDialog = null;
                });
                if (alertDialog != null && ActivityUtils.isAlive(activity)) {
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Sends result code 1001 for a solo singer or the first chorus singer, and 1002 for everyone
     * else, together with the given reason.
     */
    @Override
    public void forceFinishSingView(String errReason) {
        LogUtils2.debug(TAG, "forceFinishSingView() called");
        hideSingFragment();
        if (partyDataManager.getSinger() != null && partyDataManager.getSinger().isSolo()) {
            getPresenter().onResult(true, 1001, errReason);
        } else if (partyDataManager.getSinger() != null && partyDataManager.getSinger().isMeChorusFirst()) {
            getPresenter().onResult(true, 1001, errReason);
        } else {
            getPresenter().onResult(true, 1002, errReason);
        }
    }

    private void hideSingFragment() {
        // Closes the effect tray, resets the button, removes the fragment, then brings back the
        // close button and day mode.
        LogUtils2.debug(TAG, "hideSingFragment() called");
        if (audioEffectDialog != null && audioEffectDialog.isAdded()) {
            audioEffectDialog.dismissAllowingStateLoss();
            audioEffectDialog = null;
        }
        updateActionButton();
        if (singFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(singFragment)
                    .commitAllowingStateLoss();
        }
        // Cleared even when no fragment was attached, so onPlayerStart builds a fresh one next
        // time.
        singFragment = null;
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
    }

    private void setNightMode(boolean nightMode) {
        // The static flag makes repeated calls do nothing. From Lollipop on, the bottom bar and
        // list backgrounds animate over 300 ms with ofArgb; older versions set the colors
        // directly. Rows are rebound in every branch.
        if (BaseRoomInfo.isNightMode != nightMode) {
            BaseRoomInfo.isNightMode = nightMode;
            if (nightMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ObjectAnimator bottomBarAnimator = ObjectAnimator
                            .ofArgb(mBottomBar,
                                    "BackgroundColor",
                                    new int[]{
                                            ResourceUtils.getColor(R.color.comment_input_view_background),
                                            ResourceUtils.getColor(R.color.comment_input_view_dark_background)
                                    });
                    bottomBarAnimator.setDuration(300);
                    bottomBarAnimator.setInterpolator(new LinearInterpolator());
                    bottomBarAnimator.start();
                    ObjectAnimator containerAnimator = ObjectAnimator
                            .ofArgb(rcyContainer,
                                    "BackgroundColor",
                                    new int[]{ResourceUtils.getColor(R.color.white_fa),
                                            ResourceUtils.getColor(R.color.st_black_0e)});
                    containerAnimator.setDuration(300);
                    containerAnimator.setInterpolator(new LinearInterpolator());
                    containerAnimator.start();
                    adapter.notifyDataSetChanged();
                } else {
                    rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.st_black_0e));
                    mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.comment_input_view_dark_background));
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ObjectAnimator bottomBarAnimator = ObjectAnimator
                            .ofArgb(mBottomBar,
                                    "BackgroundColor",
                                    new int[]{
                                            ResourceUtils.getColor(R.color.comment_input_view_dark_background),
                                            ResourceUtils.getColor(R.color.comment_input_view_background)
                                    });
                    bottomBarAnimator.setDuration(300);
                    bottomBarAnimator.setInterpolator(new LinearInterpolator());
                    bottomBarAnimator.start();
                    ObjectAnimator containerAnimator = ObjectAnimator
                            .ofArgb(rcyContainer,
                                    "BackgroundColor",
                                    new int[]{ResourceUtils.getColor(R.color.st_black_0e),
                                            ResourceUtils.getColor(R.color.white_fa)});
                    containerAnimator.setDuration(300);
                    containerAnimator.setInterpolator(new LinearInterpolator());
                    containerAnimator.start();
                    adapter.notifyDataSetChanged();
                } else {
                    rcyContainer.setBackgroundColor(ResourceUtils.getColor(R.color.white_fa));
                    mBottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.comment_input_view_background));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void sendChorusInvite() {
        // Passes three values to the presenter's onGiftSent: the invited user's id, the current
        // singing id, and whether the singer's singing_id matches it.
        getPresenter().onGiftSent(Long.valueOf(partyDataManager.getCurrentMedia().getUserInvite().userID), partyDataManager
                .getCurrentSingingId(), partyDataManager.getSinger().singing_id == partyDataManager.getCurrentSingingId());
    }

    public void queueSingWithMedia() {
        // Makes the current media pending. With media present, the jukebox is popped and the song
        // plays only if checkCanSing allows it. Without media, the no-queue layout becomes
        // invisible.
        LogUtils2.debug(TAG, "queueSing() called");
        partyDataManager.copyCurrentToPending();
        SMMediaBean mediaBean = partyDataManager.getPendingMedia();
        if (mediaBean != null) {
            // Popped synchronously, so the jukebox is gone before the presenter starts the media.
            getChildFragmentManager().popBackStackImmediate();
            if (checkCanSing(mediaBean.getSong())) {
                getPresenter().onMediaPlay(mediaBean);
            }
        } else {
            layoutPartyNoQueue.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshSingQueue() {
        // On uiHandler, clears the slots, runs onQueueUpdated again with the manager's data and
        // refreshes chorus confirm.
        uiHandler.post(() -> {
            partyDataManager.clearCurrentSlots();
            onQueueUpdated(partyDataManager.getSinger(), partyDataManager.getQueueItems());
            refreshChorusConfirm();
        });
    }

    /**
     * The progress button takes the FAB's place, so onClickFabButton can't be reached in the QUEUE
     * state.
     */
    @Override
    public void onDownloadStart() {
        queueBtn.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.INVISIBLE);
        actionState = ACTION_STATE_QUEUE;
        // Both the button and the stored progress restart from 0.
        queueBtn.setProgress(0);
        queueProgress = 0;
    }

    /**
     * Stored so a sheet opened later starts at this value.
     */
    @Override
    public void onProgress(int progress) {
        queueBtn.setProgress(progress);
        queueProgress = progress;
        if (queueSheetPresenter != null) {
            queueSheetPresenter.setProgress(progress);
        }
    }

    /**
     * Shows 100 first, then swaps to the queuing FAB 50 ms later.
     */
    @Override
    public void onDownloadFinish() {
        floatingActionButton.post(() -> queueBtn.setProgress(100));
        floatingActionButton.postDelayed(() -> {
            queueBtn.setVisibility(View.INVISIBLE);
            showQueuingButton();
        }, 50L);
    }

    /**
     * Also switches an open sheet to its queued view.
     */
    public void showQueuingButton() {
        floatingActionButton.setVisibility(View.VISIBLE);
        if (queueSheetPresenter != null) {
            queueSheetPresenter.showQueued();
        }
        floatingActionButton.setImageResource(R.drawable.ic_party_queuing_btn);
        actionState = ACTION_STATE_QUEUING;
    }

    /**
     * Acts only when the user isn't an active singer and no download is running. A current queue
     * item brings back the queuing button; otherwise the sing button shows. For example, a user
     * who isn't singing but has a queue item gets QUEUING.
     */
    @Override
    public void updateActionButton() {
        if ((partyDataManager == null || partyDataManager.getSinger() == null
                || !Singer.isSingerActive(partyDataManager.getSinger())
                || !partyDataManager.getSinger().isMeInSinger()) && actionState != ACTION_STATE_QUEUE) {
            if (partyDataManager != null && partyDataManager.getCurrentQueueItem() != null) {
                showQueuingButton();
            } else {
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.setImageResource(R.drawable.ic_party_sing_btn);
                actionState = ACTION_STATE_SING;
            }
        }
    }

    /**
     * Built and shown on the UI thread. Its OK resets through onDownloadCancel.
     */
    @Override
    public void showSongErrorDialog() {
        if (isAdded()) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            if (!ActivityUtils.isDestroyed(activity)) {
                activity.runOnUiThread(() -> {
                    songErrorDialog = createErrorDialog(activity, (dialog, which) -> onDownloadCancel());
                    songErrorDialog.setCancelable(false);
                    songErrorDialog.show();
                });
            }
        }
    }

    /**
     * Builds the download error dialog with a sorry title and an OK button that runs okClicked.
     * Outside taps are set to cancel it.
     */
    public static AlertDialog createErrorDialog(Context ctx, DialogInterface.OnClickListener okClicked) {
        String title = ctx.getString(R.string.record_dialog_sorry_title);
        String message = ctx.getString(R.string.party_room_song_download_error);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ctx.getString(R.string.OK), okClicked);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }

    /**
     * Dismisses and clears the song error dialog if one is set.
     */
    public void dismissSongErrorDialog() {
        if (songErrorDialog != null) {
            songErrorDialog.dismiss();
            songErrorDialog = null;
        }
    }

    @Override
    public void onStarlightChanged(int starLight) {
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (partyInformationFragment != null) {
            partyInformationFragment.showStarArise(starLight);
        }
    }

    @Override
    public void onMute() {
        PartyInformationFragment partyInformationFragment = pagerAdapter.getInformationFragment();
        if (partyInformationFragment != null) {
            partyInformationFragment.onMuteChanged();
        }
    }

    /**
     * Only CoFounder, Admin and ContractSinger get a message, chosen by whether the role was
     * granted or removed. A dialog shows while the activity lives, and a RoleChangedEvent is
     * posted in every case.
     */
    @Override
    public void onRoleChanged(UserRole role, boolean isPromote) {
        String showMsg = "";
        switch (role) {
            case CoFounder:
                if (isPromote) {
                    showMsg = ResourceUtils.getString(R.string.party_promoted_to_co_owner);
                    break;
                }
                showMsg = ResourceUtils.getString(R.string.party_canceled_to_co_owner);
                break;
            case Admin:
                if (isPromote) {
                    showMsg = ResourceUtils.getString(R.string.party_promoted_to_admin);
                    break;
                }
                showMsg = ResourceUtils.getString(R.string.party_canceled_to_admin);
                break;
            case ContractSinger:
                if (isPromote) {
                    showMsg = ResourceUtils.getString(R.string.party_promoted_to_singer);
                    break;
                }
                showMsg = ResourceUtils.getString(R.string.party_canceled_to_singer);
                break;
            default:
                break;
        }
        BaseActivity2 activity = (BaseActivity2) getActivity();
        if (activity != null && !activity.isActivityDestroyed()) {
            final AlertDialog dialog = DialogUtils.createDialog(getActivity(), "", showMsg,
                    ResourceUtils.getString(R.string.party_confirm), (dialog1, which) -> dialog1.dismiss());
            if (dialog != null && ActivityUtils.isAlive(activity)) {
                dialog.show();
            }
        }
        EventBus.getInstance().post(new RoleChangedEvent());
    }

    @Override
    public void onRoomExpChanged(RoomExpBean bean) {
        if (pagerAdapter.getInformationFragment() != null) {
            pagerAdapter.getInformationFragment().bindExp(bean);
        }
    }

    @Override
    public void onTaskProgressChanged(RoomTaskProccesorBean bean) {
        if (pagerAdapter.getInformationFragment() != null) {
            pagerAdapter.getInformationFragment().bindTaskProgress(bean);
        }
    }

    /**
     * Runs only when the information page exists. The incoming status is copied onto the stored
     * task. The box logic then reads the stored task's id, level and reward. Only after that is
     * the stored task replaced by bean.clone(), or null, and its animation preloaded.
     */
    @Override
    public void onRoomTaskChanged(RoomTaskBean bean) {
        if (pagerAdapter.getInformationFragment() != null) {
            pagerAdapter.getInformationFragment().onTaskUpdated(bean);
            if (taskPresenter != null) {
                if (bean != null && roomTask != null) {
                    // Copies the new status onto the previously stored task.
                    roomTask.status = bean.status;
                }
                // a completed task shows its reward box
                if (roomTask != null && roomTask.status == 1) {
                    // The reward request is built from the stored task, not from the incoming
                    // bean.
                    taskPresenter.onRoomTask(roomTask);
                    taskBoxRequest = new RoomTaskBoxRequestBean();
                    taskBoxRequest.taskId = roomTask.taskId;
                    taskBoxRequest.level = roomTask.level;
                    taskBoxRequest.rewardObject = roomTask.getRewardObject();
                }
                if (bean != null) {
                    // Replaced only after the box check, so the next change is compared with this
                    // bean's values.
                    roomTask = (RoomTaskBean) bean.clone();
                } else {
                    roomTask = null;
                }
                taskPresenter.preloadSvga(roomTask);
            }
            if (getRoomBean() != null) {
                // The room bean gets the incoming bean itself.
                getRoomBean().task = bean;
            }
        }
    }

    /**
     * Merges the changed room into the data manager.
     */
    @Override
    public void onRoomChanged(RoomBean data) {
        partyDataManager.mergeRoom(data);
    }

    /**
     * Effect and volume changes reach only a shown sing fragment.
     */
    @Override
    public void onEffectSelected(EffectType effect, int idx) {
        if (singFragment != null) {
            singFragment.setAudioEffect(effect);
        }
    }

    @Override
    public void onVolumeChanged(int type, int volume) {
        if (singFragment != null) {
            singFragment.setVolume(type, volume);
        }
    }

    /**
     * Ear-back is on only when a headset is plugged and flag is true, so true without a headset
     * saves off. The value is saved to RecorderSettings, and only while a sing fragment exists.
     */
    @Override
    public void onEarbackToggled(boolean flag) {
        if (singFragment != null) {
            boolean enabled;
            if (headsetPlugged && flag) {
                enabled = true;
            } else {
                enabled = false;
            }
            singFragment.setEarMonitorEnabled(enabled);
            RecorderSettings.getInstance().setEarbackOn(enabled);
            RecorderSettings.getInstance().save();
        }
    }

    /**
     * Shown at most once: the AppConfig flag is cleared as soon as the guide is added. The guide
     * goes on the back stack, so back removes it.
     */
    public void showSingButtonGuide() {
        if (AppConfig.INSTANCE.shouldShowSingButtonGuide()) {
            KeyboardUtils.hide(getActivity());
            if (guideFragment == null && isAdded()) {
                guideFragment = PartySingButtonGuideFragment.newInstance(this);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
                transaction.add(R.id.fragment_container, guideFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                AppConfig.INSTANCE.setShowSingButtonGuide(false);
            }
        }
    }

    /**
     * Same one-time rule for the queue guide, and skipped while another guide is up.
     */
    public void showSingQueueGuide() {
        if (AppConfig.INSTANCE.shouldShowSingQueueGuide()) {
            KeyboardUtils.hide(getActivity());
            if (guideFragment == null && isAdded()) {
                guideFragment = PartySingQueueGuideFragment.newInstance(this);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
                transaction.add(R.id.fragment_container, guideFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                AppConfig.INSTANCE.setShowSingQueueGuide(false);
            }
        }
    }

    /**
     * The tag fm_tag_guardian is shared with onBackPressed and refreshGuardian. With no page yet,
     * a new one is added from the room bean and bean isn't passed to it. An existing page receives
     * bean.
     */
    public void showGuardian(GuardianBean bean) {
        FragmentManager fm = getChildFragmentManager();
        PartyGuardianFragment fragment = (PartyGuardianFragment) fm.findFragmentByTag("fm_tag_guardian");
        if (fragment == null && isAdded()) {
            fragment = PartyGuardianFragment.newInstance(getRoomBean());
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_exit);
            ft.add(R.id.fragment_container, fragment, "fm_tag_guardian");
            ft.commitAllowingStateLoss();
        } else if (fragment != null) {
            fragment.onGuardianLoaded(bean);
        }
    }

    public void refreshGuardian() {
        // Calls showLoading on an open guardian page's presenter.
        PartyGuardianFragment fragment = (PartyGuardianFragment) getChildFragmentManager()
                .findFragmentByTag("fm_tag_guardian");
        if (fragment != null && isAdded()) {
            fragment.getPresenter().showLoading();
        }
    }

    // the tips are shown at most three times and no more than once a day
    private boolean shouldShowShareTips() {
        // Allowed while fewer than 3 tips have been shown and more than 24 h (86400000 ms) have
        // passed since the last one. For example, a count of 2 and a last tip 25 h ago returns
        // true and sets shareTipsShown.
        boolean show = false;
        if (AppConfig.INSTANCE.getShareTipsCount() < 3) {
            long lastTimestamp = AppConfig.INSTANCE.getShareTipsTime();
            if (System.currentTimeMillis() - lastTimestamp > 86400000L && !shareTipsShown) {
                shareTipsShown = true;
                show = true;
            }
        }
        return show;
    }

    private void scheduleShareTips() {
        // After 60 s, the tip's left margin is set to the share icon's center minus 120 dp. An
        // icon at x 900 with width 100 has its center at 950. The tip hides 5 s later.
        if (shouldShowShareTips()) {
            uiHandler.postDelayed(() -> {
                int[] screenLocation = new int[2];
                mShareViewRoot.getLocationInWindow(screenLocation);
                int shareViewWidth = mShareViewRoot.getWidth();
                int x = screenLocation[0] + shareViewWidth / 2;
                ViewGroup.LayoutParams lp = mShareTips.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) lp).leftMargin = x - DensityUtils.dip2px(App.INSTANCE, 120.0F);
                    mShareTips.setVisibility(View.VISIBLE);
                    mShareTips.startAnimation(AnimationUtils.loadAnimation(App.INSTANCE, R.anim.popup_enter));
                    uiHandler.postDelayed(hideShareTipsTask, 5000L);
                }
                // The count and time are written whenever the delayed task runs.
                AppConfig.INSTANCE.setShareTipsCount(AppConfig.INSTANCE.getShareTipsCount() + 1);
                AppConfig.INSTANCE.setShareTipsTime(System.currentTimeMillis());
            }, 60000L);
        }
    }

    /**
     * Same limits as shouldShowShareTips, with separate counters.
     */
    private boolean shouldShowGiftTips() {
        boolean show = false;
        if (AppConfig.INSTANCE.getGiftTipsCount() < 3) {
            long lastTimestamp = AppConfig.INSTANCE.getGiftTipsTime();
            if (System.currentTimeMillis() - lastTimestamp > 86400000L && !giftTipsShown) {
                giftTipsShown = true;
                show = true;
            }
        }
        return show;
    }

    private void scheduleGiftTips() {
        // Waits 63 s. If the share tip is up then, the gift tip is skipped and neither counter nor
        // time is written; giftTipsShown still blocks another try during this visit.
        if (shouldShowGiftTips()) {
            uiHandler.postDelayed(() -> {
                if (mShareTips.getVisibility() != View.VISIBLE) {
                    int[] screenLocation = new int[2];
                    mGiftView.getLocationInWindow(screenLocation);
                    int shareViewWidth = mGiftView.getWidth();
                    int x = screenLocation[0] + shareViewWidth / 2;
                    ViewGroup.LayoutParams lp = mGiftTips.getLayoutParams();
                    if (lp instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) lp).leftMargin = x
                                - DensityUtils.dip2px(App.INSTANCE, 120.0F);
                        mGiftTips.setVisibility(View.VISIBLE);
                        mGiftTips.startAnimation(AnimationUtils.loadAnimation(App.INSTANCE, R.anim.popup_enter));
                        uiHandler.postDelayed(hideGiftTipsTask, 5000L);
                    }
                    AppConfig.INSTANCE.setGiftTipsCount(AppConfig.INSTANCE.getGiftTipsCount() + 1);
                    AppConfig.INSTANCE.setGiftTipsTime(System.currentTimeMillis());
                }
            }, 63000L);
        }
    }

    private boolean checkCanSing(SongBean songBean) {
        // Wraps the song in an audio media bean for AppRouter.canSingSong. With no activity,
        // returns false.
        Activity activity = getActivity();
        boolean canSing;
        if (activity == null) {
            canSing = false;
        } else {
            SMMediaBean mMediaBean = new SMMediaBean();
            mMediaBean.setMediaType("audio");
            mMediaBean.setSong(songBean);
            canSing = com.lorrenia.ktvlib.utils.AppRouter.canSingSong(activity, mMediaBean);
        }
        return canSing;
    }

    private void registerHeadsetReceiver() {
        // registerReceiver returns the last sticky HEADSET_PLUG intent, and a state extra above 0
        // means plugged. A wired headset reported by AudioManager also counts. The filter asks for
        // the highest priority.
        Activity activity = getActivity();
        if (activity != null) {
            headsetReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.setPriority(Integer.MAX_VALUE);
            Intent intent = activity.registerReceiver(headsetReceiver, filter);
            LogUtils2.info(TAG, "(intent != null)--->>>" + (intent != null));
            if (intent != null && intent.hasExtra("state")) {
                headsetPlugged = intent.getIntExtra("state", 0) > 0;
            }
            // An OR, so a plugged reading from either source is kept.
            headsetPlugged = headsetPlugged || ((AudioManager) activity.getSystemService("audio")).isWiredHeadsetOn();
            receiverRegistered = true;
        }
    }

    private void unregisterHeadsetReceiver() {
        // A failed unregister is only printed, and the flag stays true.
        Activity activity = getActivity();
        if (activity != null && receiverRegistered) {
            try {
                activity.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the user card for uid as if it came from public chat.
     */
    @Override
    public void onGiftSent(long uid) {
        showUserInfo(findUserInfo(uid), PartyConstants.FROM_PUBLIC_CHAT);
    }

    private void showUserInfo(UserInfo userInfo, int from) {
        // The host activity must be a LogPageProvider. Tapping @ from public chat closes the gift
        // panel, and any click closes the card.
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null) {
            LogPageProvider params = (LogPageProvider) mFragmentActivity;
            UserInfoAdvanceFragment.show(getChildFragmentManager(), getUserInfoCallback(),
                    RoomBean.Companion.buildUserBeanByUserInfo(userInfo), params.getCurrentPageName(), "public_chat",
                    (fragment, v) -> {
                        int clickedId = v.getId();
                        if (clickedId == R.id.btn_at && from == PartyConstants.FROM_PUBLIC_CHAT && giftController != null) {
                            giftController.hide();
                        }
                        fragment.dismiss();
                    });
        }
    }

    private UserInfo findUserInfo(long uid) {
        // On a cache miss for the room creator, builds a UserInfo with the Founder role from the
        // room's creator fields. Any other miss returns null.
        UserInfo userInfo = UserInfoCache.getInstance().get(Long.valueOf(uid));
        if (userInfo == null && uid == getRoomBean().creatorId) {
            userInfo = new UserInfo();
            userInfo.uid = getRoomBean().creatorId;
            userInfo.nickName = getRoomBean().creatorName;
            userInfo.profile_image = getRoomBean().creatorProfileImage;
            List<Integer> roles = new ArrayList<>();
            roles.add(Integer.valueOf(UserRole.Founder.getId()));
            userInfo.roles = roles;
        }
        return userInfo;
    }

    private void subscribeRoomEvents() {
        // Refreshes room info for every event while the fragment is added. Types 4, 6, 7 and 8
        // also update the guardian page, starlight, cutsing values or room mode.
        addDisposable(EventBus.getInstance().toObservable(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (isAdded()) {
                        refreshRoomInfo();
                        if (event.type == 4) {
                            // Only type 4 reloads the guardian page.
                            refreshGuardian();
                        }
                        if (event.type == 6) {
                            int starLight;
                            if (partyDataManager.getGuardian() == null) {
                                starLight = 0;
                            } else {
                                // A starlight of 0, including when there is no guardian, isn't
                                // applied.
                                starLight = (int) partyDataManager.getGuardian().getStarLight();
                            }
                            if (starLight != 0) {
                                partyDataManager.setStars((long) starLight);
                                onStarlightChanged(starLight);
                            }
                        }
                        if (event.type == 7 && event.room != null && event.room.cutsingLimit != null
                                && event.room.cutsingTime != null) {
                            partyDataManager.setCutsingLimit(event.room.cutsingLimit);
                            partyDataManager.setCutsingTime(event.room.cutsingTime);
                        }
                        if (event.type == 8 && event.room != null && event.room.roomMode != getRoomBean().roomMode) {
                            partyDataManager.setRoomMode(event.room.roomMode);
                        }
                    }
                }));
    }

    /**
     * Null when there is no activity. The cast expects the activity to be a LogPageProvider.
     */
    @Override
    public String getCurrentPageName() {
        LogPageProvider params = (LogPageProvider) getActivity();
        return params != null ? params.getCurrentPageName() : null;
    }

    @Override
    public String getSourceName() {
        LogPageProvider params = (LogPageProvider) getActivity();
        return params != null ? params.getSourceName() : null;
    }

    public void initTaskPresenter() {
        // Created once. The room's task is cloned only when its taskId is non-zero. The preload at
        // the end runs on every call.
        if (taskPresenter == null) {
            if (getRoomBean() != null && getRoomBean().task != null && getRoomBean().task.taskId != 0) {
                roomTask = (RoomTaskBean) getRoomBean().task.clone();
            }
            // Created with the presenter's ready state at this moment.
            taskPresenter = new RoomTaskSvgaPlayer(getPresenter().isReady());
            taskPresenter.setTaskView(mUserTaskView);
            mUserTaskView.setListener(new UserTaskView.OnBoxClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: UserTaskView");
                    // A tap hides the box. The reward dialog opens only when taskBoxRequest
                    // exists.
                    mUserTaskView.viewBox.setVisibility(View.INVISIBLE);
                    if (getRoomBean() != null && taskBoxRequest != null) {
                        PartyTaskCompleteBoxDialogFragment.show(getFragmentManager(),
                                getRoomBean().id, taskBoxRequest);
                    }
                }
            });
        }
        taskPresenter.preloadSvga(roomTask);
    }

    public void initHorsePresenter() {
        // Created once and bound to the horse view.
        if (userHorsePresenter == null) {
            userHorsePresenter = new HorseGuardManager();
            userHorsePresenter.setHorseView(mUserHorseView);
        }
    }

    /**
     * The current user goes to the guardian queue. Another user with horse data gets the horse
     * animation, and anyone else gets dan-mu animation type 6.
     */
    @Override
    public void onUserUpdated(UserInfo userInfo) {
        if (partyDataManager.isCurrentUserId(String.valueOf(userInfo.uid))) {
            enqueueGuardianHorse(userInfo);
        } else if (userInfo.extraBean != null && userInfo.extraBean.horse != null) {
            showUserHorse(userInfo.extraBean.horse, userInfo);
        } else {
            mDanMuAnimPlayView.playDanMuAnim(6, userInfo, "");
        }
    }

    public void showUserHorse(UserHorseBean.UserHorseData data, UserInfo userInfo) {
        if (userHorsePresenter != null) {
            userHorsePresenter.showHorseUpdate(data, userInfo);
        }
    }

    private void enqueueGuardianHorse(UserInfo userInfo) {
        if (userInfo != null && userHorsePresenter != null) {
            userHorsePresenter.enqueueGuardian(userInfo);
        }
    }

    /**
     * Shows a dismissable retry dialog with the error code appended, while the fragment is added.
     */
    @Override
    public void onWarning(String errorCode) {
        Activity activity = getHostActivity();
        if (isAdded() && activity != null) {
            final String title = ResourceUtils.getString(R.string.record_dialog_sorry_title);
            final String message = ResourceUtils.getString(R.string.party_error_later_retry) + "(" + errorCode + ")";
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(ResourceUtils.getString(R.string.OK), null);
                    final AlertDialog alert = builder.create();
                    alert.setCanceledOnTouchOutside(true);
                    alert.show();
                });
            }
        }
    }

    public void showUpgradeDialog(String versionInfo) {
        // Needs non-empty text. The presenter stops and a non-cancellable dialog shows; its OK
        // opens this package's store details page and finishes the activity. The dialog is held in
        // errorDialog, so onStop also finishes the activity while it is up.
        Activity activity = getHostActivity();
        if (isAdded() && activity != null && activity != null && !TextUtils.isEmpty(versionInfo)) {
            activity.runOnUiThread(() -> {
                getPresenter().stop();
                try {
                    errorDialog = DialogUtils.createDialog(activity, "", versionInfo, ResourceUtils.getString(R.string.OK),
                            (dialog, which) -> {
                                if (errorDialog != null) {
                                    errorDialog.dismiss();
                                    errorDialog = null;
                                }
                                activity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                                activity.finish();
                            });
                    if (errorDialog != null) {
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                    }
                } catch (Exception e1) {
                }
                inRoom = false;
            });
        }
    }

    /**
     * The presenter must implement RoomActionUser for this cast to succeed.
     */
    @Override
    public UserInfoAdvanceFragment.RoomActionUser getUserInfoCallback() {
        return (UserInfoAdvanceFragment.RoomActionUser) getPresenter();
    }

    /**
     * Messages are dropped once the fragment is detached.
     */
    @Override
    public void onPartyMessage(PartyBaseFragment mPartyBaseFragment, Message msg) {
        if (isAdded()) {
            getPresenter().handleMessage(msg);
        }
    }

    /**
     * Reaches the fragment through WeakFragmentHandler and flushes its message cache. While a
     * flush is queued, pending makes scheduleFlush do nothing, so a burst gets one flush timed
     * from its first message.
     */
    static class PartyHandler extends WeakFragmentHandler<PartyFragment> {
        private boolean pending = false;

        PartyHandler(PartyFragment mFragment) {
            super(mFragment);
            pending = false;
        }

        public void scheduleFlush(long delayMillis) {
            // For example, three messages within a second schedule a single flush 1 s after the
            // first.
            if (!pending) {
                pending = true;
                sendEmptyMessageDelayed(0, delayMillis);
            }
        }

        /**
         * removeCallbacksAndMessages(null) clears everything queued on this handler, not just the
         * flush.
         */
        public void cancelFlush() {
            if (pending) {
                pending = false;
                removeCallbacksAndMessages(null);
            }
        }

        /**
         * pending is cleared first, so the next burst can schedule again. Only what 0 flushes.
         * Cached items move to the front in arrival order and are inserted as one range.
         */
        @Override
        public void handleMessage(Message msg, PartyFragment mFragment) {
            pending = false;
            if (msg.what == 0 && !mFragment.cacheMessageItems.isEmpty()) {
                int mCacheItemsCount = mFragment.cacheMessageItems.size();
                for (Object mObject : mFragment.cacheMessageItems) {
                    mFragment.messageItems.addFirst(mObject);
                }
                mFragment.cacheMessageItems.clear();
                mFragment.insertMessages(0, mCacheItemsCount);
            }
        }
    }

    /**
     * Updates headsetPlugged on every plug change. A shown sing fragment gets reverb with a
     * headset, and ear monitor only when earback is also on and supported.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                headsetPlugged = intent.getIntExtra("state", 0) > 0;
                if (isAdded() && singFragment != null) {
                    singFragment.setReverbEnabled(headsetPlugged);
                    // The nested condition works out to plugged && earback on && supported.
                    singFragment.setEarMonitorEnabled(!headsetPlugged ||
                            !RecorderSettings.getInstance().isEarbackOn() || !RecorderSettings.getInstance().isEarbackSupported() ? false : true);
                }
            }
        }
    }
}
