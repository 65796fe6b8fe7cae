package com.lorrenia.quasato.lofter.detail.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * A picture post with who posted it.
 */
public class PictureDetailModel {
    @SerializedName("image")
    public PictureModel image;
    @SerializedName("user")
    public UserModel user;
}
