package com.lorrenia.quasato.message.bean;

import java.util.List;

/**
 * Holds the list reference as passed, not a copy.
 */
public final class BannerListBean {

    private final List<MessageBannerBean> bannerList;

    public BannerListBean(List<MessageBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public final List<MessageBannerBean> getBannerList() {
        return bannerList;
    }

}
