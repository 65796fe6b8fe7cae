/*
 * Maps a user level response. Under "data" it holds the user model, today's experience entries,
 * privilege groups and upgrade entries, and every nested type carries only strings or lists.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

/**
 * User等级接口返回数据结构
 */
public class UserLevelResponse extends BaseResponse {
    @SerializedName("data")
    public UserLevelData data;

    public static class UserLevelData {
        @SerializedName("user")
        public UserModel user;
        @SerializedName("today_level")
        public List<TodayLevelExp> todayLevels;
        /**
         * upgrades holds the "level_privileges" groups typed as LevelUpgradeInfo, and privileges
         * holds the "level_upgrade" entries typed as LevelUpgradeTask, so follow the keys and
         * types when reading them.
         */
        @SerializedName("level_privileges")
        public List<LevelUpgradeInfo> upgrades;
        @SerializedName("level_upgrade")
        public List<LevelUpgradeTask> privileges;
    }

    public static class TodayLevelExp {
        /**
         * curexp and totalexp are strings; any arithmetic on them needs the caller to parse them
         * first.
         */
        @SerializedName("curexp")
        public String curexp;
        @SerializedName("totalexp")
        public String totalexp;
        @SerializedName("content")
        public String content;
    }

    public static class LevelUpgradeInfo {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("privileges")
        public List<LevelPrivilege> levels;
    }

    public static class LevelPrivilege {
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("level")
        public String level;
    }

    public static class LevelUpgradeTask {
        /**
         * content is read from the "behaviours" key.
         */
        @SerializedName("behaviours")
        public String content;
        @SerializedName("expearned")
        public String expearned;
        @SerializedName("limittoday")
        public String limittoday;
    }
}
