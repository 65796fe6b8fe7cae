/*
 * Drives the live room's chat panel. Room events reach handleMessage and become ChatMessageBean
 * lines, the user's own typed chat arrives through the EventBus subscription and is shown locally
 * before going to the gateway, and timed guide hints and buffered batches come back through
 * GuideHandler. Lines from handleMessage, GuideHandler and chatBuffer pass through
 * addChatMessages, which fills in guard status, avatars and mention tags, then either appends and
 * scrolls or holds the lines back while the user reads older history. The two tips share the
 * counters newMessageCount, newAtMessageCount and newAtMessagePosition, which scrolling, clicks
 * and new lines keep updating. setView has to run first: lines that arrive before it builds the
 * list and adapter are dropped by the null checks in addChatMessages.
 */
package com.lorrenia.livelib.room.delegate;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.model.ChatMessage;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveMessageDispatcher;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;
import com.lorrenia.livelib.room.dialog.FollowGuideDialog;
import com.lorrenia.livelib.room.view.ScrollSpeedLinearLayoutManger;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.payload.SubtypeObject;
import com.lorrenia.quasato.online.smgateway.bean.payload.UidNickName;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the live room's public chat list and its two "new message" tips, echoes the user's own
 * chat lines, and posts guide hints on timers. It also turns room events from handleMessage into
 * chat lines.
 */
