package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.List;

/**
 * The gift ranking of a recording: the signed-in user and the ranked senders.
 */
public class RecordingGiftRankResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("current_user")
        private CurrentUserBean current_user;
        @SerializedName("lists")
        private List<ListsBean> lists;

        public CurrentUserBean getCurrent_user() {
            return current_user;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class CurrentUserBean {
            @SerializedName("id")
            private String id;
            @SerializedName("profile_image")
            private String profile_image;
            @SerializedName("stage_name")
            private String stage_name;

            public String getId() {
                return id;
            }

            public String getProfile_image() {
                return profile_image;
            }

            public String getStage_name() {
                return stage_name;
            }
        }

        public static class ListsBean {
            @SerializedName("id")
            private String id;
            @SerializedName("stage_name")
            private String stage_name;
            @SerializedName("profile_image")
            private String profile_image;
            @SerializedName("is_follow")
            private boolean is_follow;
            @SerializedName("is_verified")
            private boolean is_verified;
            @SerializedName("is_vip")
            private boolean is_vip;
            @SerializedName("vip_level")
            private int vip_level;
            @SerializedName("user_level")
            private int user_level;
            @SerializedName("starlight")
            private long starlight;
            @SerializedName("sl_abbr")
            private String sl_abbr;
            @SerializedName("is_noble")
            private Boolean noble = false;
            @SerializedName("is_noble_visiable")
            private Boolean nobleVisiable = false;
            @SerializedName("noble_privilege")
            private NobleUserModel nobleUserModel;
            @SerializedName("name_high")
            private UserNameColorModel userNameColorModel;
            @SerializedName("v_info")
            public VerifiedInfoModel verifiedInfoModel;
            @SerializedName("portrait_pendant_info")
            public PortraitPendantInfo portraitPendantInfo;

            public String getId() {
                return id;
            }

            public String getStage_name() {
                return stage_name;
            }

            public String getProfile_image() {
                return profile_image;
            }

            public boolean isIs_follow() {
                return is_follow;
            }

            public boolean isIs_verified() {
                return is_verified;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public int getVip_level() {
                return vip_level;
            }

            public int getUser_level() {
                return user_level;
            }

            public long getStarlight() {
                return starlight;
            }

            public String getSl_abbr() {
                return sl_abbr;
            }

            public Boolean getNoble() {
                return noble;
            }

            public Boolean getNobleVisiable() {
                return nobleVisiable;
            }

            public NobleUserModel getNobleUserModel() {
                return nobleUserModel;
            }

            public UserNameColorModel getUserNameColorModel() {
                return userNameColorModel;
            }
        }
    }
}
