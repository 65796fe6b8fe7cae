package com.lorrenia.quasato.trend.component.banner;

import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

/**
 * The banners card of the feed.
 */
public final class TrendBannerComponent {

    private TrendBannerComponent() {
    }

    public static final class BannerItem {
        public String containerId = String.valueOf(this.hashCode());
        public String containerType;
        public List<BannerBean> bannerList;
    }
}
