/*
 * Adapts the shared gift selector presenter to a multi-seat voice room by supplying the receiver,
 * room, batch and source values the base class asks for, and by forwarding panel and playback
 * callbacks. The receiver is either one user, set through setUserInfo with the room creator as
 * fallback, or batch mode, set through clearUserInfo, where getBatchUids returns the comma-joined
 * uids captured by the last setSeatUsers. Both setters re-register this object as the panel's send
 * target and call show(). Played gifts go to giftPlayController, which drives the realtime, big
 * and path views. Room values come from roomProvider and are null-checked on every read.
 */
package com.lorrenia.ktvlib.controller;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.play.GiftPlayController;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftPathPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.module.gift.view.listener.IGiftViewListener;
import com.lorrenia.live.module.gift.view.listener.IGiftViewSendToUser;
import com.lorrenia.quasato.general.gift.GiftSelectorPresenter;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.NobleUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MultiVoiceGiftController extends GiftSelectorPresenter
        implements IGiftViewListener, IGiftViewSendToUser {

    private final String TAG;

    private final Activity activity;
    private final GiftRealtimePlayView realtimeView;
    private final GiftBigPlayView bigPlayView;
    private final GiftPathPlayView pathPlayView;

    /**
     * May be null; every room-derived getter then falls back to 0, null or the text "null".
     */
    private PartyRoomState roomProvider;
    /** Batch mode: each gift goes to every seated user (mBatchUids, mBatchCount of them). */
    private boolean mIsBatchSend;
    /**
     * Comma-joined seat uids from the last setSeatUsers, or "" when there were none; only returned
     * by getBatchUids while mIsBatchSend is true.
     */
    private String mBatchUids = "";
    private int mBatchCount;
    /**
     * The single receiver; null while in batch mode.
     */
    private UserInfo userInfo;
    private HashMap<Long, ViewGroup> seatUserMap; // 麦上的用户
    private UserClickListener listener;

    public interface UserClickListener {
        void onUserClick(long uid);
    }

    public void setRoomProvider(PartyRoomState roomProvider) {
        this.roomProvider = roomProvider;
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the map by reference, so later changes to it affect the seat count in onGiftPlayed,
     * but mBatchUids is only rebuilt by calling this again. It does not switch batch mode on or
     * off.
     */
    public void setSeatUsers(HashMap<Long, ViewGroup> userMap) {
        seatUserMap = userMap;
        updateBatchUids(userMap);
    }

    /**
     * Leaves batch mode. A null argument means the room creator: the field is null at the moment
     * buildCreatorUserInfo runs, so its getToUserId call resolves to the creator id, or 0 without
     * a room.
     */
    public void setUserInfo(UserInfo userInfo) {
        mIsBatchSend = false;
        this.userInfo = userInfo;
        if (this.userInfo == null) {
            this.userInfo = buildCreatorUserInfo();
        }
        refreshSendTarget();
    }

    /**
     * Enters batch mode; getSendToUser then returns null and getToUserId falls back to the creator
     * id.
     */
    public void clearUserInfo() {
        userInfo = null;
        mIsBatchSend = true;
        refreshSendTarget();
    }

    /**
     * Tries the user cache first; on a miss with a room it builds a creator entry from the room's
     * creator fields with the Founder role. It returns null when the cache misses and there is no
     * room, so setUserInfo can still leave userInfo null.
     */
    private UserInfo buildCreatorUserInfo() {
        UserInfo mUserInfo = UserInfoCache.getInstance().getUser(getToUserId());
        if (mUserInfo == null && roomProvider != null && roomProvider.getRoom() != null) {
            mUserInfo = new UserInfo();
            mUserInfo.uid = roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorId : null;
            mUserInfo.nickName = roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorName : null;
            mUserInfo.profile_image = roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorProfileImage : null;
            List<Integer> roles = new ArrayList<>();
            roles.add(UserRole.Founder.getId());
            mUserInfo.roles = roles;
        }
        return mUserInfo;
    }

    /**
     * Plays with no start or end points, unlike showPathGift.
     */
    public void showGift(GiftPlayModel gift) {
        giftPlayController.setPathParams(gift, null, null);
        giftPlayController.playGift(gift);
    }

    public void showPathGift(GiftPlayModel gift, ArrayList<Point> startP, ArrayList<Point> endP) {
        giftPlayController.setPathParams(gift, startP, endP);
        giftPlayController.playGift(gift);
    }

    /**
     * Skips the path parameters entirely and uses the plain playback route.
     */
    public void playGift(GiftPlayModel gift) {
        giftPlayController.playNormalGift(gift);
    }

    public MultiVoiceGiftController(final Activity context, GiftSelectorView giftSelectorView, GiftRealtimePlayView realtimeView,
                                    GiftBigPlayView bigPlayView, GiftPathPlayView pathPlayView) {
        // giftSelectorView and giftPlayController are inherited fields, filled here so the base
        // presenter and the overrides below share them.
        super(context, null);
        activity = context;
        this.realtimeView = realtimeView;
        this.bigPlayView = bigPlayView;
        this.pathPlayView = pathPlayView;
        TAG = "MultiVoiceGiftController";
        this.giftSelectorView = giftSelectorView;
        if (giftSelectorView != null) {
            giftSelectorView.setIGiftViewListener(MultiVoiceGiftController.this);
            giftSelectorView.setGiftSendToVisible(true);
            giftSelectorView.setUserDataCardVisible(true);
            giftSelectorView.setDownArrowVisible(true);
            giftSelectorView.setIGiftViewSendToUser(this);
            giftSelectorView.setSource("KTV");
        }
        // The play controller renders into the three passed views and reports gift clicks back to
        // this object.
        giftPlayController = new GiftPlayController().setRealtimePlayView(this.realtimeView).setBigPlayView(this.bigPlayView)
                .setPathPlayView(this.pathPlayView);
        giftPlayController.setGiftClickListener(this);
    }

    /**
     * 拼接麦上用户的 uid, 以逗号分隔
     */
    private void updateBatchUids(HashMap<Long, ViewGroup> userMap) {
        mBatchCount = userMap != null ? userMap.size() : 0;
        String uids = "";
        if (userMap != null && !userMap.keySet().isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (Long id : userMap.keySet()) {
                buffer.append(id).append(",");
            }
            if (buffer.toString().endsWith(",") && buffer.toString().length() > 0) {
                uids = buffer.toString().substring(0, buffer.toString().length() - 1);
            }
        }
        mBatchUids = uids;
        LogUtils2.debug("tomlee===mBatchUids " + mBatchUids);
    }

    @Override
    public void onShowComplete() {
        super.onShowComplete();
        LogUtils2.debug(TAG, "onShowComplete");
    }

    @Override
    public void onHideComplete() {
        LogUtils2.debug(TAG, "onHideComplete");
    }

    @Override
    public boolean onGiftSelectedToSend(View view, GiftInfoModel giftInfoModel, int amount) {
        LogUtils2.debug(TAG, "onGiftSelectedToSend:" + giftInfoModel);
        return super.onGiftSelectedToSend(view, giftInfoModel, amount);
    }

    @Override
    public void onBackPackToSend(GiftInfoModel giftInfoModel) {
        LogUtils2.debug(TAG, "onBackPackToSend");
        // activity is final and set in the constructor, so this only blocks forwarding when a null
        // Activity was passed in.
        if (activity != null) {
            super.onBackPackToSend(giftInfoModel);
        }
    }

    @Override
    public void onGiftReadyToSend() {
        LogUtils2.debug(TAG, "onGiftReadyToSend");
        // The base send only runs when there are queued gifts in the inherited pendingGifts.
        if (activity != null && pendingGifts != null && !pendingGifts.isEmpty()) {
            super.onGiftReadyToSend();
        }
    }

    @Override
    public void onHidenGiftView() {
        LogUtils2.debug(TAG, "onHidenGiftView");
    }

    @Override
    public void onUserWealthClick() {
        super.onUserWealthClick();
        LogUtils2.debug(TAG, "onUserWealthClick");
    }

    @Override
    public void onNobleClick() {
        // Nothing opens when nobleUrl is empty. Otherwise XXXXXX is replaced by the room id text
        // and YYYYYY by getSendType(), so a room with id 55 puts "55" in place of XXXXXX.
        NobleUserModel model = UserManager.INSTANCE.getCurrentUser().nobleUserModel;
        if (!TextUtils.isEmpty(model.nobleUrl)) {
            String deepLink = model.nobleUrl.replace("XXXXXX", getWorkId()).replace("YYYYYY", String.valueOf(getSendType()));
            DeepLinkHandler.INSTANCE.openUrl(activity, deepLink);
        }
    }

    @Override
    protected void logGiftSent(int giftId, int totalCount, int result, String reason) {
    }

    @Override
    public void onSelectUser(long userId) {
        if (listener != null) {
            listener.onUserClick(userId);
        }
    }

    @Override
    protected long getToUserId() {
        Long uid = userInfo != null ?
                userInfo.uid : (roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorId : null);
        return uid != null ? uid : 0L;
    }

    @Override
    protected String getWorkId() {
        return String.valueOf(roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().id : null);
    }

    @Override
    protected BaseUserModel getToUser() {
        UserInfo userInfo = UserInfoCache.getInstance().getUser(getToUserId());
        BaseUserModel baseUserModel = new BaseUserModel();
        baseUserModel.userID = String.valueOf(getToUserId());
        if (userInfo == null) {
            long uid = getToUserId();
            if (roomProvider != null && roomProvider.getRoom() != null && uid == roomProvider.getRoom().creatorId) {
                baseUserModel.userID = String.valueOf(roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorId : null);
                baseUserModel.avatar = roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorProfileImage : null;
                baseUserModel.stageName = roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorName : null;
            }
        } else {
            baseUserModel.avatar = userInfo.profile_image;
            baseUserModel.stageName = userInfo.nickName;
            baseUserModel = UserInfo.parseFromUserInfo(userInfo);
        }
        return baseUserModel;
    }

    protected String getContentId() {
        return "";
    }

    @Override
    protected int getSendType() {
        // Also substituted for YYYYYY in the noble link by onNobleClick.
        return 2;
    }

    @Override
    protected String getSource() {
        return "ktv_chat";
    }

    @Override
    protected long getToSubUserId() {
        return roomProvider != null && roomProvider.getRoom() != null ? roomProvider.getRoom().creatorId : 0;
    }

    protected long getContentOwnerId() {
        return 0;
    }

    @Override
    protected void onGiftPlayed(final GiftPlayModel giftPlayModel) {
        int currentMicSize = seatUserMap != null ? seatUserMap.size() : 0;
        if (currentMicSize > 0) {
            if (giftPlayController != null) {
                giftPlayController.playGift(giftPlayModel);
            }
        } else {
            if (giftPlayController != null) {
                giftPlayController.playNormalGift(giftPlayModel);
            }
        }
    }

    @Override
    protected String getSongName() {
        return null;
    }

    @Override
    protected long getSingingId() {
        return roomProvider != null ? roomProvider.getSingingId() : 0;
    }

    @Override
    protected String getPkRoomId() {
        // A party room has no PK.
        return null;
    }

    /** The panel reads the receiver (or batch mode) from this controller again, and opens for the gift. */
    private void refreshSendTarget() {
        if (giftSelectorView != null) {
            giftSelectorView.setIGiftViewSendToUser(this);
        }
        // Opens the panel even when there is no selector view to re-register on.
        show();
    }

    /** The room goes, or the back closes the gift UI: queued gift animations stop, the running combo is dropped and the panel closes. */
    public void stopGiftQueue() {
        hide();
        if (giftPlayController != null) {
            giftPlayController.stopAnimations();
        }
        pendingGifts.clear();
    }

    @Override
    protected String getBatchUids() {
        // Returns "" outside batch mode even when seat uids are known.
        return mIsBatchSend ? mBatchUids : "";
    }

    @Override
    public boolean isBatchSend() {
        return mIsBatchSend;
    }

    @Override
    public BaseUserModel getSendToUser() {
        return userInfo == null ? null : UserInfo.parseFromUserInfo(userInfo);
    }
}
