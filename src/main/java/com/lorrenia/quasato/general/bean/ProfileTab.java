/*
 * Lists the profile tabs, and Gson maps each one to a capitalized JSON name.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

public enum ProfileTab {

    @SerializedName(value = "Profile")
    PROFILE,
    @SerializedName(value = "Moments")
    MOMENTS,
    @SerializedName(value = "Posts")
    POSTS,
    /**
     * The constant is singular, but its JSON name is the plural "Favorites".
     */
    @SerializedName(value = "Favorites")
    FAVORITE,
    @SerializedName(value = "Shares")
    SHARES,
    @SerializedName(value = "Likes")
    LIKES,
    @SerializedName(value = "Plays")
    PLAYS,
    @SerializedName(value = "Songs")
    SONGS,
    @SerializedName(value = "Photos")
    PHOTOS,
    @SerializedName(value = "Collab")
    COLLAB

}