public class ChatDelegate
        extends BaseLiveDelegate
        implements View.OnClickListener, ChatMessageAdapter.ChatActionListener {

    private RecyclerView chatList;
    private ChatMessageAdapter chatAdapter;
    private TextView newMessageTip;
    private TextView atMessageHint;
    /**
     * Used as the log tag and also passed as the request tag to fetchFollowStatus.
     */
    private String chatTag = "LiveRoomChatDelegate";
    /**
     * Set once case 103 adds its share hint, so that hint appears at most once per delegate.
     */
    private boolean shareGuideShown = false;
    /**
     * When true, case 103 adds no share hint.
     */
    public boolean broadcasterShared = false;

    /**
     * Set by every gift line in case 105. While it stays false, case 204 may offer the gift guide.
     */
    private boolean giftSent = false;
    /**
     * Room entry time in milliseconds, taken in the constructor. Case 204 waits until three
     * minutes have passed since this time.
     */
    private long enterTime = 0;
    /**
     * Time of the last tap that hid the keyboard. Taps within 1000 ms of it do nothing.
     */
    private long lastClickTime = 0;
    /**
     * Becomes true once the current touch moves, so an ACTION_UP after a drag is not taken as a
     * tap.
     */
    private boolean userTouching = false;
    /**
     * These switches are static, so every ChatDelegate shares them. GuideHandler checks the
     * matching one before each guide, and onItemAction clears followGuideEnabled after a follow
     * click.
     */
    public static boolean followGuideEnabled = true;
    public static boolean commentGuideEnabled = true;
    public static boolean giftGuideEnabled = true;
    public static boolean shareGuideEnabled = true;
    /**
     * Number of lines added while the user was away from the end. newMessageTip shows it. It
     * resets to 0 when the end comes back into view or the tip is tapped.
     */
    private int newMessageCount = 0;
    /**
     * Number of new lines that mention the current user. atMessageHint shows it.
     */
    private int newAtMessageCount = 0;
    /**
     * Adapter index of the latest mention of the current user; -1 means there is none.
     */
    private int newAtMessagePosition = -1;
    /**
     * Cleared on every touch-down and set again only when newMessageTip is tapped. While it is
     * true, new lines are appended and scrolled to even if the tip count is nonzero.
     */
    private boolean autoScroll = true;
    /**
     * Kept so that disableFollowGuide can dismiss a dialog that is already open.
     */
    private FollowGuideDialog followDialog = null;
    /**
     * Cleared by disableFollowGuide. While it is false, showFollowGuide returns at once.
     */
    private boolean followGuideAllowed = true;

    private Disposable chatSubscription;
    /**
     * Buffer of incoming lines. Cases 7 and 23 call startQueue, fetchChatBuffer attaches the
     * consumer, and onDestroy stops it.
     */
    private LiveMessageDispatcher chatBuffer;

    /**
     * Delivers timed guides and buffered batches. onDestroy sets it to null, so callbacks that
     * fire later drop their work.
     */
    private GuideHandler guideHandler;

    public ChatDelegate(BaseLiveRoomActivity activity) {
        super(activity);
        enterTime = System.currentTimeMillis();
        // Chat typed by the user arrives through EventBus and is switched to the main thread before
        // sendTextMessage touches views. onDestroy disposes this subscription.
        chatSubscription = EventBus.getDefault().observe(ChatMessage.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(event -> sendTextMessage(event));
        chatBuffer = new LiveMessageDispatcher();
        // GuideHandler holds only a weak reference, so pending delayed guides do not keep this
        // delegate reachable.
        guideHandler = new GuideHandler(this);
    }

    @Override
    public void setView(View view) {
        super.setView(view);

        chatList = (RecyclerView) view.findViewById(R.id.listview_public_chat);
        atMessageHint = (TextView) view.findViewById(R.id.live_new_at_message_hint);
        atMessageHint.setOnClickListener(this);
        newMessageTip = (TextView) view.findViewById(R.id.live_new_message_tip);
        newMessageTip.setOnClickListener(this);
        // Builds the adapter and listeners. chatAdapter is non-null only from this point, unless
        // case 23 creates it.
        initChatList(chatList);
        // In an Arabic locale the panel has no right margin and a 70 dp left margin. Case 68 later
        // switches between this layout and a right-side margin.
        if (ResourceUtils.isArabicLocale()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.view.getLayoutParams();
            params.rightMargin = 0;
            params.leftMargin = ResourceUtils.dipToPxInt(70);
            this.view.setLayoutParams(params);
        }
    }

    private void initChatList(View chatList) {
        this.chatList = (RecyclerView) chatList;

        // The scroll listener and updateNewMessageTips cast the layout manager to
        // LinearLayoutManager, so any replacement must stay that type.
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(chatList.getContext(), LinearLayoutManager.VERTICAL, false);

        this.chatList.setLayoutManager(linearLayoutManager);
        // Adds the margin_normal_12 gap above every row except the first.
        this.chatList.addItemDecoration(new SpacingDecoration((int) ResourceUtils.getDimension2(R.dimen.margin_normal_12)));
        chatAdapter = new ChatMessageAdapter(getLiveModel(), this);
        this.chatList.setAdapter(chatAdapter);
        // The touch listener uses the touch sequence to tell taps from drags. It returns false, so
        // the RecyclerView still scrolls and handles item clicks itself.
        this.chatList.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = false;
                // Any touch stops auto-scroll, and it stays off until the user taps newMessageTip.
                autoScroll = false;
                break;

            case MotionEvent.ACTION_MOVE:
                userTouching = true;
                break;

            case MotionEvent.ACTION_UP:
                // Only a tap with no move hides the keyboard, and only once per second. For
                // example, a tap 800 ms after the previous one is ignored, because 800 is not
                // greater than 1000.
                if (!userTouching && System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    userTouching = false;

                    KeyboardUtils.hideKeyboard(host);
                }
                break;
            }
            return false;
        });

        this.chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils2.debug(chatTag, "onScrollStateChanged : " + newState);
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) ChatDelegate.this.chatList.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = chatAdapter.getItemCount();
                    // The condition is true once the user has scrolled into the unseen lines. For
                    // example, with 60 items and 5 new ones, a last visible index of 56 or more
                    // resets both counters and hides both tips.
                    if (lastVisibleItem > totalItemCount - newMessageCount) {
                        if (newMessageTip != null && newMessageTip.getVisibility() == View.VISIBLE) {
                            newMessageCount = 0;
                            newAtMessageCount = 0;
                            newAtMessagePosition = -1;
                            newMessageTip.setVisibility(View.GONE);
                            atMessageHint.setVisibility(View.GONE);
                        }
                    }
                    // A fling hides the tips without resetting the counts. The tips come back with
                    // the old counts on the next line that arrives while the list is idle.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (newMessageTip != null && newMessageTip.getVisibility() == View.VISIBLE) {
                            newMessageTip.setVisibility(View.GONE);
                            atMessageHint.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error(chatTag, "onScrollStateChanged numNewAtMessage setVisibility exception");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown stops the buffer first, then cancels every pending guide, including the delayed
        // 101, 106 and 108 messages. It then nulls the handler so late consumer callbacks are
        // dropped, and finally ends the chat subscription.
        if (chatBuffer != null ) {
            chatBuffer.stop();
        }
        if (guideHandler != null) {
            guideHandler.removeCallbacksAndMessages(null);
            guideHandler = null;
        }
        if (!chatSubscription.isDisposed()) {
            chatSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(BaseDelegate sender, Message msg) {
        // Each case either resets the list or builds one or more ChatMessageBean lines and passes
        // them to addChatMessage.
        switch(msg.what) {
            // Empties the list and hides both tips, then restarts the buffer queue. The tip
            // counters are not reset here.
            case 7:
                if (chatAdapter != null) {
                    chatAdapter.clearMessages();
                    newMessageTip.setVisibility(View.GONE);
                    atMessageHint.setVisibility(View.GONE);
                }
                if (chatBuffer != null) {
                    chatBuffer.startQueue();
                }
                break;
            case 23:
                // arg1 0 selects normal mode and any other value selects large-room mode. The
                // choice changes how the adapter adds lines in addChatMessages and
                // sendTextMessage.
                int arg1 = msg.arg1;
                if (isLiveRunning()) {
                    if (chatAdapter == null) {
                        chatAdapter = new ChatMessageAdapter(getLiveModel(), this);
                    }
                    if (arg1 == 0) {
                        chatAdapter.setLargeRoom(false);
                    } else {
                        chatAdapter.setLargeRoom(true);
                    }
                    // The adapter is set on the list again, so a newly created adapter replaces
                    // the one from initChatList. This happens only while the live is running.
                    chatList.setAdapter(chatAdapter);
                    newMessageTip.setVisibility(View.GONE);
                    atMessageHint.setVisibility(View.GONE);
                    if (chatBuffer != null) {
                        chatBuffer.startQueue();
                    }
                }
                break;
            case 102:
                ChatMessageBean chatBean = (ChatMessageBean) msg.obj;

                LogUtils2.info(chatTag, "onChatReceive chatBean=" + JsonUtils.toJson(chatBean));
                // Lines from the current user are skipped, because sendTextMessage has already
                // added them locally. A null bean is ignored.
                if (null != chatBean && chatBean.fromUid != Long.parseLong(UserManager.INSTANCE.getCurrentUserId())) {
                    addChatMessage(chatBean);
                }
                break;
            case 103:
                if (msg.obj != null) {
                    RoomMessageCommand command = (RoomMessageCommand) msg.obj;
                    LogUtils2.info(chatTag, "isShowShareGuide=" + shareGuideShown
                            + "; isSharedBroadcaster=" + broadcasterShared);
                    // The share hint names the sender of the command through command.fromNickName.
                    if (!shareGuideShown && !broadcasterShared) {
                        ChatMessageBean shareHint = new ChatMessageBean();
                        shareHint.chatType = 400;
                        shareHint.chatGuideType = 404;
                        shareHint.chatContent = ResourceUtils.getFormattedString(R.string.live_viewer_share_tip, command.fromNickName);
                        addChatMessage(shareHint);
                        shareGuideShown = true;
                        reportGuide("show", "share_guide");
                    }
                }
                break;
            case 104:
                if (isLiveRunning()) {
                    RoomMessageCommand command = (RoomMessageCommand) msg.obj;


                    // Builds a follow line naming the follower and the creator. The follower's
                    // nickname is read from command.tinyContent.
                    ChatMessageBean fBean = new ChatMessageBean();
                    fBean.chatType = 300;
                    fBean.chatActionType = 302;
                    fBean.fromNickName = command.tinyContent;
                    fBean.toUserName = getLiveModel().creator.getNickName();
                    fBean.chatContent = ResourceUtils.getFormattedString(R.string.live_follownew, fBean.fromNickName, fBean.toUserName);
                    fBean.fromUid = command.fromUid;
                    fBean.userInfo = command.userInfo;

                    addChatMessage(fBean);

                }
                break;
            case 105:
                // Gift events without a GiftPlayModel in msg.obj, or that arrive while the live is
                // not running, add nothing.
                if (isLiveRunning() && msg.obj != null && msg.obj instanceof GiftPlayModel) {
                    //礼物
                    GiftPlayModel gift = (GiftPlayModel) msg.obj;
                    // arg1 carries the gift count shown on the line.
                    int arg = msg.arg1;

                    ChatMessageBean gBean = new ChatMessageBean();
                    gBean.chatType = 300;
                    gBean.chatContent = ResourceUtils.getString2(R.string.party_room_singing_message_gift);
                    gBean.fromUid = Long.valueOf(gift.fromUser.userID);
                    gBean.giftCount = arg;
                    gBean.giftIcon = gift.gift.icon;
                    gBean.fromNickName = gift.fromUser.stageName;
                    gBean.toUserName = getLiveModel().creator.getNickName();
                    giftSent = true;
                    // Lucky-box gifts use action type 306 and show the box icon when GiftCache
                    // knows the box. A nonzero rebate adds a second, cloned line of type 307 that
                    // carries the rebate, so one gift can produce two lines.
                    if (gift.isFromLuckyBox()) {
                        GiftBoxInfo giftBoxInfo = GiftCache.findBoxById(gift.luckyBoxInfo
                                .getBoxId());
                        if (giftBoxInfo != null) {
                            gBean.giftBoxIcon = giftBoxInfo.getIconUrl();
                        }
                        if (gift.luckyBoxInfo
                                .getRebate() != 0) {
                            gBean.chatActionType = 306;
                            addChatMessage(gBean);
                            try {
                                // The clone is changed only after gBean has been added, so the
                                // first line keeps type 306 and has no rebate.
                                ChatMessageBean rebateBean = gBean.clone();
                                rebateBean.chatActionType = 307;
                                rebateBean.boxRebate = gift.luckyBoxInfo
                                        .getRebate();
                                addChatMessage(rebateBean);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            gBean.chatActionType = 306;
                            addChatMessage(gBean);
                        }
                    } else {
                        // Ordinary gifts use action type 304.
                        gBean.chatActionType = 304;
                        addChatMessage(gBean);
                    }
                }

                break;
            case 106:
                if (msg.obj != null) {
                    ChatMessageBean adminBean = new ChatMessageBean();
                    adminBean.chatType = 300;
                    adminBean.chatActionType = 305;
                    // For this case msg.obj is the line's text itself.
                    adminBean.chatContent = (String) msg.obj;
                    addChatMessage(adminBean);
                }
                break;
            case 64:
            case 65:
            case 66:
                if (msg.obj != null) {
                    RoomMessageCommand command = (RoomMessageCommand) msg.obj;
                    if (!TextUtils.isEmpty(command.tinyContent)) {
                        // tinyContent is JSON whose subObject field holds a second JSON string
                        // with the target's uid and nickname. Either level being empty or missing
                        // means no line is added.
                        SubtypeObject commonMessage = JsonUtils.fromJson(command.tinyContent, SubtypeObject.class);
                        LogUtils2.error(chatTag, "command.tinyContent->" + JsonUtils.toJson(commonMessage));
                        LogUtils2.error(chatTag, "commonMessage->" + JsonUtils.toJson(commonMessage));

                        if (commonMessage.subObject != null) {
                            UidNickName commonBean = JsonUtils.fromJson(commonMessage.subObject, UidNickName.class);
                            if (commonBean != null) {
                                ChatMessageBean bean = new ChatMessageBean();
                                bean.chatType = 200;
                                // Codes 64, 65 and 66 pick the ban, admin-set and admin-cancel
                                // strings, each filled with the target's nickname.
                                if (msg.what == 64) {
                                    bean.chatContent = ResourceUtils.getFormattedString(R.string.live_broadcaster_ban_user, commonBean.nickName);
                                    addChatMessage(bean);
                                } else if (msg.what == 65) {
                                    bean.chatContent = ResourceUtils.getFormattedString(R.string.live_broadcaster_admin_set, commonBean.nickName);
                                    addChatMessage(bean);
                                } else if (msg.what == 66) {
                                    bean.chatContent = ResourceUtils.getFormattedString(R.string.live_broadcaster_admin_cancel, commonBean.nickName);
                                    addChatMessage(bean);
                                }
                            }
                        }
                    }
                }
                break;
            case 68:
                // Moves the panel only in an Arabic locale.
                if (ResourceUtils.isArabicLocale()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    if (msg.arg1 > 0) {
                        // If arg1 is above 0, the right margin is arg2 plus 2 dp, or the
                        // live_chat_margin_right dimension plus 2 dp when arg2 is 0. If arg1 is 0
                        // or below, the default Arabic layout from setView is restored.
                        params.rightMargin = (msg.arg2 != 0 ? msg.arg2 : (int) ResourceUtils.getDimension2(R.dimen.live_chat_margin_right)) + DensityUtils.dp2px(2.0F);
                        params.leftMargin = 0;
                    } else {
                        params.rightMargin = 0;
                        params.leftMargin = ResourceUtils.dipToPxInt(70);
                    }
                    view.setLayoutParams(params);
                }
                break;
            case 204:
                if (msg.obj != null && msg.obj instanceof GiftPlayModel) {
                    // In the single-type branch the tip appears only while the stored broadcast
                    // count is below 5.
                    if (isSingleType()) {
                        int enterCount = UserAccountHelper.INSTANCE.getBroadcastCount();
                        if (enterCount < 5) {
                            ChatMessageBean bean = new ChatMessageBean();
                            bean.chatType = 200;
                            bean.chatContent = ResourceUtils.getString2(R.string.live_broadcaster_tip5);
                            addChatMessage(bean);
                        }
                    } else {
                        // Viewers are offered the gift guide only if they have sent no gift and
                        // more than 180000 ms (3 × 60 × 1000) have passed since the room was
                        // entered. Nothing marks it as shown here, so each later 204 event that
                        // meets the same conditions adds it again.
                        if (!giftSent && System.currentTimeMillis() - enterTime > 3 * 60 * 1000) {
                            ChatMessageBean bean = new ChatMessageBean();
                            bean.chatType = 400;
                            bean.chatGuideType = 403;
                            bean.chatContent = ResourceUtils.getString2(R.string.live_viewer_gift_tip);
                            addChatMessage(bean);
                            reportGuide("show", "gift_guide");
                        }
                    }
                }
                break;

        }
    }

    /**
     * Guard status is looked up only when the host is a LiveRoomActivity. Any other host, or none,
     * gives false.
     */
    private boolean isGuard(long uid) {
        if (host != null) {
            if (host instanceof LiveRoomActivity) {
                return ((LiveRoomActivity) host).giftController.isGuardAngel(uid);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void hideChatList() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showChatList() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void sendTextMessage(ChatMessage msg) {
        String text = msg.getText();
        UserInfo userInfo = UserInfoCache.getInstance()
                .getUserInfo(StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId()));
        // If the user is not in UserInfoCache, the info is built from the current user model. A
        // missing avatar is then filled in from that model.
        if (userInfo == null) {
            userInfo = UserInfo.parseFromUserModel((UserManager.INSTANCE.getCurrentUser()));
        }
        if (TextUtils.isEmpty(userInfo.profile_image) && UserManager.INSTANCE.getCurrentUser() != null) {
            userInfo.profile_image = UserManager.INSTANCE.getCurrentUser().avatar;
        }
        List<UserInfo> mentionedNameList = new ArrayList<>();
        Map<String, Long> mentionedUserMap = msg.getAtUserMap();
        // Only mapped users whose key appears in the text are kept. For example, with keys "Ann"
        // and "Bo" and the text "hi Ann", only Ann's uid goes into the list.
        for (String key : mentionedUserMap.keySet()) {
            if (text.contains(key)) {
                UserInfo info = new UserInfo(mentionedUserMap.get(key), key);
                mentionedNameList.add(info);
            }
        }
        // This clears the map owned by the event, so handling the same ChatMessage again would
        // find no mentions.
        mentionedUserMap.clear();


        ChatMessageBean commandBean = new ChatMessageBean();
        commandBean.chatType = 100;
        commandBean.roomId = getLiveId();
        commandBean.fromNickName = UserManager.INSTANCE.getCurrentStageName();
        commandBean.fromUid = Long.parseLong(UserManager.INSTANCE.getCurrentUserId());
        commandBean.chatContent = text;
        commandBean.userInfo = userInfo;
        commandBean.mentionedUidList = mentionedNameList;
        commandBean.roles = userInfo.roles;
        commandBean.isGuard = isGuard(commandBean.fromUid);
        // Reconciles the chat-bubble effect id. If the user info has none, the id is taken from
        // EffectManager's bubble. If the two ids differ, the user info's id is written into
        // EffectManager's model.
        String bubbleInfoId = userInfo.extraBean != null ? userInfo.extraBean.bubbleInfoId : "";
        EffectModel bubble = EffectManager.getInstance().getUserBubble();
        if (bubble != null) {
            if (TextUtils.isEmpty(bubbleInfoId)) {
                bubbleInfoId = bubble.privilegeId;
            } else if (TextUtils.equals(bubble.privilegeId, bubbleInfoId)) {

            } else {
                bubble.privilegeId = bubbleInfoId;
            }
        }
        commandBean.bubbleInfoId = bubbleInfoId;
        // The barrage effect id is reconciled in the same way as the bubble id above.
        String barrageInfoId = userInfo.extraBean != null ? userInfo.extraBean.barrageInfoId : "";
        EffectModel barrage = EffectManager.getInstance().getUserBarrage();
        if (barrage != null) {
            if (TextUtils.isEmpty(barrageInfoId)) {
                barrageInfoId = barrage.privilegeId;
            } else if (TextUtils.equals(barrage.privilegeId, barrageInfoId)) {

            } else {
                barrage.privilegeId = barrageInfoId;
            }
        }
        commandBean.barrageInfoId = barrageInfoId;
        // mentionedUidList is always a non-null list here, so formatMentions always runs. It can
        // also raise the @ count if the user mentions themselves.
        if (commandBean.mentionedUidList != null) {
            commandBean.chatContent = formatMentions(commandBean.mentionedUidList, commandBean.chatContent);
        }

        if (chatAdapter != null && chatList != null) {
            // The echo is added directly on the list's thread instead of going through
            // addChatMessages. It therefore skips the deferral logic: it always hides
            // newMessageTip and scrolls to the end, without touching newMessageCount.
            chatList.post(() -> {
                try {
                    if (chatAdapter.isLargeRoom()) {
                        chatAdapter.addMessageSafely(commandBean);
                    } else {
                        chatAdapter.addMessage(commandBean);
                    }
                    chatAdapter.notifyDataSetChanged();
                    if (newMessageTip != null) {
                        newMessageTip.setVisibility(View.GONE);
                    }
                    scrollToPosition(chatAdapter.getItemCount());
                } catch (Exception e) {
                    LogUtils2.error(chatTag, "sendChatMessage Exception");
                }
            });
        }

        // Messages with chat type 2 are shown locally only and never sent.
        if (msg.getChatType() != 2) {
            // The gateway gets the raw text and the mention list, not the tag-formatted content. A
            // failure is only reported, and the local line stays.
            LiveMessageSender.getInstance().sendChat(0L, text, mentionedNameList, new GatewayResponseCallback() {
                @Override
                public void onSuccess(SMGatewayResponse response) {
                }

                @Override
                public void onFailure(int code, String message) {
                    reportLiveError("104002004", String.valueOf(code), message);
                }
            });
        }
    }

    /**
     * Wraps one bean so single events use the same path as batches.
     */
    private void addChatMessage(ChatMessageBean chatBean) {
        List<ChatMessageBean> commandBeans = new ArrayList<>();
        commandBeans.add(chatBean);
        addChatMessages(commandBeans);
    }

    private void addChatMessages(List<ChatMessageBean> commandBeans) {
        // Null entries are skipped here but stay in the list that is passed on.
        for (ChatMessageBean commandBean : commandBeans) {
            if (commandBean != null) {
                commandBean.isGuard = isGuard(commandBean.fromUid);
                if (commandBean.userInfo != null && TextUtils.isEmpty(commandBean.userInfo.profile_image)) {
                    // A missing avatar is filled with the creator's image when the sender is the
                    // creator. Otherwise it comes from the UID lookup, and an empty result leaves
                    // the avatar unset.
                    if (isLiveRunning() && getLiveModel().creator.getUid().equals(String.valueOf(commandBean.fromUid))) {
                        commandBean.userInfo.profile_image = getLiveModel().creator.getProfileImage();
                    } else {
                        String commandBeanUserProfileImage = UserInfo.getUserProfileByUID(commandBean.fromUid);
                        if (!TextUtils.isEmpty(commandBeanUserProfileImage)) {
                            commandBean.userInfo.profile_image = commandBeanUserProfileImage;
                        }
                    }
                }
                if (commandBean.mentionedUidList != null) {
                    commandBean.chatContent = formatMentions(commandBean.mentionedUidList, commandBean.chatContent);
                }
            }
        }
        if (chatList != null && chatAdapter != null) {
            // The tips are updated before anything is added, so their position check uses the item
            // count from before this batch.
            updateNewMessageTips(commandBeans.size());
            // Lines are appended and scrolled to when nothing is unread or auto-scroll is on. In
            // large-room mode the adapter's setMessages plus flushPendingMessages takes the place
            // of addAllMessages.
            if (newMessageCount == 0 || autoScroll) {
                if (chatAdapter.isLargeRoom()) {
                    chatAdapter.setMessages(commandBeans);
                    chatAdapter.flushPendingMessages();
                } else {
                    chatAdapter.addAllMessages(commandBeans);
                }
                scrollToPosition(chatAdapter.getItemCount());
            } else {
                // With unread lines and auto-scroll off, lines are added without scrolling while
                // the list is moving. When the list is idle, they go to cacheMessages instead, so
                // the rows the user is reading do not move.
                if (chatList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (chatAdapter.isLargeRoom()) {
                        chatAdapter.setMessages(commandBeans);
                        chatAdapter.flushPendingMessages();
                    } else {
                        chatAdapter.addAllMessages(commandBeans);
                    }
                } else {
                    chatAdapter.cacheMessages(commandBeans);
                }
            }
        }
    }

    private String formatMentions(List<UserInfo> mentionedIdList, String chatContent) {
        // calledName makes one message raise the @ count at most once, even if the current user
        // appears several times in the list.
        boolean calledName = false;
        for (UserInfo info : mentionedIdList) {
            if (!calledName && info != null && info.uid == StringUtils.toLong(UserManager.INSTANCE.getCurrentUserId())) {
                calledName = true;
                increaseNewAtCount();
            }

            // Each "@nickname" is swapped for the tag built by HashTagUtils. A nickname that
            // appears without a leading @ is left as it is.
            if (null != info && chatContent.contains(info.nickName)) {
                chatContent = chatContent.replace("@" + info.nickName, HashTagUtils.buildAtTag(String.valueOf(info.uid), info.nickName));
            }
        }
        return chatContent;
    }

    private void updateNewMessageTips(int messageCount) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = chatAdapter.getItemCount();
        // Counting starts when the last visible row is more than two rows from the end. For
        // example, with 50 items, a last visible index of 40 adds this batch to the tip, while 48
        // resets all three counters.
        if (lastVisibleItem < totalItemCount - 2) {
            newMessageCount += messageCount;
            newMessageTip.setText(ResourceUtils.getFormattedString(R.string.party_room_tips_new_message, newMessageCount));
            newMessageTip.setVisibility(View.VISIBLE);

            if (newAtMessageCount > 0) {
                atMessageHint.setText(ResourceUtils.getFormattedString(R.string.party_room_tips_new_at_message, newAtMessageCount));
                // Both tips show only while the list is idle and are hidden during a scroll. The @
                // hint is updated only when there is at least one unread mention.
                if (chatList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    atMessageHint.setVisibility(View.VISIBLE);
                } else {
                    atMessageHint.setVisibility(View.GONE);
                }

            }

            if (chatList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                newMessageTip.setVisibility(View.VISIBLE);
            } else {
                newMessageTip.setVisibility(View.GONE);
            }
        } else {
            newMessageCount = 0;
            newAtMessageCount = 0;
            newAtMessagePosition = -1;
        }
    }

    public void fetchChatBuffer() {
        if (chatBuffer != null) {
            // Each batch the consumer delivers is sent as message 107, so addChatMessages runs on
            // the handler's thread rather than the consumer's. Empty batches, and batches that
            // arrive after onDestroy, are dropped.
            chatBuffer.startConsumer(arr -> {
                if (guideHandler != null && arr.size() > 0) {
                    Message formattedGuide = guideHandler.obtainMessage();
                    formattedGuide.what = 107;
                    formattedGuide.obj = arr;
                    guideHandler.sendMessage(formattedGuide);
                }
            });
        }
    }

    public void scheduleGuides() {
        if (guideHandler != null) {
            // While the stored broadcast count is below 5, three tips are posted at 0, 10 and 20
            // seconds, followed by a share tip (106) at 30 seconds. Otherwise only tip 1 is
            // posted, at once. For example, a count of 2 gives all four messages and then stores
            // 3.
            int numGuides = 1;
            if (UserAccountHelper.INSTANCE.getBroadcastCount() < 5) {
                numGuides = 3;
            }
            for(int i = 1; i <= numGuides; i++) {
                Message tipMsg = guideHandler.obtainMessage(101);
                tipMsg.obj = i;
                guideHandler.sendMessageDelayed(tipMsg, (i - 1) * 10 * 1000);
            }
            if (UserAccountHelper.INSTANCE.getBroadcastCount() < 5) {
                guideHandler.sendEmptyMessageDelayed(106, numGuides * 10 * 1000);
            }
        }
        // The broadcast count is incremented even when guideHandler is already null.
        UserAccountHelper.INSTANCE.setBroadcastCount(UserAccountHelper.INSTANCE.getBroadcastCount() + 1);
        fetchChatBuffer();
    }

    public void scheduleInitialGuide() {
        if (guideHandler != null) {
            // Tip 1 is posted at once, and the follow dialog (108) is scheduled for three minutes
            // later.
            Message tipMsg = guideHandler.obtainMessage(101);
            tipMsg.obj = 1;
            guideHandler.sendMessage(tipMsg);
            guideHandler.sendEmptyMessageDelayed(108, 3 * 60 * 1000);
        }
        fetchChatBuffer();
    }

    @Override
    public void onItemAction(int type) {
        // The type is the chatGuideType of the guide line that was tapped. 401 follows the
        // creator, while 402, 403 and 404 forward the tap to other delegates as codes 501, 201 and
        // 502.
        switch(type) {
            case 401:
                if (isLiveRunning()) {
                    Observable<FollowResponse> observable = UserManager.INSTANCE.fetchFollowStatus(chatTag, getLiveModel().creator.getUid());
                    ApiObserver<FollowResponse> subscriber = new ApiObserver<FollowResponse>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(FollowResponse followResponse) {
                            // On success, code 6 is sent with arg1 2 so other delegates can react
                            // to the follow.
                            sendMessageWithArg1(6, 2);
                        }

                        @Override
                        public void onFailure(int code, String errorMessage) {
                            ToastUtilsKt.showToast(StringUtils.isEmpty(errorMessage) ? ResourceUtils.getString2(R.string.follow_fail) : errorMessage);
                        }

                        @Override
                        public void onNetworkError() {
                            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.network_error));
                        }
                    };
                    observable.subscribe(subscriber);
                    // The follow guide is turned off for every ChatDelegate as soon as the request
                    // is sent, whatever its result.
                    followGuideEnabled = false;
                    reportGuide("click", "follow_guide");
                }
                break;
            case 402:
                sendEmptyMessage(501);
                reportGuide("click", "comment_guide");
                break;
            case 403:
                sendEmptyMessage(201);
                reportGuide("click", "gift_guide");
                break;
            case 404:
                sendEmptyMessage(502);
                reportGuide("click", "share_guide");
                break;
        }
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
        // Forwards the tapped user to other delegates as code 4.
        sendMessageWithObj(4, userInfo);
    }

    private void reportGuide(String action, String target) {

//        live_room  直播间
//        gift_guide 赠送礼物提示  gift_guide
//        comment_guide 评论提示 comment_guide
//        share_guide 分享提示/share_guide
//        follow_guide 关注提示 follow_guide

        Map<String, Object> params = new HashMap<>();
        // Every report carries the current song's id, or 0 when no song is playing. A "show"
        // action is recorded as an exposure and anything else as an event.
        params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id : 0);
        if ("show".equals(action)) {
            trackPageExpose("live_room", target, params);
        } else {
            trackPageEvent("live_room", target, params);
        }
    }

    private void increaseNewAtCount() {
        newAtMessageCount++;
        // The position is the item count before the message is added, which is the index the
        // message takes if it is appended next. For example, with 30 items the mention is expected
        // at index 30.
        newAtMessagePosition = chatAdapter.getItemCount();
    }

    private void scrollToNewAtMessage() {
        if (chatList != null) {
            // A position of 0 or below, or one past the list's end, falls back to scrolling to the
            // end. In every case both @ counters are then cleared and the hint is hidden.
            if (newAtMessagePosition <= 0 || newAtMessagePosition >= chatAdapter.getItemCount()) {
                scrollToPosition(chatAdapter.getItemCount());
            } else {
                scrollToPosition(newAtMessagePosition);
            }
            newAtMessageCount = 0;
            newAtMessagePosition = -1;
            atMessageHint.setVisibility(View.GONE);
        }
    }

    private void scrollToNewMessage() {
        if (chatList != null) {
            newMessageCount = 0;
            newMessageTip.setVisibility(View.GONE);
            scrollToPosition(chatAdapter.getItemCount());
            // Tapping the tip is the only action that turns auto-scroll back on.
            autoScroll = true;
        }
    }

    private void scrollToPosition(int position) {
        if (chatList != null) {
            // The scroll is posted so it runs after any pending adapter change has been laid out.
            chatList.post(() -> {
                chatList.smoothScrollToPosition(position);

            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_new_at_message_hint) {
            scrollToNewAtMessage();
        } else if (id == R.id.live_new_message_tip) {
            scrollToNewMessage();
        }
    }

    public LiveMessageDispatcher getChatBuffer() {
        return chatBuffer;
    }

    /**
     * Adds the given spacing above every row except the one at layout position 0.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildLayoutPosition(view);

            if (childAdapterPosition != 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Runs timed guide lines and buffered batches on the thread it was created on. The GiftCache
     * counters it decrements are static, so guide limits are shared across rooms.
     */
    private static class GuideHandler extends Handler {

        private WeakReference<ChatDelegate> delegateRef;

        public GuideHandler(ChatDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatDelegate delegate = delegateRef.get();
            // Every message is dropped once the delegate has been collected or the live has
            // stopped.
            if (delegate == null || !delegate.isLiveRunning()) {
                return ;
            }
            switch (msg.what) {
                case 101:
                    // msg.obj is the tip number posted by scheduleGuides or scheduleInitialGuide.
                    // Any number other than 1, 2 or 3 adds a line with no content.
                    int number = (Integer) msg.obj;
                    ChatMessageBean chatGuide = new ChatMessageBean();
                    chatGuide.chatType = 200;
                    if (number == 1) {
                        chatGuide.chatContent = ResourceUtils.getString2(R.string.live_broadcaster_tip1);
                    } else if (number == 2) {
                        chatGuide.chatContent = ResourceUtils.getString2(R.string.live_broadcaster_tip2);
                    } else if (number == 3) {
                        chatGuide.chatContent = ResourceUtils.getString2(R.string.live_broadcaster_tip3);
                    }
                    delegate.addChatMessage(chatGuide);
                    break;
                case 102:
                    // Each guide is limited both by its static switch and by its remaining count
                    // in GiftCache, and each one shown uses up one count.
                    if (commentGuideEnabled && GiftCache.remainingCommentGuides > 0) {
                        ChatMessageBean commentHint = new ChatMessageBean();
                        commentHint.chatType = 400;
                        commentHint.chatGuideType = 402;
                        commentHint.chatContent = ResourceUtils.getString2(R.string.live_chattips);
                        delegate.addChatMessage(commentHint);
                        delegate.reportGuide("show", "comment_guide");
                        GiftCache.remainingCommentGuides--;
                    }
                    break;
                case 103:
                    if (shareGuideEnabled && GiftCache.remainingShareGuides > 0) {
                        ChatMessageBean shareHint = new ChatMessageBean();
                        shareHint.chatType = 400;
                        shareHint.chatGuideType = 404;
                        shareHint.chatContent = ResourceUtils.getString2(R.string.live_sharetips);
                        delegate.addChatMessage(shareHint);
                        delegate.reportGuide("show", "share_guide");
                        GiftCache.remainingShareGuides--;
                    }
                    break;
                case 104:
                    if (delegate.isLiveRunning() && followGuideEnabled && GiftCache.remainingFollowGuides > 0) {
                        ChatMessageBean followHint = new ChatMessageBean();
                        followHint.chatType = 400;
                        followHint.chatGuideType = 401;
                        followHint.chatContent = ResourceUtils.getFormattedString(R.string.live_follow_tips, delegate.getLiveModel().creator.getNickName());
                        delegate.addChatMessage(followHint);
                        delegate.reportGuide("show", "follow_guide");
                        GiftCache.remainingFollowGuides--;
                    }
                    break;
                case 105:
                    if (giftGuideEnabled && GiftCache.remainingGiftGuides > 0) {
                        ChatMessageBean gifttHint = new ChatMessageBean();
                        gifttHint.chatType = 400;
                        gifttHint.chatGuideType = 403;
                        gifttHint.chatContent = ResourceUtils.getString2(R.string.live_gifttips);
                        delegate.addChatMessage(gifttHint);
                        delegate.reportGuide("show", "gift_guide");
                        GiftCache.remainingGiftGuides--;
                    }
                    break;
                // The broadcaster share tip has no switch and no counter, so it appears each time
                // 106 is posted.
                case 106:
                    ChatMessageBean shareHint = new ChatMessageBean();
                    shareHint.chatType = 400;
                    shareHint.chatGuideType = 404;
                    shareHint.chatContent = ResourceUtils.getString2(R.string.live_broadcaster_tip4);
                    delegate.addChatMessage(shareHint);
                    delegate.reportGuide("show", "share_guide");
                    break;
                case 107:
                    // The batch comes from fetchChatBuffer's consumer.
                    List<ChatMessageBean> formattedGuides = (List<ChatMessageBean>) msg.obj;
                    delegate.addChatMessages(formattedGuides);
                    break;
                case 108:
                    delegate.showFollowGuide();
                    break;
            }
        }
    }
    private void showFollowGuide() {
        // Returns without showing the dialog if there is no host, the live has stopped, the
        // creator is already followed, the creator has no uid, or disableFollowGuide has been
        // called.
        if (host == null || !isLiveRunning() || getLiveModel().isFollow
                || TextUtils.isEmpty(getLiveModel().creator.getUid()) || !followGuideAllowed) return;
        UserInfo userInfo = UserInfo.parseFromUserModel(getLiveModel().creator);
        followDialog = new FollowGuideDialog(host);
        followDialog.show();
        followDialog.bindUserInfo(userInfo);
        KeyboardUtils.hideKeyboard(host);

        // Code 202 tells other delegates that the follow dialog is showing.
        sendEmptyMessage(202);
        reportGuide("show", "follow_guide");
    }

    /**
     * Dismisses any open follow dialog and stops later ones from this delegate.
     */
    public void disableFollowGuide() {
        if (followDialog != null) {
            followDialog.dismiss();
        }
        followGuideAllowed = false;
    }
}
