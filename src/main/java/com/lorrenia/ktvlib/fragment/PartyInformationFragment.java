/*
 * Drives the header area of a party karaoke room: room level and id, guardian avatar, experience
 * bar, room task, current singer card, lyric line with chorus markers, chorus invite countdown,
 * star count and an online-viewer sheet. Room data is read from an injected PartyRoomState, which
 * Dagger fills in onCreateView before ButterKnife binds the views in onViewCreated. Outside
 * callers push changes through the public bind, refresh and update methods, while event-bus
 * subscriptions started in onViewCreated keep the follow button, viewer list, stream-wait overlay
 * and sheet in step. Lyric progress is polled by a LyricLineTimer that reads the play time from
 * the party presenter, and onDestroyView stops that timer, the countdown and the presenter.
 */
package com.lorrenia.ktvlib.fragment;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.logger.FollowLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.FollowRelationBean;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpBean;
import com.lorrenia.ktvlib.bean.RoomExpIncBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.contract.RecorderContract;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.AtClickEvent;
import com.lorrenia.ktvlib.event.StreamConnectStatusEvent;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.presenter.SongLyricPresenter;
import com.lorrenia.ktvlib.utils.PartyMediaHelper;
import com.lorrenia.ktvlib.view.BaseFollowButton;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.handler.WeakFragmentHandler;
import com.lorrenia.quasato.general.recorder.LyricLineTimer;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.SingleLinePlayLyricView;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.view.SingerPKLayout;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as LogPageProvider by forwarding to the host activity, and as RecorderListener it
 * receives lyric load results and record start from the SongLyricPresenter it creates on itself.
 */
public class PartyInformationFragment extends BaseFragment3 implements LogPageProvider, RecorderContract.RecorderListener {

    private static final String LOG_TAG = PartyInformationFragment.class.getSimpleName();

    @BindView(com.lorrenia.ktvlib.R.id.party_chorus)
    View mPartyChorus;
    @BindView(com.lorrenia.ktvlib.R.id.party_chorus_singer0)
    ImageView mPartyChorusSinger0;
    @BindView(com.lorrenia.ktvlib.R.id.party_chorus_singer1)
    ImageView mPartyChorusSinger1;
    @BindView(com.lorrenia.ktvlib.R.id.sc_singer)
    SingerPKLayout singerPKLayout;

