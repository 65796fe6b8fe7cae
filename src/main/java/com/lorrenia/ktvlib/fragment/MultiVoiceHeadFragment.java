/*
 * Drives the header strip of a multi-voice party room: the host seat, star count, experience bar,
 * task badge, guardian avatar, viewer count and host-seat emoji animations. Room messages arrive
 * in onPartyMessage, which switches on msg.what and hands each payload to an update method;
 * outgoing actions go through sendEvent and sendEventMessage from the base fragment. The handlers
 * share state: currentSeat (the host seat), seatItems (the last seat list), userList (online
 * users) and the injected roomController, which holds stars, users and guardian data. onCreateView
 * binds views and injects roomController before subscribing to room events, and onViewCreated
 * loads the animations that updateExp needs before it can animate an increment.
 */
package com.lorrenia.ktvlib.fragment;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.PartyOnlineUserListAdapter;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExpBean;
import com.lorrenia.ktvlib.bean.RoomExpIncBean;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.view.MultiVoiceChooseSeatView;
import com.lorrenia.ktvlib.view.MultiVoiceSeatAnimView;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.emoji.manager.EmojiPathManager;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.live.animation.ViewAnimationUtils;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Implements View.OnClickListener only for the host seat container, which initViewers registers
 * and onClick matches by identity.
 */
public class MultiVoiceHeadFragment extends PartyBaseFragment implements View.OnClickListener {

    /**
     * Shown by the guardian message and by updateRoomInfo; a click forwards event 800001 through
     * clickGuardian.
     */
    @BindView(R2.id.viewHeadImageGuardian)
    AvatarView viewHeadImageGuardian;

    @BindView(R2.id.expLayout)
    View expLayout;
    @BindView(R2.id.expProgressBar)
    ProgressBar expProgressBar;
    @BindView(R2.id.expFractionText)
    TextView expFractionText;
    @BindView(R2.id.expIncrementText)
    TextView expIncrementText;
    @BindView(R2.id.levelImage)
    ImageView levelImage;
    /**
     * Its weight sum is set to the experience total so that the free and cost shimmer children
     * take widths proportional to their values.
     */
    @BindView(R2.id.expShimmerLy)
    LinearLayout expShimmerLy;
    @BindView(R2.id.expShimmerFreeLy)
    View expShimmerFreeLy;
    @BindView(R2.id.expShimmerCostLy)
    View expShimmerCostLy;
    @BindView(R2.id.expShimmerFreeIv)
    ImageView expShimmerFreeIv;
    @BindView(R2.id.expShimmerCostIv)
    ImageView expShimmerCostIv;

    /**
     * Plays emoji animations sent to the host seat; showEmojiAnimation and showEmojiWithoutDelay
     * both reuse this one view and replace its drawable and callback.
     */
    @BindView(2131493833)
    SVGAImageView emojiSVGAImageView;

    @BindView(2131494046)
    ImageView hostMuteIV;
    /**
     * Tapping this container runs onClick, which branches on whether the host seat is occupied and
     * whether the user is the founder.
     */
    @BindView(2131494099)
    ViewAnimator lytHost;
    /**
     * Gets the host seat id as its tag and is passed out in the seat-list handler, so other parts
     * can find the host's head view.
     */
    @BindView(2131493538)
    RelativeLayout hostHeadFl;

    /**
     * Speaking ripple; updateSeat starts it only on a speak-only update while the host is
     * speaking.
     */
    @BindView(2131493855)
    MultiVoiceSeatAnimView ripView;

    /**
     * updateSeat shows either this avatar (seat occupied) or hostSeatIV (seat empty), and hides
     * the other.
     */
    @BindView(2131492960)
    BadgeAvatarView hostHeadIV;
    @BindView(2131492959)
    CircleImageView hostSeatIV;

    @BindView(R2.id.hostNameTV)
    TextView hostNameTV;
    @BindView(R2.id.hostStarTV)
    TextView hostStarTV;
    @BindView(R2.id.hostStarLL)
    LinearLayout hostStarLL;

    @BindView(R2.id.headBarLyStar)
    LinearLayout headBarLyStar;

    @BindView(R2.id.rootView)
    RelativeLayout rootView;


    /**
     * Filled by the Dagger component in onCreateView; it stays null if the fragment had no
     * activity then, which is why initViewers and updateViewerCount check it.
     */
    @Inject
    PartyRoomState roomController;

    /**
     * One Animation instance serves both the free and the cost shimmer; updateExp swaps its
     * listener before each start.
     */
    Animation shimmerAnim;

    Animation increaseAnim;

