/*
 * Carries a room user's public profile: id, nickname, avatar, level, VIP state and extra badge
 * data. It is filled from a GameProtos.GameEntry, from JSON through the SerializedName fields,
 * from a Parcel, or from a BaseUserModel. It converts back to BaseUserModel in two ways that copy
 * different fields. convertCommonData derives isVip, vipLevel and extraBean from vip_type and the
 * raw extra JSON, so it must run after those raw fields are set. When no image is known, avatar
 * URLs are built from the uid plus a timestamp query cached in a static field shared by every
 * instance.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.chorus.GameProtos;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.utils.date.DateUtils;
import com.lorrenia.framework.utils.date.DateFormats;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfo implements Parcelable, Cloneable {
    private static final String PROFILE_IMAGE_PREFIX = "https://images.example/tools/im/200/production/users/";
    private static final String PROFILE_IMAGE_SUFFIX = "/profile.jpg";
    /**
     * Cached millis for the avatar query string; 0 means not yet computed, and getProfileParamTime
     * fills it lazily.
     */
    public static long sProfileImageParamTime = 0L;

    public UserInfo() {
    }

    /**
     * Also derives a default avatar from uid, which callers such as parseFromUserModel may
     * overwrite.
     */
    public UserInfo(long uid, String nick) {
        this.uid = uid;
        this.nickName = nick;
        this.profile_image = getUserProfileByUID(uid);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    @SerializedName("uid")
    public long uid;
    public long score;
    public List<Integer> roles;
    @SerializedName("nick")
    public String nickName;
    public String shortNickName;
    public String littleNickName;
    @SerializedName("profile_image")
    public String profile_image;
    /**
     * Starts at -1; apart from the Parcel constructor, nothing in this class assigns it.
     */
    public int followState = -1;

    public boolean isVip;
    public int vipLevel;

    @SerializedName(value = "level")
    public int level;
    @SerializedName(value = "enter_effect_level")
    public int enterEffectLevel;
    @SerializedName(value = "vip_type")
    public String vip_type;
    public String extra;//这个字段和下面的extraBean都来自同一个extra字段
    /**
     * Starts as an empty bean so code that reads its fields, such as transformToUserModel, works
     * before convertCommonData runs.
     */
    public UserInfoExtraBean extraBean = new UserInfoExtraBean();
    public long liveId;
    public boolean isAnchor;//是否是主播

    /**
     * An empty profile image in the message is replaced by the uid-based URL. The call ends with
     * convertCommonData, which needs extra and vip_type already set, so those assignments must
     * stay above it.
     */
    public UserInfo parseProto(GameProtos.GameEntry userInfoProto) {
        uid = userInfoProto.getUid();
        score = userInfoProto.getScore();
        roles = userInfoProto.getRoles();
        nickName = userInfoProto.getNickName();
        profile_image = userInfoProto.getProfileImage();
        if (TextUtils.isEmpty(profile_image)) {
            profile_image = getUserProfileByUID(uid);
        }
        level = userInfoProto.getLevel();
        enterEffectLevel = userInfoProto.getEnterEffectLevel();
        extra = userInfoProto.getExtra();
        vip_type = userInfoProto.getVipType();
        convertCommonData();
        return this;
    }

    /**
     * vipLevel is only ever 0 or 1 here, mirroring isVip. When extra is empty the existing
     * extraBean is kept, and when the JSON parse yields null an empty bean replaces it, so
     * extraBean is non-null after this call.
     */
    public void convertCommonData() {
        isVip = isVip();
        vipLevel = isVip ? 1 : 0;
        if (!TextUtils.isEmpty(extra)) {
            extraBean = JsonUtils.fromJson(extra, UserInfoExtraBean.class);
        }
        if (extraBean == null) {
            extraBean = new UserInfoExtraBean();
        }
    }


    /**
     * Reads in the exact order writeToParcel writes. roles is always a new list here, so it is
     * non-null after unparceling even if it was null when written.
     */
    protected UserInfo(Parcel in) {
        this.uid = in.readLong();
        this.score = in.readLong();
        this.roles = new ArrayList<Integer>();
        in.readList(this.roles, Integer.class.getClassLoader());
        this.nickName = in.readString();
        this.shortNickName = in.readString();
        this.littleNickName = in.readString();
        this.profile_image = in.readString();
        this.followState = in.readInt();
        this.isVip = in.readByte() != 0;
        this.vipLevel = in.readInt();
        this.level = in.readInt();
        this.enterEffectLevel = in.readInt();
        this.vip_type = in.readString();
        this.extra = in.readString();
        this.extraBean = in.readParcelable(UserInfoExtraBean.class.getClassLoader());
        this.liveId = in.readLong();
        this.isAnchor = in.readByte() != 0;
    }

    /**
     * The logged-in user gets their own stored avatar, matched case-insensitively as a string.
     * Everyone else gets the prefix, the decimal uid, the suffix and the query string from
     * getProfileParamTime.
     */
    public static String getUserProfileByUID(long uid) {
        UserModel me = UserManager.INSTANCE.getCurrentUser();
        if (me != null && me.userID != null && me.userID.equalsIgnoreCase(String.valueOf(uid))) {
            return me.avatar;
        }
        return UserInfo.PROFILE_IMAGE_PREFIX + uid + UserInfo.PROFILE_IMAGE_SUFFIX + getProfileParamTime();
    }


    // 返回 "" 或者 "?ts=1537942244221"
    public static String getProfileParamTime() {
        // The current time is formatted and parsed back with DateFormats.YYYY_MM_DD, and the
        // resulting millis are cached. If parsing throws, the field stays 0, this call returns an
        // empty string, and the next call tries again.
        if (0L == sProfileImageParamTime) {
            try {
                Date dateTmp = DateUtils.parseDate(DateUtils.formatDate(new Date(System.currentTimeMillis())), DateFormats.YYYY_MM_DD);
                sProfileImageParamTime = dateTmp.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0 != sProfileImageParamTime ? String.format("?ts=%d", sProfileImageParamTime) : "";
    }

    public String getShortNickName() {
        // Names longer than 20 chars are cut to the first 16 plus three dots, so a 25-char name
        // becomes 19. The result is cached in shortNickName and reused while non-empty, even if
        // nickName changes later.
        if (nickName != null && nickName.length() > 20) {
            if (StringUtils.isEmpty(shortNickName)) {
                shortNickName = new StringBuilder(nickName.substring(0, 16)).append("...").toString();
            }
            return shortNickName;
        }
        return nickName;
    }

    public String getLittleNickName() {
        // Same scheme with a 12-char threshold and 8 kept chars, so a 15-char name becomes 11.
        if (nickName != null && nickName.length() > 12) {
            if (StringUtils.isEmpty(littleNickName)) {
                littleNickName = new StringBuilder(nickName.substring(0, 8)).append("...").toString();
            }
            return littleNickName;
        }
        return nickName;
    }

    public boolean isVip() {
        if (TextUtils.isEmpty(vip_type)) {
            return false;
        }
        // Wrapping both sides in commas makes this a whole-token match in a comma-separated list.
        // With vip_type "a,b", app name "b" matches; with vip_type "ab", app name "a" does not.
        return ("," + vip_type + ",").contains("," + AppConfig.INSTANCE.getAppName() + ",");
    }

    public int getVerifiedType() {
        // Returns -1 when the bean, its verified info or the type itself is absent.
        if (extraBean != null && extraBean.verifiedInfo != null && extraBean.verifiedInfo.verifiedType != null) {
            return extraBean.verifiedInfo.verifiedType;
        }
        return -1;
    }

    /**
     * A null model yields a blank UserInfo with uid 0. Otherwise the model's avatar replaces the
     * uid-based one from the constructor. The three noble-related ids are copied only when the
     * model is both noble and visible.
     */
    public static UserInfo parseFromUserModel(BaseUserModel userModel) {
        UserInfo userInfo;
        if (userModel == null) {
            userInfo = new UserInfo();
        } else {
            userInfo = new UserInfo(UriExtKt.simpleParseLong(userModel.userID), userModel.stageName);
            userInfo.profile_image = userModel.avatar;

            userInfo.level = userModel.userLevel;
            userInfo.isVip = userModel.isVip;
            userInfo.vipLevel = userModel.vipLevel;
            userInfo.extraBean.verifiedInfo = userModel.verifiedInfo;
            userInfo.extraBean.portraitPendantInfo = userModel.portraitPendantInfo;
            if (userModel.isNoble && userModel.isNobleVisiable) {
                userInfo.extraBean.nobelPrivilegeInfoId = userModel.nobleUserModel.nobleId;
                userInfo.extraBean.cardInfoId = userModel.cardInfo.privilegeId;
                userInfo.extraBean.nameHighId = userModel.userNameColorModel.privilegeId;
            }
        }
        return userInfo;
    }

    /**
     * Any non-null extraBean marks the model noble and visible and copies the ids. A model that
     * went through parseFromUserModel therefore comes back noble even if it was not.
     */
    public static BaseUserModel parseFromUserInfo(UserInfo userInfo) {
        BaseUserModel userModel;
        if (userInfo == null) {
            userModel = new BaseUserModel();
        } else {
            userModel = new BaseUserModel();
            userModel.stageName = userInfo.nickName;
            userModel.userID = "" + userInfo.uid;
            userModel.avatar = userInfo.profile_image;
            userModel.userLevel = userInfo.level;
            userModel.isVip = userInfo.isVip;
            userModel.vipLevel = userInfo.vipLevel;
            if (userInfo.extraBean != null) {
                userModel.isNoble = true;
                userModel.isNobleVisiable = true;
                userModel.verifiedInfo = userInfo.extraBean.verifiedInfo;
                userModel.portraitPendantInfo = userInfo.extraBean.portraitPendantInfo;
                userModel.nobleUserModel.nobleId = userInfo.extraBean.nobelPrivilegeInfoId;
                userModel.cardInfo.privilegeId = userInfo.extraBean.cardInfoId;
                userModel.userNameColorModel.privilegeId = userInfo.extraBean.nameHighId;
            }
        }
        return userModel;
    }

    /**
     * Copies only the basic fields plus verified info and pendant, leaving the noble flags and ids
     * untouched, unlike parseFromUserInfo. extraBean must be non-null here.
     */
    public BaseUserModel transformToUserModel() {
        BaseUserModel userModel = new BaseUserModel();
        userModel.userID = String.valueOf(uid);
        userModel.stageName = nickName;
        userModel.avatar = profile_image;
        userModel.userLevel = level;
        userModel.isVip = isVip;
        userModel.vipLevel = vipLevel;

        userModel.verifiedInfo = extraBean.verifiedInfo;
        userModel.portraitPendantInfo = extraBean.portraitPendantInfo;
        return userModel;
    }

    public static String getUserProfileImageLocal(UserInfo userInfo, boolean isBigRoom) {
        // In big rooms the stored profile_image is ignored. The current user gets their own
        // avatar; others get the configured template with the uid substituted plus the timestamp
        // query, or the uid-based URL when no template is set. Elsewhere the stored image wins and
        // the uid-based URL is the fallback; userInfo must not be null.
        if (isBigRoom) {
            if (UserManager.INSTANCE.getCurrentUser() != null
                    && UserManager.INSTANCE.getCurrentUser().userID != null
                    && UserManager.INSTANCE.getCurrentUser().userID.equals(String.valueOf(userInfo.uid))) {
                return UserManager.INSTANCE.getCurrentUser().avatar;
            }

            // "xxxxxx" in the configured template stands for the uid
            String country = LanguagePrefs.INSTANCE.getProfileImageUrlTemplate();
            if (TextUtils.isEmpty(country)) {
                return getUserProfileByUID(userInfo.uid);
            }
            return country.replace("xxxxxx", String.valueOf(userInfo.uid)) + getProfileParamTime();
        } else {
            if (!TextUtils.isEmpty(userInfo.profile_image)) {
                return userInfo.profile_image;
            }
            return getUserProfileByUID(userInfo.uid);
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so roles and extraBean are shared with the original.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // liveId and isAnchor are not printed.
        return "UserInfo{" +
                "uid=" + uid +
                ", score=" + score +
                ", roles=" + roles +
                ", nickName='" + nickName +
                '\'' + ", shortNickName='" + shortNickName +
                '\'' + ", littleNickName='" + littleNickName +
                '\'' + ", profile_image='" + profile_image +
                '\'' + ", followState=" + followState +
                ", isVip=" + isVip +
                ", vipLevel=" + vipLevel +
                ", level=" + level +
                ", enterEffectLevel=" + enterEffectLevel +
                ", vip_type='" + vip_type +
                '\'' + ", extra='" + extra +
                '\'' + ", extraBean=" + extraBean +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads; add any new field at the
        // same position on both sides.
        dest.writeLong(this.uid);
        dest.writeLong(this.score);
        dest.writeList(this.roles);
        dest.writeString(this.nickName);
        dest.writeString(this.shortNickName);
        dest.writeString(this.littleNickName);
        dest.writeString(this.profile_image);
        dest.writeInt(this.followState);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.level);
        dest.writeInt(this.enterEffectLevel);
        dest.writeString(this.vip_type);
        dest.writeString(this.extra);
        dest.writeParcelable(this.extraBean, flags);
        dest.writeLong(this.liveId);
        dest.writeByte(this.isAnchor ? (byte) 1 : (byte) 0);
    }
}