    @BindView(com.lorrenia.ktvlib.R.id.lyric_line)
    SingleLinePlayLyricView mLyricView;
    @BindView(com.lorrenia.ktvlib.R.id.view_lyric_background)
    View mBottomBg;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_sing_img)
    ImageView chorusSingImg;


    @BindView(com.lorrenia.ktvlib.R.id.view_head_image_gurdian)
    AvatarView viewHeadImageGuardian;

    @BindView(com.lorrenia.ktvlib.R.id.img_head_level)
    ImageView levelImage;

    @BindView(com.lorrenia.ktvlib.R.id.view_room_id)
    TextView tvRoomId;

    @BindView(com.lorrenia.ktvlib.R.id.img_guardian_guide)
    ImageView ivGuardianGuide;

    @BindView(com.lorrenia.ktvlib.R.id.tv_guardian_guide)
    TextView tvGuardianGuide;

    @BindView(com.lorrenia.ktvlib.R.id.sh_user)
    BadgeAvatarView singerHead;
    @BindView(com.lorrenia.ktvlib.R.id.tv_singer_name)
    TextView singerName;
    @BindView(com.lorrenia.ktvlib.R.id.sh_singer_avatar)
    ImageView singerAvatar;
    @BindView(com.lorrenia.ktvlib.R.id.tv_singer_ready_sing)
    TextView singerReadySingView;
    @BindView(com.lorrenia.ktvlib.R.id.view_singer_ready_avatar)
    View viewSingerReadyAvatar;
    @BindView(com.lorrenia.ktvlib.R.id.tv_viewer_num)
    TextView tvViewNum;
    @BindView(com.lorrenia.ktvlib.R.id.view_singer_ready_bg)
    View viewSingerReadyBackground;
    @BindView(com.lorrenia.ktvlib.R.id.layout_party_singer_ready_sing)
    View layoutPartySingerReadySing;

    @BindView(com.lorrenia.ktvlib.R.id.view_wait_connect_stream)
    View waitConnectStreamView;
    @BindView(com.lorrenia.ktvlib.R.id.loading_wait_singer)
    STLoadingView waitingSingerLoadingView;
    @BindView(com.lorrenia.ktvlib.R.id.lyt_singer_solo)
    View lytSingerSolo;
    @BindView(com.lorrenia.ktvlib.R.id.party_head_bar_task_view)
    ViewGroup taskView;
    @BindView(com.lorrenia.ktvlib.R.id.party_head_bar_task_logo)
    ImageView taskLogo;
    @BindView(com.lorrenia.ktvlib.R.id.party_head_bar_task_progressbar)
    ProgressBar taskProgressBar;
    @BindView(com.lorrenia.ktvlib.R.id.party_head_bar_task_svga)
    SVGAImageView taskSvga;
    @BindView(com.lorrenia.ktvlib.R.id.view_singer_reserve)
    BaseFollowButton singerFollow;

    @BindView(com.lorrenia.ktvlib.R.id.room_exp_svga_free)
    ImageView expShimmerFreeIv;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_svga_cost)
    ImageView expShimmerCostIv;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_shimmer)
    LinearLayout expShimmerLy;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_shimmer_free)
    View expShimmerFreeLy;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_shimmer_cost)
    View expShimmerCostLy;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_progress)
    ProgressBar expProgressBar;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_increment)
    TextView expIncrementText;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp_text)
    TextView expFractionText;
    @BindView(com.lorrenia.ktvlib.R.id.room_exp)
    View expLayout;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_view)
    ViewGroup chorusSingerInitView;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_join)
    Button chorusSingerInitJoin;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_song)
    TextView chorusSingerInitSong;
    @BindView(com.lorrenia.ktvlib.R.id.img_singer_chorus_init)
    CircleImageView chorusSingerInitImg;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_info)
    TextView chorusSingerInitInfo;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_signer_img_0)
    CircleImageView imgSingerChorus0;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_signer_img_1)
    CircleImageView imgSingerChorus1;
    @BindView(com.lorrenia.ktvlib.R.id.chorus_time)
    TextView chorusSingerInitTime;

    @BindView(com.lorrenia.ktvlib.R.id.chorus_view_singer)
    View lytSingerChorus;

    @BindView(com.lorrenia.ktvlib.R.id.room_info)
    View lytSingerIdle;

    @BindView(com.lorrenia.ktvlib.R.id.song_info)
    ViewAnimator lytSinger;
    @BindView(com.lorrenia.ktvlib.R.id.star_text)
    TextView starText;
    @BindView(com.lorrenia.ktvlib.R.id.star_arise_text)
    TextView starArise;

    @BindView(com.lorrenia.ktvlib.R.id.tv_singer_remaining_time)
    TextView tvTime;

    @BindView(com.lorrenia.ktvlib.R.id.svga_chorus_left_player)
    SVGAImageView svgaChorusLeftPlayer;
    @BindView(com.lorrenia.ktvlib.R.id.svga_chorus_right_player)
    SVGAImageView svgaChorusRightPlayer;

    /**
     * Both are loaded in initAnimations. expShimmerAnim is one instance shared by the free and
     * cost shimmer images, and bindExp swaps its listener each time so the right image is shown
     * and hidden.
     */
    Animation expIncrementAnim;
    Animation expShimmerAnim;

    /**
     * Held separately so onDestroyView can dispose them; the other subscriptions go through
     * addDisposable.
     */
    Disposable followSubscription;
    Disposable userListSubscription;

    /**
     * Created once and reused for every experience increase; bindExp cancels it before giving it
     * new start and end values for the three named int properties.
     */
    ValueAnimator expAnimator = new ValueAnimator();

    /**
     * Created lazily by getPresenter; onDestroyView only calls stop on it when it exists.
     */
    private RecorderContract.RecorderView presenter;

    PartyUserListAdapter viewerAdapter;
    /**
     * Replaced by a new dialog on every tap of the viewer count and set to null by
     * dismissViewerDialog.
     */
    BottomSheetDialog viewerDialog;

    /**
     * Replaced by each startLyricSync call; stopLyricSync cancels the latest one only.
     */
    private LyricLineTimer lyricTicker;

    /**
     * Set when the ready-to-sing intro animations start and cleared by a timer after
     * ktv_singer_ready_duration milliseconds, so repeated bindChorusInit calls inside that window
     * do not restart them. Both writes happen on the main thread.
     */
    private volatile boolean chorusAnimating;

    @Override
    public BasePresenter createPresenter() {
        // Hands the base class the same lazily created instance that getPresenter returns, so the
        // fragment and its base share one presenter.
        return getPresenter();
    }

    public static PartyInformationFragment newInstance() {
        return new PartyInformationFragment();
    }

    @Override
    public String getLogPage() {
        // The host activity must implement LogPageProvider or the cast throws ClassCastException;
        // when the fragment is detached this returns null.
        LogPageProvider params = (LogPageProvider) getActivity();
        return (params != null) ? params.getLogPage() : null;
    }

    @Override
    public String getLogSource() {
        LogPageProvider params = (LogPageProvider) getActivity();
        return (params != null) ? params.getLogSource() : null;
    }

    public PartyPresenter getPartyController() {
        // Reaches the presenter owned by the host's party fragment; the host must be a
        // PartyKtvActivity, and the result is null while detached.
        return getActivity() != null ? (PartyPresenter) ((PartyKtvActivity) getActivity()).getPartyFragment().getPresenter() : null;
    }

    public RecorderContract.RecorderView getPresenter() {
        // Built on first use with this fragment as its listener, so the lyric callbacks below come
        // back here.
        if (presenter == null) {
            presenter = new SongLyricPresenter(this);
        }

        return presenter;
    }

    /**
     * Injected in onCreateView only when an activity is attached; before that it is null, and
     * getRoomBean, getSinger and getGuardian dereference it without a check.
     */
    @Inject
    PartyRoomState roomManager;

    private RoomBean getRoomBean() {
        return roomManager.getRoom();
    }

    private Singer getSinger() {
        return roomManager.getSinger();
    }

    private GuardianBean getGuardian() {
        return roomManager.getGuardian();
    }

    private CountdownHandler initCountdown;

    /**
     * Counts the chorus invitation down once a second and shows the remaining time; when the count
     * goes below zero it stops, hides the time and closes the invite card. Messages carry the
     * fragment into handleFragmentMessage.
     */
    static class CountdownHandler extends WeakFragmentHandler<PartyInformationFragment> {

        /**
         * Static, so it is shared by all handlers. start and stop both reset showTime from it,
         * which lets a restarted countdown begin again from the value last given to setShowTime.
         */
        private static int sharedShowTime = 0;
        private int showTime = 0;
        private boolean running = false;

        CountdownHandler(PartyInformationFragment mFragment) {
            super(mFragment);
            this.running = false;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
            sharedShowTime = showTime;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Calling start while running does nothing. The first message has no delay, so the first
         * value appears at once; with a show time of 30 the text runs 30, 29, … 0 over 31 ticks
         * before the next tick stops it.
         */
        public void start() {
            if (!this.running) {
                this.running = true;
                this.showTime = sharedShowTime;
                this.sendEmptyMessageDelayed(0, 0l);
            }
        }

        /**
         * Removing all messages ends the chain of delayed ticks; showTime is reset so the next
         * start begins from the full shared value.
         */
        public void stop() {
            if (this.running) {
                this.running = false;
                this.showTime = sharedShowTime;
                this.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void handleFragmentMessage(Message msg, PartyInformationFragment mFragment) {
            if (msg.what == 0) {
                Log.d(LOG_TAG, "===showTime===" + showTime);
                // After stop the decrement below still runs and turns the reset value into one
                // less, but start sets showTime again from the shared value, so the next countdown
                // is not shortened.
                if (showTime < 0) {
                    stop();
                    mFragment.chorusSingerInitTime.setVisibility(View.INVISIBLE);
                    mFragment.hideChorusInit();
                } else {
                    // Seconds are converted to milliseconds for formatDuration, e.g. 30 becomes
                    // 30000.
                    mFragment.chorusSingerInitTime.setText(AudioEngineHelper.formatDuration(
                            (showTime * 1000)));
                    sendEmptyMessageDelayed(0, 1000);
                }
                showTime--;
            }
        }
    }

    /**
     * Called on every animator frame; it reads the three int values named in bindExp and redraws
     * the bars and fraction text with them.
     */
    private ValueAnimator.AnimatorUpdateListener expUpdateListener = animation -> {
        updateExpProgress((Integer) animation.getAnimatedValue("total"),
                (Integer) animation.getAnimatedValue("free"),
                (Integer) animation.getAnimatedValue("cost"));
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        FragmentActivity activity = getActivity();

        // Without an activity no view is inflated here and no injection happens, so roomManager
        // stays null.
        if (activity == null) {
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        }

        View view =
                layoutInflater.inflate(com.lorrenia.ktvlib.R.layout.fragment_party_info_content, viewGroup, false);

        // The component is built from the host activity, which must be a PartyKtvActivity;
        // injection fills roomManager before any view code uses it.
        DaggerPartyKtvComponent.builder()
                .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) activity))
                .build()
                .inject(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the countdown, the animations and the subscriptions
        // below all touch the bound views.
        ButterKnife.bind(this, view);
        initCountdown = new CountdownHandler(this);
        // Sets the shared countdown start to 30 seconds for every chorus invite shown later.
        initCountdown.setShowTime(30);

        // The count is shown only when positive; otherwise it is hidden and preset to "1".
        if (roomManager != null && roomManager.getUserCount() > 0) {
            tvViewNum.setVisibility(View.VISIBLE);
            tvViewNum.setText(String.valueOf(roomManager.getUserCount()));
        } else {
            tvViewNum.setVisibility(View.GONE);
            tvViewNum.setText("1");
        }

        // Runs after binding since the animation listener and the subscriptions act on bound
        // views.
        initAnimations();
        subscribeEvents();
        initChorusPKListener();
    }

    private void initAnimations() {
        expIncrementAnim = AnimationUtils.loadAnimation(getContext(), com.lorrenia.ktvlib.R.anim.ktv_room_exp_increase);
        expIncrementAnim.setAnimationListener(new VisibilityAnimationListener(expIncrementText));

        expShimmerAnim = AnimationUtils.loadAnimation(getContext(), com.lorrenia.ktvlib.R.anim.ktv_room_exp_shimmer);

        expAnimator.addUpdateListener(expUpdateListener);
    }

    private void subscribeEvents() {
        // 监听关注
        followSubscription = UserManager.INSTANCE.observeUserUpdate().subscribe(followEvent -> {
            if (getSinger() != null && String.valueOf(getSinger().uid)
                    .equals(followEvent.userID)) {
                singerFollow.setFollow(followEvent.isFollow ? 1 : 0);
                if (followEvent.isFollow) {
                    lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);
                    singerFollow.setVisibility(View.GONE);
                } else {
                    lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_half_circle);
                    singerFollow.setVisibility(View.VISIBLE);
                }
            }
        });

        //更新用户列表
        userListSubscription = EventBus.getInstance()
                .observe(MemberRoleChangedEvent.class)
                .subscribe(updateUserList -> {
                    if (viewerAdapter != null) {
                        viewerAdapter.notifyDataSetChanged();
                    }
                });

        // Only events whose roomId equals the current room's id toggle the wait overlay; they are
        // handled on the main thread because the overlay views are touched.
        addDisposable(EventBus.getInstance()
                .observe(StreamConnectStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (getRoomBean() != null && event.roomId == getRoomBean().id) {
                        if (event.waiting) {
                            //显示等待组件
                            showWaitConnect();
                        } else {
                            //隐藏等待组件
                            hideWaitConnect();
                        }
                    }
                }));

        // Any AtClickEvent closes the open viewer sheet.
        addDisposable(EventBus.getInstance()
            .observe(AtClickEvent.class)
            .subscribe(event -> {
                dismissViewerDialog();
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The viewer sheet is closed when the fragment leaves the foreground so it does not
        // outlive the visible page.
        dismissViewerDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        // Stops the presenter and lyric timer and disposes the two held subscriptions before the
        // base class tears down the view; the countdown is stopped so no tick reaches views that
        // are going away.
        if (presenter != null) {
            presenter.stop();
        }

        stopLyricSync();

        if (followSubscription != null) {
            followSubscription.dispose();
        }
        if (userListSubscription != null) {
            userListSubscription.dispose();
        }
        if (initCountdown.isRunning()) {
            initCountdown.stop();
        }
        super.onDestroyView();
    }

    @OnClick(com.lorrenia.ktvlib.R.id.party_head_bar_task_view)
    public void clickHeadBarTask() {
        Activity activity = getActivity();
        if (activity != null && getRoomBean() != null) {
            // The dialog is opened only when an activity and a room exist; the room is passed with
            // an empty string as the last argument.
            TaskProgressDialogFragment.show(getFragmentManager(), getRoomBean(),
                    "");
        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.sh_user)
    public void clickSingerHead() {
        // Opens the profile of the current singer with "singing_user" as the page source.
        if (getSinger() != null) {
            showUserProfile(getSinger().getUserInfo(), "singing_user");
        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.img_singer_chorus_init)
    public void clickSingerChorus() {
        if (getSinger() != null) {
            // The chorus partner is looked up in UserInfoCache by chorus_uid; if the cache has no
            // such user, nothing is opened.
            long uid = getSinger().queueExtra.chorus_uid;
            UserInfo chorusSinger = UserInfoCache.getInstance().getUser(uid);

            if (chorusSinger != null) {
                showUserProfile(chorusSinger, "singing_user");
            }
        }
    }


    @OnClick(com.lorrenia.ktvlib.R.id.view_singer_reserve)
    public void clickSingerFollow() {
        if (getSinger() != null) {
            // Toggles following the current singer. Unfollow leaves the view to the follow-update
            // subscription and only records the result in is_follow, restoring true on error.
            // Follow updates the view at once, before the request, and onError restores the
            // half-circle background and the button.
            if (getSinger().is_follow) {
                // 取消关注
                singerFollow.unfollow(String.valueOf(getSinger().uid),
                        new BaseFollowButton.FollowCallback() {

                            @Override
                            public void onSuccess() {
                                if (getSinger() != null) {
                                    getSinger().is_follow = false;
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (getSinger() != null) {
                                    getSinger().is_follow = true;
                                }
                            }
                        });
            } else {
                // Optimistic: the button is hidden and the full background shown before the server
                // answers.
                singerFollow.setVisibility(View.GONE);
                lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);

                singerFollow.follow(String.valueOf(getSinger().uid),
                        new BaseFollowButton.FollowCallback() {
                            @Override
                            public void onSuccess() {
                                if (getSinger() != null) {
                                    getSinger().is_follow = true;
                                    // The cache gets the new follow state so later lookups of this
                                    // user agree with the card.
                                    UserInfoCache.getInstance()
                                            .setFollowState(getSinger().uid,
                                                    getSinger().is_follow);
                                    // Logging reads getRoomBean().id; any exception here, such as
                                    // a missing room, is only printed so the follow result still
                                    // stands.
                                    try {
                                        FollowLogger.logFollowEvent(getLogPage(), null,
                                                getLogSource(),
                                                getRoomBean().id,
                                                getSinger().uid,
                                                "singing_user",
                                                "success");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (getSinger() != null) {
                                    getSinger().is_follow = false;
                                    lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_half_circle);
                                    singerFollow.setVisibility(View.VISIBLE);

                                    try {
                                        // The failure log passes the error message where the
                                        // success case passes "success".
                                        FollowLogger.logFollowEvent(getLogPage(), null,
                                                getLogSource(),
                                                getRoomBean().id,
                                                getSinger().uid,
                                                "singing_user",
                                                msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }

        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.img_head_level)
    public void clickLevel() {
        // Opens the room build page on its "level" section for the current room.
        ActivityJumpUtil.startBuildWithPage(getContext(), getRoomBean(), "level");
    }

    @OnClick(com.lorrenia.ktvlib.R.id.view_main_star)
    public void clickStar() {
        // Opens the star room page for the current room with a log record for the "party_room"
        // page.
        ActivityJumpUtil.startPartyStarRoom(getActivity(), roomManager.getRoom(), LogRecordBean.obtain("party_room", "", 0));
    }

    @OnClick(com.lorrenia.ktvlib.R.id.view_head_image_gurdian)
    public void clickGuardian() {
        // Asks the party fragment to show the guardian panel and logs the click; nothing happens
        // while detached or when the activity has no party fragment.
        PartyKtvActivity activity = (PartyKtvActivity) getActivity();
        if (activity != null) {
            PartyFragment fragment = activity.getPartyFragment();
            if (fragment != null) {
                fragment.showGuardian(getGuardian());
                logGuardianClick();
            }
        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.view_viewer)
    public void clickOnlineNum(View view) {

        // Opens a bottom sheet listing the room's users. The users are copied into a new list, so
        // the sheet keeps its own snapshot; if reading them fails, the list stays empty and the
        // sheet still opens with a zero count.
        Context context = getContext();
        List<UserInfo> viewers = new ArrayList<>();
        try {
            viewers.addAll(roomManager.getUsers());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // viewers is never null here, so in practice the context is the only real condition.
        if (context != null && viewers != null) {
            viewerDialog = new BottomSheetDialog(context);
            viewerDialog.setContentView(com.lorrenia.ktvlib.R.layout.party_viewer_fragment);
            TextView title = viewerDialog.findViewById(com.lorrenia.ktvlib.R.id.viewer_title);
            ImageView imgClose = viewerDialog.findViewById(com.lorrenia.ktvlib.R.id.img_close);
            // The close icon dismisses the dialog but leaves viewerDialog set; dismissViewerDialog
            // is what clears it.
            imgClose.setOnClickListener(v -> {
                if (viewerDialog != null) {
                    viewerDialog.dismiss();
                }
            });

            String viewerString;
            int nobleNum = 0;
            // A user counts as noble when nobelPrivilegeInfoId is non-empty and not "0".
            for (UserInfo userInfo: viewers) {
                if (!TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId) && !userInfo.extraBean.nobelPrivilegeInfoId
                        .equals("0")) {
                    nobleNum += 1;
                }
            }
            // The title is the viewer count alone when nobleNum is 0, with the singular noble text
            // added for one noble and the plural text for two or more; e.g. 12 viewers with 3
            // nobles uses the plural string with 3.
            if (nobleNum == 0) {
                viewerString = ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_viewer_number, viewers.size());
            } else if (nobleNum == 1) {
                viewerString = ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_viewer_number, viewers.size())
                    + ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_viewer_noble_number, nobleNum);
            } else {
                viewerString = ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_viewer_number, viewers.size())
                        + ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_viewer_noble_numbers, nobleNum);
            }

            title.setText(viewerString);
            RecyclerView memberRecyclerView = viewerDialog.findViewById(com.lorrenia.ktvlib.R.id.customRecyclerView);
            // The list is kept at least 320 dp tall even with few users.
            memberRecyclerView.setMinimumHeight(DensityUtils.dipToPx(320.0F));
            memberRecyclerView.setBackgroundColor(ResourceUtils.getColor2(com.lorrenia.ktvlib.R.color.white));

            android.support.v7.widget.DefaultItemAnimator animator = new android.support.v7.widget.DefaultItemAnimator();
            memberRecyclerView.setItemAnimator(animator);
            memberRecyclerView.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            // Tapping a row opens that user's profile with "audience" as the page source.
            viewerAdapter = new PartyUserListAdapter(context, viewers,
                    (view1, item, payload) -> showUserProfile((UserInfo) item,
                            "audience"));
            memberRecyclerView.setAdapter(viewerAdapter);
            viewerDialog.show();
        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.chorus_join)
    public void clickChorusJoin() {
        // Joins the current singer's chorus; joinCollab returning true switches the button to the
        // joined text and disables it. Any exception is printed and the button stays as it was.
        try {
            Singer singer = roomManager.getSinger();
            if (singer != null && singer.queueExtra != null) {
                if (PartyMediaHelper.joinCollab(getActivity(),
                        String.valueOf(singer.uid),
                        singer.queueExtra.sing_part,
                        String.valueOf(singer.song_id),
                        singer.singing_id,
                        roomManager,
                        2)) {
                    chorusSingerInitJoin.setText(com.lorrenia.ktvlib.R.string.joined);
                    chorusSingerInitJoin.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String mes) {
        // A lyric load failure hides the lyric line and its background.
        mLyricView.setVisibility(View.GONE);
        mBottomBg.setVisibility(View.GONE);
    }

    @Override
    public void onRecordFinished(LyricInfo lyricInfo) {
        // With lyrics, the view is loaded and rewound and set to state 1, and the timer is stopped
        // before a new one starts so only one ticks at a time. Without lyrics, the lyric views are
        // hidden.
        if (lyricInfo != null) {
            mLyricView.setLyric(lyricInfo);
            mLyricView.resetScroll();
            mLyricView.setState(1);
            stopLyricSync();
            startLyricSync();
        } else {
            hideLyricViews();
        }
    }

    @Override
    public void onRecordStart() {
        // Only for a current user who is not the room's model, the guardian guide is shown on the
        // UI thread and then hidden again by a 3-second timer.
        if (isAdded()) {
            if (!roomManager.isCurrentUserModel(UserManager.INSTANCE.getCurrentUser())) {
                // 显示guardian引导
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        ivGuardianGuide.setVisibility(View.VISIBLE);
                        tvGuardianGuide.setVisibility(View.VISIBLE);

                        // 引导动画3s后隐藏
                        addDisposable(io.reactivex.Observable.timer(3L, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(it -> {
                                    ivGuardianGuide.setVisibility(View.GONE);
                                    tvGuardianGuide.setVisibility(View.GONE);
                                }));
                    });
                }
            }
        }
    }

    public void bindRoomInfo(RoomBean mRoomBean) {
        // Does nothing unless the fragment is attached with a context. The level image is loaded
        // as a bitmap with the unlit level icon as placeholder.
        if (isAdded() && getContext() != null) {
            GlideImageLoader.with(getContext())
                    .asBitmap()
                    .load(mRoomBean.levelImage)
                    .placeholder(com.lorrenia.ktvlib.R.drawable.ic_ktv_room_level_icon_unlight)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                      com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            levelImage.setImageDrawable(new BitmapDrawable(resource));

                            // Palette generation finishes asynchronously, so attachment is checked
                            // again before resources are read.
                            android.support.v7.graphics.Palette.from(resource).generate(palette -> {
                                if (!isAdded()) {
                                    return;
                                }
                                int color = palette != null ? palette.getDominantColor(Color.WHITE) : Color.WHITE;
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setColor(ResourceUtils.getColor2(com.lorrenia.ktvlib.R.color.c_black_40));
                                drawable.setCornerRadius(ResourceUtils.getDimension2(com.lorrenia.ktvlib.R.dimen.margin_normal_12));
                                drawable.setStroke(1, color);
                            });
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // 回主线程
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                // The fragment may have been detached before this runs on the main
                                // thread, so the check avoids touching its views.
                                if (!isAdded()) {
                                    return;
                                }
                                levelImage.setImageDrawable(errorDrawable);
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setColor(ResourceUtils.getColor2(com.lorrenia.ktvlib.R.color.c_black_40));
                                drawable.setCornerRadius(ResourceUtils.getDimension2(com.lorrenia.ktvlib.R.dimen.margin_normal_12));
                                drawable.setStroke(1, Color.WHITE);
                            });
                        }
                    });

            // The shown id is formatted from the room's index field, not from its id.
            String roomId = ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_room_id, String.valueOf(
                    mRoomBean.index));

            tvRoomId.setText(roomId);

            viewHeadImageGuardian.setVisibility(View.VISIBLE);

            // The first angel's avatar is shown when there is one; otherwise a fixed
            // unknown-guardian image.
            if (roomManager.getFirstAngel() != null) {
                viewHeadImageGuardian.loadAvatar(roomManager.getFirstAngel().avatar);
            } else {
                viewHeadImageGuardian.loadAvatarResource(Integer.valueOf(com.lorrenia.ktvlib.R.drawable.ktv_guardian_unknown));
            }

            // Experience and task are redrawn from the same room bean.
            bindExp(mRoomBean.exp);
            bindTask(mRoomBean.task);
        }
    }


    public void bindExp(RoomExpBean exp) {
        // A null experience hides the bar. An increase, meaning a RoomExpIncBean with a positive
        // increment, is animated; any other value is applied directly.
        if (exp == null) {
            expLayout.setVisibility(View.GONE);
        } else {
            expLayout.setVisibility(View.VISIBLE);

            if (exp instanceof RoomExpIncBean && ((RoomExpIncBean) exp).increment > 0) {

                RoomExpIncBean incExp = (RoomExpIncBean) exp;

                // 经验累计动画
                expAnimator.cancel();
                // Each value runs from what the bar shows now to the new one. The cost start is
                // the secondary progress minus the progress, clamped at 0: with max 100, progress
                // 40 and secondary 55, the animator starts from total 100, free 40, cost 15.
                expAnimator.setValues(
                        PropertyValuesHolder.ofInt("total",
                                expProgressBar.getMax(),
                                incExp.total),
                        PropertyValuesHolder.ofInt("free",
                                expProgressBar.getProgress(),
                                incExp.free),
                        PropertyValuesHolder.ofInt("cost",
                                Math.max(0, expProgressBar.getSecondaryProgress() - expProgressBar
                                        .getProgress()),
                                incExp.cost)
                );
                expAnimator.start();

                // 经验增量动画
                expShimmerLy.setWeightSum(incExp.total);
                ((LinearLayout.LayoutParams) expShimmerFreeLy.getLayoutParams()).weight =
                        incExp.free;
                ((LinearLayout.LayoutParams) expShimmerCostLy.getLayoutParams()).weight =
                        incExp.cost;
                expShimmerLy.requestLayout();
                // Type "f" colors the increment as free and shimmers the free area; any other type
                // uses the cost color and the cost area.
                if ("f".equals(incExp.type)) {
                    expIncrementText.setTextColor(ResourceUtils.getColor2(com.lorrenia.ktvlib.R.color.ktv_room_exp_free));
                    // The format forces a sign, so an increment of 5 reads "+5".
                    expIncrementText.setText(
                            String.format(Locale.getDefault(), "%1$+d", incExp.increment));
                    expIncrementText.startAnimation(expIncrementAnim);

                    expShimmerAnim.setAnimationListener(new VisibilityAnimationListener(
                            expShimmerFreeIv));
                    expShimmerFreeIv.startAnimation(expShimmerAnim);
                } else {
                    expIncrementText.setTextColor(ResourceUtils.getColor2(com.lorrenia.ktvlib.R.color.ktv_room_exp_cost));
                    expIncrementText.setText(
                            String.format(Locale.getDefault(), "%1$+d", incExp.increment));
                    expIncrementText.startAnimation(expIncrementAnim);

                    expShimmerAnim.setAnimationListener(new VisibilityAnimationListener(
                            expShimmerCostIv));
                    expShimmerCostIv.startAnimation(expShimmerAnim);
                }
            } else {
                updateExpProgress(exp.total, exp.free, exp.cost);
            }
        }
    }

    /** The queue changed: the header shows the room's current singer again, or none. */
    public void refreshQueue() {
        Singer singer = roomManager == null ? null : roomManager.getSinger();
        if (singer != null) {
            bindSinger(singer);
        } else {
            hideSinger();
        }
    }

    /** A member was muted or unmuted: the viewer sheet is drawn again. */
    public void onMuteChanged() {
        refreshViewers();
    }

    public void refreshViewers() {
        // Updates the count first, then redraws the open sheet's rows if one exists.
        refreshViewNum();
        if (viewerAdapter != null) {
            viewerAdapter.notifyDataSetChanged();
        }
    }

    private int viewerCount;

    /**
     * Also stores viewerCount for logGuardianClick. A count of 0 leaves the previous text and
     * visibility unchanged.
     */
    public void refreshViewNum() {

        if (getActivity() != null && roomManager != null) {
            viewerCount = roomManager.getUserCount();

            if (viewerCount > 0) {
                tvViewNum.setText(String.valueOf(viewerCount));
                tvViewNum.setVisibility(View.VISIBLE);
            }
        }
    }

    private long singerDurationMs;

    public void bindSinger(Singer singer) {
        // Stored in milliseconds for the lyric timer's remaining time: a duration of 240 becomes
        // 240000, so at play time 60000 the timer shows 180000 ms left.
        singerDurationMs = singer.duration * 1000;

        // Lyrics show only when the singer is singing and is not the current user; in that case
        // the presenter is asked for the song's progress. When not singing, hideSinger resets the
        // card to child 0.
        if (Singer.isSingerSinging(singer)) {
            // 自己在演唱中不显示
            if (!singer.isMeInSinger()) {
                showLyricViews();
                getPresenter().onProgress(singer.song_id, singer.uid);
            }
        } else {
            // 无歌手演唱情况
            hideSinger();
        }

        // 歌手信息
        bindSingerActive(singer);

        // 合唱情况
        if (Singer.isSingerInit(singer) && !UserManager.INSTANCE.isCurrentUser(String.valueOf(singer.uid))) {
            bindChorusInit(singer);
        } else {
            hideChorusInit();
        }

    }


    public void bindSingerActive(Singer singer) {
        // Child 1 of the ViewAnimator is shown for an active singer after the profile is filled,
        // child 0 otherwise.
        if (Singer.isSingerActive(singer)) {
            // 演唱中
            bindSingerProfile(singer);
            lytSinger.setDisplayedChild(1);
        } else {
            lytSinger.setDisplayedChild(0);
        }
    }

    private void bindSingerProfile(Singer singer) {
        UserInfo userSing = singer.getUserInfo();

        LogUtils2.debug("userSing = " + userSing);

        // Without user info or an activity, the uid is shown as the name and the full background
        // is set; the follow button's visibility is left as it was.
        if (userSing == null || getActivity() == null) {
            lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);
            singerName.setText(String.valueOf(singer.uid));

        } else {

            // 演唱者名字
            singerName.setText(userSing.nickName);

            if (userSing.extraBean != null) {
                UserInfoExtraBean userInfoExtraBean = userSing.extraBean;
                String avatar = userSing.profile_image;
                // Defaults when data is missing: verified type -1, pendant URL "", pendant type 1,
                // including when the type itself is null.
                int authentication = -1;
                if (userInfoExtraBean != null && userInfoExtraBean.verifiedInfo != null && userInfoExtraBean.verifiedInfo
                        .verifiedType != null) {
                    authentication = userInfoExtraBean.verifiedInfo.verifiedType;
                }
                String badgeUrl = userInfoExtraBean.portraitPendantInfo == null ? "" : userInfoExtraBean.portraitPendantInfo.url;
                int badgeType = userInfoExtraBean.portraitPendantInfo == null ? 1 : userInfoExtraBean.portraitPendantInfo.type == null ? 1 : userInfoExtraBean.portraitPendantInfo.type;
                singerHead.bindAvatar(avatar, authentication, badgeUrl, badgeType);
            } else {
                singerHead.setBadgeData(userSing.profile_image);
            }
            // 关注演唱者
            String selfId = UserManager.INSTANCE.getCurrentUserId();

            // The current user never gets a follow button for themself; the ids are compared as
            // strings ignoring case.
            if (selfId != null && selfId.equalsIgnoreCase(String.valueOf(userSing.uid))) {
                singerFollow.setVisibility(View.GONE);
                lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);
            } else if (singer.is_follow) {
                singerFollow.setFollow(1);
                singerFollow.setVisibility(View.GONE);
                lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);
            } else {
                // When following is not yet known locally, the server is asked. onSuccess only
                // stores the answer; onFinish then draws the button and background from
                // singer.is_follow, which stays false when onSuccess never ran.
                ApiObserver<FollowRelationBean> subscriber = new ApiObserver<FollowRelationBean>() {
                    @Override
                    public void onSuccess(FollowRelationBean bean) {
                        singer.is_follow = bean.isFollowed();
                    }

                    @Override
                    public void onFinish() {
                        // The button is re-checked because the answer can arrive after the view
                        // was torn down.
                        if (singerFollow != null) {
                            singerFollow.setFollow(singer.is_follow ? 1 : 0);
                            if (singer.is_follow) {
                                singerFollow.setVisibility(View.GONE);
                                lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_full_circle);
                            } else {
                                singerFollow.setVisibility(View.VISIBLE);
                                lytSingerSolo.setBackgroundResource(com.lorrenia.ktvlib.R.drawable.bg_party_singer_half_circle);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.d(LOG_TAG, "onApiError...");
                    }

                    @Override
                    public void onNetworkError() {
                        Log.d(LOG_TAG, "onNetError...");
                    }

                };

                // The check runs on an io thread and is delivered on the main thread, so onFinish
                // can touch views.
                HttpClient.INSTANCE.getApi().checkFollow(String.valueOf(singer.uid))
                        .compose(CacheTransformers.getIoToMainTransformer())
                        .subscribe(subscriber);

            }

        }

    }

    public void hideSinger() {
        // 无歌手演唱情况
        lytSinger.setDisplayedChild(0);
        hideLyricViews();
    }

    private void showLyricViews() {
        mLyricView.setVisibility(View.VISIBLE);
        mBottomBg.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    private void hideLyricViews() {
        // INVISIBLE keeps the lyric area's space in the layout, while the time text is cleared and
        // removed; the timer is stopped so it no longer writes to the hidden views.
        mLyricView.resetScroll();
        mLyricView.setVisibility(View.INVISIBLE);
        mBottomBg.setVisibility(View.INVISIBLE);
        tvTime.setText("");
        tvTime.setVisibility(View.GONE);
        stopLyricSync();
    }

    private void dismissViewerDialog() {
        // Clearing the field lets later calls and the click handler see that no sheet is open.
        if (viewerDialog != null) {
            viewerDialog.dismiss();
            viewerDialog = null;
        }
    }


    public void refreshStarCount() {
        // Safe to call off the main thread because the update is posted through runOnUiThread;
        // nothing changes while detached or without a room.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (starText != null && getRoomBean() != null) {
                    starText.setText(String.valueOf(roomManager.getStars()));
                    starText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void showStarArise(int starLight) {
        // Shows the gained stars, e.g. 5 as "+5", for 3 seconds, then hides them and shows the
        // room's total star count.
        starArise.setVisibility(View.VISIBLE);
        starArise.setText("+" + String.valueOf(starLight));
        starText.postDelayed(() -> {
            starArise.setVisibility(View.GONE);
            starText.setText(String.valueOf(roomManager.getStars()));
        }, 3000);
    }

    public void bindChorusInit(Singer singer) {
        // sing_way 0 shows the solo ready-to-sing banner, and only when the singer's nickname is
        // known. Any other sing_way shows the chorus invite card, which needs queueExtra.
        if (singer != null) {
            // 模式
            if (singer.sing_way == 0) {
                // 独唱
                if (singer.getUserInfo() != null && !TextUtils.isEmpty(singer.getUserInfo().nickName)) {
                    String showMsg = ResourceUtils.getFormattedString(com.lorrenia.ktvlib.R.string.party_singer_ready_sing,
                            singer.getUserInfo().nickName);
                    GlideImageLoader.with(this)
                            .load(singer.getUserInfo().profile_image)
                            .error(com.lorrenia.ktvlib.R.drawable.default_head)
                            .dontAnimate()
                            .into(singerAvatar);
                    singerReadySingView.setText(showMsg);
                    layoutPartySingerReadySing.setVisibility(View.VISIBLE);


                    // The intro animations start only when none are running; the timer clears the
                    // flag after ktv_singer_ready_duration milliseconds.
                    if (!chorusAnimating) {
                        chorusAnimating = true;
                        Animation bgIn = AnimationUtils.loadAnimation(getContext(), com.lorrenia.ktvlib.R.anim.ktv_singer_ready_bg_in);
                        viewSingerReadyBackground.startAnimation(bgIn);
                        Animation avatarIn = AnimationUtils.loadAnimation(getContext(), com.lorrenia.ktvlib.R.anim.ktv_singer_ready_avatar_in);
                        viewSingerReadyAvatar.startAnimation(avatarIn);
                        Animation msgIn = AnimationUtils.loadAnimation(getContext(), com.lorrenia.ktvlib.R.anim.ktv_singer_ready_message_in);
                        singerReadySingView.startAnimation(msgIn);

                        io.reactivex.Observable.timer(getResources().getInteger(com.lorrenia.ktvlib.R.integer.ktv_singer_ready_duration), TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    chorusAnimating = false;
                                });
                        }
                }
            } else {
                // 合唱
                if (singer.queueExtra != null) {
                    if (singer.getUserInfo() != null) {
                        GlideImageLoader.with(this)
                                .load(singer.getUserInfo().profile_image)
                                .error(com.lorrenia.ktvlib.R.drawable.default_head)
                                .dontAnimate()
                                .into(chorusSingerInitImg);
                    }
                    // The current user's id is parsed to a Long to look them up among the chorus
                    // applicants; the join button is disabled and shows the joined text only when
                    // that applicant is ready.
                    boolean isSign = singer.queueExtra.chorus_applys_map != null && singer.queueExtra.chorus_applys_map
                            .containsKey(Long.valueOf(UserManager.INSTANCE.getCurrentUserId()));
                    if (isSign) {
                        boolean isJoined = singer.queueExtra.chorus_applys_map.get(
                                Long.valueOf(UserManager.INSTANCE.getCurrentUserId())).isReady();
                        if (isJoined) {
                            chorusSingerInitJoin.setText(com.lorrenia.ktvlib.R.string.joined);
                            chorusSingerInitJoin.setEnabled(false);
                        } else {
                            chorusSingerInitJoin.setEnabled(true);
                            chorusSingerInitJoin.setText(com.lorrenia.ktvlib.R.string.join);
                        }
                    } else {
                        chorusSingerInitJoin.setEnabled(true);
                        chorusSingerInitJoin.setText(com.lorrenia.ktvlib.R.string.join);
                    }

                    if (singer.getUserInfo() != null) {
                        chorusSingerInitInfo.setText(ResourceUtils.getFormattedString(
                                com.lorrenia.ktvlib.R.string.party_chorus_singer_init_info, singer.getUserInfo().nickName));
                    }
                    chorusSingerInitSong.setText(singer.song_name);
                    chorusSingerInitView.setVisibility(View.VISIBLE);

                    // An already running countdown is left alone, so rebinding the same invite
                    // does not restart it.
                    if (!initCountdown.isRunning()) {
                        chorusSingerInitTime.setVisibility(View.VISIBLE);
                        initCountdown.start();
                    }
                }
            }
        }
    }

    public void hideChorusInit() {
        // Hides both the solo banner and the chorus card and stops the countdown, which also
        // resets it for the next invite.
        layoutPartySingerReadySing.setVisibility(View.INVISIBLE);
        chorusSingerInitView.setVisibility(View.GONE);
        initCountdown.stop();
    }


    public void showWaitConnect() {
        // The null check lets this run before views are bound; the loading animation runs only
        // while the overlay is visible.
        if (waitConnectStreamView != null) {
            waitConnectStreamView.setVisibility(View.VISIBLE);
            waitingSingerLoadingView.startAnimation();
        }
    }

    public void hideWaitConnect() {
        if (waitConnectStreamView != null) {
            waitingSingerLoadingView.stopAnimation();
            waitConnectStreamView.setVisibility(View.GONE);
        }
    }

    private void startLyricSync() {
        // Each tick reads the current play time from the party presenter, moves the lyric view to
        // it and updates the remaining-time text. The first tick is scheduled with no delay.
        lyricTicker = new LyricLineTimer();
        lyricTicker.setListener(lineStarTime -> {

            long curTimeMs = getPartyController().getLyricTime();
            mLyricView.updatePlayTime(curTimeMs);

            try {
                // Chorus markers are chosen only when the record model has per-line player
                // numbers; any exception here is ignored so the time text below is still updated.
                if (presenter != null && mLyricView != null && presenter.getRecordModel() != null && presenter
                        .getRecordModel().linePlayers != null && presenter.getRecordModel().linePlayers.size() > 0) {
                    int lineIndex = mLyricView.getLineIndex(curTimeMs);
                    // No current line hides both markers. A line of the current player shows only
                    // the left marker, a third-player line shows both, and any other line shows
                    // only the right one.
                    if (lineIndex < 0) {
                        hideRightChorusPlayer();
                        hideLeftChorusPlayer();
                    } else {
                        int player = presenter.getRecordModel().linePlayers.get(lineIndex);
                        if (singerPKLayout.isCurrentPlayer(player)) {
                            showLeftChorusPlayer();
                            hideRightChorusPlayer();
                        } else if (singerPKLayout.isThirdPlayer(player)) {
                            showRightChorusPlayer();
                            showLeftChorusPlayer();
                        } else {
                            showRightChorusPlayer();
                            hideLeftChorusPlayer();
                        }
                    }
                }
            } catch (Exception e) {

            }

            // Remaining time is the song duration minus the play time, both in milliseconds.
            tvTime.setText(AudioEngineHelper.formatDuration((singerDurationMs - curTimeMs)));
        });

        lyricTicker.scheduleLine(0L);
    }

    private void showLeftChorusPlayer() {
        // The tag "hasVideoItem" is set after the first successful parse; from then on the marker
        // is only made visible again. Until that parse completes, each call starts a new parse of
        // the same asset.
        if (svgaChorusLeftPlayer.getTag() != null && svgaChorusLeftPlayer.getTag() instanceof String &&
                TextUtils.equals("hasVideoItem", (String) svgaChorusLeftPlayer.getTag())) {
            svgaChorusLeftPlayer.setVisibility(View.VISIBLE);
        } else {
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
            try {
                parser.parse(
                        "party_chorus_cur_player.svga",
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaChorusLeftPlayer.setTag("hasVideoItem");
                                svgaChorusLeftPlayer.setImageDrawable(drawable);
                                svgaChorusLeftPlayer.startAnimation();
                                svgaChorusLeftPlayer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        }
                );
            } catch (Exception e) {
                // Parse setup errors are only logged, so the marker stays hidden.
                LogUtils2.error("UserHorseView", "" + e);
            }
        }
    }

    private void hideLeftChorusPlayer() {
        svgaChorusLeftPlayer.setVisibility(View.GONE);
    }

    private void showRightChorusPlayer() {
        // Same as the left marker, using the same asset and the same tag check on the right view.
        if (svgaChorusRightPlayer.getTag() != null && svgaChorusRightPlayer.getTag() instanceof String &&
                TextUtils.equals("hasVideoItem", (String) svgaChorusRightPlayer.getTag())) {
            svgaChorusRightPlayer.setVisibility(View.VISIBLE);
        } else {
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
            try {
                parser.parse(
                        "party_chorus_cur_player.svga",
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaChorusRightPlayer.setTag("hasVideoItem");
                                svgaChorusRightPlayer.setImageDrawable(drawable);
                                svgaChorusRightPlayer.startAnimation();
                                svgaChorusRightPlayer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        }
                );
            } catch (Exception e) {
                LogUtils2.error("UserHorseView", "" + e);
            }
        }
    }

    private void hideRightChorusPlayer() {
        svgaChorusRightPlayer.setVisibility(View.GONE);
    }

    private void stopLyricSync() {
        // Cancels only the latest timer and keeps the reference; a later start replaces it.
        if (lyricTicker != null) {
            lyricTicker.cancel();
        }
    }

    private void updateExpProgress(int total, int free, int cost) {
        // The free amount is the primary progress and free plus cost the secondary, so cost shows
        // as a band past the free part. With total 200, free 50 and cost 30, the bar has max 200,
        // progress 50 and secondary 80, and the text is formatted with 80 and 200. The isAdded
        // check matters because animator frames can arrive after detach.
        if (isAdded()) {
            expProgressBar.setMax(total);
            expProgressBar.setProgress(free);
            expProgressBar.setSecondaryProgress(free + cost);
            String fractionText = ResourceUtils.getFormattedString(R.string.party_room_exp_fraction,
                    free + cost,
                    total);
            expFractionText.setText(Html.fromHtml(fractionText));
        }
    }

    private void logGuardianClick() {
        // status is 1 when the room has a first angel, otherwise 0. Room id and index fall back to
        // the string "0" without a room, and people is the count last stored by refreshViewNum, 0
        // if it never ran.
        int status = roomManager.getFirstAngel() != null ? 1 : 0;

        Map<String, Object> params = new HashMap<>();
        params.put("room_id", getRoomBean() == null ? "0" : Long.valueOf(getRoomBean().id));
        params.put("room_index", getRoomBean() == null ? "0" : Integer.valueOf(getRoomBean().index));
        params.put("people", viewerCount);
        params.put("status", status);
        EventLogger.getInstance()
                .logClick("party_room", "angel", null,
                        params);
    }

    private void showUserProfile(UserInfo userInfo, String pageSource) {
        // Opens the user card in a child fragment, converting the UserInfo into the bean the card
        // expects and passing the party presenter, log page and source.
        UserInfoAdvanceFragment.show(getChildFragmentManager(),
                getPartyController(),
                RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                getLogPage(),
                pageSource);
    }

    public void bindSingerPK(Singer singer) {
        // Shows the PK views, then loads the lead and partner avatars with 2 dp rounded corners.
        // queueExtra must be non-null because chorus_uid and sing_part are read from it.
        mPartyChorus.setVisibility(View.VISIBLE);
        singerPKLayout.setVisibility(View.VISIBLE);
        chorusSingImg.setVisibility(View.VISIBLE);
        UserInfo info = singer.getUserInfo();
        if (info != null && getActivity() != null) {
            GlideImageLoader.with(getActivity())
                .load(info.profile_image)
                .transform(new RoundedCorners(DensityUtils.dipToPx(2.0F)))
                .placeholder(com.lorrenia.ktvlib.R.drawable.singer_place_holder)
                .error(com.lorrenia.ktvlib.R.drawable.singer_place_holder)
                .dontAnimate()
                .into(mPartyChorusSinger0);
        }

        UserInfo chorusInfo = UserInfoCache.getInstance().getUser(singer.queueExtra.chorus_uid);
        if (chorusInfo != null && getActivity() != null) {
            GlideImageLoader.with(getActivity())
                    .load(chorusInfo.profile_image)
                    .transform(new RoundedCorners(DensityUtils.dipToPx(2.0F)))
                    .placeholder(com.lorrenia.ktvlib.R.drawable.singer_place_holder)
                    .error(com.lorrenia.ktvlib.R.drawable.singer_place_holder)
                    .dontAnimate()
                    .into(mPartyChorusSinger1);
        }

        // The layout receives the two profile image URLs, or "" for a user that is unknown.
        singerPKLayout.setNames(info != null ? info.profile_image : "", chorusInfo != null ? chorusInfo.profile_image : "");
        singerPKLayout.initRound(singer.singing_id, singer.queueExtra.sing_part);
    }

    public void hideChorusPK() {
        mPartyChorus.setVisibility(View.GONE);
        singerPKLayout.setVisibility(View.GONE);
        chorusSingImg.setVisibility(View.GONE);
    }

    public void updateChorusPK(int scoreMe, int scorePartner, boolean isAdd) {
        singerPKLayout.updateScore(scoreMe, scorePartner, isAdd);
    }

    private void initChorusPKListener() {
        // Avatar taps in the PK layout go to the same handlers as taps on the two chorus singer
        // images.
        singerPKLayout.setListener(new SingerPKLayout.AvatarClickListener() {
            @Override
            public void onLeftAvatarClick(View v) {
                clickLeftChorusSinger();
            }

            @Override
            public void onRightAvatarClick(View v) {
                clickRightChorusSinger();
            }
        });
    }

    @OnClick(com.lorrenia.ktvlib.R.id.party_chorus_singer0)
    public void clickLeftChorusSinger() {
        // The left side is always the lead singer; nothing opens without a singer or its user
        // info.
        Singer singer = roomManager.getSinger();
        if (singer != null) {
            UserInfo info = singer.getUserInfo();
            if (info != null) {
                UserInfoAdvanceFragment.show(getChildFragmentManager(),
                        getPartyController(),
                        RoomBean.Companion.buildUserBeanByUserInfo(info),
                        getLogPage(),
                        "singing_user");
            }
        }
    }

    @OnClick(com.lorrenia.ktvlib.R.id.party_chorus_singer1)
    public void clickRightChorusSinger() {
        // The right side is the chorus partner, found in UserInfoCache by chorus_uid; nothing
        // opens when queueExtra is null or the cache has no such user.
        Singer singer = roomManager.getSinger();
        if (singer != null) {
            if (singer != null && singer.queueExtra != null) {
                UserInfo chorusInfo = UserInfoCache.getInstance().getUser(singer.queueExtra.chorus_uid);
                if (chorusInfo != null) {
                    UserInfoAdvanceFragment.show(getChildFragmentManager(),
                            getPartyController(),
                            RoomBean.Companion.buildUserBeanByUserInfo(chorusInfo),
                            getLogPage(),
                            "singing_user");
                }
            }
        }
    }

    public void bindTask(RoomTaskBean task) {
        // Does nothing while detached. A null task or a taskId of 0 hides the task view. Category
        // 1 and 2 pick their own progress drawables; any other value uses the third.
        if (isAdded()) {
            if (task != null && task.taskId != 0) {
                taskView.setVisibility(View.VISIBLE);

                int drawable;
                if (task.category == 1) {
                    drawable = com.lorrenia.ktvlib.R.drawable.progress_party_room_task1;
                } else if (task.category == 2) {
                    drawable = com.lorrenia.ktvlib.R.drawable.progress_party_room_task2;
                } else {
                    drawable = com.lorrenia.ktvlib.R.drawable.progress_party_room_task3;
                }
                android.graphics.drawable.Drawable progressDrawable = getResources().getDrawable(
                        drawable);
                taskProgressBar.setProgressDrawable(progressDrawable);
                // The task must actually be a RoomTaskProccesorBean or this cast throws
                // ClassCastException.
                bindTaskProgress((RoomTaskProccesorBean) task);
                if (!TextUtils.isEmpty(task.dynamicLevelIcon)) {

                    // The SVGA view's tag stores the level last shown. Unboxing a null tag throws,
                    // so the first time oldLevel stays -1 and the animation is loaded; later it is
                    // reloaded only when the level changes.
                    int oldLevel = -1;
                    try {
                        oldLevel = (int) taskSvga.getTag();
                    } catch (Exception ex) {
                    }
                    if (oldLevel != task.level) {
                        taskSvga.setTag(task.level);
                        taskSvga.setVisibility(View.VISIBLE);
                        taskLogo.setVisibility(View.GONE);

                        SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
                        try {
                            URL url = new URL(task.dynamicLevelIcon);
                            parser.parse(url, new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    // The download finishes asynchronously, so attachment is
                                    // checked before the view is touched.
                                    if (isAdded()) {
                                        taskSvga.setVisibility(View.VISIBLE);
                                        taskLogo.setVisibility(View.GONE);
                                        taskSvga.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                        taskSvga.setImageDrawable(drawable);
                                        taskSvga.startAnimation();
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A failed download or a malformed URL falls back to the
                                    // static level icon.
                                    bindTaskLogo(task);
                                }
                            });
                        } catch (Exception e) {
                            bindTaskLogo(task);
                        }
                    }
                }else{
                    bindTaskLogo(task);
                }
            } else {
                taskView.setVisibility(View.GONE);
            }
        }
    }

    private void bindTaskLogo(RoomTaskBean task){
        // The static icon is loaded only with a non-empty levelIcon and a context; otherwise both
        // task images are hidden.
        if (!TextUtils.isEmpty(task.levelIcon) && getContext() != null) {
            taskSvga.setVisibility(View.GONE);
            taskLogo.setVisibility(View.VISIBLE);
            GlideImageLoader.with(getContext())
                    .asBitmap()
                    .load(task.levelIcon)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                      com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            if (isAdded()) {
                                // Marking the bitmap as 480 dpi makes BitmapDrawable scale it by
                                // the ratio of screen density to 480, which sets its shown size.
                                resource.setDensity(480);
                                BitmapDrawable drawable = new BitmapDrawable(getResources(),
                                        resource);
                                taskLogo.setImageDrawable(drawable);
                            }
                        }

                    });
        } else {
            taskSvga.setVisibility(View.GONE);
            taskLogo.setVisibility(View.GONE);
        }
    }

    public void bindTaskProgress(RoomTaskProccesorBean bean) {
        // Sets max to total and progress to current, and clears the secondary progress.
        if (isAdded()) {
            taskProgressBar.setMax(bean.total);
            taskProgressBar.setProgress(bean.current);
            taskProgressBar.setSecondaryProgress(0);
        }
    }

    public void onTaskUpdated(RoomTaskBean task) {
        if (isAdded()) {
            bindTask(task);
        }
    }

    private static class VisibilityAnimationListener implements Animation.AnimationListener {

        private View target;

        VisibilityAnimationListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (target != null) {
                target.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (target != null) {
                target.post(() -> target.setVisibility(View.INVISIBLE));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Shows the list passed in at construction; the sheet calls notifyDataSetChanged on it, which
     * redraws the same entries.
     */
    static class PartyUserListAdapter extends RecyclerView.Adapter {

        private List<UserInfo> users;
        private Context context;
        private ItemClickListener itemClickListener;

        PartyUserListAdapter(Context context, List<UserInfo> viewers,
                             ItemClickListener itemClickListener) {
            this.users = viewers;
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ktv_viewer_list_normal, parent, false);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindViewer((Holder) holder, position);
        }

        public void bindViewer(Holder holder, final int position) {
            // Positions outside the list, or a null list, leave the holder as it was; a null user
            // hides the row.
            if (users != null && position < users.size()) {
                final UserInfo bean = users.get(position);
                if (bean != null) {
                    // Each role badge is shown only when its role id is in the user's roles;
                    // without roles all four are hidden.
                    if (bean.roles != null) {
                        if (bean.roles.contains(UserRole.Founder.getId())) {
                            holder.tvOwner.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvOwner.setVisibility(View.GONE);
                        }
                        if (bean.roles.contains(UserRole.CoFounder.getId())) {
                            holder.tvCoOwner.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvCoOwner.setVisibility(View.GONE);
                        }
                        if (bean.roles.contains(UserRole.Admin.getId())) {
                            holder.tvAdmin.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvAdmin.setVisibility(View.GONE);
                        }
                        if (bean.roles.contains(UserRole.ContractSinger.getId())) {
                            holder.tvLeader.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvLeader.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvCoOwner.setVisibility(View.GONE);
                        holder.tvOwner.setVisibility(View.GONE);
                        holder.tvAdmin.setVisibility(View.GONE);
                        holder.tvLeader.setVisibility(View.GONE);
                    }

                    // The name turns pink for a vip level above 0.
                    holder.userNameView.setUserLevels("", bean.level, bean.vipLevel);
                    holder.tvName.setText(bean.nickName);
                    holder.tvName.setTextColor(ResourceUtils.getColor2(bean.vipLevel > 0?
                            R.color.st_pink : R.color.text_title_color_primary));
                    // The verified type defaults to 0 here when missing.
                    int autRes = 0;
                    if (bean.extraBean.verifiedInfo != null && bean.extraBean.verifiedInfo.verifiedType != null) {
                        autRes = bean.extraBean.verifiedInfo.verifiedType;
                    }
                    holder.civAvatar.bindAvatar(bean.profile_image, autRes, getPendantUrl(bean.extraBean), getPendantType(bean.extraBean));
                    holder.rootView.setVisibility(View.VISIBLE);
                    // The position is read when the row is tapped, so it is the current one even
                    // after items have moved.
                    holder.rootView.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, bean,
                                    holder.getAdapterPosition());
                        }
                    });

                    // A name effect that resolves with both colors turns on the animated gradient.
                    // Without a nameHighId the animation is turned off and a plain color is used,
                    // pink for vip and light black otherwise.
                    if (!TextUtils.isEmpty(bean.extraBean.nameHighId)) {
                        EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(bean.extraBean.nameHighId);
                        if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                            int baseColor = Color.parseColor(mEffectModel.color);
                            int lightColor = Color.parseColor(mEffectModel.highlightColor);
                            holder.tvName.setBaseColor(baseColor);
                            holder.tvName.setLightColor(lightColor);
                            holder.tvName.setHasColorAnimation(true);
                        }
                    } else {
                        holder.tvName.setTextColor(
                                ResourceUtils.getColor2( bean != null && bean.vipLevel > 0?
                                        R.color.st_pink : R.color.st_light_black));
                        holder.tvName.setHasColorAnimation(false);
                    }
                    // The noble label is shown only when the id resolves to an effect with an
                    // image.
                    if (!TextUtils.isEmpty(bean.extraBean.nobelPrivilegeInfoId)) {
                        EffectModel mEffectModel = EffectManager.getInstance().getNobleByNobleId(bean.extraBean.nobelPrivilegeInfoId);
                        if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                            Bitmap mBitmap = BitmapUtils.loadBitmap(mEffectModel.img,2);
                            holder.ivNobleLabel.setBackground(new BitmapDrawable(mBitmap));
                            holder.ivNobleLabel.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivNobleLabel.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ivNobleLabel.setVisibility(View.GONE);
                    }
                } else {
                    holder.rootView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts every entry, including nulls, which are shown as hidden rows.
            return users.size();
        }

        private int getPendantType(UserInfoExtraBean mUserBean) {
            // Returns 0 when the bean, the pendant info or its type is missing.
            int type = 0;
            if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
                type = mUserBean.portraitPendantInfo.type;
            }
            return type;
        }

        private String getPendantUrl(UserInfoExtraBean mUserBean) {
            // Returns "" when the bean, the pendant info or its URL is missing.
            String url = "";
            if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
                url = mUserBean.portraitPendantInfo.url;
            }
            return url;
        }

        class Holder extends RecyclerView.ViewHolder {
            /**
             * Each field is filled by ButterKnife.bind in the constructor from the row layout's
             * ids.
             */
            @BindView(R.id.iv_noble_label)
            ImageView ivNobleLabel;
            @BindView(R.id.tv_name)
            LinearGradientTextView tvName;
            @BindView(R.id.civ_avatar)
            BadgeAvatarView civAvatar;
            @BindView(R.id.root_view)
            View rootView;
            @BindView(R.id.tv_owner)
            TextView tvOwner;
            @BindView(R.id.tv_co_owner)
            TextView tvCoOwner;
            @BindView(R.id.tv_admin)
            TextView tvAdmin;
            @BindView(R.id.tv_lead_singer)
            TextView tvLeader;
            @BindView(R.id.csm_levels)
            UserNameView userNameView;

            Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
