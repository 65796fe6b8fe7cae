package com.lorrenia.quasato.message.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.uploader.util.CollectionUtils;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

@Keep
public final class MessageResponseBean {
    @SerializedName("list")
    private List<MessageItemBean> messageList;
    private String callback;
    @SerializedName("banner_list")
    private List<MessageBannerBean> bannerList;

    @SerializedName("user_list")
    private List<UserModel> userList;

    /**
     * Top entries use the same item type as the main list.
     */
    @SerializedName("top_list")
    private List<MessageItemBean> topList;


    public final List<MessageItemBean> getMessageList() {
        return messageList;
    }

    public final void setMessageList(List<MessageItemBean> messageList) {
        this.messageList = messageList;
    }

    public final String getCallback() {
        return callback;
    }

    public final void setCallback(String callback) {
        this.callback = callback;
    }

    public final List<MessageBannerBean> getBannerList() {
        return bannerList;
    }

    public final void setBannerList(List<MessageBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public final List<UserModel> getUserList() {
        return userList;
    }

    public final void setUserList(List<UserModel> userList) {
        this.userList = userList;
    }

    public final List<MessageItemBean> getTopList() {
        return topList;
    }

    public final void setTopList(List<MessageItemBean> topList) {
        this.topList = topList;
    }

    /**
     * True only when all four lists are empty. callback plays no part, so a response carrying only
     * a callback still counts as empty.
     */
    public final boolean isEmpty() {
        return
                CollectionUtils.isEmpty(messageList) &&
                        CollectionUtils.isEmpty(bannerList) &&
                        CollectionUtils.isEmpty(userList) &&
                        CollectionUtils.isEmpty(topList);
    }
}
