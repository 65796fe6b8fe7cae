/*
 * Turns room events into entries in one chat message list and sends the current user's own
 * comments; the view reads that list through getOriginMessageItems. Incoming chats, emoji
 * commands, joins, gifts, props, seat changes, task notices and tips are turned into beans and
 * handed to addMessage, which stamps each one and inserts it on the main thread, trimming the list
 * once it passes 1000 entries. Outgoing text goes through buildCommentBean, which turns @mentions
 * gathered from AtUserInfo events into tags and shows the message, and then either goes to
 * KtvRoomRequest or stays local. Role changes from bus events and user updates are written into
 * the room relation and the shared user list, and the view is told about admin, co-owner and
 * contract-singer changes. The constructor subscribes to the bus, so destroy must be called to
 * release those subscriptions.
 */
package com.lorrenia.ktvlib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.AnnouncementBean;
import com.lorrenia.ktvlib.bean.BlankRoomBean;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.GiftSendBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.SeatStarlightBean;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.contract.RoomMessageContract;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.MessageQueueItem;
import com.lorrenia.ktvlib.event.OwnerRoleChangedEvent;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.KtvRoomRequest;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 房间文字聊天数据绑定
 */

public class PartyChatPresenter implements RoomMessageContract.RoomMessageView {

    /**
     * Log tag used by LogUtils2 calls in this class.
     */
    private final static String TAG = PartyChatPresenter.class.getSimpleName();
    /**
     * Draft text per room, keyed by the room id as a string; cacheComment overwrites the one entry
     * for the current room, and clearCommentCache(true) empties all rooms at once.
     */
    private final Map<String, String> commentCache = new HashMap<>();

    private OwnerRoleChangedEvent currentUserRoleEvent;//当前登陆用户身份变化的事件

    // 消息对话框
    private RoomMessageContract.RoomMessageListener view;

    /**
     * Holds the bus subscriptions, the pending main-thread appends from addMessage, the onUserJoin
     * stream and the scheduled role checks, so a single dispose in destroy cancels all of them.
     */
    private CompositeDisposable disposables;
    private Context context;
    private RoomBean room;
    /**
     * Defaults to an empty string rather than null so the many equals and equalsIgnoreCase calls
     * on it cannot throw; with an empty id no incoming user is treated as the current user.
     */
    private String currentUserId;
    private String currentUserName;
    /**
     * Source of the room, the room user list and the current user's room relation; getRoomRelation
     * and getUserList ask it again on each call instead of caching the result.
     */
    private PartyRoomState dataManager;

    /**
     * The live message list shared with the view; after the constructor, it is changed only inside
     * addMessage's main-thread callback.
     */
    protected ObjectList messages = new ObjectList();

