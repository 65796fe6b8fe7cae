/*
 * Gson model that pairs a user with two separate medal lists read from medal_list and
 * user_medal_list. It only stores and returns values. The getters hand back the stored list
 * references, so changes made through them affect this object.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public final class UserMedalInfo {
    @SerializedName("user_info")
    private UserModel user;

    /**
     * Kept separate from userMedalList; nothing here merges or compares the two lists.
     */
    @SerializedName("medal_list")
    private List<MedalDataEntity> medalList;

    @SerializedName("user_medal_list")
    private List<MedalDataEntity> userMedalList;

    public final UserModel getUser() {
        return this.user;
    }

    public final void setUser(UserModel user) {
        this.user = user;
    }

    public final List<MedalDataEntity> getMedalList() {
        return this.medalList;
    }

    public final void setMedalList(List<MedalDataEntity> medalList) {
        this.medalList = medalList;
    }

    public final List<MedalDataEntity> getUserMedalList() {
        return this.userMedalList;
    }

    public final void setUserMedalList(List<MedalDataEntity> userMedalList) {
        this.userMedalList = userMedalList;
    }
}
