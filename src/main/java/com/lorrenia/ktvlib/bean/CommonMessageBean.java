/*
 * Builds room chat messages from the sender's UserModel, merging cached profile extras and the
 * current bubble and barrage effects from EffectManager into a fresh UserInfo. Each built message
 * gets a local id from a static counter, so ids are unique only within one process run.
 */
package com.lorrenia.ktvlib.bean;

import android.text.TextUtils;

import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserModel;

public class CommonMessageBean extends BaseRoomInfo {

    /**
     * Stays -1 unless assembleCommonBean sets it. Generated ids start at 1, so -1 never collides
     * with them.
     */
    public long fakeId = -1;

    public long createTime;

    public String message;

    public String fromUserName;

    public boolean isDanMu;


    public static CommonMessageBean assembleCommonBean(String roomId, long createTime, String message, UserModel fromUser, UserInfo getUserInfoCache, boolean isDanMu) {

        CommonMessageBean commonMessageBean = new CommonMessageBean();
        commonMessageBean.fakeId = createFakeId();
        commonMessageBean.roomId = roomId;
        commonMessageBean.createTime = createTime;
        commonMessageBean.message = message;
        commonMessageBean.isDanMu = isDanMu;

        UserInfo userInfo = new UserInfo();
        userInfo.uid = Long.valueOf(fromUser.userID);
        userInfo.nickName = fromUser.stageName;
        userInfo.profile_image = fromUser.avatar;

        if(userInfo.extraBean == null){
            userInfo.extraBean = new UserInfoExtraBean();
        }

        // The pendant set here is overwritten below whenever a cached UserInfo with extras is
        // passed, so the cache wins over the model.
        userInfo.extraBean.verifiedInfo = fromUser.verifiedInfo;
        userInfo.extraBean.portraitPendantInfo = fromUser.portraitPendantInfo;
        if(getUserInfoCache != null && getUserInfoCache.extraBean != null){
            userInfo.extraBean.nobelPrivilegeInfoId = getUserInfoCache.extraBean.nobelPrivilegeInfoId;
            userInfo.extraBean.portraitPendantInfo = getUserInfoCache.extraBean.portraitPendantInfo;
        }
        // Bubble and barrage ids are taken only when the effect exists and has a non-empty
        // privilege id. Otherwise the fields keep their prior value.
        EffectModel effectModel = EffectManager.getInstance().getUserBubble();
        if (effectModel != null && !TextUtils.isEmpty(effectModel.privilegeId)) {
            userInfo.extraBean.bubbleInfoId = effectModel.privilegeId;
        }
        EffectModel effectModelBarrage = EffectManager.getInstance().getUserBarrage();
        if (effectModelBarrage != null && !TextUtils.isEmpty(effectModelBarrage.privilegeId)) {
            userInfo.extraBean.barrageInfoId = effectModelBarrage.privilegeId;
        }
        if(getUserInfoCache != null && getUserInfoCache.extraBean != null){
            userInfo.extraBean.cardInfoId = getUserInfoCache.extraBean.cardInfoId;
            userInfo.extraBean.nameHighId = getUserInfoCache.extraBean.nameHighId;
        }
        userInfo.vipLevel = fromUser.vipLevel;
        userInfo.level = fromUser.userLevel;

        commonMessageBean.userBean = userInfo;
        return commonMessageBean;
    }


    /**
     * Shared by all messages. The first call yields 1, then 2, 3 and so on, starting over when the
     * process restarts.
     */
    private static long sFakeIdIndex = 0;

    private static long createFakeId() {
        sFakeIdIndex++;
        return sFakeIdIndex;
    }

}
