/*
 * Room data for the sing-along rooms, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcel. The owner, co-owner, admin, lead-singer and
 * guardian-angel lists carry per-user role flags that the server does not send; the first getter
 * call after parsing or unparcelling runs fixRole once to derive those flags, and fixRoleManual
 * recomputes them on demand. The nested RoomUserModel adds those flags to a user, and
 * RoomBeanCompanion builds one from a UserInfo or a ranking entry. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ParcelExtKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomBean extends BaseRoomBean implements Parcelable {

    /**
     * Has no SerializedName, so Gson maps it by its own field name, and it is not written to the
     * Parcel, so it resets to false in an unparcelled copy.
     */
    public boolean isShowed;

    /**
     * fixRole copies this value into the roomId of the owner and of every co-owner, admin and
     * lead-singer entry.
     */
    @SerializedName("room_id")
    public long id;
    @SerializedName("index")
    public int index;  //组中的索引
    @SerializedName("group")
    public int group;  //歌房所属的组
    @SerializedName("level")
    public int level;    //房间等级
    @SerializedName("cover_image_url")
    public String coverImage;  //歌房图片
    @SerializedName("border_image_url")
    public String borderImage;
    @SerializedName("level_image_url")
    public String levelImage;
    @SerializedName("online_people_count")
    public int onlineCount;  //在线人数
    @SerializedName("singer_people_count")
    public int singerCount;  //演唱者数量
    @SerializedName("current_song_name")
    private String currentSongName;
    @SerializedName("album")
    public List<UserAlbum.UserAlbumPhoto> albums;  //歌房封面

    public final String getCurrentSongName() {
        return currentSongName;
    }

    public final void setCurrentSongName(String currentSongName) {
        this.currentSongName = currentSongName;
    }

    @SerializedName("password")
    private String password;  //密码
    @SerializedName("creator_id")
    public long creatorId;
    @SerializedName("owner_name")
    public String creatorName;
    @SerializedName("profile_image")
    public String creatorProfileImage;
    @SerializedName("exp")
    public RoomExpBean exp;
    @SerializedName("mission")
    public MissionBean mission;
    @SerializedName("stream_info")
    public List<? extends StreamInfoBean> streams;
    @SerializedName("ndselect")
    public int ndSelect;
    @SerializedName("owner")
    private RoomUserModel owner;  //歌房的拥有者
    @SerializedName("co_owner")
    private List<RoomUserModel> coOwners;  //共同拥有者名单
    @SerializedName("admin")
    private List<RoomUserModel> admins;  //管理者名单
    @SerializedName("lead_singer")
    private List<RoomUserModel> broads;  //房间中的明星名单
    @SerializedName("pingInterval")
    public int pingInterval;
    @SerializedName("roomUserPingInterval")
    public int roomUserPingInterval;
    @SerializedName("roomQueuePingInterval")
    public int roomQueuePingInterval;
    @SerializedName("gateway")
    public GatewayBean gateway;  //链接的地址
    @SerializedName("starlight")
    public int starlight;  //星光值
    @SerializedName("task")
    public RoomTaskBean task;  //房间的任务
    @SerializedName("task_redirect_url")
    public String taskRedirectUrl;
    @SerializedName("audio_codec")
    public int audioCodec;
    @SerializedName("host_audio_codec")
    public int hostAudioCodec;

    @SerializedName("bgimg")
    private String bgImg;
    @SerializedName("bgm_limit")
    public boolean bgmLimit;
    @SerializedName("block_list")
    private List<RoomUserModel> blockers;  //被屏蔽的人列表

    public final String getBgImg() {
        return bgImg;
    }

    public final void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getPassword() {
        // Never returns null: a missing password reads as an empty string, and writeToParcel
        // relies on this, so a null password comes back from a Parcel as "".
        return password == null ? "" : password;
    }

    /**
     * Marks that fixRole has already run for the current lists. Gson skips transient fields, so
     * every parsed or unparcelled room starts with false and derives its flags on the first getter
     * call.
     */
    private transient boolean fixed = false;

    public final GuardianBean getGuardian() {
        // Guardian angels get their flags from the other lists, so those lists are fixed before
        // the guardian is handed out.
        fixRole();
        return guardian;
    }

    public final void setGuardian(GuardianBean value) {
        // Stays true only if the new guardian equals the old one; a different guardian clears the
        // flag so the next getter recomputes the angels' flags.
        fixed &= Objects.equals(guardian, value);
        this.guardian = value;
    }

    @SerializedName("guardian")
    private GuardianBean guardian;  //守护天使

    public final void setOwner(RoomUserModel owner) {
        // Unlike setGuardian this setter leaves the fixed flag alone, so after replacing a list
        // once flags were derived, call fixRoleManual to bring them up to date.
        this.owner = owner;
    }

    public final RoomUserModel getOwner() {
        fixRole();
        return owner;
    }

    public final void setAdmins(List<RoomUserModel> admins) {
        this.admins = admins;
    }

    public final List<RoomUserModel> getAdmins() {
        fixRole();
        return admins;
    }

    public final void setCoOwners(List<RoomUserModel> coOwners) {
        this.coOwners = coOwners;
    }

    public final List<RoomUserModel> getCoOwners() {
        fixRole();
        return coOwners;
    }

    public final void setBroads(List<RoomUserModel> broads) {
        this.broads = broads;
    }

    public final List<RoomUserModel> getBroads() {
        fixRole();
        return broads;
    }

    public final void setBlockers(List<RoomUserModel> blockers) {
        this.blockers = blockers;
    }

    public final List<RoomUserModel> getBlockers() {
        fixRole();
        return blockers;
    }

    /**
     * Derives each user's role flags from which lists hold that user; the lists from JSON or a
     * Parcel carry only membership. It runs its body once per unfixed state and goes through the
     * public getters.
     */
    private void fixRole() {
        if (!fixed) {
            // Must be set before any getter call below, because each getter calls fixRole again;
            // with the flag already true those nested calls return at once instead of recursing
            // without end.
            fixed = true;
            if (getOwner() != null) {
                getOwner().roomId = id;
                getOwner().isOwner = true;
                getOwner().isCoOwner = false;
                getOwner().isAdmin = false;
                // Membership is found with List.contains, so it depends on the equals of the user
                // model: the owner is marked a lead singer only if an equal entry sits in the
                // lead-singer list.
                getOwner().isBroad = (getBroads() == null ? false : getBroads().contains(getOwner()));
            }

            if (getCoOwners() != null) {
                for (RoomUserModel user : getCoOwners()) {
                    user.roomId = id;
                    user.isOwner = false;
                    user.isCoOwner = true;
                    user.isAdmin = false;
                    user.isBroad = (getBroads() == null ? false : getBroads().contains(user));
                }
            }

            if (getAdmins() != null) {
                for (RoomUserModel user : getAdmins()) {
                    user.roomId = id;
                    user.isOwner = false;
                    user.isCoOwner = false;
                    user.isAdmin = true;
                    user.isBroad = (getBroads() == null ? false : getBroads().contains(user));
                }
            }

            // The lead-singer loop runs after the others, so an object found both here and in
            // another list ends with the flags worked out here.
            if (getBroads() != null) {
                for (RoomUserModel user : getBroads()) {
                    user.roomId = id;
                    // Owner status here is decided by comparing userID strings; for example a lead
                    // singer with userID "42" gets isOwner true when the owner's userID is also
                    // "42", and false when there is no owner.
                    user.isOwner = Objects.equals(user.userID, getOwner() == null ? null : getOwner().userID);
                    user.isCoOwner = (getCoOwners() == null ? false : getCoOwners().contains(user));
                    user.isAdmin = (getAdmins() == null ? false : getAdmins().contains(user));
                    user.isBroad = true;
                }
            }

            // Angels get no roomId. Each contains result is boxed and passed through orFalse, so a
            // missing list yields false.
            if (getGuardian() != null && getGuardian().angels != null) {
                for (GuardianBean.UserBean user : getGuardian().angels) {
                    user.isOwner = Objects.equals(user, getOwner());
                    user.isCoOwner = MiscExtKt.orFalse(getCoOwners() == null ? null : getCoOwners().contains(user));
                    user.isAdmin = MiscExtKt.orFalse(getAdmins() == null ? null : getAdmins().contains(user));
                    user.isBroad = MiscExtKt.orFalse(getBroads() == null ? null : getBroads().contains(user));
                }
            }
        }
    }

    /**
     * 需要动态，手动修复房间信息
     */
    public final void fixRoleManual() {
        // Same derivation as fixRole but with no once-only guard, so it reruns every time; use it
        // after a setter changed a list. If the room is still unfixed, the first getter here also
        // runs fixRole, which gives the same flags.
        if (getOwner() != null) {
            getOwner().roomId = id;
            getOwner().isOwner = true;
            getOwner().isCoOwner = false;
            getOwner().isAdmin = false;
            getOwner().isBroad = (getBroads() == null ? false : getBroads().contains(getOwner()));
        }

        if (getCoOwners() != null) {
            for (RoomUserModel user : getCoOwners()) {
                user.roomId = id;
                user.isOwner = false;
                user.isCoOwner = true;
                user.isAdmin = false;
                user.isBroad = (getBroads() == null ? false : getBroads().contains(user));
            }
        }

        if (getAdmins() != null) {
            for (RoomUserModel user : getAdmins()) {
                user.roomId = id;
                user.isOwner = false;
                user.isCoOwner = false;
                user.isAdmin = true;
                user.isBroad = (getBroads() == null ? false : getBroads().contains(user));
            }
        }

        if (getBroads() != null) {
            for (RoomUserModel user : getBroads()) {
                user.roomId = id;
                user.isOwner = Objects.equals(user.userID, getOwner() == null ? null : getOwner().userID);
                user.isCoOwner = (getCoOwners() == null ? false : getCoOwners().contains(user));
                user.isAdmin = (getAdmins() == null ? false : getAdmins().contains(user));
                user.isBroad = true;
            }
        }

        if (getGuardian() != null && getGuardian().angels != null) {
            for (GuardianBean.UserBean user : getGuardian().angels) {
                user.isOwner = Objects.equals(user, getOwner());
                user.isCoOwner = MiscExtKt.orFalse(getCoOwners() == null ? null : getCoOwners().contains(user));
                user.isAdmin = MiscExtKt.orFalse(getAdmins() == null ? null : getAdmins().contains(user));
                user.isBroad = MiscExtKt.orFalse(getBroads() == null ? null : getBroads().contains(user));
            }
        }
    }

    /**
     * A room user: the parent user model plus the room id and the four role flags that fixRole and
     * the companion builders set.
     */
    public static class RoomUserModel extends UserModel {

        public long roomId;
        public boolean isOwner;
        public boolean isCoOwner;
        public boolean isAdmin;
        public boolean isBroad;

        /**
         * A big room builds the avatar URL from the app's template; otherwise it returns the
         * avatar field as it is.
         */
        public final String getUserProfileImageLocal(boolean isBigRoom) {
            String userImageUrl;
            if (isBigRoom) {
                userImageUrl = AppConfig.LanguagePrefs.getProfileImageUrlTemplate();
                // With no template but a user id, the URL comes from the user's numeric id; with
                // neither, the empty template value is returned.
                if (TextUtils.isEmpty(userImageUrl) && !TextUtils.isEmpty(this.userID)) {
                    // parseLong throws NumberFormatException if userID is not a plain decimal
                    // number.
                    userImageUrl = UserInfo.getUserProfileByUID(Long.parseLong(this.userID));
                } else if (!TextUtils.isEmpty(userImageUrl)) {
                    // the template carries "xxxxxx" as the user id placeholder
                    userImageUrl = userImageUrl.replace("xxxxxx", String.valueOf(this.userID)) + UserInfo.getProfileParamTime();
                }
            } else {
                userImageUrl = this.avatar;
            }

            return userImageUrl;
        }

        public RoomUserModel() {

        }

        /**
         * Reads the parent's fields first, then roomId and the four flags in the exact order
         * writeToParcel writes them.
         */
        public RoomUserModel(Parcel src) {
            super(src);
            this.roomId = src.readLong();
            this.isOwner = ParcelExtKt.readBoolean(src);
            this.isCoOwner = ParcelExtKt.readBoolean(src);
            this.isAdmin = ParcelExtKt.readBoolean(src);
            this.isBroad = ParcelExtKt.readBoolean(src);
        }

        /**
         * Any new field has to be added here and to the Parcel constructor in the same position,
         * or every later value is read out of place.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.roomId);
            ParcelExtKt.writeBoolean(dest, this.isOwner);
            ParcelExtKt.writeBoolean(dest, this.isCoOwner);
            ParcelExtKt.writeBoolean(dest, this.isAdmin);
            ParcelExtKt.writeBoolean(dest, this.isBroad);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RoomUserModel> CREATOR = new Creator<RoomUserModel>() {
            @Override
            public RoomUserModel createFromParcel(Parcel source) {
                return new RoomUserModel(source);
            }

            @Override
            public RoomUserModel[] newArray(int size) {
                return new RoomUserModel[size];
            }
        };
    }

    //静态的方法
    public static final class RoomBeanCompanion {
        /**
         * Private, so the single shared Companion instance is the only one.
         */
        private RoomBeanCompanion() {
        }

        /**
         * Returns null for a null input; otherwise a fresh user with the id, roles, display data
         * and privilege ids taken from the UserInfo.
         */
        public RoomUserModel buildUserBeanByUserInfo(UserInfo userInfo) {
            RoomUserModel result = null;
            if (userInfo != null) {
                result = new RoomUserModel();
                result.userID = String.valueOf(userInfo.uid);
                List<? extends Integer> roles = userInfo.roles;
                if (roles != null) {
                    // Role ids add up rather than replace, so a user holding both the founder and
                    // contract-singer ids gets isOwner and isBroad. Ids that map to none of the
                    // four roles set no flag.
                    for (Integer roleId : roles) {
                        if (UserRole.getRoleByID(roleId) == UserRole.Founder) {
                            result.isOwner = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.CoFounder) {
                            result.isCoOwner = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.Admin) {
                            result.isAdmin = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.ContractSinger) {
                            result.isBroad = true;
                        }
                    }
                }
                if (userInfo.extraBean != null) {
                    result.portraitPendantInfo = userInfo.extraBean.portraitPendantInfo;
                }
                result.stageName = userInfo.nickName;
                result.avatar = userInfo.profile_image;
                result.verifiedInfo = userInfo.extraBean != null ? userInfo.extraBean.verifiedInfo : null;
                // Without extraBean the verified info and the three privilege ids are set to null.
                result.cardInfo.privilegeId = userInfo.extraBean != null ? userInfo.extraBean.cardInfoId : null;
                result.userNameColorModel.privilegeId = userInfo.extraBean != null ? userInfo.extraBean.nameHighId : null;
                result.nobleUserModel.nobleId = userInfo.extraBean != null ? userInfo.extraBean.nobelPrivilegeInfoId : null;
                // Noble status and its visibility both follow from whether a noble id is present;
                // an empty or null id sets both to false.
                if (!TextUtils.isEmpty(result.nobleUserModel.nobleId)) {
                    result.isNoble = true;
                    result.isNobleVisiable = true;
                } else {
                    result.isNoble = false;
                    result.isNobleVisiable = false;
                }
                // Only a followState of exactly 1 counts as followed.
                result.isFollowed = userInfo.followState == 1;
                result.isVip = userInfo.isVip;
                result.vipLevel = userInfo.vipLevel;
                result.userLevel = userInfo.level;
            }
            return result;
        }

        /**
         * Same role mapping as the UserInfo version, but the profile data comes from the ranking
         * entry's own user model.
         */
        public RoomUserModel buildUserBeanByUserInfo(PartyRankingList.RankUserBean bean) {
            RoomUserModel result = null;
            if (bean != null) {
                result = new RoomUserModel();
                result.userID = String.valueOf(bean.userInfo.userID);
                ArrayList<Integer> roles = bean.roles;
                if (roles != null) {
                    for (Integer roleId : roles) {
                        if (UserRole.getRoleByID(roleId) == UserRole.Founder) {
                            result.isOwner = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.CoFounder) {
                            result.isCoOwner = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.Admin) {
                            result.isAdmin = true;
                        } else if (UserRole.getRoleByID(roleId) == UserRole.ContractSinger) {
                            result.isBroad = true;
                        }
                    }
                }

                // These are plain reference assignments, so the card, noble and name-colour
                // objects are shared with the ranking entry and a change to one shows in the
                // other.
                result.portraitPendantInfo = bean.userInfo.portraitPendantInfo;
                result.stageName = bean.userInfo.stageName;
                result.avatar = bean.userInfo.avatar;
                result.verifiedInfo = bean.userInfo.verifiedInfo;
                result.isFollowed = bean.userInfo.isFollowed;
                result.isVip = bean.userInfo.isVip;
                result.vipLevel = bean.userInfo.vipLevel;
                result.userLevel = bean.userInfo.userLevel;
                result.isNoble = bean.userInfo.isNoble;
                result.isNobleVisiable = bean.userInfo.isNobleVisiable;
                result.cardInfo = bean.userInfo.cardInfo;
                result.nobleUserModel = bean.userInfo.nobleUserModel;
                result.userNameColorModel = bean.userInfo.userNameColorModel;
            }
            return result;
        }
    }

    // 静态的成员
    public static final RoomBeanCompanion Companion = new RoomBeanCompanion();

    /**
     * No-argument constructor for Gson and for the companion builders; the role flags stay unfixed
     * until a getter runs.
     */
    public RoomBean() {

    }

    /**
     * Has no SerializedName, so Gson maps it by its field name; it is the last value in the Parcel
     * layout.
     */
    public int sourceType;

    /**
     * Reads the fields in the order writeToParcel writes them, after the BaseRoomBean part. The
     * role flags written inside each user are read back as well, but fixed is still false, so the
     * first getter derives them again.
     */
    public RoomBean(Parcel parcel) {
        super(parcel);
        this.id = parcel.readLong();
        this.index = parcel.readInt();
        this.group = parcel.readInt();
        this.level = parcel.readInt();
        this.coverImage = parcel.readString();
        this.borderImage = parcel.readString();
        this.levelImage = parcel.readString();
        this.onlineCount = parcel.readInt();
        this.singerCount = parcel.readInt();
        this.currentSongName = parcel.readString();
        this.albums = parcel.createTypedArrayList(UserAlbum.UserAlbumPhoto.CREATOR);
        // The password arrives as a string, never null, because writeToParcel writes the result of
        // getPassword.
        setPassword(parcel.readString());
        this.creatorId = parcel.readLong();
        this.creatorName = parcel.readString();
        this.creatorProfileImage = parcel.readString();
        this.exp = parcel.readParcelable(RoomExpBean.class.getClassLoader());
        // Assigned straight to the field rather than through setGuardian, leaving fixed at its
        // default false.
        this.guardian = parcel.readParcelable(GuardianBean.class.getClassLoader());
        this.mission = parcel.readParcelable(MissionBean.class.getClassLoader());
        this.streams = parcel.createTypedArrayList(StreamInfoBean.CREATOR);
        this.ndSelect = parcel.readInt();
        setOwner(parcel.readParcelable(RoomUserModel.class.getClassLoader()));
        setCoOwners(parcel.createTypedArrayList(RoomUserModel.CREATOR));
        setAdmins(parcel.createTypedArrayList(RoomUserModel.CREATOR));
        setBroads(parcel.createTypedArrayList(RoomUserModel.CREATOR));
        pingInterval = parcel.readInt();
        roomUserPingInterval = parcel.readInt();
        roomQueuePingInterval = parcel.readInt();
        this.gateway = parcel.readParcelable(GatewayBean.class.getClassLoader());
        this.starlight = parcel.readInt();
        this.task = parcel.readParcelable(RoomTaskBean.class.getClassLoader());
        this.taskRedirectUrl = parcel.readString();
        this.audioCodec = parcel.readInt();
        this.hostAudioCodec = parcel.readInt();
        this.bgImg = parcel.readString();
        // Read with the shared extension so it matches the way writeToParcel stores the flag.
        this.bgmLimit = ParcelExtKt.readBoolean(parcel);
        this.sourceType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the BaseRoomBean part first and then the fields in the same order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.index);
        dest.writeInt(this.group);
        dest.writeInt(this.level);
        dest.writeString(this.coverImage);
        dest.writeString(this.borderImage);
        dest.writeString(this.levelImage);
        dest.writeInt(this.onlineCount);
        dest.writeInt(this.singerCount);
        dest.writeString(this.currentSongName);
        dest.writeTypedList(this.albums);
        dest.writeString(this.getPassword());
        dest.writeLong(this.creatorId);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorProfileImage);
        dest.writeParcelable(this.exp, flags);
        // Going through the getters runs fixRole before the users are written, so the parcelled
        // users already carry derived flags.
        dest.writeParcelable(this.getGuardian(), flags);
        dest.writeParcelable(this.mission, flags);
        dest.writeTypedList(streams);
        dest.writeInt(this.ndSelect);
        dest.writeParcelable(this.getOwner(), flags);
        dest.writeTypedList(this.getCoOwners());
        dest.writeTypedList(this.getAdmins());
        dest.writeTypedList(this.getBroads());
        dest.writeInt(this.pingInterval);
        dest.writeInt(this.roomUserPingInterval);
        dest.writeInt(this.roomQueuePingInterval);
        dest.writeParcelable(this.gateway, flags);
        dest.writeInt(this.starlight);
        dest.writeParcelable(this.task, flags);
        dest.writeString(this.taskRedirectUrl);
        dest.writeInt(this.audioCodec);
        dest.writeInt(this.hostAudioCodec);
        dest.writeString(this.bgImg);
        ParcelExtKt.writeBoolean(dest, this.bgmLimit);
        dest.writeInt(this.sourceType);
    }

    /**
     * Used by Android to rebuild RoomBean objects and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RoomBean> CREATOR = new Parcelable.Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel source) {
            return new RoomBean(source);
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };

    /**
     * Maps room levels 1 to 9 to their small level badge drawables; for example level 3 returns
     * the level 3 icon.
     */
    public final int getRoomLevelImg() {
        if (level == 1) {
            return R.drawable.icon_smaller_level1;
        } else if (level == 2) {
            return R.drawable.icon_smaller_level2;
        } else if (level == 3) {
            return R.drawable.icon_smaller_level3;
        } else if (level == 4) {
            return R.drawable.icon_smaller_level4;
        } else if (level == 5) {
            return R.drawable.icon_smaller_level5;
        } else if (level == 6) {
            return R.drawable.icon_smaller_level6;
        } else if (level == 7) {
            return R.drawable.icon_smaller_level7;
        } else if (level == 8) {
            return R.drawable.icon_smaller_level8;
        } else if (level == 9) {
            return R.drawable.icon_smaller_level9;
        } else {
            // Any other level, including 0 and negative values, yields 0, which Android treats as
            // no resource.
            return 0;
        }
    }

    @Override
    public String toString() {
        // Prints the fixed flag and the main scalar fields for logging. The password, guardian,
        // owner and role lists are left out, so printing never triggers fixRole.
        return ("RoomBean(" +
                "fixed=" + fixed +
                ", id=" + id +
                ", index=" + index +
                ", group=" + group +
                ", level=" + level +
                ", coverImage=" + coverImage +
                ", borderImage=" + borderImage +
                ",levelImage=" + levelImage +
                ", onlineCount=" + onlineCount +
                ", singerCount=" + singerCount +
                ", currentSongName=" + currentSongName +
                "albums=" + (albums) +
                ", creatorId=" + creatorId +
                ", creatorName=" + creatorName +
                ", creatorProfileImage=" + creatorProfileImage +
                ", mission=" + mission +
                ", streams=" + streams +
                ", ndSelect=" + ndSelect +
                ", pingInterval=" + pingInterval +
                ", roomUserPingInterval=" + roomUserPingInterval +
                ", roomQueuePingInterval=" + roomQueuePingInterval +
                ", cutsing_limit=" + cutsingLimit +
                ", cutsing_time=" + cutsingTime +
                "gateway=" + gateway +
                ", isShowed=" + isShowed +
                ")");
    }
}
