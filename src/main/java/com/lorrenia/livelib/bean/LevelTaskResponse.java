/*
 * Maps a response whose "data" object holds a user model and a "task_list" of tasks, each made
 * only of strings.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

/**
 * User 等级任务
 */
public class LevelTaskResponse extends BaseResponse {
    @SerializedName("data")
    public LevelTaskData data;

    public static class LevelTaskData {
        @SerializedName("user")
        public UserModel user;
        @SerializedName("task_list")
        public List<LevelTask> levelTasks;
    }

    public static class LevelTask {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * cur, total and complete arrive as strings and nothing here parses them, so callers must
         * convert them and handle missing or non-numeric values.
         */
        @SerializedName("cur")
        public String cur;
        @SerializedName("total")
        public String total;
        @SerializedName("complete")
        public String complete;
    }
}