    /**
     * Host seat state read by onClick and kickFromSeat. The seat-list handler mutates it in place
     * and the single-seat handler replaces it. Until a seat message arrives it holds no user, so
     * the host seat counts as empty.
     */
    private SeatState currentSeat = new SeatState();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView;
        // With no activity the base class view is returned, and binding, injection and event
        // subscription are all skipped.
        if (getActivity() == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            rootView = inflater.inflate(R.layout.fragment_multi_voice_head, container, false);
            ButterKnife.bind(this, rootView);

            // The module gets the activity cast to PartyMultiVoiceActivity, so hosting this
            // fragment in another activity type throws ClassCastException here.
            DaggerPartyMultiVoiceComponent.builder()
                    .setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity()))
                    .build()
                    .inject(this);

            // Subscription follows injection because the event handler reads roomController.
            subscribeRoomEvents();

            // Runs after ButterKnife.bind because it touches lytHost and tvViewNum.
            initViewers();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Animations are loaded here, after the views exist; expAnimator also gets its update
        // listener here, so updateExp cannot animate an increment before this point.
        initAnimations();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Registers the host seat click and seeds the viewer count from the controller's user
     * snapshot; with zero users the count view is left as inflated.
     */
    public void initViewers() {
        lytHost.setOnClickListener(this);
        if (roomController != null && roomController.getUserCount() > 0) {
            userList = roomController.getUsers();
            tvViewNum.setText(String.valueOf(userList.size()));
            tvViewNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R2.id.taskLogo)
    ImageView taskLogo;

    @BindView(R2.id.tvRoomId)
    TextView tvRoomId;

    @BindView(R2.id.taskView)
    ViewGroup taskView;

    @BindView(R2.id.taskProgressBar)
    ProgressBar taskProgressBar;

    @BindView(R2.id.taskSvga)
    SVGAImageView taskSvga;

    @BindView(R2.id.starArise)
    TextView starArise;

    @BindView(R2.id.starText)
    TextView starText;

    /**
     * The single animator for the experience bar; updateExp cancels it and resets its values on
     * each increment, so only one animation runs at a time.
     */
    ValueAnimator expAnimator = new ValueAnimator();

    /**
     * Dispatches room messages by msg.what; each case casts msg.obj to the payload type that code
     * expects.
     */
    @Override
    public void onPartyMessage(PartyBaseFragment partyBaseFragment, Message msg) {
        switch (msg.what) {

            // Both codes carry a JoinRoomRes whose starlight sets the absolute star total.
            case 700010:
            case 700011:
                applyJoinResult(msg.obj);
                break;

            case 700106:
                // Replaces the shared userList reference, which showViewerDialog and
                // getInviteUsers later read.
                userList = (List<UserInfo>) msg.obj;
                updateViewerCount(userList);
                break;

            case 700203:
                IncrSyncRoomGift mIncrSyncRoomGift = (IncrSyncRoomGift) msg.obj;
                // Star gain is gift count times the gift's per-unit starlight, e.g. 3 gifts worth
                // 10 each give 30.
                int starLight = mIncrSyncRoomGift.playGift.count * mIncrSyncRoomGift.playGift.gift.starlight;
                // A batch gift (batchType 1 with recipient ids) multiplies by the number of
                // recipients counted from batchToUids, e.g. 30 sent to 4 users gives 120.
                boolean isAll = (mIncrSyncRoomGift.batchType == 1 && !TextUtils.isEmpty(mIncrSyncRoomGift.batchToUids));
                if (isAll) {
                    int memberCount = ViewAnimationUtils.countUsers(mIncrSyncRoomGift.batchToUids);
                    starLight = memberCount * starLight;
                }
                // The controller total is raised first, because showStarArise reads that total
                // when it restores the star text 3 s later.
                roomController.addStars(starLight);

                showStarArise(starLight);
                break;

            case 700204:
                // Only the first angel in the array is shown; a guardian with no angels changes
                // nothing.
                if (msg.obj instanceof GuardianBean) {
                    GuardianBean guardian = ((GuardianBean) msg.obj);
                    if (guardian.angels != null && guardian.angels.length > 0) {
                        GuardianBean.UserBean angel = guardian.angels[0];
                        // The avatar field is overwritten with the locally resolved profile image
                        // before it is loaded.
                        angel.avatar = angel.getUserProfileImageLocal(true);
                        String mCurrentUserId;
                        // A null current id becomes an empty string so the TextUtils.equals
                        // comparison below has a defined value.
                        if (UserManager.INSTANCE.getCurrentUserId() != null) {
                            mCurrentUserId = UserManager.INSTANCE.getCurrentUserId();
                        } else {
                            mCurrentUserId = "";
                        }
                        viewHeadImageGuardian.setVisibility(View.VISIBLE);
                        if (angel.avatar != null) {
                            viewHeadImageGuardian.loadAvatar(angel.avatar);
                        } else {
                            viewHeadImageGuardian.loadAvatarRes(R.drawable.ktv_guardian_unknown);
                        }
                        // Stars are added and announced only when the guardian is someone other
                        // than the current user.
                        if (!TextUtils.equals(mCurrentUserId, angel.userID)) {
                            roomController.addStars((int) guardian.getStarLight());
                            showStarArise((int) guardian.getStarLight());
                        }
                    }
                }
                break;

            case 700206:
                // Stores the new experience on the room bean, so a later updateRoomInfo renders
                // the same values.
                RoomBean bean = getRoomBean();
                bean.exp = (RoomExpBean) msg.obj;
                updateExp(bean.exp);
                break;

            case 700207:
                // Only level and levelImage are copied into the current room bean; the header is
                // then redrawn and a RoomInfoChangedEvent carrying the room is posted on the event
                // bus.
                RoomBean updateLevel = (RoomBean) msg.obj;
                RoomBean room = getRoomBean();
                if (room != null) {
                    room.level = updateLevel.level;
                    room.levelImage = updateLevel.levelImage;
                    updateRoomInfo(room);
                    EventBus.getInstance().post(new RoomInfoChangedEvent(room.id, room, 259));
                }
                break;

            case 750001:
                // Full header refresh from the current room bean.
                updateRoomInfo(getRoomBean());
                break;

            case 700209:
                RoomTaskProccesorBean taskProgress = (RoomTaskProccesorBean) msg.obj;
                updateTaskProgress(taskProgress);
                break;
            case 700210:
                RoomTaskBean taskBean = (RoomTaskBean) msg.obj;
                updateTask(taskBean);
                break;

            // 邀请上麦（用户选择）
            case 700406:
                // Opens the invite list for the seat in the message; picking a user fills that
                // seat item in showViewerDialog.
                showViewerDialog(UserListType.invite_user_list.ordinal(), (SeatItem) msg.obj);
                break;

            case 700407:
                // Opens the seat chooser for the user in the message.
                this.showSeatDialog((UserInfo) msg.obj);
                break;

            case 700410:
                if (msg.obj instanceof SeatItem) {
                    SeatItem seatItem = (SeatItem) msg.obj;
                    // Only the host seat is handled; a fresh SeatState is built from the item and
                    // cached user, and it replaces currentSeat rather than mutating it.
                    if (seatItem.seatId == SeatItem.SEAT_ID_HOST) {
                        SeatState seatInfo = new SeatState();
                        seatInfo.updateSeatItem(seatItem);
                        seatInfo.setUserInfo(UserInfoCache.getInstance().getUser(seatItem.userId));
                        currentSeat = seatInfo;
                        updateSeat(seatInfo);
                    }
                }

                break;

            case 700412:
                // The payload must be a boxed Long user id; arg1 is the source code passed to
                // showUserInfoDialog, where only PartyConstants.FROM_AT enables the @ action.
                if (msg.obj instanceof Long) {
                    long uid = (long) msg.obj;
                    int from = msg.arg1;
                    UserInfo userinfo = findUserInfo(uid);
                    if (userinfo != null) {
                        showUserInfoDialog(userinfo, from);
                    }
                }
                break;

            case 720001:
                if (msg.obj instanceof GetSeatRes) {
                    // Keeps the full seat list for invite filtering and for the seat chooser
                    // dialog.
                    seatItems = ((GetSeatRes) msg.obj).seatItems;

                    for (SeatItem seatItem : seatItems) {
                        if (seatItem.seatId == SeatItem.SEAT_ID_HOST) {
                            currentSeat.updateSeatItem(seatItem);
                            currentSeat.setUserInfo(UserInfoCache.getInstance().getUser(seatItem.userId));
                            updateSeat(currentSeat);

                            // Maps the host's user id to the host head container and sends it as
                            // event 700305, only when that container is bound.
                            HashMap<Long, ViewGroup> map1 = new HashMap<Long, ViewGroup>();

                            if (hostHeadFl != null) {
                                hostHeadFl.setTag(seatItem.seatId);
                                map1.put(seatItem.userId, hostHeadFl);
                                sendEventMessage(700305, map1);
                            }
                        }
                    }

                    // An open seat dialog is refreshed only when the list is an ArrayList, the
                    // type setSeatItem accepts, and the fragment is attached.
                    if (seatItems instanceof ArrayList && isAdded() && seatDialog != null && seatDialog.isShowing()) {
                        this.seatDialogView.setSeatItem((ArrayList<SeatItem>) seatItems);
                    }
                }
                break;
            case 720202:
                kickFromSeat();
                break;

            case 900401:
                if (msg.obj instanceof RoomMessageCommand) {
                    RoomMessageCommand command = (RoomMessageCommand) msg.obj;
                    // Only commands with tinyType 6 and non-empty tinyContent are parsed as emoji
                    // JSON.
                    if (command.tinyType == 6 && !TextUtils.isEmpty(command.tinyContent)) {
                        showEmojiMessage(command);
                    }
                }
                break;
        }
    }


    /**
     * Parses picIndex, seatId and emojiId from the command's JSON, which must hold all three as
     * integers. For the host seat it looks up the emoji by id in GiftCache.emojiList and loads the
     * SVGA file from the local emoji directory. The parsed result then goes to one of two players,
     * chosen by the emoji type.
     */
    private void showEmojiMessage(RoomMessageCommand roomMessageCommand) {
        JsonObject message = JsonUtils.parseJsonObject(roomMessageCommand.tinyContent);
        if (message != null) {
            int picIndex = message.get("picIndex").getAsInt();
            int seatId = message.get("seatId").getAsInt();
            int emojiId = message.get("emojiId").getAsInt();
            // Emojis for other seats are ignored by this fragment.
            if (seatId == SeatItem.SEAT_ID_HOST) {
                EmojiMessageBean bean = new EmojiMessageBean();
                bean.setPicIndex(picIndex);
                bean.setSeatId(seatId);
                bean.setEmojiId(emojiId);
                // The sender is fetched or created in the cache from uid and nickname, then
                // cloned, so changing profile_image on the copy leaves the cached entry alone.
                roomMessageCommand.userInfo = UserInfoCache.getInstance().getOrCreateUser(roomMessageCommand.fromUid, roomMessageCommand.fromNickName);
                try {
                    bean.userBean = (UserInfo) roomMessageCommand.userInfo.clone();
                    bean.userBean.profile_image = UserInfo.getUserProfileImageLocal(roomMessageCommand.userInfo, true);
                    FragmentActivity mFragmentActivity = getActivity();
                    if (mFragmentActivity != null && GiftCache.emojiList != null && !GiftCache.emojiList.isEmpty()) {
                        for (EmojiInfoEntity entity : GiftCache.emojiList) {
                            // The first entry with a matching id is used, and the loop breaks
                            // after scheduling its load.
                            if (entity.getId() == bean.getEmojiId()) {
                                emojiSVGAImageView.stopAnimation();
                                EmojiInfoEntity mEmojiInfoEntity = (EmojiInfoEntity) entity.clone();
                                // The file name is the URL's last path segment, e.g.
                                // ".../emoji/smile.svga" gives "smile.svga", appended to the emoji
                                // directory. The file must already be on disk; onError does
                                // nothing, so a missing file shows no emoji.
                                String filename = mEmojiInfoEntity.getSvgaUrl().substring(mEmojiInfoEntity.getSvgaUrl().lastIndexOf("/") + 1);
                                String path = EmojiPathManager.getInstance().getEmojiDir() + filename;
                                GiftSvgaLoader.INSTANCE.loadLocalSvga(path, new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        // Type 1 plays the animation and then holds a result
                                        // frame; any other type plays once and hides.
                                        if (entity.getType() == 1) {
                                            showEmojiAnimation(svgaVideoEntity, bean, entity);
                                        } else {
                                            showEmojiWithoutDelay(svgaVideoEntity, bean, entity);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                                break;
                            }
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the result bitmap from the SVGA image map under the key picIndex as a string, e.g.
     * picIndex 2 reads key "2". With no such bitmap nothing plays. Otherwise the animation plays
     * one loop; on finish that bitmap stays for 2000 ms, then a 500 ms fade-out runs and the view
     * is set to GONE when the fade ends.
     */
    private void showEmojiAnimation(SVGAVideoEntity svgaVideoEntity, EmojiMessageBean bean, EmojiInfoEntity entity) {
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null) {
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            svgaVideoEntity.getFrames();
            svgaVideoEntity.getSprites();
            Bitmap bitmap = svgaVideoEntity.getImages().get("" + bean.getPicIndex());
            if (bitmap != null) {
                emojiSVGAImageView.setImageDrawable(drawable);
                emojiSVGAImageView.setClearsAfterStop(true);
                emojiSVGAImageView.setLoops(1);
                // The played flag on this message's bean keeps the animation from starting twice
                // for the same message.
                if (!bean.isPlayed()) {
                    bean.setPlayed(true);
                    emojiSVGAImageView.startAnimation();
                    emojiSVGAImageView.setVisibility(View.VISIBLE);
                    emojiSVGAImageView.setCallback(new SVGACallback() {

                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onFinished() {
                            if (entity.getType() == 1) {
                                emojiSVGAImageView.setImageBitmap(bitmap);
                                Animation fadeOut = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.fade_out_emoji);
                                fadeOut.setDuration(500);
                                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        emojiSVGAImageView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // Posted through the fragment's handler so the result frame stays
                                // visible for 2 s before the fade starts.
                                handler.postDelayed(() -> {
                                    emojiSVGAImageView.startAnimation(fadeOut);
                                }, 2000);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Plays the emoji once, clears the frame after stop, and hides the view when the single loop
     * finishes.
     */
    private void showEmojiWithoutDelay(SVGAVideoEntity svgaVideoEntity, EmojiMessageBean bean, EmojiInfoEntity entity) {
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null) {
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            emojiSVGAImageView.setImageDrawable(drawable);
            emojiSVGAImageView.setClearsAfterStop(true);//播放完成之后重置
            emojiSVGAImageView.setLoops(1);//设置播放一次
            if (!bean.isPlayed()) {
                bean.setPlayed(true);
                emojiSVGAImageView.startAnimation();
                emojiSVGAImageView.setVisibility(View.VISIBLE);
                emojiSVGAImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onFinished() {
                        emojiSVGAImageView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Looks the user up in the cache first. If the user is missing and is the room creator, it
     * builds a UserInfo from the room bean's creator fields with the Founder role; otherwise it
     * returns null, and the caller shows no dialog.
     */
    private UserInfo findUserInfo(long uid) {
        UserInfo userInfo = UserInfoCache.getInstance().getUser(uid);
        if (userInfo == null) {
            if (uid == getRoomBean().creatorId) {
                userInfo = new UserInfo();
                userInfo.uid = getRoomBean().creatorId;
                userInfo.nickName = getRoomBean().creatorName;
                userInfo.profile_image = getRoomBean().creatorProfileImage;
                List<Integer> roles = new ArrayList<>();
                roles.add(Integer.valueOf(UserRole.Founder.getId()));
                userInfo.roles = roles;
            }
        }
        return userInfo;
    }

    /**
     * Built fresh by each showSeatDialog call; the seat-list handler pushes new seats into it
     * while the dialog is showing.
     */
    private MultiVoiceChooseSeatView seatDialogView;
    /**
     * At most one is open: showSeatDialog dismisses and drops the previous dialog before creating
     * a new one.
     */
    BottomSheetDialog seatDialog;

    /**
     * The increment animation's listener shows expIncrementText while it runs and hides it
     * afterwards; the shimmer listener is attached per use in updateExp.
     */
    private void initAnimations() {
        this.increaseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_room_exp_increase);
        this.increaseAnim.setAnimationListener(new ViewVisibilityListener(this.expIncrementText));

        this.shimmerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ktv_room_exp_shimmer);

        this.expAnimator.addUpdateListener(this.expUpdateListener);
    }

    /**
     * A seat item flagged onlyUpdateSpeakAnim only starts the speaking ripple; the flag is cleared
     * so the next update of the same item does a full render. A full render sets the star text and
     * mute icon from the item, then the avatar, name and pendant from the user, or the empty-seat
     * look when there is no user. Any exception is printed and swallowed.
     */
    public void updateSeat(SeatState seatInfo) {
        try {
            if (seatInfo != null && isAdded()) {
                SeatItem seatItem = seatInfo.getSeatItem();
                UserInfo userInfo = seatInfo.getUserInfo();
                if (seatItem != null) {
                    if (seatItem.onlyUpdateSpeakAnim) {
                        seatItem.onlyUpdateSpeakAnim = false;
                        if (seatItem.isSpeaking == 1 && userInfo != null) {
                            ripView.setVisibility(View.VISIBLE);
                            if (!ripView.isPlaying()) {
                                ripView.play();
                            }
                        }
                        return;
                    }
                    // Stars are formatted with %d, so the text is the plain integer.
                    hostStarTV.setText(String.format("%d", seatItem.starLight));

                    // The mute icon shows only for an occupied seat whose seatStatus is 1.
                    boolean isForbidden = userInfo != null && seatItem.seatStatus == 1;
                    if (isForbidden) {
                        hostMuteIV.setVisibility(View.VISIBLE);
                    } else {
                        hostMuteIV.setVisibility(View.GONE);
                    }
                }
                if (userInfo != null) {
                    // Pendant URL and type default to "" and 0 when the extra info is absent; -1
                    // is passed through unchanged.
                    hostHeadIV.loadAvatarWithPendant(userInfo.profile_image, -1, getPendantUrl(userInfo.extraBean), getPendantType(userInfo.extraBean));
                    hostSeatIV.setVisibility(View.INVISIBLE);
                    hostHeadIV.setVisibility(View.VISIBLE);
                    hostNameTV.setText(userInfo.nickName);
                    hostStarLL.setVisibility(View.VISIBLE);
                    // An occupied seat drops the circular backdrop that the empty-seat branch
                    // sets.
                    hostHeadFl.setBackground(null);
                } else {
                    hostStarLL.setVisibility(View.GONE);
                    hostNameTV.setText(ResourceUtils.getString(R.string.party_room_host));
                    hostSeatIV.setImageDrawable(ResourceUtils.getDrawable(R.drawable.bg_default_seat_normal_selector)); //座位图标
                    hostHeadIV.setVisibility(View.INVISIBLE);
                    hostSeatIV.setVisibility(View.VISIBLE);
                    hostHeadFl.setBackground(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle));//圆形底图
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 unless the user's extra bean, its pendant info and that info's type are all
     * present.
     */
    private int getPendantType(UserInfoExtraBean mUserBean) {
        int pendantType = 0;
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
            pendantType = mUserBean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    /**
     * Returns an empty string unless the extra bean, pendant info and URL are all present.
     */
    private String getPendantUrl(UserInfoExtraBean mUserBean) {
        String pendantUrl = "";
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
            pendantUrl = mUserBean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }

    /**
     * Opens the task progress dialog only when the fragment has an activity and a room bean.
     */
    @OnClick(R2.id.taskView)
    public void clickHeadBarTask() {
        Activity activity = getActivity();
        if (activity == null || getRoomBean() == null) {
            return;
        }
        TaskProgressDialogFragment.show(getFragmentManager(), getRoomBean(), "");
    }

    @OnClick(R2.id.headBarIVBack)
    public void clickFinishActivity() {
        exitRoom();
    }

    /**
     * Opens the room's star page with a log record tagged "party_room".
     */
    @OnClick(R2.id.headBarLyStar)
    public void clickHeadBarStar() {
        FragmentActivity mFragmentActivity = getActivity();
        ActivityJumpUtil.startPartyStarRoom(mFragmentActivity, roomController.getRoom(), LogRecordBean.obtain("party_room", "", 0));
    }

    /**
     * When attached, exit is delegated through event 740001; when detached, the room is left
     * directly and the activity finished.
     */
    private void exitRoom() {
        if (isAdded()) {
            sendEvent(740001);
        } else {
            PartyManager.INSTANCE.exitRoom();
            exitParty();
        }
    }

    /**
     * When the activity is the task root, something must be started before it finishes, since
     * finishing the root leaves no activity in the task. A logged-out user goes to LobbyActivity;
     * anyone else opens the splash deep link. The result code is set in every case before finish.
     */
    @Override
    public void exitParty() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (activity.isTaskRoot()) {
                if (UserManager.INSTANCE.isLoggedOut()) {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                } else {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.splashLink());
                }
            }
            activity.setResult(PartyBaseActivity.RESULT_CODE_DONE, intent);
            activity.finish();
        }
    }

    /**
     * Posts the update to the UI thread so it can be called from any thread; an empty or null list
     * leaves the previous count shown.
     */
    public void updateViewerCount(final List<UserInfo> userList) {
        final FragmentActivity activity = getActivity();
        if (activity == null || roomController == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            int size = userList != null ? userList.size() : 0;
            if (size > 0) {
                tvViewNum.setText(String.valueOf(size));
                tvViewNum.setVisibility(View.VISIBLE);
            }
        });
    }

    @BindView(R2.id.tvViewNum)
    TextView tvViewNum;
    /**
     * Online users, replaced by user-list messages and copied before use in dialogs.
     */
    List<UserInfo> userList;
    PartyOnlineUserListAdapter viewerAdapter;
    BottomSheetDialog viewerDialog;

    @OnClick(R2.id.rlOnlineViewer)
    public void clickOnlineNum(View view) {
        showUserList(UserListType.room_user_list.ordinal());
    }

    /**
     * Dialogs receive the ordinal as an int, and both sides compare against ordinal(), so the two
     * constants stay told apart even if reordered.
     */
    public enum UserListType {
        room_user_list, //房间在线用户列表
        invite_user_list, //邀请上麦用户列表
    }

    /**
     * Last seat list from the seat-list message; getInviteUsers uses it to exclude seated users.
     */
    private List<SeatItem> seatItems;

    /**
     * The activity must implement LogPageProvider because its page name is cast out of it. In the
     * click callback, request-mic sends 700408 for a user on a seat and 700407 for one off a seat;
     * the @ button sends 700308 only when the dialog was opened with PartyConstants.FROM_AT. Every
     * click dismisses the info fragment and any open viewer dialog.
     */
    private void showUserInfoDialog(UserInfo userInfo, final int from) {
        FragmentActivity mFragmentActivity = getActivity();
        if (mFragmentActivity != null) {
            UserInfoAdvanceFragment.show(
                    getChildFragmentManager(),
                    getUserInfoCallback(),
                    RoomBean.Companion.buildUserBeanByUserInfo(userInfo),
                    ((LogPageProvider) mFragmentActivity).getPageName(),
                    "public_chat_multi_voice_seat_opt",
                    (fragment, v) -> {
                        int clickedId = v.getId();
                        if (clickedId == R.id.btn_request_mic) {
                            if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                                sendEventMessage(700408, userInfo);
                            } else if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                                sendEventMessage(700407, userInfo);
                            }
                        } else if (clickedId == R.id.btn_at && from == PartyConstants.FROM_AT) {
                            sendEvent(700308);
                        }
                        fragment.dismiss();

                        if (viewerDialog != null) {
                            viewerDialog.dismiss();
                        }
                    }
            );
        }
    }

    private void showUserList(final int uerListTypeOrdinal) {
        showViewerDialog(uerListTypeOrdinal, null);
    }

    /**
     * Copies userList into a new list; if userList is null, addAll throws, the catch leaves the
     * copy empty and the dialog shows its empty tip. The room list is titled with viewer and noble
     * counts, and the invite list is replaced by getInviteUsers. Item clicks open user info (room
     * list) or, for founders only, assign the picked user to seatItem (invite list).
     */
    private void showViewerDialog(final int uerListTypeOrdinal, final SeatItem seatItem) {
        Context context = getContext();
        List<UserInfo> list = new ArrayList<>();
        try {
            list.addAll(userList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (context == null || list == null) return;
        viewerDialog = new BottomSheetDialog(context);
        viewerDialog.setContentView(R.layout.party_viewer_fragment);

        TextView title = (TextView) viewerDialog.findViewById(R.id.viewer_title);
        if (uerListTypeOrdinal == UserListType.room_user_list.ordinal()) {
            // A noble is a user whose extraBean.nobelPrivilegeInfoId is neither empty nor "0";
            // each user must carry an extraBean.
            int nobleNumber = 0;
            for (UserInfo userInfo : list) {
                if (!TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId) && !userInfo.extraBean.nobelPrivilegeInfoId.equals("0")) {
                    nobleNumber++;
                }
            }
            String roomViewerNumber;
            // The noble suffix has singular and plural strings, e.g. 10 viewers with 2 nobles
            // gives the viewer text followed by the plural noble text, while 0 nobles adds no
            // suffix.
            if (nobleNumber == 0) {
                roomViewerNumber = ResourceUtils.getString(R.string.party_room_viewer_number, list.size());
            } else if (nobleNumber == 1) {
                roomViewerNumber = ResourceUtils.getString(R.string.party_room_viewer_number, list.size())
                        + ResourceUtils.getString(R.string.party_room_viewer_noble_number, nobleNumber);
            } else {
                roomViewerNumber = ResourceUtils.getString(R.string.party_room_viewer_number, list.size())
                        + ResourceUtils.getString(R.string.party_room_viewer_noble_numbers, nobleNumber);
            }
            title.setText(roomViewerNumber);
        } else if (uerListTypeOrdinal == UserListType.invite_user_list.ordinal()) {
            title.setText(ResourceUtils.getString(R.string.invite_one_user_to_seat));
            // The invite list can be null when userList is null, which falls into the empty branch
            // below.
            list = getInviteUsers();
        }
        ImageView imageView = (ImageView) viewerDialog.findViewById(R.id.img_close);
        imageView.setOnClickListener(v -> {
            if (viewerDialog != null) {
                viewerDialog.dismiss();
            }
        });

        RecyclerView memberRecyclerView = (RecyclerView) viewerDialog.findViewById(R.id.customRecyclerView);
        View emptyView = viewerDialog.findViewById(R.id.party_invite_empty_tip);
        if (list == null || list.size() == 0) {
            memberRecyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            TextView tips = (TextView) viewerDialog.findViewById(R.id.tv_empty_message);
            tips.setText(R.string.party_multi_voice_invite_no_avalible_users);
        } else {
            memberRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }

        // The list keeps at least 320 dp of height even when empty.
        final int minHeight = DensityUtils.dp2px(320f);
        memberRecyclerView.setMinimumHeight(minHeight);
        memberRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        memberRecyclerView.setItemAnimator(new DefaultItemAnimator());
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // For the invite list, only a founder's click acts: the seat item gets the picked uid and
        // the current user's stage name and is sent as 700409. A non-founder click leaves the
        // dialog open.
        viewerAdapter = new PartyOnlineUserListAdapter(context, list, (view, item, payloads) -> {
            if (uerListTypeOrdinal == UserListType.room_user_list.ordinal()) {
                showUserInfoDialog((UserInfo) item, 0);
            } else if (uerListTypeOrdinal == UserListType.invite_user_list.ordinal()) {
                if (roomController.isFounder()) {
                    if (item instanceof UserInfo && seatItem != null) {
                        seatItem.userName = UserManager.INSTANCE.getCurrentStageName();
                        seatItem.userId = ((UserInfo) item).uid;
                        sendEventMessage(700409, seatItem);
                    }
                    viewerDialog.dismiss();
                }
            }
        });
        memberRecyclerView.setAdapter(viewerAdapter);
        viewerDialog.show();
    }


    /**
     * Returns a copy of userList minus the current user and anyone holding a seat, or null when
     * userList is null. Only seats with a positive seatId and positive userId count as occupied.
     * Example: users A, B, C, with A as the current user and B on seat 3, returns [C]. The current
     * user id is parsed with Long.valueOf, so it must be a numeric string.
     */
    private List<UserInfo> getInviteUsers() {
        if (userList == null) {
            return null;
        }
        List<UserInfo> allUsers = new ArrayList<>(userList);
        List<UserInfo> inviteUsers = new ArrayList<>();

        Iterator<UserInfo> it = allUsers.iterator();
        ConcurrentHashMap<Long, SeatItem> seatItemHashMap = new ConcurrentHashMap<Long, SeatItem>();
        if (seatItems != null && seatItems.size() > 0) {
            for (SeatItem seatItem : seatItems) {
                if (seatItem.seatId > 0 && seatItem.userId > 0) {
                    seatItemHashMap.put(seatItem.userId, seatItem);
                }
            }
        }
        while (it.hasNext()) {
            UserInfo temp = it.next();
            if (temp.uid == Long.valueOf(UserManager.INSTANCE.getCurrentUserId())) {
                it.remove();
            } else if (seatItemHashMap.containsKey(temp.uid)) {
                it.remove();
            }
        }

        return allUsers;
    }


    /**
     * User actions from the info dialog are routed to the PartyManager singleton.
     */
    @Override
    public UserInfoAdvanceFragment.RoomActionUser getUserInfoCallback() {
        return PartyManager.INSTANCE;
    }

    /**
     * Needs a context. Shows a bottom sheet of seats for placing selectUserInfo, filled from the
     * cached seatItems when they are an ArrayList.
     */
    private void showSeatDialog(UserInfo selectUserInfo) {
        if (getContext() == null) {
            return;
        }

        if (seatDialog != null) {
            seatDialog.dismiss();
            seatDialog = null;
        }

        seatDialog = new BottomSheetDialog(getContext());
        seatDialogView = new MultiVoiceChooseSeatView(getContext());
        seatDialog.setContentView(seatDialogView);
        if (seatItems instanceof ArrayList) {
            this.seatDialogView.setSeatItem((ArrayList<SeatItem>) seatItems);
        }
        // One listener serves the backdrop, the close icon and seat picks, and carries the user to
        // be placed.
        SeatDialogClickListener seatDialogClick = new SeatDialogClickListener(seatDialog);
        seatDialogClick.targetUser = selectUserInfo;
        seatDialogView.setOnClickListener(seatDialogClick);
        seatDialogView.getCloseIV().setOnClickListener(seatDialogClick);
        seatDialogView.setClickListener(seatDialogClick);
        seatDialog.show();
    }

    /**
     * Closes the dialog on any plain click, and on a seat pick seats targetUser if the seat is
     * free.
     */
    class SeatDialogClickListener implements View.OnClickListener, MultiVoiceChooseSeatView.OnSeatClickListener {
        BottomSheetDialog dialog;
        UserInfo targetUser = null;

        public SeatDialogClickListener(BottomSheetDialog bottomSheetDialog) {
            this.dialog = bottomSheetDialog;
        }

        @Override
        public void onClick(final View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * A seat accepts the user only when it has no user or its seatStatus is 2. The item then
         * gets the target's uid and the current user's stage name and is sent with
         * PartyManager.sendSeatItem. The dialog closes whether or not the pick was accepted.
         */
        @Override
        public void onSeatClick(int position, SeatState seatInfo) {
            if (seatInfo == null || seatInfo.getSeatItem() == null) {
                return;
            }
            if (seatInfo.getUserInfo() == null || seatInfo.getSeatItem().seatStatus == 2) {
                seatInfo.setUserInfo(targetUser);
                if (targetUser != null) {
                    seatInfo.getSeatItem().userId = targetUser.uid;
                    seatInfo.getSeatItem().userName = UserManager.INSTANCE.getCurrentStageName();
                    //发送座位修改消息
                    PartyManager.sendSeatItem(seatInfo.getSeatItem(), targetUser.uid);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sets the absolute star total from the join response and refreshes the star text; a null
     * response or missing controller changes nothing.
     */
    private void applyJoinResult(final Object obj) {
        JoinRoomRes joinRoomRes = (JoinRoomRes) obj;
        if (roomController != null && joinRoomRes != null) {
            roomController.setStars(joinRoomRes.starlight);
            refreshStarText();
        }
    }

    /**
     * Runs on the UI thread and shows the controller's star total only when the star view is bound
     * and a room bean exists.
     */
    public void refreshStarText() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (starText != null && getRoomBean() != null) {
                    starText.setText(String.valueOf(roomController.getStars()));
                    starText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Shows "+N" at once, then after 3000 ms hides it and writes the controller's total. Example:
     * total raised from 100 to 130 by the caller shows "+30", then "130". The caller must update
     * the controller before calling.
     */
    public void showStarArise(int starLight) {
        starArise.setVisibility(View.VISIBLE);
        starArise.setText("+" + String.valueOf(starLight));
        starText.postDelayed(() -> {
            starArise.setVisibility(View.GONE);
            starText.setText(String.valueOf(roomController.getStars()));
        }, 3000);
    }

    @OnClick(R2.id.levelImage)
    public void clickLevel() {
        ActivityJumpUtil.startBuildWithPage(getContext(), getRoomBean(), "level");
    }

    @OnClick(R2.id.viewHeadImageGuardian)
    public void clickGuardian() {
        sendEvent(800001);
    }

    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * Loads the level icon into levelImage, using the unlit placeholder while loading and the
     * error drawable on failure. It then sets the room id text and the guardian avatar from the
     * controller's first angel, or a placeholder, and re-renders experience and task. Returns at
     * once when the fragment is detached or has no context.
     */
    public void updateRoomInfo(final RoomBean roomBean) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        GlideImageLoader.with(getContext())
                .asBitmap()
                .load(roomBean.levelImage)
                .placeholder(R.drawable.ic_ktv_room_level_icon_unlight)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        levelImage.setImageDrawable(new BitmapDrawable(resource));
                        // Palette generation finishes later, so the callback rechecks isAdded
                        // before touching the fragment.
                        Palette.from(resource).generate(palette -> {
                            if (!isAdded()) {
                                return;
                            }
                            int color = palette != null ? palette.getDominantColor(Color.WHITE) : Color.WHITE;
                            GradientDrawable gd = new GradientDrawable();
                            gd.setColor(ResourceUtils.getColor(R.color.c_black_40));
                            gd.setCornerRadius(ResourceUtils.getDimen(R.dimen.margin_normal_12));
                            gd.setStroke(1, color);
                        });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The failure path hops to the main thread and rechecks attachment before
                        // changing the image view.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (!isAdded()) {
                                return;
                            }
                            levelImage.setImageDrawable(errorDrawable);
                            int color = Color.WHITE;
                            GradientDrawable gd = new GradientDrawable();
                            gd.setColor(ResourceUtils.getColor(R.color.c_black_40));
                            gd.setCornerRadius(ResourceUtils.getDimen(R.dimen.margin_normal_12));
                            gd.setStroke(1, color);
                        });

                    }
                });

        // The room's index, not its id field, is formatted into the room id string.
        tvRoomId.setText(ResourceUtils.getString(R.string.party_room_id, String.valueOf(roomBean.index)));

        viewHeadImageGuardian.setVisibility(View.VISIBLE);
        if (roomController.getFirstAngel() != null) {
            viewHeadImageGuardian.loadAvatar(roomController.getFirstAngel().avatar);
        } else {
            viewHeadImageGuardian.loadAvatarRes(R.drawable.ktv_guardian_unknown);
        }
        updateExp(roomBean.exp);
        updateTaskView(roomBean.task);
    }

    /**
     * Each animation frame reads the three named int values set in updateExp and pushes them to
     * the progress bar.
     */
    private ValueAnimator.AnimatorUpdateListener expUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            updateExpProgress(
                    (Integer) animation.getAnimatedValue("total"),
                    (Integer) animation.getAnimatedValue("free"),
                    (Integer) animation.getAnimatedValue("cost")
            );
        }
    };

    /**
     * A null bean hides the bar. A plain bean, or an increment of zero or less, sets the values
     * directly. A positive increment animates from what the bar shows now: total from max, free
     * from progress, cost from secondary minus progress, clamped at 0. Example: max 100, progress
     * 40, secondary 60 start at (100, 40, 20) and animate to the new values.
     */
    public void updateExp(RoomExpBean bean) {
        if (bean == null) {
            this.expLayout.setVisibility(View.GONE);
            return;
        }

        this.expLayout.setVisibility(View.VISIBLE);

        if (!(bean instanceof RoomExpIncBean) || ((RoomExpIncBean) bean).increment <= 0) {
            // +0 的时候也显示
            updateExpProgress(bean.total, bean.free, bean.cost);
            return;
        }

        // else : 有增量

        RoomExpIncBean newer = (RoomExpIncBean) bean;

        // Cancelled first so that a running animation stops before the new values and start are
        // applied.
        this.expAnimator.cancel();
        this.expAnimator.setValues(
                PropertyValuesHolder.ofInt("total", expProgressBar.getMax(), newer.total),
                PropertyValuesHolder.ofInt("free", expProgressBar.getProgress(), newer.free),
                PropertyValuesHolder.ofInt("cost",
                        Math.max(0, expProgressBar.getSecondaryProgress() - expProgressBar.getProgress()),
                        newer.cost)
        );
        this.expAnimator.start();

        // 扫光
        this.expShimmerLy.setWeightSum(newer.total);
        ((LinearLayout.LayoutParams) this.expShimmerFreeLy.getLayoutParams()).weight = newer.free;
        ((LinearLayout.LayoutParams) this.expShimmerCostLy.getLayoutParams()).weight = newer.cost;
        this.expShimmerLy.requestLayout();

        // 增量
        if ("f".equals(newer.type)) {
            this.expIncrementText.setTextColor(ResourceUtils.getColor(R.color.ktv_room_exp_free));
            this.expIncrementText.setText(String.format(Locale.getDefault(), "%1$+d", newer.increment));
            this.expIncrementText.startAnimation(this.increaseAnim);

            // The shared shimmer animation gets a new listener so it shows and hides the view it
            // is about to run on.
            this.shimmerAnim.setAnimationListener(new ViewVisibilityListener(this.expShimmerFreeIv));
            this.expShimmerFreeIv.startAnimation(this.shimmerAnim);
        } else {
            this.expIncrementText.setTextColor(ResourceUtils.getColor(R.color.ktv_room_exp_cost));
            this.expIncrementText.setText(String.format(Locale.getDefault(), "%1$+d", newer.increment));
            this.expIncrementText.startAnimation(this.increaseAnim);

            this.shimmerAnim.setAnimationListener(new ViewVisibilityListener(this.expShimmerCostIv));
            this.expShimmerCostIv.startAnimation(this.shimmerAnim);
        }
    }

    /**
     * Makes the target visible when an animation starts and invisible when it ends; the hide is
     * posted so it runs after the current frame.
     */
    private static class ViewVisibilityListener implements Animation.AnimationListener {
        private View targetView;

        ViewVisibilityListener(View view) {
            this.targetView = view;
        }

        @Override
        public void onAnimationStart(final Animation animation) {
            if (this.targetView != null) {
                this.targetView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            if (this.targetView != null) {
                this.targetView.post(() -> targetView.setVisibility(View.INVISIBLE));
            }
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {

        }
    }

    /**
     * Primary progress is free and secondary is free plus cost, so the cost part shows as the band
     * after free. Example: free 40, cost 20, total 100 gives progress 40, secondary 60, and a
     * fraction text built from 60 and 100 parsed as HTML. Skipped when detached.
     */
    private void updateExpProgress(final int total, final int free, final int cost) {
        if (!isAdded()) {
            return;
        }
        this.expProgressBar.setMax(total);
        this.expProgressBar.setProgress(free);
        this.expProgressBar.setSecondaryProgress(free + cost);

        String raw = ResourceUtils.getString(R.string.party_room_exp_fraction, free + cost, total);
        this.expFractionText.setText(Html.fromHtml(raw));
    }


    @Override
    public void onClick(View v) {
        // On an empty host seat, a founder sends 720201 and anyone else gets a toast. On an
        // occupied seat, a founder sends 700404 with the seat state and anyone else sends 700301
        // with the host's user info.
        if (v == lytHost) {
            if (currentSeat.getUserInfo() == null) {
                if (roomController.isFounder()) {
                    sendEvent(720201);
                } else {
                    ToastUtilsKt.showToastResId(R.string.party_multi_voice_normal_limited_host);
                }
            } else {
                if (roomController.isFounder()) {
                    sendEventMessage(700404, currentSeat);
                } else {
                    sendEventMessage(700301, currentSeat.getUserInfo());
                }
            }
        }
    }


    /**
     * Sends 700405 with the seat id only when the host seat item exists and its seatId is
     * positive.
     */
    private void kickFromSeat() {
        if (this.currentSeat.getSeatItem() != null && this.currentSeat.getSeatItem().seatId > 0) {
            this.sendEvent(700405, this.currentSeat.getSeatItem().seatId);
        }
    }


    /*
     * Task UI
     * ============================================================================================
     */

    public void updateTask(RoomTaskBean bean) {
        if (!isAdded()) {
            return;
        }
        updateTaskView(bean);
    }

    /**
     * A null bean or taskId 0 hides the task view. Category 1, 2 or anything else picks one of
     * three progress drawables. A dynamic icon is parsed as an SVGA from its URL only when the
     * level differs from the one stored in the SVGA view's tag. An invalid URL or parse error
     * falls back to the static logo, as does having no dynamic icon.
     */
    public void updateTaskView(RoomTaskBean bean) {
        if (!isAdded()) {
            return;
        }

        if (bean == null || bean.taskId == 0) {
            this.taskView.setVisibility(View.GONE);
            return;
        }
        this.taskView.setVisibility(View.VISIBLE);
        int progressLayer = R.drawable.progress_party_room_task1;

        if (bean.category == 1) {
            progressLayer = R.drawable.progress_party_room_task1;
        } else if (bean.category == 2) {
            progressLayer = R.drawable.progress_party_room_task2;
        } else {
            progressLayer = R.drawable.progress_party_room_task3;
        }

        Drawable drawable = this.getResources().getDrawable(progressLayer);
        this.taskProgressBar.setProgressDrawable(drawable);
        // The same bean drives the progress bar through updateTaskProgress.
        updateTaskProgress((RoomTaskProccesorBean) bean);

        if (!TextUtils.isEmpty(bean.dynamicLevelIcon)) {
            int taskLevel = -1;
            try {
                // Before any level is stored the tag is null, the cast throws, and taskLevel stays
                // -1, so the first dynamic icon loads.
                taskLevel = (int) this.taskSvga.getTag();
            } catch (Exception e) {
            }

            if (taskLevel != bean.level) {
                // The level is stored before parsing starts, so an update with the same level
                // arriving during the parse does not start a second one.
                this.taskSvga.setTag(bean.level);

                this.taskSvga.setVisibility(View.VISIBLE);
                this.taskLogo.setVisibility(View.GONE);

                SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();
                try {
                    URL url = new URL(bean.dynamicLevelIcon);
                    parser.parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // The parse completes asynchronously, so attachment is checked again
                            // before touching the views.
                            if (!isAdded()) {
                                return;
                            }
                            taskSvga.setVisibility(View.VISIBLE);
                            taskLogo.setVisibility(View.GONE);
                            taskSvga.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            taskSvga.setImageDrawable(drawable);
                            taskSvga.startAnimation();
                        }

                        @Override
                        public void onError() {
                            showTaskLogo(bean);
                        }
                    });
                } catch (Exception e) {
                    showTaskLogo(bean);
                }
            }
        } else {
            //显示静态图片
            showTaskLogo(bean);
        }
    }

    /**
     * Sets max to the task total and progress to current, and clears secondary progress so no
     * leftover band shows; skipped when detached.
     */
    public void updateTaskProgress(RoomTaskProccesorBean bean) {
        if (!isAdded()) {
            return;
        }

        this.taskProgressBar.setMax(bean.total);
        this.taskProgressBar.setProgress(bean.current);
        this.taskProgressBar.setSecondaryProgress(0);
    }

    /**
     * With no level icon or no context, both icon views are hidden. Otherwise the static logo is
     * shown and loaded through Glide, with attachment rechecked when the bitmap arrives.
     */
    private void showTaskLogo(RoomTaskBean bean) {
        if (TextUtils.isEmpty(bean.levelIcon) || getContext() == null) {
            this.taskSvga.setVisibility(View.GONE);
            this.taskLogo.setVisibility(View.GONE);
            return;
        }

        this.taskSvga.setVisibility(View.GONE);
        this.taskLogo.setVisibility(View.VISIBLE);

        GlideImageLoader.with(getContext())
                .asBitmap()
                .load(bean.levelIcon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(android.graphics.Bitmap resource, Transition<? super android.graphics.Bitmap> transition) {
                        if (!isAdded()) {
                            return;
                        }
                        // The bitmap is marked as 480 dpi, so the drawable's intrinsic size is
                        // scaled from that density to the screen's.
                        resource.setDensity(480);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                        taskLogo.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Told when the user leaves the room from this fragment.
     */
    public interface ExitListener {
        void onExit();
    }

    private ExitListener exitListener;

    public ExitListener getExitListener() {
        return exitListener;
    }

    /**
     * Shows loading and notifies the exit listener at once; 500 ms later it hides loading, leaves
     * the room through PartyManager, runs the given runnable if any, and finishes via exitParty.
     * The runnable therefore runs before the activity finishes.
     */
    @Override
    public void runOnUi(final Runnable runnable) {
        showLoading();
        if (getExitListener() != null) {
            getExitListener().onExit();
        }

        handler.postDelayed(() -> {
            hideLoading();
            PartyManager.INSTANCE.exitRoom();
            if (runnable != null) {
                runnable.run();
            }
            exitParty();
        }, 500);
    }

    /**
     * Listens for room info changes on the main thread and registers the subscription through
     * addDisposable. Events are ignored when detached. Type 4 triggers sendEventToSelf. Type 6
     * adds the guardian's starlight to the total and shows it, but only when it is non-zero.
     */
    private void subscribeRoomEvents() {
        this.addDisposable(EventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!isAdded()) {
                        return;
                    }

                    if (event.type == 4) {
                        sendEventToSelf();
                    }

                    if (event.type == 6) {
                        int starLight = roomController.getGuardian() == null ? 0 : (int) roomController.getGuardian().getStarLight();
                        if (starLight != 0) {
                            roomController.addStars(starLight);
                            showStarArise(starLight);
                        }
                    }

                }));
    }

    /**
     * Sends event 800002 addressed to this fragment itself.
     */
    public void sendEventToSelf() {
        this.sendEventTo(this, 800002);
    }

}
