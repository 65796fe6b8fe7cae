package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * A post recommended on a post's page, with whether its card was shown already.
 */
public class ContainerModel {
    @SerializedName("container_type")
    public String containerType;
    @SerializedName("sm")
    public TweetBean bean;

    private transient boolean showed;

    public TweetBean getBean() {
        return bean;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
