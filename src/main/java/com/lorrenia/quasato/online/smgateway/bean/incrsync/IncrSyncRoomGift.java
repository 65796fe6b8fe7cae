/*
 * Decodes a RoomState into a gift event and, when the gift is known and playable, builds a
 * GiftPlayModel for playback. Raw fields are copied first, and then the gift id is looked up in
 * the shared GiftCache list. Sender and receiver are then resolved through UserInfoCache and
 * converted into the user models the play model holds. An attached seat index with a non-zero
 * index adds lucky-box info tagged with source type 1.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.RoomState;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LuckyBoxInfo;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.BaseUserModel;

public class IncrSyncRoomGift extends IncrSyncData<RoomState> {

    public long transactionId;
    public long fromUid;
    public String fromNickName;
    public long toUid;
    public String toNickName;
    public int giftId;
    public int count;
    public GiftPlayModel playGift;
    public UserInfo fromUser;
    public UserInfo toUser;
    public int seatStarlight;
    public int batchType;
    public String batchToUids;
    public String batchStarlight;

    public IncrSyncRoomGift(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected RoomState parseData(byte[] data) throws InvalidProtocolBufferException {
        return RoomState.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(RoomState data) throws InvalidProtocolBufferException {
        // An event with batch type 1 and no batch target uids is ignored. Every field keeps its
        // default of 0 or null and playGift stays null, but log2File still runs because the parsed
        // message was not null.
        if (data.getMinSeats() == 1 && TextUtils.isEmpty(data.getOwnerName())) {
            return;
        }
        // The mapping follows the message layout, not the names: for example, the sender uid comes
        // from version and the receiver uid from createdAt.
        this.transactionId = data.getRoomId();
        this.fromUid = data.getVersion();
        this.toUid = data.getCreatedAt();
        this.giftId = data.getCapacity();
        this.count = data.getCount();
        this.fromNickName = data.getName();
        this.toNickName = data.getTopic();
        this.seatStarlight = data.getMaxSeats();
        this.batchType = data.getMinSeats();
        // The batch target uids and batch starlight are kept as unparsed strings.
        this.batchToUids = data.getOwnerName();
        this.batchStarlight = data.getOwnerAvatar();
        GiftInfoModel gift = null;
        // A linear scan picks the first cached gift whose id matches; if ids repeat, the earliest
        // entry wins.
        if (GiftCache.allGifts != null) {
            for (GiftInfoModel giftInfo : GiftCache.allGifts) {
                if (giftInfo.gift_id == giftId) {
                    gift = giftInfo;
                    break;
                }
            }
        } else {
            // With no cached gift list, resources are requested and this event gets no play model,
            // since gift stays null.
            LiveSdk.loadResources();
        }
        if (gift == null) return;
        // Only normal and full-screen gifts get a play model; other known gifts leave playGift,
        // fromUser and toUser null.
        if (gift.isNormalGift() || gift.isFullScreenGift()) {
            playGift = new GiftPlayModel();
            playGift.gift = gift;
            playGift.count = count;
            playGift.seatStarlight = seatStarlight;
            playGift.toUserId = toUid;
            fromUser = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
            // The sender is converted into a BaseUserModel by hand: the uid as a string, plus
            // nickname and avatar. Pendant and verification info are copied only when extra data
            // exists.
            BaseUserModel fromUserModel = new BaseUserModel();
            fromUserModel.userID = String.valueOf(fromUid);
            fromUserModel.stageName = fromUser.nickName;
            fromUserModel.avatar = fromUser.profile_image;
            if (fromUser.extraBean != null) {
                fromUserModel.portraitPendantInfo = fromUser.extraBean.portraitPendantInfo;
                fromUserModel.verifiedInfo = fromUser.extraBean.verifiedInfo;
            }
            playGift.fromUser = fromUserModel;
            toUser = UserInfoCache.getInstance().getOrCreateUser(toUid, toNickName);
            // The receiver instead goes through UserInfo.parseFromUserInfo.
            playGift.toUser = UserInfo.parseFromUserInfo(toUser);
            // An index of 0 is treated as no lucky box.
            if (data.hasSeatIndex() && data.getSeatIndex().getIndex() != 0) {
                playGift.luckyBoxInfo = new LuckyBoxInfo().parseProto(data.getSeatIndex());
                // Source type 1 tags lucky boxes that arrive with a gift event; IncrSyncRoomProp
                // uses 2.
                playGift.luckyBoxInfo.setSourceType(1);
            }
        }
    }

    @Override
    protected void log2File() {
        if (AppLogger.isEnabled()) {
            String content = "IncrSyncRoomGift{" +
                    "transactionId=" + transactionId +
                    ", fromUid=" + fromUid +
                    ", fromNickName='" + fromNickName + '\'' +
                    ", toUid=" + toUid +
                    ", toNickName='" + toNickName + '\'' +
                    ", giftId=" + giftId +
                    ", count=" + count +
                    '}';
            AppLogger.log("IncrSync", content);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "IncrSyncRoomGift{" +
                "transactionId=" + transactionId +
                ", fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", toUid=" + toUid +
                ", toNickName='" + toNickName + '\'' +
                ", giftId=" + giftId +
                ", count=" + count +
                ", playGift=" + playGift +
                ", fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", seatStarlight=" + seatStarlight +
                ", batchType=" + batchType +
                ", batchToUids='" + batchToUids + '\'' +
                ", batchStarlight='" + batchStarlight + '\'' +
                '}';
    }

    public IncrSyncRoomGift covertPropMsg(IncrSyncRoomProp propMsg) {
        return null;
    }
}
