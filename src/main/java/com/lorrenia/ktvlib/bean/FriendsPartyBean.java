/*
 * Extends the room bean with a followed user's profile: id, names, signature, avatar, verified and
 * VIP flags, levels, decoration, a ts value, verification and pendant models, plus noble, card and
 * name-color data. Gson maps each field by its JSON key, and the getters and setters only read and
 * write those fields. Parceling nests inside RoomBean's: the parent's fields go first through
 * super, then this class's fields follow in one fixed order. The noble, card and name-color fields
 * are outside that order, so a parcel does not carry them.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.CardInfoModel;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class FriendsPartyBean extends RoomBean implements Parcelable {

    /**
     * Parcel finds this CREATOR by reflection on the concrete class, so it must stay public static
     * final for FriendsPartyBean instances to be rebuilt through the protected constructor.
     */
    public static final Creator<FriendsPartyBean> CREATOR = new Creator<FriendsPartyBean>() {
        @Override
        public FriendsPartyBean createFromParcel(Parcel source) {
            return new FriendsPartyBean(source);
        }

        @Override
        public FriendsPartyBean[] newArray(int size) {
            return new FriendsPartyBean[size];
        }
    };
    //关注用户的id
    @SerializedName("id")
    private String friendUserId;
    //关注用户的name
    @SerializedName("name")
    private String stageNameIOS;
    //关注用户的stage_name
    @SerializedName("stage_name")
    private String friendStageName;
    //关注用户的个性签名
    @SerializedName("signature")
    private String friendSignature;
    //关注用户头像
    @SerializedName("profile_image_friend")
    private String friendProfileImage;
    @SerializedName("is_verified")
    private boolean isFriendVerified;
    @SerializedName("is_vip")
    private boolean isFriendVip;
    //VIP的等级
    @SerializedName("vip_level")
    private int friendVipLevel;
    //用户等级
    @SerializedName("user_level")
    private int friendUserLevel;
    //是否显示装扮
    @SerializedName("is_show_decoration")
    private boolean isFriendShowDecoration;
    //装扮id
    @SerializedName("decoration_id")
    private int friendDecorationId;
    @SerializedName("ts")
    private int friendTs;
    @SerializedName("v_info")
    private VerifiedInfoModel friendVInfo;
    //头像挂件
    @SerializedName("portrait_pendant_info")
    private PortraitPendantInfo friendPortraitPendantInfo;

    /**
     * The noble flags default to false and, like the three models below, come back at their
     * defaults after unparceling.
     */
    @SerializedName("is_noble")
    private boolean isNoble = false;

    @SerializedName("is_noble_visiable")
    private boolean isNobleVisiable = false;

    /**
     * These three start as fresh empty models, so their getters return an object unless Gson or a
     * setter stores null.
     */
    @SerializedName("noble_privilege")
    private NobleUserModel nobleUserModel = new NobleUserModel();

    @SerializedName("card")
    private CardInfoModel cardInfo = new CardInfoModel();
    @SerializedName("name_high")
    private UserNameColorModel userNameColorModel = new UserNameColorModel();

    public FriendsPartyBean() {
    }

    /**
     * Must mirror writeToParcel: parent fields first via super(in), then five strings, two flag
     * bytes, two ints, a flag byte, two ints and the two nested models. Field initializers run
     * after super(in), so the noble, card and name-color fields start from their defaults.
     */
    protected FriendsPartyBean(Parcel in) {
        super(in);
        friendUserId = in.readString();
        stageNameIOS = in.readString();
        friendStageName = in.readString();
        friendSignature = in.readString();
        friendProfileImage = in.readString();
        // Flags are stored as bytes; any non-zero byte reads back as true.
        isFriendVerified = in.readByte() != 0;
        isFriendVip = in.readByte() != 0;
        friendVipLevel = in.readInt();
        friendUserLevel = in.readInt();
        isFriendShowDecoration = in.readByte() != 0;
        friendDecorationId = in.readInt();
        friendTs = in.readInt();
        // Each nested model is read with its own class's loader so its CREATOR can be found; a
        // null written by writeParcelable reads back as null.
        friendVInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        friendPortraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
    }

    public boolean isNoble() {
        return isNoble;
    }

    public void setNoble(boolean noble) {
        isNoble = noble;
    }

    public boolean isNobleVisiable() {
        return isNobleVisiable;
    }

    public void setNobleVisiable(boolean nobleVisiable) {
        isNobleVisiable = nobleVisiable;
    }

    public NobleUserModel getNobleUserModel() {
        return nobleUserModel;
    }

    public void setNobleUserModel(NobleUserModel nobleUserModel) {
        this.nobleUserModel = nobleUserModel;
    }

    public CardInfoModel getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoModel cardInfo) {
        this.cardInfo = cardInfo;
    }

    public UserNameColorModel getUserNameColorModel() {
        return userNameColorModel;
    }

    public void setUserNameColorModel(UserNameColorModel userNameColorModel) {
        this.userNameColorModel = userNameColorModel;
    }

    public String getUserId() {
        return friendUserId;
    }

    public void setUserId(String userId) {
        this.friendUserId = userId;
    }

    /**
     * stageNameIOS comes from the name key and is separate from friendStageName, which comes from
     * stage_name; this getter and setStageNameIOStName both use it.
     */
    public String getStageNameIOSName() {
        return stageNameIOS;
    }

    public void setStageNameIOStName(String stageNameIOS) {
        this.stageNameIOS = stageNameIOS;
    }

    public String getStageName() {
        return friendStageName;
    }

    public void setStageName(String stageName) {
        this.friendStageName = stageName;
    }

    public String getSignature() {
        return friendSignature;
    }

    public void setSignature(String signature) {
        this.friendSignature = signature;
    }

    public String getFriendProfileImage() {
        return friendProfileImage;
    }

    public void setFriendProfileImage(String profile_image) {
        this.friendProfileImage = profile_image;
    }

    /**
     * isIsVerified, isIsVip and isIsShowDecoration return the flags filled from is_verified,
     * is_vip and is_show_decoration.
     */
    public boolean isIsVerified() {
        return isFriendVerified;
    }

    public void setIsVerified(boolean is_verified) {
        this.isFriendVerified = is_verified;
    }

    public boolean isIsVip() {
        return isFriendVip;
    }

    public void setIsVip(boolean is_vip) {
        this.isFriendVip = is_vip;
    }

    public int getVipLevel() {
        return friendVipLevel;
    }

    public void setVipLevel(int vip_level) {
        this.friendVipLevel = vip_level;
    }

    public int getUserLevel() {
        return friendUserLevel;
    }

    /**
     * setUser_level writes the same field that getUserLevel reads.
     */
    public void setUser_level(int user_level) {
        this.friendUserLevel = user_level;
    }

    public boolean isIsShowDecoration() {
        return isFriendShowDecoration;
    }

    public void setIs_show_decoration(boolean is_show_decoration) {
        this.isFriendShowDecoration = is_show_decoration;
    }

    public int getDecorationId() {
        return friendDecorationId;
    }

    public void setDecorationId(int decorationId) {
        this.friendDecorationId = decorationId;
    }

    public int getTs() {
        return friendTs;
    }

    public void setTs(int ts) {
        this.friendTs = ts;
    }

    public VerifiedInfoModel getVInfo() {
        return friendVInfo;
    }

    public void setVInfo(VerifiedInfoModel vInfo) {
        this.friendVInfo = vInfo;
    }

    public PortraitPendantInfo getPortraitPendantInfo() {
        return friendPortraitPendantInfo;
    }

    public void setPortraitPendantInfo(PortraitPendantInfo portraitPendantInfo) {
        this.friendPortraitPendantInfo = portraitPendantInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run before this class's fields so the parent's data sits first in the parcel, where
        // super(in) expects it.
        super.writeToParcel(dest, flags);
        dest.writeString(friendUserId);
        dest.writeString(stageNameIOS);
        dest.writeString(friendStageName);
        dest.writeString(friendSignature);
        dest.writeString(friendProfileImage);
        dest.writeByte(isFriendVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(isFriendVip ? (byte) 1 : (byte) 0);
        dest.writeInt(friendVipLevel);
        dest.writeInt(friendUserLevel);
        dest.writeByte(isFriendShowDecoration ? (byte) 1 : (byte) 0);
        dest.writeInt(friendDecorationId);
        dest.writeInt(friendTs);
        dest.writeParcelable(friendVInfo, flags);
        dest.writeParcelable(friendPortraitPendantInfo, flags);
    }
}