    /**
     * This subscription is made while fields initialize, before the constructor body runs. It is
     * outside disposables, so destroy disposes it separately.
     */
    private Disposable commentInputSubscription = EventBus.getInstance()
            .observe(AtUserInfo.class)
            .compose(CacheTransformers.getIoToMainTransformer())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // The bus delivers untyped objects, so the event is cast here; the
                    // observe(AtUserInfo.class) filter is what makes the cast hold.
                    handleCommentInput((AtUserInfo) o);
                }
                public void handleCommentInput(AtUserInfo commentInputCommonEvent) throws Exception {
                    // A null event is ignored entirely, leaving the draft, the mention map and the
                    // input hint unchanged.
                    if (commentInputCommonEvent != null) {
                        // Passing false leaves the draft cache untouched, so the mention below is
                        // appended to whatever draft the view currently shows.
                        clearCommentCache(false);
                        // 1.获取用户ID和名称
                        long atUid = commentInputCommonEvent.getAtUserId();
                        String atName = commentInputCommonEvent.getAtUserName();
                        // 2.评论内容增加@xxx
                        if (!StringUtils.isEmpty(atName)&&atUid!=0) {
                            atUserIds.put(atName,atUid);
                            String comment = view.getTitle();
                            if (!TextUtils.isEmpty(comment))
                                cacheComment(comment + " @" + atName+" ");
                            else
                               cacheComment("@" +atName+" ");
                        }
                        // 3.弹幕模式下提示弹幕价格
                        if (commentInputCommonEvent.isSendDanmu()) {
                            // If either danmu gift cannot be read, for instance when a lookup
                            // returns null and reading gold throws, the catch below falls back to
                            // the generic chat tip so the hint is never left unset.
                            try {
                                GiftInfoModel vipDanmuGift = GiftCache.getVipDanmuGift();
                                GiftInfoModel danmuGift = GiftCache.getNormalDanmuGift();
                                view.onDanmuHint(ResourceUtils.getFormattedString(R.string.party_danmu_input_hint, danmuGift.gold, vipDanmuGift.gold));
                            } catch (Exception e) {
                                LogUtils2.error(TAG, "error: " + e.getLocalizedMessage());
                                view.onDanmuHint(ResourceUtils.getString2(R.string.party_room_chat_button_tip));
                            }
                        } else {
                            view.onInputHint(ResourceUtils.getString2(R.string.party_room_chat_button_tip));
                        }
                    }
                }

            });



    /**
     * Reads the room from the state object first because the announcement check needs it; the list
     * is cleared and the announcement, if the room has one, is placed at index 0 before any events
     * can add messages.
     */
    public PartyChatPresenter(Context context, RoomMessageContract.RoomMessageListener view,
                              PartyRoomState mPartyDataManager) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        this.dataManager = mPartyDataManager;
        this.room = this.dataManager.getRoom();
        messages.clear();
        //加入公告
        if (!TextUtils.isEmpty(room.getAnnouncement())) {
            AnnouncementBean mMessageAnnouncementBean = new AnnouncementBean(room.getAnnouncement(), AnnouncementBean.ANNOUNCEMENT_SYSTEM_TYPE_NORMAL);
            messages.add(0, mMessageAnnouncementBean);
        }

        // Each UserManager getter is called twice, once for the null check and once for the value;
        // a null result becomes an empty string.
        this.currentUserId = UserManager.INSTANCE.getCurrentUserId() != null ? UserManager.INSTANCE.getCurrentUserId() : "";
        this.currentUserName = UserManager.INSTANCE.getCurrentStageName() != null ? UserManager.INSTANCE.getCurrentStageName() : "";
        // Subscriptions start last, after currentUserId is set, because the OwnerRoleChangedEvent
        // handler compares against it.
        subscribeEvents();
    }

    @Override
    public void start() {

    }


    @Override
    public void destroy() {
        // After dispose, any later add to this composite disposes the new subscription at once, so
        // messages or role checks arriving after destroy are not applied.
        disposables.dispose();
        // The @mention subscription was created as a field initializer rather than added to
        // disposables, so it has to be released on its own here.
        commentInputSubscription.dispose();
    }

    /**
     * Member role events update the stored user list, while owner role events for the current user
     * are only remembered so that onUserInfoUpdate can skip the next update of that user.
     */
    private void subscribeEvents() {
        disposables.add(EventBus
                .getInstance()
                .observe(MemberRoleChangedEvent.class)
                .subscribe((event) -> {
                    final RoomBean.RoomUserModel user = event.getUserBean();
                    updateUserRoles(user);
                }));
        disposables.add(EventBus.getInstance().observe(OwnerRoleChangedEvent.class)
                .subscribe((roleChangedEvent) -> {
                    final RoomBean.RoomUserModel user = roleChangedEvent.getUserBean();
                    // Only role events for the current user are kept. onUserInfoUpdate consumes the
                    // stored event once.
                    if (currentUserId.equalsIgnoreCase(user.userID)) {
                        currentUserRoleEvent = roleChangedEvent;
                    }
                }));
    }

    /**
     * Returns the state object's list itself; updateUserRoles changes role lists on its elements
     * in place.
     */
    public List<UserInfo> getUserList() {
        return  dataManager.getUsers();
    }
    /**
     * Finds the first listed user whose numeric uid, as a string, exactly matches userID, and
     * replaces that user's roles with a list built from the four flags in the fixed order Founder,
     * CoFounder, Admin, ContractSinger. For example, with isOwner and isAdmin set, the list is the
     * Founder id followed by the Admin id. If no user matches, nothing changes, including the room
     * relation.
     */
    public void updateUserRoles(RoomBean.RoomUserModel userBean) {
        final List<UserInfo> users = getUserList();
        UserInfo targetUser = null;
        for (UserInfo user : users) {
            if (TextUtils.equals(String.valueOf(user.uid), userBean.userID)) {
                targetUser = user;
                break;
            }
        }
        if (targetUser != null) {
            List<Integer> roles = new ArrayList<>();
            if (userBean.isOwner)
                roles.add(UserRole.Founder.getId());
            if (userBean.isCoOwner)
                roles.add(UserRole.CoFounder.getId());
            if (userBean.isAdmin)
                roles.add(UserRole.Admin.getId());
            if (userBean.isBroad)
                roles.add(UserRole.ContractSinger.getId());
            targetUser.roles = roles;

            // Only the current user's roles are mirrored into the room relation, which showComment
            // later copies onto the user's outgoing messages.
            if (currentUserId.equals(userBean.userID)) {
                getRoomRelation().updateRoles(roles);
            }
        }
    }

    /**
     * With no network the user gets a toast and false; otherwise view.isEnabled picks the local
     * path, which returns false, or the remote path, which returns true as soon as the request is
     * issued.
     */
    @Override
    public boolean sendComment(String comment) {
        boolean isSend;

        // 1.检查网络状况，如果是没有网络直接通知调用者
        if (!NetworkUtils3.isNetworkConnected(App.INSTANCE)) {
            view.onNotice(ResourceUtils.getString2(R.string.no_network_toast));
            return false;
        }else{
            if(view.isEnabled()){
                isSend = sendCommentLocally(comment);
            }else{
                isSend = sendCommentRemote(comment);
            }
        }
        return isSend;

    }

    /**
     * 缓存用户输入的内容
     * @param commentContent        用户输入的文字聊天内容
     */
    private void cacheComment(final String commentContent) {
        // Every draft in this presenter is stored under the current room id, so a second call
        // replaces the first.
        String roomID=String.valueOf(room.id);
        commentCache.put(roomID,commentContent);
    }


    @Override
    public String getCacheComment() {
        // Returns the cached draft text for this room. It is null when nothing is
        // cached.
        String roomID=String.valueOf(room.id);
        // A plain map lookup, so a room with no stored draft gives null.
        String commentContent=commentCache.get(roomID);
        return commentContent;
    }

    /**
     * Builds and shows the comment with a throwaway mention list, then hands the raw text to
     * onSendDanMu; nothing is sent through KtvRoomRequest here, and the method returns false.
     */
    private boolean sendCommentLocally(String comment) {

        buildCommentBean(comment, new ArrayList<>());
        view.onSendDanMu(700303, comment);
        return false;
    }

    /**
     * 上报评论发送结果
     */
    public void reportCommentResult(int isDanmu, String result) {
        // A click event is logged only when the top activity supplies page and source through
        // LogPageProvider; with any other activity, or none, nothing is reported. Both calls in
        // this class pass 0 for isDanmu.
        Context currentActivity = StateManager.getInstance().getTopActivity();
        LogRecordBean logRecordBean = null;
        if (currentActivity instanceof LogPageProvider) {
            logRecordBean = new LogRecordBean(((LogPageProvider) currentActivity).getPage(), ((LogPageProvider) currentActivity).getSource(), 0);
        }
        if (logRecordBean != null) {
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("room_id", room.id);
            mapParams.put("bullet", isDanmu);
            mapParams.put("result", result);
            EventLogger.getInstance().logClick(logRecordBean.getPage(), "comment", logRecordBean.getSource(), mapParams);
        }
    }
    //名字 -> uid map。方便解析at到uid->nickname
    private final Map<String, Long> atUserIds = new HashMap<>();
    private CommonMessageBean buildCommentBean(final String comment, List<UserInfo> atUserList) {
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();
        CommonMessageBean mCommonMessageBean = null;
        if (userBean != null) {
            String strComentTmp = comment;
            UserManager.INSTANCE.getCurrentStageName();
            Iterator<String> iterator = atUserIds.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (strComentTmp.contains(name)) {
                    atUserList.add(new UserInfo(atUserIds.get(name), name));
                    strComentTmp = strComentTmp.replace("@" + name, HashTagUtils.buildAtTag(String.valueOf(atUserIds.get(name)), name));
                }
            }
            // userID is parsed as a long here, so a non-numeric id throws NumberFormatException
            // out of this method.
            Long userID=Long.valueOf(userBean.userID);
            UserInfo userInfo = UserInfoCache.getInstance().getUser(userID);
            // The message time is passed in whole seconds, for example 1700000000123 ms becomes
            // 1700000000.
            mCommonMessageBean = CommonMessageBean.assembleCommonBean(String.valueOf(room.id), System.currentTimeMillis() / 1000L, strComentTmp, userBean, userInfo, false);

            showComment(mCommonMessageBean);
            atUserIds.clear();
        }

        return mCommonMessageBean;
    }

    /**
     * The comment is built and shown before the request so it appears immediately; the request
     * carries the raw text and the mention list, not the tagged text, and its callbacks later post
     * an update or a retry item for that same local bean.
     */
    private boolean sendCommentRemote(final String comment) {
        List<UserInfo> atUserList = new ArrayList<>();
        final CommonMessageBean localBean = buildCommentBean(comment, atUserList);
        KtvRoomRequest.getInstance().sendChat(0L, comment, atUserList, new GatewayResponseCallback<SendRoomMessageRes>() {
            @Override
            public void onSuccess(SendRoomMessageRes result) {
                //发送成功后，更新本地消息msgTimestamp
                EventBus.getInstance().post(new MessageQueueItem(MessageQueueItem.MessageAction.UPDATE_FAKE, localBean));
                //上报结果
                reportCommentResult(0, "success");
            }

            @Override
            public void onFailure(int retCode, String errorText) {
                //发送失败信息
                retryComment(localBean);
                //上报结果
                reportCommentResult(0, "fail:" + errorText);
            }
        });
        // Drafts for every room are cleared as soon as the request is issued, without waiting for
        // the callback, so a failed send does not restore the draft.
        clearCommentCache(true);
        return true;
    }

    /**
     * The input is closed even when the bean is null. Roles come from the current room relation
     * and are copied into a new list, so later changes to the relation's list do not alter this
     * message.
     */
    private void showComment(CommonMessageBean commentItemBean) {
        //隐藏输入键盘
        view.onClose();
        if (commentItemBean != null) {
            if (commentItemBean.userBean != null) {
                List<Integer> roles = new ArrayList<>();
                if (getRoomRelation().getRoles() != null)
                    roles.addAll(getRoomRelation().getRoles());
                commentItemBean.userBean.roles = roles;
            }
            addMessage(commentItemBean);
        }
    }

    /**
     * Looked up on each call, so a relation replaced inside the state object is picked up at once.
     */
    private RoomRelationBean getRoomRelation() {
        return dataManager.getRelation();
    }

    /**
     * Shows a failure notice and puts the same bean on the bus with the RETRY action so another
     * component can resend or mark it.
     */
    private void retryComment(CommonMessageBean commentItemBean) {
        view.onNotice(ResourceUtils.getString2(R.string.post_comment_failed));

        //对于发送失败的直接发送重试信息
        EventBus.getInstance().post(new MessageQueueItem(MessageQueueItem.MessageAction.RETRY, commentItemBean));
    }

    /**
     * true empties the draft cache for every room; false leaves it untouched.
     */
    private void clearCommentCache(final boolean isNeedCleanCommentCache){
        if(isNeedCleanCommentCache){
            commentCache.clear();
        }
    }

    /**
     * 来自用户的普通消息
     */
    @Override
    public void onRawMessage(Object element) {
        // Anything other than a RoomMessageCommand is ignored. The sender is fetched from, or
        // created in, the user cache and attached to the command before the content checks, so
        // even skipped messages leave it there.
        if (element instanceof RoomMessageCommand) {
            RoomMessageCommand messageCommand = (RoomMessageCommand) element;
            UserInfo mRawUserInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(messageCommand.fromUid), messageCommand.fromNickName);
            messageCommand.userInfo = mRawUserInfo;
            //只有聊天对方是别人的时候才会走图这个处理，自己的聊天（插入本地虚假的消息或者重发的信息）单独处理
            if (!TextUtils.isEmpty(messageCommand.chatContent)
                    && !currentUserId.equalsIgnoreCase(String.valueOf(messageCommand.fromUid))) {
                // Edits below are made on a clone of the cached user; if cloning fails, the cached
                // object itself is used and so is changed too.
                CommonMessageBean commentBean = new CommonMessageBean();
                try {
                    commentBean.userBean = (UserInfo) messageCommand.userInfo.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    commentBean.userBean = messageCommand.userInfo;
                }
                commentBean.userBean.profile_image = UserInfo.getUserProfileImageLocal(messageCommand.userInfo, true);
                // decoType 0 fills the bubble id and 1 fills the barrage id; any other type or a
                // missing decoInfo leaves both as they were.
                if (messageCommand.decoInfo != null && messageCommand.decoInfo.decoType == 0) {
                    commentBean.userBean.extraBean.bubbleInfoId = "" + messageCommand.decoInfo.decoId;
                }
                if (messageCommand.decoInfo != null && messageCommand.decoInfo.decoType == 1) {
                    commentBean.userBean.extraBean.barrageInfoId = "" + messageCommand.decoInfo.decoId;
                }
                commentBean.fromUserName = messageCommand.fromNickName;
                commentBean.message = messageCommand.chatContent;
                // Each mentioned user's "@nickname" in the text becomes an at-tag with that user's
                // uid; names not found in the text are skipped, but they are still checked against
                // the current user.
                if (messageCommand.mentionedUidList != null) {
                    boolean hasAtMe = false;
                    for (UserInfo info : messageCommand.mentionedUidList) {
                        if (commentBean.message.contains(info.nickName)) {
                            commentBean.message = commentBean.message.replace("@" + info.nickName, HashTagUtils.buildAtTag(String.valueOf(info.uid), info.nickName));
                        }
                        //当前用户被@时只通知一次
                        if (!hasAtMe && info.uid == StringUtils.toLong(currentUserId)) {
                            hasAtMe = true;
                            view.onNewAtMessage();
                        }
                    }
                }
                addMessage(commentBean);
            }
            // A user whose profile image is still empty is written back to the cache with addUser.
            if (messageCommand.userInfo != null && TextUtils.isEmpty(messageCommand.userInfo.profile_image)) {
                UserInfoCache.getInstance().addUser(messageCommand.userInfo);
            }
        }
    }

    /**
     * Only BaseRoomInfo items get a timestamp, in milliseconds. When the count passes 1000, the
     * range from index 200 up to, but not including, the last index is cleared, so 1001 items
     * shrink to 201. In that case the view gets a full refresh instead of the single-arrival
     * callback.
     */
    private  void addMessage(Object element) {
        if(element instanceof BaseRoomInfo){
            BaseRoomInfo mMessageBaseBean=(BaseRoomInfo)element;
            mMessageBaseBean.timeStamp = System.currentTimeMillis();
        }
        // Every list change and view callback runs on the main thread, even when the caller is on
        // an io thread, as onUserJoin is. The subscription is held in disposables, so destroy
        // cancels appends that are still pending.
        disposables.add(Observable.just(element).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
            messages.addFirst(it);
            if (messages.size() > 1000) {
                messages.subList(200, messages.size() - 1).clear();
                view.refreshMessages();
            } else {
                view.onMessageArrived();
            }
        }));
    }


    /**
     * Returns the live list rather than a copy, so the view sees every later change made by
     * addMessage.
     */
    @Override
    public ObjectList getOriginMessageItems() {
        return messages;
    }

    /**
     * 用户加入房间
     */
    @Override
    public void onUserInOut(JoinRoomRes joinQueueRes, boolean isLocal) {
        // With a user in the response, the relation takes its roles, and an entry level of zero or
        // below is computed from the current user: one point each for a VIP level above 0, a user
        // level of at least 70, and a guard match. For example, VIP 2, level 75 and no guard match
        // give 2, so the range is 0 to 3.
        if (joinQueueRes != null && joinQueueRes.userInfo != null) {
            getRoomRelation().updateRoles(joinQueueRes.userInfo.roles);

            if (joinQueueRes.userInfo.enterEffectLevel <= 0) {
                UserModel user = UserManager.INSTANCE.getCurrentUser();
                if (user != null) {
                    int eenterEffectLevel = 0;
                    if (user.vipLevel > 0) {
                        eenterEffectLevel++;
                    }
                    if (user.userLevel >= 70) {
                        eenterEffectLevel++;
                    }
                    boolean isGuardUser = dataManager.isCurrentUserId(String.valueOf(user.userID));
                    if (isGuardUser) {
                        eenterEffectLevel++;
                    }
                    joinQueueRes.userInfo.enterEffectLevel = eenterEffectLevel;
                }
            }
            // Only non-local joins add a join message. Local ones still update roles and the entry
            // level.
            if (!isLocal) {
                BlankRoomBean mMessageBlankBean = new BlankRoomBean();
                mMessageBlankBean.userBean = joinQueueRes.userInfo;
                addMessage(mMessageBlankBean);
            }
        } else {
            // Without user data, a join message is built from the current user; its roles refer to
            // the relation's own list rather than a copy.
            if (!isLocal) {
                UserModel bean = UserManager.INSTANCE.getCurrentUser();
                if (bean != null) {
                    BlankRoomBean mMessageBlankBean = new BlankRoomBean();
                    mMessageBlankBean.userBean = UserInfo.parseFromUserModel(bean);
                    mMessageBlankBean.userBean.roles = getRoomRelation().getRoles();
                    addMessage(mMessageBlankBean);
                }
            }
        }
    }

    @Override
    public void onTinyCommand(RoomMessageCommand roomMessageCommand) {
        // The content must parse and the emoji list must be loaded. After that, picIndex, seatId
        // and emojiId must all be present, since each is read with getAsInt.
        JsonObject jsonObject = JsonUtils.parseJsonObject(roomMessageCommand.tinyContent);
        if (null == jsonObject || null == GiftCache.emojiList) {
            return;
        }
        int picIndex = jsonObject.get("picIndex").getAsInt();
        int seatId = jsonObject.get("seatId").getAsInt();
        int emojiId = jsonObject.get("emojiId").getAsInt();
        // Only the first cached emoji with the same id and type 1 produces a message, and the
        // break stops after it. If none matches, nothing is added.
        for (EmojiInfoEntity entity : GiftCache.emojiList) {
            if (entity.getEmojiId() != emojiId || entity.getType() != 1) {
                continue;
            }
            EmojiMessageBean bean = new EmojiMessageBean();
            bean.setPicIndex(picIndex);
            bean.setSeatId(seatId);
            bean.setEmojiId(emojiId);
            UserInfo mRawUserInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(roomMessageCommand.fromUid), roomMessageCommand.fromNickName);
            roomMessageCommand.userInfo = mRawUserInfo;
            try {
                bean.userBean = (UserInfo) roomMessageCommand.userInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                bean.userBean = roomMessageCommand.userInfo;
            }
            bean.userBean.profile_image = UserInfo.getUserProfileImageLocal(roomMessageCommand.userInfo, true);
            if (roomMessageCommand.decoInfo != null && roomMessageCommand.decoInfo.decoType == 0) {
                bean.userBean.extraBean.bubbleInfoId = "" + roomMessageCommand.decoInfo.decoId;
            }
            if (roomMessageCommand.decoInfo != null && roomMessageCommand.decoInfo.decoType == 1) {
                bean.userBean.extraBean.barrageInfoId = "" + roomMessageCommand.decoInfo.decoId;
            }
            bean.setFromUserName(roomMessageCommand.fromNickName);
            addMessage(bean);
            break;
        }
    }

    @Override
    public void showHeadphonesTips(){
        // The headphone tip goes into the list as a system announcement through the same
        // addMessage path as user messages.
        AnnouncementBean mBean = new AnnouncementBean(ResourceUtils.getString2(R.string.party_multi_voice_wearing_headphones_tips), AnnouncementBean.ANNOUNCEMENT_SYSTEM_TYPE_SYSTEM);
        addMessage(mBean);
    }
    /**
     * 添加加入房间的用户
     */
    @Override
    public void onUserJoin(List<UserInfo> mutableList) {
        // Iterates on an io thread and skips the current user; addMessage moves each insert back
        // to the main thread. Disposing stops any users not yet emitted.
        disposables.add(Flowable.fromIterable(mutableList).subscribeOn(Schedulers.io()).subscribe(userInfo -> {
            if (!currentUserId.equalsIgnoreCase(String.valueOf(userInfo.uid))) {//排除自己
                BlankRoomBean mMessageBlankBean = new BlankRoomBean();
                mMessageBlankBean.userBean = userInfo;
                addMessage(mMessageBlankBean);
            }
        }));
    }

    /**
     * 增加道具消息
     */
    @Override
    public void onRoomPropChanged(IncrSyncRoomProp propMsg) {
        // Props go through the same recipient fill-in and checks as gifts, after buildPropBean
        // maps them to a GiftSendBean.
        LogUtils2.debug(TAG, "updatePropMessageList========");
        handleGiftBean(buildPropBean(propMsg));
    }

    /***
     * 增加礼物信息
     */
    @Override
    public void onRoomGift(IncrSyncRoomGift giftMsg) {
        // buildGiftBean also marks gifts sent to everyone in a batch before the shared handling.
        LogUtils2.debug(TAG, "updateGiftMessageList========");
        handleGiftBean(buildGiftBean(giftMsg));
    }

    /**
     * The sender is used both as the message's user and as fromUser. isSendAllUserGift is true
     * only for batchType 1 with a non-empty batchToUids value.
     */
    private GiftSendBean buildGiftBean(IncrSyncRoomGift giftMsg) {
        GiftSendBean giftBean = new GiftSendBean();
        giftBean.giftPlayModel = giftMsg.playGift;
        giftBean.userBean = giftMsg.fromUser;
        giftBean.fromUser = giftMsg.fromUser;
        giftBean.toUser = giftMsg.toUser;
        //参数赋值
        giftBean.isSendAllUserGift = (giftMsg.batchType == 1 && !TextUtils.isEmpty(giftMsg.batchToUids));
        return giftBean;
    }

    /**
     * Unlike gifts, props never set isSendAllUserGift.
     */
    private GiftSendBean buildPropBean(IncrSyncRoomProp propBean) {
        GiftSendBean giftBean = new GiftSendBean();
        giftBean.giftPlayModel = propBean.getPlayGift();
        giftBean.userBean = propBean.getFromUserInfo();
        giftBean.fromUser = propBean.getFromUserInfo();
        giftBean.toUser = propBean.getToUserInfo();
        return giftBean;
    }

    /**
     * When the recipient lacks a name or image and is the room creator, the creator's name and
     * image are filled in and the roles become Founder only. The gift count is copied from the
     * play model. The message is dropped when the recipient or the sender is missing, or either
     * has no nickname.
     */
    private void handleGiftBean(GiftSendBean giftBean) {
        UserInfo toUser = giftBean.toUser;
        if (toUser != null) {
            if ((TextUtils.isEmpty(toUser.nickName) || TextUtils.isEmpty(toUser.profile_image)) && dataManager.getRoom() != null) {
                if (dataManager.getRoom().creatorId == toUser.uid) {
                    toUser.nickName = dataManager.getRoom().creatorName;
                    toUser.profile_image = dataManager.getRoom().creatorProfileImage;
                    List<Integer> roles = new ArrayList<>();
                    roles.add(UserRole.Founder.getId());
                    toUser.roles = roles;
                }
            }
            giftBean.giftCount = giftBean.giftPlayModel.count;
            if (giftBean.fromUser == null || giftBean.fromUser.nickName == null || toUser.nickName == null) {
                return;
            }
            sendGiftMessage(giftBean);

        }
    }

    /**
     * 添加礼物弹幕
     * @param giftBean
     */
    private void sendGiftMessage(GiftSendBean giftBean) {
        //如果是盲盒
        if (giftBean.giftPlayModel.isFromLuckyBox()) {
            //找到盲盒信息
            GiftBoxInfo giftBoxInfo = GiftCache.findBoxById(giftBean.giftPlayModel.luckyBoxInfo.getBoxId());
            // The box icon is set only when the box is found in GiftCache; the gift icon is set
            // either way.
            if (null != giftBoxInfo) {
                giftBean.giftBoxIcon = giftBoxInfo.getIconUrl();
            }
            //找到礼物icon;
            giftBean.giftIcon = giftBean.giftPlayModel.gift.icon;
            //处理特殊情况，幸运盲盒中奖的情况
            if (giftBean.giftPlayModel.luckyBoxInfo.getRebate() != 0) {
                // A winning box with a non-zero rebate yields two messages: the box gift, then a
                // clone typed as a rebate entry that carries the rebate value. If cloning throws,
                // only the first message is added.
                giftBean.chatActionType = GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX;
                addMessage(giftBean);
                try {
                    GiftSendBean clone = giftBean.clone();
                    clone.chatActionType = GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE;
                    clone.boxRebate = giftBean.giftPlayModel.luckyBoxInfo.getRebate();
                    addMessage(clone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                giftBean.chatActionType = GiftSendBean.ACTION_TYPE_GIFT_FROM_BOX;
                addMessage(giftBean);
            }
        } else {
            // Ordinary gifts, not from a box, add a single message of the plain gift type.
            giftBean.chatActionType = GiftSendBean.ACTION_TYPE_GIFT;
            addMessage(giftBean);
        }

    }

    /**
     * 用户离开房间
     */
    @Override
    public void onUserInfoUpdate(List<UserInfo> users) {
        // A null list is ignored. The current user's update is skipped once when a stored owner
        // role event exists, and that event is cleared. Every other user, and the current user
        // with no stored event, goes to updateUserRole.
        if (users != null) {
            for (UserInfo user : users) {
                if (currentUserId.equals("" + user.uid)) {
                    if (currentUserRoleEvent != null) {
                        currentUserRoleEvent = null;
                    } else {
                        updateUserRole(user);
                    }
                } else {
                    updateUserRole(user);
                }
            }
        }
    }

    @Override
    public void onSeatChange(IncrSyncRoomSeatChange mRoomSeatChange) {
        UserInfo currentUser = null;
        if (mRoomSeatChange.type == 1 || mRoomSeatChange.type == 2) {
            currentUser = UserInfoCache.getInstance().getUser(mRoomSeatChange.opUid);
        } else if (mRoomSeatChange.type == 4 || mRoomSeatChange.type == 5) {
            currentUser = UserInfoCache.getInstance().getUser(mRoomSeatChange.targetUid);
        }
        if (currentUser != null) {
            SeatStarlightBean mSeatStarlightBean = new SeatStarlightBean();
            try {
                mSeatStarlightBean.userBean = (UserInfo) currentUser.clone();
                mSeatStarlightBean.type = mRoomSeatChange.type;
                mSeatStarlightBean.seatId = mRoomSeatChange.seatId;
                mSeatStarlightBean.starLight = mRoomSeatChange.startLight;
                addMessage(mSeatStarlightBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskMessage(RoomTaskCommMessageBean bean) {
        // The incoming bean is cloned and then given the cached user's name and object; if the
        // user is not cached, or cloning fails, nothing is added.
        UserInfo currentUser = UserInfoCache.getInstance().getUser(bean.userId);
        if (currentUser != null) {
            try {
                RoomTaskCommMessageBean mRoomTaskCommMessageBean = (RoomTaskCommMessageBean) bean.clone();
                mRoomTaskCommMessageBean.userName = currentUser.nickName;
                mRoomTaskCommMessageBean.userBean = currentUser;
                addMessage(mRoomTaskCommMessageBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 当前用户的权限发生变化
     */
    public void updateUserRole(UserInfo userInfo) {
        // Only the current user triggers the role check, which runs on the main thread;
        // syncUserRoles below runs at once for every user, so it finishes before the scheduled
        // check. Founder and unknown roles are ignored here.
        if (currentUserId.equalsIgnoreCase(String.valueOf(userInfo.uid))) {
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
                boolean isAdmin = false;
                boolean isCoOwner = false;
                boolean isContractSinger = false;
                boolean sameTimeChangeAdminCoOwner = false;
                List<Integer> roles = userInfo.roles;
                if (roles != null && roles.size() > 0) {
                    for (Integer roleID : roles) {
                        switch (UserRole.getRoleByID(roleID)) {
                            case Admin://管理员
                                isAdmin = true;
                                break;
                            case CoFounder://副房主
                                isCoOwner = true;
                                break;
                            case ContractSinger://签约歌手
                                isContractSinger = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                //同时变为管理员和副房主的时候走这里通知UI
                if (getRoomRelation().isAdmin() != isAdmin && getRoomRelation().isCoFounder() != isCoOwner) {
                    sameTimeChangeAdminCoOwner = true;
                    getRoomRelation().updateAdmin(isAdmin);
                    getRoomRelation().updateCoOwner(isCoOwner);
                    if (isAdmin) {
                        view.onRoleChanged(UserRole.Admin, isAdmin);
                    }
                    if (isCoOwner) {
                        view.onRoleChanged(UserRole.CoFounder, isCoOwner);
                    }
                }
                // Outside that combined case, each differing flag is stored and reported with its
                // new value, whether true or false.
                if (getRoomRelation().isAdmin() != isAdmin && !sameTimeChangeAdminCoOwner) {
                    getRoomRelation().updateAdmin(isAdmin);
                    view.onRoleChanged(UserRole.Admin, isAdmin);
                }

                if (getRoomRelation().isCoFounder() != isCoOwner && !sameTimeChangeAdminCoOwner) {
                    getRoomRelation().updateCoOwner(isCoOwner);
                    view.onRoleChanged(UserRole.CoFounder, isCoOwner);
                }

                // The contract-singer flag is compared and reported on its own, regardless of the
                // admin and co-owner outcome.
                if (getRoomRelation().isContractSinger() != isContractSinger) {
                    getRoomRelation().updateContractSinger(isContractSinger);
                    view.onRoleChanged(UserRole.ContractSinger, isContractSinger);
                }
            }));
        }
        dataManager.syncUserRoles(userInfo);
    }

}
