/*
 * Gson-mapped lobby response whose container_type names the one list it carries among five
 * JSON-keyed lists. Lists absent from the JSON stay null.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;

import java.util.List;

public class LobbyHomeBean extends BaseResponseBean {

    /** Which list this container carries: banner_list, label_list, room_list, friends_list or category_list. */
    @SerializedName("container_type")
    public String container_type;

    /**
     * Parsing follows the SerializedName keys, not the field names, so changing a key breaks
     * mapping of that list.
     */
    @SerializedName("room_list")
    public List<RoomBean> rooms;

    @SerializedName("banner_list")
    public List<BannerBean> banners;

    @SerializedName("friends_list")
    public List<FriendsPartyBean> friends;

    @SerializedName("label_list")
    public List<LabelBean> labels;

    @SerializedName("category_list")
    public List<LobbyTabBean> categorys;

}
