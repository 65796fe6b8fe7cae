package com.lorrenia.livelib.bean;

/**
 * One entry of the live room's link drawer: its name, icon (a url, with a drawable shown while it
 * loads or when it is missing; 0 for none) and the deep link it opens.
 */
public class LiveDrawerItem {
    private final String name;
    private final String iconUrl;
    private final String linkUrl;
    private final int defaultIcon;

    public LiveDrawerItem(String name, String iconUrl, String linkUrl) {
        this(name, iconUrl, linkUrl, 0);
    }

    public LiveDrawerItem(String name, String iconUrl, String linkUrl, int defaultIcon) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.defaultIcon = defaultIcon;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }
}
