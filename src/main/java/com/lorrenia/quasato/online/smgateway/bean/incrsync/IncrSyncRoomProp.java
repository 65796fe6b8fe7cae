/*
 * Decodes a SeatUpdate into a prop-use event and turns it into a GiftPlayModel so the prop can be
 * played like a gift. handleIncrSyncData copies sender and receiver ids and names, parses optional
 * prop info from the status field and optional lucky-box info from the seat index. It then calls
 * assembleGiftPlayModel, which reads those fields to build the play model and resolve both users
 * through UserInfoCache, so that call must stay last in the handler. The setters change single
 * fields only and do not rebuild playGift.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LuckyBoxInfo;
import com.lorrenia.live.model.PropInfo;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.BaseUserModel;

public final class IncrSyncRoomProp extends IncrSyncData<SeatProtos.SeatUpdate> {

    private long fromUid;
    private String fromNickName;
    private long toUid;
    private String toNickName;
    /**
     * Null unless the update carries a seat index whose index is non-zero.
     */
    private LuckyBoxInfo luckyBoxInfo;
    /**
     * Null when the update has no status field.
     */
    private PropInfo propInfo;
    /**
     * Built on every handled update; its gift is a GiftInfoModel made from the prop rather than
     * one taken from GiftCache.
     */
    private GiftPlayModel playGift;
    private UserInfo fromUserInfo;
    private UserInfo toUserInfo;

    public IncrSyncRoomProp(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    public final long getFromUid() {
        return fromUid;
    }

    public final void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public final String getFromNickName() {
        return fromNickName;
    }

    public final void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public final long getToUid() {
        return toUid;
    }

    public final void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public final String getToNickName() {
        return toNickName;
    }

    public final void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public final LuckyBoxInfo getLuckyBoxInfo() {
        return luckyBoxInfo;
    }

    public final void setLuckyBoxInfo(LuckyBoxInfo luckyBoxInfo) {
        this.luckyBoxInfo = luckyBoxInfo;
    }

    public final PropInfo getPropInfo() {
        return propInfo;
    }

    public final void setPropInfo(PropInfo propInfo) {
        this.propInfo = propInfo;
    }

    public final GiftPlayModel getPlayGift() {
        return playGift;
    }

    public final void setPlayGift(GiftPlayModel playGift) {
        this.playGift = playGift;
    }

    public final UserInfo getFromUserInfo() {
        return fromUserInfo;
    }

    public final void setFromUserInfo(UserInfo fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    public final UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public final void setToUserInfo(UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    @Override
    protected SeatProtos.SeatUpdate parseData(byte[] data) throws InvalidProtocolBufferException {
        return SeatProtos.SeatUpdate.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(SeatProtos.SeatUpdate data) {
        // Fields are mapped by position, not by name: the sender uid comes from the seat id, the
        // receiver uid from version, and the receiver nickname from the avatar url field.
        fromUid = data.getSeatId();
        toUid = data.getVersion();
        fromNickName = data.getUserName();
        toNickName = data.getAvatarUrl();
        boolean hasProp = data.hasStatus();
        if (hasProp) {
            PropInfo info = new PropInfo();
            SeatProtos.SeatStatus seatStatus = data.getStatus();
            propInfo = info.parseProto(seatStatus);
        }
        boolean hasLuckyBox = data.hasSeatIndex();
        if (hasLuckyBox) {
            SeatProtos.SeatIndex seatIndex = data.getSeatIndex();
            // An index of 0 means no lucky box, the same rule IncrSyncRoomGift applies.
            if (seatIndex.getIndex() != 0) {
                LuckyBoxInfo info = new LuckyBoxInfo();
                luckyBoxInfo = info.parseProto(data.getSeatIndex());
                LuckyBoxInfo luckyBoxInfo = this.luckyBoxInfo;
                if (luckyBoxInfo != null) {
                    // Source type 2 tags lucky boxes that come with a prop; gift events use 1.
                    luckyBoxInfo.setSourceType(2);
                }
            }
        }
        assembleGiftPlayModel();
    }

    /**
     * Creates a new GiftPlayModel on each call, replacing any earlier one.
     */
    private final void assembleGiftPlayModel() {
        playGift = new GiftPlayModel();
        GiftPlayModel giftPlayModel = playGift;
        if (giftPlayModel != null) {
            GiftPlayModel model = giftPlayModel;
            // Icon and image both take the prop's icon url, so without prop info both are null.
            model.gift = new GiftInfoModel();
            model.gift.icon = propInfo != null ? propInfo.getIconUrl() : null;
            model.gift.image = propInfo != null ? propInfo.getIconUrl() : null;
            // Count falls back to 1 when no prop info was parsed; for example, an update without a
            // status field plays as a single item.
            model.count = propInfo != null ? propInfo.getCount() : 1;
            model.toUserId = toUid;
            // Resolving the sender also stores the record in fromUserInfo, where log2File and
            // toString read it.
            fromUserInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(fromUid), fromNickName);
            UserInfo it = fromUserInfo;
            // If the cache returns null, model.fromUser stays unset while the rest of the model is
            // still filled.
            if (it != null) {
                BaseUserModel fromUserModel = new BaseUserModel();
                fromUserModel.userID = String.valueOf(fromUid);
                fromUserModel.stageName = it.nickName;
                fromUserModel.avatar = it.profile_image;
                if (it.extraBean != null) {
                    fromUserModel.portraitPendantInfo = it.extraBean.portraitPendantInfo;
                    fromUserModel.verifiedInfo = it.extraBean.verifiedInfo;
                }
                model.fromUser = fromUserModel;
            }
            toUserInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(toUid), toNickName);
            // The receiver is converted with UserInfo.parseFromUserInfo instead of the manual copy
            // used for the sender.
            model.toUser = UserInfo.parseFromUserInfo(toUserInfo);
            // May be null, in which case the play model carries no lucky box.
            model.luckyBoxInfo = luckyBoxInfo;
        }
    }

    @Override
    protected void log2File() {
        if (AppLogger.isEnabled()) {
            String content = "IncrSyncRoomProp{, fromUid=" + fromUid +
                    ", fromNickName='" + fromNickName + '\'' +
                    ", toUid=" + toUid +
                    ", luckyBoxInfo=" + (luckyBoxInfo != null ? luckyBoxInfo.toString() : null) +
                    ", propInfo=" + (propInfo != null ? propInfo.toString() : null) +
                    ", playGift=" + (playGift != null ? playGift.toString() : null) +
                    ", fromUserInfo=" + (fromUserInfo != null ? fromUserInfo.toString() : null) +
                    ", toUserInfo=" + (toUserInfo != null ? toUserInfo.toString() : null) +
                    ", toNickName='" + toNickName + '\'' +
                    '}';
            AppLogger.log("IncrSync", content);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "IncrSyncRoomProp{" +
                ", fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", toUid=" + toUid +
                ", luckyBoxInfo=" + (luckyBoxInfo != null ? luckyBoxInfo.toString() : null) +
                ", propInfo=" + (propInfo != null ? propInfo.toString() : null) +
                ", playGift=" + (playGift != null ? playGift.toString() : null) +
                ", fromUserInfo=" + (fromUserInfo != null ? fromUserInfo.toString() : null) +
                ", toUserInfo=" + (toUserInfo != null ? toUserInfo.toString() : null) +
                ", toNickName='" + toNickName + '\'' +
                '}';
    }
}
