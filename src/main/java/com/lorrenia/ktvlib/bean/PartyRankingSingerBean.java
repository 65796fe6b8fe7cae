/*
 * Extends the user model with an usher object mapped from JSON, whose only field is a URL string.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

public final class PartyRankingSingerBean extends UserModel{
    @SerializedName("usher")
    public PartyRankingSingerUsher usher;

    public static final class PartyRankingSingerUsher{

        @SerializedName("url")
        public String url;

    }


}
