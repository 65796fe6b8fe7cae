/*
 * Decodes a GetPkStatusResponse payload into flat public fields for two sides, an inviting side
 * and an invited side, each with user info, starlight and live id. It also stores the status
 * string, four timestamps, rank data, the winner uid and a type. Nested user messages become
 * UserInfo beans only when present, so both UserInfo fields may stay null. Every scalar field is
 * always assigned from the proto.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class GetPkStatusRes extends SMGatewayResponse<CaptureController.GetPkStatusResponse> {

    public String pk_id;
    public String pk_status;
    /**
     * Stays null unless the response carried the invite user message.
     */
    public UserInfo invite_user_info;
    public long invite_starlight;
    public long invite_live_id;
    public UserInfo beinvite_user_info;
    public long beinvite_starlight;
    public long beinvite_live_id;
    public long current_time;
    public long start_time;
    public long punish_time;
    public long stop_time;
    public String rank_data;
    public Long win_uid;
    public int pk_type;

    public GetPkStatusRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.GetPkStatusResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.GetPkStatusResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.GetPkStatusResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        pk_id = protoData.getPkId();
        pk_status = protoData.getPkStatus();
        // The has-check matters because the getter of an unset message field returns an empty
        // default instance. Without the check, that instance would become a UserInfo full of
        // defaults instead of leaving the field null.
        if(protoData.hasInviteUser()){
            invite_user_info = new UserInfo().parseProto(protoData.getInviteUser());
        }
        // Scalars are read unconditionally, so a missing live id or starlight shows up as the
        // proto default value.
        invite_live_id = protoData.getInviteLiveId();
        invite_starlight = protoData.getInviteStarlight();
        if(protoData.hasBeinviteUser()){
            beinvite_user_info = new UserInfo().parseProto(protoData.getBeinviteUser());
        }
        beinvite_live_id = protoData.getBeinviteLiveId();
        beinvite_starlight = protoData.getBeinviteStarlight();
        current_time = protoData.getCurrentTime();
        start_time = protoData.getStartTime();
        punish_time = protoData.getPunishTime();
        stop_time = protoData.getStopTime();
        rank_data = protoData.getRankData();
        // win_uid is a boxed Long, but the getter's primitive long is autoboxed here. After
        // parsing it is therefore never null, even when no winner was set.
        win_uid = protoData.getWinUid();
        pk_type = protoData.getPkType();
    }

    @Override
    public String toString() {
        // This does not prepend super.toString(), so the return code does not appear in the text.
        return "GetPkStatusRes{" +
                "pk_id='" + pk_id + '\'' +
                ", pk_status='" + pk_status + '\'' +
                ", invite_user_info=" + invite_user_info +
                ", invite_starlight=" + invite_starlight +
                ", invite_live_id=" + invite_live_id +
                ", beinvite_user_info=" + beinvite_user_info +
                ", beinvite_starlight=" + beinvite_starlight +
                ", beinvite_live_id=" + beinvite_live_id +
                ", current_time=" + current_time +
                ", start_time=" + start_time +
                ", punish_time=" + punish_time +
                ", stop_time=" + stop_time +
                ", rank_data='" + rank_data + '\'' +
                ", win_uid=" + win_uid +
                ", pk_type=" + pk_type +
                '}';
    }
}
