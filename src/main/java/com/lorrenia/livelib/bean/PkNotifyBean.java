/*
 * Holds the state of one PK between an inviting side and an invited side. For each side it keeps
 * user info, a live id and a user id, and it also keeps star counts, the winner, rank data, phase
 * timestamps and durations, error and per-side state codes, and a status string. Most fields map
 * from response keys. transformerPkStatus fills most of them in one pass from a status response
 * and returns the same instance, and toString prints every field. Fields that default to -1 keep
 * that value until a response or setter supplies one.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PkNotifyBean {
    /**
     * type has no serialized-name annotation and transformerPkStatus never sets it, so it stays -1
     * unless assigned some other way, such as setType.
     */
    private int type = -1;

    @SerializedName("pk_id")
    private String pkId = "";

    @SerializedName("invite_user_info")
    private UserInfo inviteUserInfo;

    @SerializedName("invite_live_id")
    private long inviteLiveId;

    @SerializedName("invite_live_uid")
    private long inviteUserId;

    @SerializedName("beinvite_live_id")
    private long beinviteLiveId;

    @SerializedName("beinvite_user_info")
    private UserInfo beinviteUserInfo;

    @SerializedName("beinvite_live_uid")
    private long beinviteUserId;

    @SerializedName("add_gift_star")
    private long addGiftStar;


    @SerializedName("gift_receiver_uid")
    private long giftReceiverUid;

    @SerializedName("invite_user_stars")
    private long inviteuUserStars;

    @SerializedName("beinvite_user_stars")
    private long beinviteUserStars;


    /**
     * Like the other -1 defaults below, this value stays until a response or setter replaces it,
     * so an unset value can be told apart from a real 0.
     */
    @SerializedName("win_uid")
    private long winUid = -1;

    /**
     * Rank data is kept as a raw string; nothing in this class parses it into PkRankData.
     */
    @SerializedName("rank_data")
    private String topRankData;

    /**
     * transformerPkStatus never sets pkDuration, so after a status transform it keeps its earlier
     * value, which is -1 by default.
     */
    @SerializedName("pk_duration")
    private long pkDuration = -1;

    @SerializedName("punish_duration")
    private long punishDuration = -1;

    @SerializedName("pk_type")
    private int pkType;

    /**
     * point, addGiftStar, giftReceiverUid, errorCode and both user-state fields come only from
     * deserialization or setters; the status transform does not touch them.
     */
    @SerializedName("point")
    private String point = "";


    @SerializedName("current_time")
    private long currenTime = -1;

    @SerializedName("start_time")
    private long startTime = -1;

    @SerializedName("punish_time")
    private long punishTime = -1;

    @SerializedName("stop_time")
    private long stopTime = -1;


    @SerializedName("err_code")
    private int errorCode = -1;

    @SerializedName("invite_user_state")
    private int inviteUserState = -1;

    @SerializedName("beinvite_user_state")
    private int beinviteUserState = -1;

    /**
     * The status transform replaces this with the response's pk_status, and the setter throws on
     * null.
     */
    private String pkStatus = "pk_status_not_in_pk";//默认未连接

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getPkId() {
        return pkId;
    }

    /**
     * The string setters for pkId, point and pkStatus throw from Intrinsics on null, while the
     * UserInfo and topRankData setters accept null.
     */
    public final void setPkId(String pkId) {
        Intrinsics.checkParameterIsNotNull(pkId, "<set-?>");
        this.pkId = pkId;
    }

    public final UserInfo getInviteUserInfo() {
        return this.inviteUserInfo;
    }

    public final void setInviteUserInfo(UserInfo inviteUserInfo) {
        this.inviteUserInfo = inviteUserInfo;
    }


    public final long getInviteLiveId() {
        return inviteLiveId;
    }

    public final void setInviteLiveId(long inviteLiveId) {
        this.inviteLiveId = inviteLiveId;
    }

    public final long getInviteUserId() {
        return inviteUserId;
    }

    public final void setInviteUserId(long inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public final long getBeinviteLiveId() {
        return beinviteLiveId;
    }

    public final void setBeinviteLiveId(long beinviteLiveId) {
        this.beinviteLiveId = beinviteLiveId;
    }

    public final UserInfo getBeinviteUserInfo() {
        return beinviteUserInfo;
    }

    public final void setBeinviteUserInfo(UserInfo beinviteUserInfo) {
        this.beinviteUserInfo = beinviteUserInfo;
    }

    public final long getBeinviteUserId() {
        return beinviteUserId;
    }

    public final void setBeinviteUserId(long beinviteUserId) {
        this.beinviteUserId = beinviteUserId;
    }


    public final long getAddGiftStar() {
        return addGiftStar;
    }

    public final void setAddGiftStar(long addGiftStar) {
        this.addGiftStar = addGiftStar;
    }


    public final long getGiftReceiverUid() {
        return giftReceiverUid;
    }

    public final void setGiftReceiverUid(long giftReceiverUid) {
        this.giftReceiverUid = giftReceiverUid;
    }

    public final long getInviteuUserStars() {
        return inviteuUserStars;
    }

    public final void setInviteuUserStars(long inviteuUserStars) {
        this.inviteuUserStars = inviteuUserStars;
    }

    public final long getBeinviteUserStars() {
        return beinviteUserStars;
    }

    public final void setBeinviteUserStars(long beinviteUserStars) {
        this.beinviteUserStars = beinviteUserStars;
    }

    public final long getWinUid() {
        return winUid;
    }

    public final void setWinUid(long winUid) {
        this.winUid = winUid;
    }

    public final String getTopRankData() {
        return topRankData;
    }

    public final void setTopRankData(String topRankData) {
        this.topRankData = topRankData;
    }

    public final long getPkDuration() {
        return pkDuration;
    }

    public final void setPkDuration(long pkDuration) {
        this.pkDuration = pkDuration;
    }


    public final long getPunishDuration() {
        return punishDuration;
    }

    public final void setPunishDuration(long punishDuration) {
        this.punishDuration = punishDuration;
    }


    public final int getPkType() {
        return pkType;
    }

    public final void setPkType(int pkType) {
        this.pkType = pkType;
    }


    public final String getPoint() {
        return point;
    }

    public final void setPoint(String point) {
        Intrinsics.checkParameterIsNotNull(point, "<set-?>");
        this.point = point;
    }

    public final long getCurrenTime() {
        return currenTime;
    }

    public final void setCurrenTime(long currenTime) {
        this.currenTime = currenTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getPunishTime() {
        return punishTime;
    }

    public final void setPunishTime(long punishTime) {
        this.punishTime = punishTime;
    }

    public final long getStopTime() {
        return stopTime;
    }

    public final void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getInviteUserState() {
        return inviteUserState;
    }

    public final void setInviteUserState(int inviteUserState) {
        this.inviteUserState = inviteUserState;
    }

    public final int getBeinviteUserState() {
        return beinviteUserState;
    }

    public final void setBeinviteUserState(int beinviteUserState) {
        this.beinviteUserState = beinviteUserState;
    }

    public final String getPkStatus() {
        return pkStatus;
    }

    public final void setPkStatus(String pkStatus) {
        Intrinsics.checkParameterIsNotNull(pkStatus, "<set-?>");
        this.pkStatus = pkStatus;
    }

    /**
     * Copies the status response onto this bean field by field and returns this for chaining. The
     * assignments run in order, so a failure partway leaves the earlier fields already
     * overwritten.
     */
    public final PkNotifyBean transformerPkStatus(GetPkStatusRes pkStatus) {
        Intrinsics.checkParameterIsNotNull(pkStatus, "pkStatus");

        //pk 邀请方用户信息
        this.inviteUserInfo = pkStatus.invite_user_info;
        // Reading uid dereferences invite_user_info directly, so a response without invite user
        // info throws a NullPointerException here, after inviteUserInfo has already been set to
        // null.
        this.inviteUserId = pkStatus.invite_user_info.uid;
        this.inviteLiveId = pkStatus.invite_live_id;

        //pk 被邀请方用户信息
        this.beinviteUserInfo = pkStatus.beinvite_user_info;
        // The same holds for beinvite_user_info: a null throws here after beinviteUserInfo is
        // already replaced.
        this.beinviteUserId = pkStatus.beinvite_user_info.uid;
        this.beinviteLiveId = pkStatus.beinvite_live_id;

        //pvp到时送礼 排名数据
        this.topRankData = pkStatus.rank_data;
        String pkIdValue = pkStatus.pk_id;
        // Throws from Intrinsics if the response has no pk_id, after the invite, invited and rank
        // fields are already replaced.
        Intrinsics.checkExpressionValueIsNotNull(pkIdValue, "pkStatus.pk_id");
        this.pkId = pkIdValue;

        //通用pk状态
        String pkStatusValue = pkStatus.pk_status;
        // A missing pk_status throws the same way, leaving pkId and the earlier fields already
        // updated.
        Intrinsics.checkExpressionValueIsNotNull(pkStatusValue, "pkStatus.pk_status");
        this.pkStatus = pkStatusValue;
        this.currenTime = pkStatus.current_time;
        this.startTime = pkStatus.start_time;
        this.punishTime = pkStatus.punish_time;
        // stop_time is copied here and also feeds punishDuration. For example, punish_time 1000
        // and stop_time 1300 give 300, in the timestamps' own unit, and a stop_time before
        // punish_time gives a negative result.
        this.stopTime = pkStatus.stop_time;
        // The punishment runs from punish_time to stop_time.
        this.punishDuration = pkStatus.stop_time - pkStatus.punish_time;

        // The two star totals are read from the response's *_starlight fields.
        this.inviteuUserStars = pkStatus.invite_starlight;
        this.beinviteUserStars = pkStatus.beinvite_starlight;

        // win_uid is a boxed Long: a null fails the Intrinsics check, and any other value unboxes
        // into the long field.
        Long winUidValue = pkStatus.win_uid;
        Intrinsics.checkExpressionValueIsNotNull(winUidValue, "pkStatus.win_uid");
        this.winUid = winUidValue;
        this.pkType = pkStatus.pk_type;
        return this;
    }

    /**
     * pkId, point and pkStatus are printed in quotes. topRankData and the user infos go through
     * string concatenation, so a null prints as "null".
     */
    @Override
    public String toString() {
        return "PkNotifyBean(type=" + type + ", pkId='" + pkId + "', inviteUserInfo=" + inviteUserInfo +
                ", inviteLiveId=" + inviteLiveId + ", inviteUserId=" + inviteUserId + ", beinviteLiveId=" + beinviteLiveId +
                ", beinviteUserInfo=" + beinviteUserInfo + ", beinviteUserId=" + beinviteUserId + ", addGiftStar=" + addGiftStar +
                ", giftReceiverUid=" + giftReceiverUid + ", inviteuUserStars=" + inviteuUserStars + ", beinviteUserStars=" + beinviteUserStars +
                ", winUid=" + winUid + ", topRankData=" + topRankData + ", pkDuration=" + pkDuration +
                ", punishDuration=" + punishDuration + ", pkType=" + pkType + ", point='" + point + "', " +
                "currenTime=" + currenTime + ", startTime=" + startTime + ", punishTime=" + punishTime +
                ", stopTime=" + stopTime + ", errorCode=" + errorCode + ", inviteUserState=" + inviteUserState +
                ", beinviteUserState=" + beinviteUserState + ", pkStatus='" + pkStatus + "')";
    }

    /**
     * Maps a rank entry with a live id, a count read from the camel-case "rankCount" key, and a
     * list of base user models. Only liveId has a setter, so the other two can only be set
     * reflectively, as a JSON reader does.
     */
    public static final class PkRankData {
        @SerializedName("live_id")
        private long liveId;

        @SerializedName("rankCount")
        private int rankCount;

        @SerializedName("rank")
        private List<BaseUserModel> rankDatas;

        public final long getLiveId() {
            return liveId;
        }

        public final void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public final int getRankCount() {
            return rankCount;
        }

        public final List<BaseUserModel> getRankDatas() {
            return rankDatas;
        }
    }

}
