package com.lorrenia.common.event;

/** Posted when the recharge offer's banner text changes (null when the offer is gone). */
public class RechargeBannerEvent {

    private final String banner;

    public RechargeBannerEvent(String banner) {
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }
}
