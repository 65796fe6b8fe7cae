/*
 * Gson-mapped, serializable summary of a user (id, profile image, name) whose equality and hash
 * code depend only on the id.
 */
package com.lorrenia.quasato.bean.search;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBrief implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("name")
    public String name;

    public UserBrief(String id, String profileImage, String name) {
        this.id = id;
        this.profileImage = profileImage;
        this.name = name;
    }

    /**
     * Two briefs are equal when their ids match even if name or image differ; TextUtils.equals
     * treats two null ids as equal, and hashCode maps a null id to 0 so equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserBrief))
            return false;
        return TextUtils.equals(id, ((UserBrief) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
