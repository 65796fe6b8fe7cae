/*
 * Gson-mapped description of a pendant: its position, image type, image URL, jump target, and the
 * user and room lists it targets. The helper methods compare string fields against the constant
 * sets in the nested interfaces with TextUtils.equals. They also test the comma-separated id lists
 * for membership and derive file names from image_url. Every field can be absent in the JSON, so
 * each helper handles null or empty input by returning false or "".
 */
package com.lorrenia.live.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 挂件信息
 */

public class PendantInfoModel {

    @SerializedName("app")
    public String app;

    @SerializedName("country")
    public String country;

    @SerializedName("min_version")
    public String min_version;

    @SerializedName("max_version")
    public String max_version;

    @SerializedName("os")
    public String os;

    @SerializedName("id")
    public String id;

    @SerializedName("update_time")
    public String update_time;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("category")
    public String category;

    @SerializedName("position")
    public String position;

    @SerializedName("status")
    public String status;

    @SerializedName("jump_target_type")
    public String jump_target_type;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("end_time")
    public String end_time;

    @SerializedName("image_url")
    public String image_url;

    @SerializedName("title")
    public String title;

    @SerializedName("image_type")
    public String image_type;

    @SerializedName("jump_target")
    public String jump_target;

    @SerializedName("uids")
    public String uids;

    @SerializedName("room_ids")
    public String roomIds;

    // 活动类型
    @SerializedName("adv_type")
    public int adv_type;

    @SerializedName("extra")
    public PendantExtraModel extra;

    public interface JumpType {
        String HTML = "h5";
        String DEEPLINK = "other";
        String SHOP = "shop";
    }

    public interface Category {
        String LIVE = "live";
        String RECORDING_PLAY = "recording_play";
        String KTV_ROOM = "ktv_room";
    }

    public interface Position {
        String LEFT = "left";
        String RIGHT = "right";
    }

    public interface Type {
        String STATIC_STATE = "staticState";
        String LOTTIE_STATE = "lottieState";
        String DYNAMIC_STATE = "dynamicState";
    }

    /**
     * TextUtils.equals returns false when position is null, so a missing position matches neither
     * side.
     */
    public boolean isShowLeft() {
        return TextUtils.equals(position, Position.LEFT);
    }

    public boolean isShowRight() {
        return TextUtils.equals(position, Position.RIGHT);
    }

    /**
     * Only exact, case-sensitive matches count. There is no helper for DYNAMIC_STATE.
     */
    public boolean isStaticStateType() {
        return TextUtils.equals(image_type, Type.STATIC_STATE);
    }

    public boolean isLottieStateType() {
        return TextUtils.equals(image_type, Type.LOTTIE_STATE);
    }

    /**
     * Only adv_type 1 counts. The field stays 0 when the key is absent.
     */
    public boolean isActivityType() {
        return adv_type == 1;
    }

    /**
     * Wrapping both the list and the id in commas forces whole-token matches. With uids "12,345",
     * the id "34" looks for ",34," in ",12,345," and fails, while "345" succeeds. Spaces after the
     * commas break matching, and an empty or null list always gives false.
     */
    public boolean isContainsUId(String userId) {
        if (TextUtils.isEmpty(uids)) {
            return false;
        }

        return ("," + uids + ",").contains("," + String.valueOf(userId) + ",");
    }

    /**
     * The same comma-token match as isContainsUId, applied to roomIds.
     */
    public boolean isContainsRoomId(String roomId) {
        if (TextUtils.isEmpty(roomIds)) {
            return false;
        }

        return ("," + roomIds + ",").contains("," + String.valueOf(roomId) + ",");
    }

    /**
     * Returns the text after the last '/', extension included: "a/b/pic.png" gives "pic.png".
     * Without a '/' it returns "".
     */
    public String getResourceFileNameWithExtand() {
        if (!TextUtils.isEmpty(image_url) && image_url.contains("/")) {
            return image_url.substring(image_url.lastIndexOf("/") + 1);
        }
        return "";
    }


    /**
     * Strips folder and extension: "a/b/pic.png" gives "pic". When the last '.' comes before the
     * last '/', as in "cdn.x/file", end falls before start and the whole tail "file" is kept. With
     * no '/' or no '.', image_url comes back unchanged.
     */
    public String getResourceFileName() {
        if (!TextUtils.isEmpty(image_url)) {
            if (image_url.contains("/") && image_url.contains(".")) {
                int start = image_url.lastIndexOf("/") + 1;
                int end = image_url.lastIndexOf(".");
                return image_url.substring(start, end >= start ? end : image_url.length());
            }
            return image_url;
        }
        return "";
    }

    /**
     * Gives the same result as getResourceFileNameWithExtand.
     */
    public String getZipFileName() {
        if (!TextUtils.isEmpty(image_url) && image_url.contains("/")) {
            return image_url.substring(image_url.lastIndexOf("/") + 1);
        }
        return "";
    }
}
